/*
 * Second step of password recovery. It shows which number the code went to, checks the code and
 * new password locally, then posts them with the stored phone number to the reset endpoint. The
 * phone comes from the host through setPhone, and showPhone runs from both setPhone and
 * onViewCreated, so the label is filled whichever happens last. A successful reset reports
 * onFinished to the host, and the back button reports onFragmentTwoBackClick.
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
import com.dalnoren.hongxiu_native.databinding.ForgetPwdTwoBinding;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.VerifyUtils;

import java.util.HashMap;

/**
 * 找回密码第二步：验证码和新密码
 */
public class ForgetPwdTwoFragment extends Fragment implements View.OnClickListener {

    private OnFragmentTwoInteractionListener mListener;

    private ForgetPwdTwoBinding mFTBinding;
    /**
     * Null until setPhone is called; it is the mobile value sent with the reset request.
     */
    private String mPhone;

    public ForgetPwdTwoFragment() {
    }

    public static ForgetPwdTwoFragment newInstance() {
        ForgetPwdTwoFragment fragment = new ForgetPwdTwoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFTBinding = ForgetPwdTwoBinding.inflate(inflater);
        return mFTBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFTBinding.imageForgetPwdBack.setOnClickListener(this);
        mFTBinding.tvForgetPwdFinish.setOnClickListener(this);
        showPhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_forget_pwd_back:
                if (mListener != null) mListener.onFragmentTwoBackClick();
                break;
            case R.id.tv_forget_pwd_finish:
                String code = mFTBinding.editForgetPwdCode.getText().toString().trim();
                String pwd = mFTBinding.editForgetPwdNew.getText().toString().trim();
                // The checks run in a fixed order, so only the first problem is reported: empty
                // code, then empty password, then the rule in VerifyUtils.isCorrect. A request is
                // sent only when all three pass.
                if (TextUtils.isEmpty(code)) {
                    Global.showToast("请输入验证码", getActivity());
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Global.showToast("请设置新密码", getActivity());
                    return;
                }
                if (!VerifyUtils.isCorrect(pwd)) {
                    Global.showToast(getString(R.string.pwd_limit_remind), getActivity());
                    return;
                }
                resetPwd(code, pwd);
                break;
        }
    }

    /**
     * Called right after the fragment is added, so the view may not exist yet; onViewCreated
     * shows the phone then.
     */
    public void setPhone(String phone) {
        mPhone = phone;
        showPhone();
    }

    private void showPhone() {
        // Both must be present. The binding is null before onCreateView and the phone is null
        // before setPhone, and whichever arrives first waits for the other.
        if (mFTBinding != null && mPhone != null) {
            mFTBinding.tvForgetPwdPhone.setText("验证码已发送至 " + mPhone);
        }
    }

    /**
     * 清空数据
     */
    public void resetData() {
        // Writes straight to the binding, so it can only be called once this fragment's view has
        // been created.
        mFTBinding.editForgetPwdCode.setText("");
        mFTBinding.editForgetPwdNew.setText("");
    }

    /*重置密码*/
    private void resetPwd(String code, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        // If mPhone is still null the presenter drops this entry, because addRequestParams skips
        // null values, and the form goes out without a mobile field.
        params.put("mobile", mPhone);
        params.put("captcha", code);
        params.put("newpassword", pwd);
        MyBasePresenter.getInstance(getActivity()).progressShow(false, getString(R.string.loading)).addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/user/resetpwd"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean responseBean) {
                        // Success here means the server answered with code 1. Other codes already
                        // got a toast from the presenter and leave the user on this page to try
                        // again.
                        Global.showToast("密码已重置，请重新登录", getActivity());
                        if (mListener != null) mListener.onFinished();
                    }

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
        if (context instanceof OnFragmentTwoInteractionListener) {
            mListener = (OnFragmentTwoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentTwoInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentTwoInteractionListener {
        void onFragmentTwoBackClick();

        void onFinished();
    }
}
