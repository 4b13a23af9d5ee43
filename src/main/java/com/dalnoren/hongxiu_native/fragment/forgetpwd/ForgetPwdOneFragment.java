/*
 * First step of password recovery. The user types a phone number, and the fragment asks the server
 * to send a reset code to it. Only when the server answers with success does it pass the number to
 * the host activity. The host must implement OnFragmentOneInteractionListener, which onAttach
 * enforces. The close button and a successful send are the only two ways control returns to the
 * host.
 */
package com.dalnoren.hongxiu_native.fragment.forgetpwd;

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
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.ForgetPwdOneBinding;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;

import java.util.HashMap;

/**
 * 找回密码第一步：填写手机号码，发送验证码成功后进入第二步
 */
public class ForgetPwdOneFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so every call on it is null-checked; a network
     * reply that lands after the fragment is detached is dropped.
     */
    private OnFragmentOneInteractionListener mListener;

    private ForgetPwdOneBinding mFOBinding;

    public ForgetPwdOneFragment() {
    }

    public static ForgetPwdOneFragment newInstance() {
        ForgetPwdOneFragment fragment = new ForgetPwdOneFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFOBinding = ForgetPwdOneBinding.inflate(inflater);
        return mFOBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFOBinding.imageForgetPwdClose.setOnClickListener(this);
        mFOBinding.tvForgetPwdNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_forget_pwd_close:
                if (mListener != null) mListener.onFinished();
                break;
            case R.id.tv_forget_pwd_next:
                // The number is trimmed, so input made only of spaces counts as empty and shows
                // the hint instead of sending a request.
                String phone = mFOBinding.editForgetPwdPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Global.showToast(getString(R.string.input_phone_hint), getActivity());
                    return;
                }
                getVeriCode(phone);
                break;
        }
    }

    /*发送找回密码的验证码*/
    private void getVeriCode(final String phone) {
        HashMap<String, String> params = new HashMap<>();
        // The event value tells the SMS endpoint which kind of code to send; registration sends
        // the same request with the value register.
        params.put("event", "resetpwd");
        params.put("mobile", phone);
        MyBasePresenter.getInstance(getActivity()).progressShow(false, getString(R.string.loading)).addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/sms/send"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean responseBean) {
                        if (mListener != null) mListener.onFragmentOneNextClick(phone);
                    }

                    // On a non-success code the presenter has already shown the server's msg as a
                    // toast when it is not empty, so this step just stays on the current page.
                    @Override
                    public void onFailure(BaseDataBean responseBean) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means a host without the interface fails as soon as the fragment is
        // attached, before any click can reach a missing listener.
        if (context instanceof OnFragmentOneInteractionListener) {
            mListener = (OnFragmentOneInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentOneInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentOneInteractionListener {
        void onFragmentOneNextClick(String phone);

        void onFinished();
    }
}
