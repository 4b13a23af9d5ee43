/*
 * Second registration step: validates a password, then posts the phone, code and password, plus
 * location when known, to api/user/register. On success it saves the returned userinfo, requests a
 * NIM token and waits for the NIM login callback, which either opens profile editing and finishes
 * the host or reports failure. setPhone must run before the Next tap, because the request reads
 * mPhone and mVeriCode from it. The host activity must implement OnFragmentTwoListener, since
 * onAttach throws otherwise, and back taps reach the host through that listener. One LoadingDialog
 * field is shared by all the network and NIM callbacks, and each outcome dismisses it.
 */
package com.dalnoren.hongxiu_native.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.EditUserInfoActivity;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.EventBus.RegisterEvent;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.RegisterTwoBinding;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.VerifyUtils;
import com.dalnoren.hongxiu_native.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册第二步，设置密码
 */
public class RegisterTwoFrag extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; onBackPressed checks for null, so a back tap after
     * detach does nothing.
     */
    private OnFragmentTwoListener mListener;

    private RegisterTwoBinding mRTBinding;
    /**
     * mPhone and mVeriCode come only from setPhone; mPwd is re-read from the edit text on each
     * Next tap; all three go into the register request.
     */
    private String mPhone, mVeriCode, mPwd;//手机号码、验证码、密码

    // 是否显示密码标志
    private boolean isShowPwd = false;

    public RegisterTwoFrag() {
    }

    /**
     * The argument Bundle is empty, so no state travels through it; phone and code must be
     * supplied with setPhone.
     */
    public static RegisterTwoFrag newInstance() {
        RegisterTwoFrag fragment = new RegisterTwoFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without the container and its root becomes the fragment's view;
        // later methods reach every widget through mRTBinding.
        mRTBinding = RegisterTwoBinding.inflate(inflater);
        return mRTBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three views share this fragment as listener; onClick tells them apart by view id.
        mRTBinding.imageRegisterTwoBack.setOnClickListener(this);
        mRTBinding.imageRegisterPwdEye.setOnClickListener(this);
        mRTBinding.tvRegisterTwoNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_register_two_back:
                onBackPressed();
                break;
            case R.id.tv_register_two_next:
                // Trimmed, so input of only spaces counts as empty, and outer spaces are never
                // sent.
                mPwd = mRTBinding.editRegisterPwd.getText().toString().trim();
                if (TextUtils.isEmpty(mPwd)) {
                    Global.showToast("请设置密码", getActivity());
                    return;
                }
                // Runs only after the empty check passes; either failure shows a toast and returns
                // before any request is made.
                if (!VerifyUtils.isCorrect(mPwd)) {
                    Global.showToast(getString(R.string.pwd_limit_remind), getActivity());
                    return;
                }
                register();
                break;
            case R.id.image_register_pwd_eye:
                // isShowPwd true means the text is currently visible, so the tap hides it; when
                // false, HideReturnsTransformationMethod shows the plain text.
                if (isShowPwd) {
                    mRTBinding.editRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mRTBinding.editRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                // The eye icon's selected state follows the new visibility, so a selector drawable
                // can switch its image.
                mRTBinding.imageRegisterPwdEye.setSelected(isShowPwd);
                // Puts the cursor after the last character, e.g. at 8 for an 8-letter password, so
                // typing continues at the end after the toggle.
                mRTBinding.editRegisterPwd.setSelection(mRTBinding.editRegisterPwd.getText().toString().length());
                break;
        }
    }

    /**
     * Until this is called, mobile and code go into the request as null.
     */
    public void setPhone(String phone, String code) {
        mPhone = phone;
        mVeriCode = code;
    }

    /**
     * 清空数据
     */
    public void resetData() {
        // Needs the view to exist, since it writes through mRTBinding; it resets the text and
        // hidden mode but leaves the eye icon's selected state as it was.
        mRTBinding.editRegisterPwd.setText("");
        isShowPwd = false;
        mRTBinding.editRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Kept across calls, so repeated Next taps reuse one dialog.
     */
    private LoadingDialog loadingDialog;

    public void register() {
        // The first call creates the dialog through getInstance; later calls only show it again if
        // it is hidden.
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.getInstance(getActivity(), "加载中...", true);
        else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("mobile", mPhone);
        requestMap.put("password", mPwd);
        requestMap.put("code", mVeriCode);
        // Both coordinates must be non-zero; for example, lat 31.2 with lng 0 sends neither, and
        // "" + 31.2 sends "31.2".
        if (Global.mLocationLat != 0 && Global.mLocationLng != 0) {
            requestMap.put("latitude", "" + Global.mLocationLat);
            requestMap.put("longitude", "" + Global.mLocationLng);
        }
        // cityid is sent only when an adcode is present.
        if (!TextUtils.isEmpty(Global.mLocationCityAdcode))
            requestMap.put("cityid", Global.mLocationCityAdcode);
        // The presenter's own progress display is turned off (false), since loadingDialog is
        // already covering the request.
        MyBasePresenter.getInstance(getActivity())
                .progressShow(false, getResources().getString(R.string.loading))
                .addRequestParams(requestMap)
                .postNetData(DataUrl.getUrlPath("api/user/register"), new BaseListener() {

                    @Override
                    public void onSuccess(BaseDataBean data) {
                        // Cast errors, such as a response or userinfo that is not a Map, are
                        // caught here; like a null response they close the dialog and say so.
                        try {
                            Map map = (Map) data.response;
                            if (null != map) {

                                // After saving, the user id is read back from Global.USERINFOMAP,
                                // not from infoMap.
                                Map infoMap = (Map) map.get("userinfo");
                                //保存用户信息
                                Global.saveUserInfo(getActivity(), infoMap);

                                // The token request starts here; its login result arrives through
                                // the listener registered just below.
                                NimUtils.getInstance(getActivity()).getNIMToken(Global.USERINFOMAP.get("id"));
                                //云信登陆成功回调
                                NimUtils.getInstance(getActivity())
                                        .setOnNimLoginListener(new NimUtils.OnNimLoginComplete() {
                                            @Override
                                            public void onSuccess() {
                                                // Opens profile editing, broadcasts
                                                // RegisterEvent.FINISH_LOGINACTIVITY and finishes the host activity,
                                                // which closes the whole registration flow.
                                                startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                                                EventBus.getDefault().post(new RegisterEvent(RegisterEvent.FINISH_LOGINACTIVITY));
                                                loadingDialog.dismiss();
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onFailed() {
                                                // Only this failure path clears Global data before
                                                // the toast; onException dismisses and toasts
                                                // without clearing.
                                                Global.clearAllData(getActivity());
                                                loadingDialog.dismiss();
                                                Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onException() {
                                                loadingDialog.dismiss();
                                                Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                // A null response gets the same dismiss-and-toast as a NIM
                                // failure.
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        // onFailure and onError only close the dialog and show no toast here.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errStr) {
                        loadingDialog.dismiss();
                    }
                });
    }

    public void onBackPressed() {
        // The host decides what back means for this step.
        if (mListener != null) mListener.onFragmentTwoBackClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in an activity that lacks the interface throws a RuntimeException
        // at attach time.
        if (context instanceof OnFragmentTwoListener) {
            mListener = (OnFragmentTwoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Host callbacks: going back from this step, and a next step that carries the password.
     */
    public interface OnFragmentTwoListener {
        void onFragmentTwoBackClick();

        void onFragTwoNextClick(String pwd);
    }
}
