/*
 * Signs a user in with a phone number and an SMS code, and links a third-party account when the
 * launching intent carries both a platform and an openid. On creation it starts location updates,
 * which write coordinates and city into Global; mobileLogin reads them back and sends them if
 * present. The code button posts to the SMS endpoint and starts the button's countdown on success.
 * The login button posts the phone and code, saves the returned user info, requests a messaging
 * token for the saved id, and waits on NimUtils' listener. That listener then either opens profile
 * editing or posts a login-success event.
 */
package com.dalnoren.hongxiu_native.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.bean.EventBus.RegisterEvent;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.PhoneLoginBinding;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.dalnoren.hongxiu_native.utils.QQLoginUtils;
import com.dalnoren.hongxiu_native.utils.WeiXinLoginUtils;
import com.dalnoren.hongxiu_native.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于验证码登录
 * 快速登录界面==>填写手机号码和验证码  包含倒计时
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private PhoneLoginBinding mPLBinding;
    /**
     * Both are re-read from the edit texts on each click, so these empty starting values are never
     * sent.
     */
    private String mPhone = "", mVeriCode = "";
    private QQLoginUtils qqLoginUtils;
    private WeiXinLoginUtils weiXinLoginUtils;
    /**
     * A new dialog is taken on each mobileLogin call, and the branches that end that attempt
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Binding mode applies only when both are non-empty; initView and mobileLogin each check this
     * separately.
     */
    private String mPlatform, mOpenid;//用于绑定第三方手机登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPLBinding = DataBindingUtil.setContentView(this, R.layout.activity_phonecode_login);
        // Either extra may be absent, and TextUtils.isEmpty treats a null value the same as "".
        mPlatform = getIntent().getStringExtra("platform");
        mOpenid = getIntent().getStringExtra("openid");
        initView();
    }


    public void initView() {
        startLocation();
        if (!TextUtils.isEmpty(mPlatform) && !TextUtils.isEmpty(mOpenid)) {
            // The title changes only in binding mode; otherwise the layout's own title stays.
            mPLBinding.tvPhonecodeTitle.setText("绑定手机号");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_close:
                finish(true);
                break;
            case R.id.tv_fast_login_get_veri_code:
                // The input is trimmed, so a phone made only of spaces counts as empty and no
                // request is sent.
                mPhone = mPLBinding.editLoginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    Global.showToast(getString(R.string.input_phone_hint), this);
                    return;
                }
                // Only emptiness is checked before the code is requested.
                getVeriCode();
                break;
            case R.id.tv_login_login:
                mPhone = mPLBinding.editLoginPhone.getText().toString().trim();
                mVeriCode = mPLBinding.editLoginPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    Global.showToast("请输入手机号码", this);
                    return;
                }
                if (TextUtils.isEmpty(mVeriCode)) {
                    Global.showToast("请输入验证码", this);
                    return;
                }
                mobileLogin();
                break;

        }
    }

    /*启动定位服务*/
    private void startLocation() {
        new LocationUtil(PhoneLoginActivity.this).initLocationAndStart(true, 1 * 1000L, false, null)
                .setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
                    @Override
                    public void aMapLocation(AMapLocation aMapLocation) {
                        // A null fix is ignored and the globals keep their previous values; each
                        // non-null fix overwrites both the home values and the current-location
                        // values.
                        if (aMapLocation != null) {
                            Global.mHomeLat = Global.mLocationLat = aMapLocation.getLatitude();
                            Global.mHomeLng = Global.mLocationLng = aMapLocation.getLongitude();
                            Global.mHomeCity = Global.mLocationCity = aMapLocation.getCity();
                            Global.mHomeCityCode = Global.mLocationCityAdcode = aMapLocation.getAdCode();
                            Log.e("定位结果", " lat:" + Global.mLocationLat + "  lng;" + Global.mLocationLng + "  城市：" + aMapLocation.getCity());
                        }
                    }
                });
    }

    /*获取验证码*/
    public void getVeriCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", "mobilelogin");
        params.put("mobile", mPhone);
        MyBasePresenter.getInstance(this).progressShow(false, getResources().getString(R.string.loading)).addRequestParams(params).postNetData(
                DataUrl.getUrlPath("api/sms/send"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean responseBean) {
                        // The countdown starts only when the server reports success; on error or
                        // failure the button stays as it was.
                        mPLBinding.tvFastLoginGetVeriCode.startTiming();
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onFailure(BaseDataBean responseBean) {
                    }
                });
    }

    /*手机验证码登录*/
    public void mobileLogin() {
        loadingDialog = LoadingDialog.getInstance(this, "加载中...", true);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mPhone);
        map.put("captcha", mVeriCode);
        // A coordinate of exactly 0.0 is taken to mean no fix yet. For example, lat 0.0 with lng
        // 116.4 sends neither value.
        if (Global.mLocationLat != 0.0 && Global.mLocationLng != 0.0) {
            map.put("latitude", Global.mLocationLat + "");
            map.put("longitude", Global.mLocationLng + "");
        }
        if (!TextUtils.isEmpty(Global.mLocationCityAdcode)) {
            map.put("cityid", Global.mLocationCityAdcode);
        }

        // The platform and openid are sent only in binding mode, so the server receives them with
        // the phone and code in one request.
        if (!TextUtils.isEmpty(mPlatform) && !TextUtils.isEmpty(mOpenid)) {
            map.put("platform", mPlatform);
            map.put("openid", mOpenid);
        }

        MyBasePresenter.getInstance(PhoneLoginActivity.this).progressShow(false,
                getResources().getString(R.string.loading)).addRequestParams(map).postNetData(DataUrl.getUrlPath("api/user/mobilelogin"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean responseBean) {
                try {
                    // If response, or later perfect, is not of the cast type, the
                    // ClassCastException lands in the catch below, which shows 登录失败.
                    Map<String, Object> response = (Map<String, Object>) responseBean.response;
                    if (response != null) {
                        // The user info is saved before the token request, which reads the id from
                        // Global.USERINFOMAP.
                        Global.saveUserInfo(PhoneLoginActivity.this, (Map<String, String>) response.get("userinfo"));
                        final String perfect = (String) response.get("perfect");
                        //登录成功后获取云信token并登录云信
                        NimUtils.getInstance(PhoneLoginActivity.this).getNIMToken(Global.USERINFOMAP.get("id"));
                        // The listener is registered right after the token request; until one of
                        // its callbacks runs, the loading dialog stays up.
                        NimUtils.getInstance(PhoneLoginActivity.this).setOnNimLoginListener(new NimUtils.OnNimLoginComplete() {
                            @Override
                            public void onSuccess() {
                                // A perfect value of "0" sends the user to EditUserInfoActivity;
                                // any other value, including null, posts LOGIN_SUCCESS instead.
                                if (TextUtils.equals(perfect, "0")) {
                                    startActivity(new Intent(PhoneLoginActivity.this, EditUserInfoActivity.class));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESS));
                                }
                                // RegisterEvent.FINISH_LOGINACTIVITY is posted in both branches before the screen
                                // closes.
                                EventBus.getDefault().post(new RegisterEvent(RegisterEvent.FINISH_LOGINACTIVITY));
                                loadingDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                // Global.clearAllData runs only here; onException keeps whatever
                                // was saved.
                                Global.clearAllData(PhoneLoginActivity.this);
                                loadingDialog.dismiss();
                                Toast.makeText(PhoneLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException() {
                                loadingDialog.dismiss();
                                Toast.makeText(PhoneLoginActivity.this, "登录异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(PhoneLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    Toast.makeText(PhoneLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                // Network errors and server failures only close the dialog; no message is shown
                // from this screen.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(BaseDataBean responseBean) {
                loadingDialog.dismiss();

            }
        });

    }

}
