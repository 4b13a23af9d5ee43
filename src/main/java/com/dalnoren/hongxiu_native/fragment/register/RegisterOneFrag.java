/*
 * First step of registration. The user enters a phone number, can request an SMS code, can open
 * the user agreement page, and moves on with the number and code. The code is not checked here.
 * The Next button only makes sure both fields are filled, then hands them to the host through
 * OnFragOneListener, which the host must implement or onAttach throws.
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
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.RegisterOneBinding;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;

import java.util.HashMap;

/**
 * 注册第一步，手机号码和验证码
 */
public class RegisterOneFrag extends Fragment implements View.OnClickListener {

    /**
     * Cleared in onDetach, which is why each call is guarded; a late click or server reply after
     * detach does nothing.
     */
    private OnFragOneListener mListener;

    private RegisterOneBinding mROBinding;

    public RegisterOneFrag() {
    }

    public static RegisterOneFrag newInstance() {
        RegisterOneFrag fragment = new RegisterOneFrag();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mROBinding = RegisterOneBinding.inflate(inflater);
        return mROBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mROBinding.imageRegisterClose.setOnClickListener(this);
        mROBinding.tvRegisterGetCode.setOnClickListener(this);
        mROBinding.tvRegisterXieyi.setOnClickListener(this);
        mROBinding.tvRegisterNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read for every click, even close and agreement, because both the code
        // request and the Next step need it.
        String phone = mROBinding.editRegisterPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.image_register_close:
                if (mListener != null) mListener.onFragOneFinished();
                break;
            case R.id.tv_register_get_code:
                if (TextUtils.isEmpty(phone)) {
                    Global.showToast(getString(R.string.input_phone_hint), getActivity());
                    return;
                }
                // Only a success from the server starts the countdown, so a failed request leaves
                // the code button as it was.
                getVeriCode(phone);
                break;
//            用户协议
            case R.id.tv_register_xieyi:
                WebActivity.start(getActivity(), Global.getH5Url("xieyi"));
                break;
            case R.id.tv_register_next:
                // Next sends no request. It requires a non-empty phone and then a non-empty code,
                // and shows a hint for the first one missing.
                String captcha = mROBinding.editRegisterPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Global.showToast(getString(R.string.input_phone_hint), getActivity());
                    return;
                }
                if (TextUtils.isEmpty(captcha)) {
                    Global.showToast("请输入验证码", getActivity());
                    return;
                }
                // 验证码在第二步注册时由服务器校验
                if (mListener != null) mListener.onFragOneNextClick(phone, captcha);
                break;
        }
    }

    /*获取注册验证码，成功后开始倒计时*/
    private void getVeriCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        // Same SMS endpoint as password recovery; the event value register selects the kind of
        // code to send.
        params.put("event", "register");
        params.put("mobile", phone);
        MyBasePresenter.getInstance(getActivity()).progressShow(false, getString(R.string.loading)).addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/sms/send"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean responseBean) {
                        // startTiming belongs to the custom view behind tvRegisterGetCode, and it
                        // runs only after code 1 from the server.
                        mROBinding.tvRegisterGetCode.startTiming();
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
        // A host that does not implement OnFragOneListener fails at attach time instead of at its
        // first click.
        if (context instanceof OnFragOneListener) {
            mListener = (OnFragOneListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragOneListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragOneListener {
        void onFragOneNextClick(String phone, String captcha);

        void onFragOneFinished();
    }
}
