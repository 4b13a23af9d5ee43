/*
 * Third registration step. It checks that a nickname was entered and passes it to the host through
 * OnFragmentThreeListener, and the back button returns control to the host. resetData restores an
 * empty name and the male choice. The finish callback carries only the nickname string.
 */
package com.dalnoren.hongxiu_native.fragment.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.RegisterThreeBinding;

/**
 * 注册第三步，头像、昵称和性别
 */
public class RegisterThreeFrag extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, where a host without the interface throws, and nulled in onDetach, so
     * clicks are guarded.
     */
    private OnFragmentThreeListener mListener;

    private RegisterThreeBinding mRThBinding;

    public RegisterThreeFrag() {
    }

    public static RegisterThreeFrag newInstance() {
        RegisterThreeFrag fragment = new RegisterThreeFrag();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRThBinding = RegisterThreeBinding.inflate(inflater);
        return mRThBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRThBinding.imageRegisterThreeBack.setOnClickListener(this);
        mRThBinding.tvRegisterFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_register_three_back:
                if (mListener != null) mListener.onFragmentThreeBackClick();
                break;
            case R.id.tv_register_finish:
                // Trimmed first, so a name made only of spaces is treated as empty and the host is
                // not called.
                String username = mRThBinding.editRegisterName.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Global.showToast("请输入昵称", getActivity());
                    return;
                }
                // No request is made here; the name goes to the host as it is.
                if (mListener != null) mListener.onFragThreeFinishClick(username);
                break;
        }
    }

    /**
     * 清空数据
     */
    public void resetData() {
        // Uses the binding directly, so call it only after this fragment's view exists. It also
        // puts the gender radio back to male as the default state.
        mRThBinding.editRegisterName.setText("");
        mRThBinding.rbRegisterMale.setChecked(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentThreeListener) {
            mListener = (OnFragmentThreeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentThreeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentThreeListener {
        void onFragmentThreeBackClick();

        void onFragThreeFinishClick(String username);
    }
}
