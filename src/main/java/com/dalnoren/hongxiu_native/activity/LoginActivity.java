/*
 * Drives the login screen: account-and-password login, QQ or WeChat sign-in, and links to
 * registration, password reset and phone-code login. Tapping login checks the phone and password
 * fields and posts them, with the last known location, to api/user/login. QQ and WeChat sign-ins
 * go through thirdPartyLogin, which posts to api/user/third. After the server accepts a user, the
 * user info is saved and a NIM login is started, and only its callbacks close the screen or report
 * failure. onCreate starts location updates that fill the Global fields read by login(), and
 * registers for the event bus; onDestroy unregisters.
 */
package com.dalnoren.hongxiu_native.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.bean.EventBus.RegisterEvent;
import com.dalnoren.hongxiu_native.bean.QQLoginReturnBean;
import com.dalnoren.hongxiu_native.bean.WeiXinLoginReturnBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.databinding.LoginBinding;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.dalnoren.hongxiu_native.utils.QQLoginUtils;
import com.dalnoren.hongxiu_native.utils.VerifyUtils;
import com.dalnoren.hongxiu_native.utils.WeiXinLoginUtils;
import com.dalnoren.hongxiu_native.view.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the views of activity_login; it is set in onCreate before any click or location
     * callback can use it.
     */
    private LoginBinding mLoginBinding;
    /**
     * True while the password is shown as plain text; it also drives the selected state of the eye
     * icon.
     */
    private boolean isShowPwd;
    private QQLoginUtils qqLoginUtils;
    private WeiXinLoginUtils weiXinLoginUtils;
    /**
     * Filled by the login-button handler just before login() runs, which reads them to build the
     * request.
     */
    private String mPhone = "", mPassWord = "";
    /**
     * One dialog field is shared by the password and third-party flows, so each network callback
     * dismisses whichever dialog was last assigned here.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
        initView();
        // Registration is matched by the unregister in onDestroy, so RegisterEvent posts only
        // reach this activity while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void initView() {
        // The location callback writes Global.mLocationLat, mLocationLng and mLocationCityAdcode,
        // which login() later adds to its request if they are set.
        startLocation();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_close:
                // The boolean overload closes the screen and plays the slide-left animation.
                finish(true);
                break;
//            手机号码注册
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class), true);
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class), true);
                break;
            case R.id.tv_login_fast_login:
                startActivity(new Intent(this, PhoneLoginActivity.class), true);
                break;
            case R.id.image_login_eye:
                // The flag still holds the old state here: if the password was visible, masking is
                // restored, otherwise HideReturnsTransformationMethod shows the plain characters.
                if (isShowPwd) {
                    mLoginBinding.editLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mLoginBinding.editLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                mLoginBinding.imageLoginEye.setSelected(isShowPwd);
                // Puts the cursor back at the end of the text after the transformation method
                // changes.
                mLoginBinding.editLoginPwd.setSelection(mLoginBinding.editLoginPwd.getText().toString().length());
                break;
//            登陆
            case R.id.tv_login_login:
                // The checks run in order (phone empty, password empty, password rule), and each
                // failure shows its own toast and returns without a request.
                mPhone = mLoginBinding.editLoginPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    Global.showToast(getString(R.string.login_phone_hint), this);
                    return;
                }
                mPassWord = mLoginBinding.editLoginPwd.getText().toString();
                if (TextUtils.isEmpty(mPassWord)) {
                    Global.showToast(getString(R.string.login_pwd_hint), this);
                    return;
                }
                if (!VerifyUtils.isCorrect(mPassWord)) {
                    Global.showToast(getString(R.string.pwd_limit_remind), this);
                    return;
                }
                login();
                break;
//            QQ登陆
            case R.id.image_login_qq:
                qqLogin();
                break;
            case R.id.image_login_wechat:
//                微信注册登陆
                wxLogin();
                break;
        }
    }

    /**
     * Runs on the main thread so finish() is safe. Only FINISH_LOGINACTIVITY closes this screen, and other tags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessageEvent(RegisterEvent registerEvent) {
        switch (registerEvent.getEventTag()) {
            case RegisterEvent.FINISH_LOGINACTIVITY: //销毁自己
                finish();
                break;
        }
    }

    private void startLocation() {
        new LocationUtil(LoginActivity.this).initLocationAndStart(true, 1000L, false, null).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
            @Override
            public void aMapLocation(AMapLocation aMapLocation) {
                // Null updates are skipped, so the Global values keep the last good fix and are
                // never cleared.
                if (aMapLocation != null) {
                    // The home and current-location fields get the same values, so both always
                    // match after an update from this screen.
                    Global.mHomeLat = Global.mLocationLat = aMapLocation.getLatitude();
                    Global.mHomeLng = Global.mLocationLng = aMapLocation.getLongitude();
                    Global.mHomeCity = Global.mLocationCity = aMapLocation.getCity();
                    Global.mHomeCityCode = Global.mLocationCityAdcode = aMapLocation.getAdCode();
                    Log.e("定位结果", " lat:" + Global.mLocationLat + "  lng;" + Global.mLocationLng + "  城市：" + aMapLocation.getCity());
                }
            }
        });
    }

    public void login() {
        // The first call creates the dialog; later calls only re-show it if it was dismissed, so a
        // second tap does not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getInstance(this, "加载中...", true);
        } else {
            if (!loadingDialog.isShowing()) loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("account", mPhone);
        params.put("password", mPassWord);
        // Coordinates are sent only when both are non-zero. For example, lat 0.0 with lng 116.4
        // sends neither, and the server gets no location.
        if (Global.mLocationLat != 0 && Global.mLocationLng != 0) {
            params.put("latitude", "" + Global.mLocationLat);
            params.put("longitude", "" + Global.mLocationLng);
        }
        // The city id is sent only if the location callback stored a non-empty adcode.
        if (!TextUtils.isEmpty(Global.mLocationCityAdcode)) {
            params.put("cityid", Global.mLocationCityAdcode);
        }
        // The presenter's own progress display is on here with the waiting text, while
        // thirdPartyLogin turns it off.
        MyBasePresenter.getInstance(this)
                .progressShow(true, getString(R.string.waiting))
                .addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/user/login"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean resultData) {
                        // A response of an unexpected shape, such as a non-map or a missing
                        // userinfo, ends up in the catch, which closes the dialog and says so.
                        try {
                            Map<String, Object> response = (Map<String, Object>) resultData.response;
                            // The user info is saved before the NIM token is requested, because
                            // the account id is read back from Global.USERINFOMAP.
                            Global.saveUserInfo(LoginActivity.this, (Map<String, Object>) response.get("userinfo"));
                            NimUtils.getInstance(LoginActivity.this).getNIMToken(Global.USERINFOMAP.get("id"));
                            // The NIM result decides the outcome. onSuccess posts LOGIN_SUCCESS
                            // and closes the screen. onFailed wipes the saved data, so a failed
                            // chat login leaves no half-logged-in state. onException only reports
                            // the error.
                            NimUtils.getInstance(LoginActivity.this).setOnNimLoginListener(new NimUtils.OnNimLoginComplete() {
                                @Override
                                public void onSuccess() {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESS));
                                    LoginActivity.this.finish();

                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onFailed() {
                                    Global.clearAllData(LoginActivity.this);
                                    loadingDialog.dismiss();
                                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException() {
                                    loadingDialog.dismiss();
                                    Toast.makeText(LoginActivity.this, "登录异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Global.showToast("登录失败", LoginActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean errorData) {
                        // Server rejections and network errors only close the dialog here, with no
                        // toast from this screen.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                    }
                });
    }

    public void qqLogin() {
        // A new helper is made on each tap, replacing the previous one held in the field.
        qqLoginUtils = new QQLoginUtils(LoginActivity.this);
        qqLoginUtils.login().setQQLoginCompleteListener(new QQLoginUtils.QQLoginCompleteListener() {
            @Override
            public void logincomplete(QQLoginReturnBean qqLoginReturnBean) {
                // Sign-ins that return no bean or an empty openid end here silently, with no
                // request and no dialog.
                if (qqLoginReturnBean == null || TextUtils.isEmpty(qqLoginReturnBean.openid)) {
                    return;
                }
                Log.e("QQ登录", "信息：" + qqLoginReturnBean.openid + "***" + qqLoginReturnBean.nickName + "***" + qqLoginReturnBean.avatarUrl);
                thirdPartyLogin("qq", qqLoginReturnBean, null);
            }
        });
    }

    public void wxLogin() {
        weiXinLoginUtils = new WeiXinLoginUtils(LoginActivity.this);
        weiXinLoginUtils.login().setWXLoginCompleteListener(new WeiXinLoginUtils.WXLoginCompleteListener() {
            @Override
            public void logincomplete(WeiXinLoginReturnBean weiXinLoginReturnBean) {
                Log.e("登录成功", weiXinLoginReturnBean.code + "  ||  " + weiXinLoginReturnBean.nickname);
                // WeChat passes only the bean's code; thirdPartyLogin sends that code to the
                // server, which returns the openid in thirdinfo.
                thirdPartyLogin("wechat", null, weiXinLoginReturnBean);
            }
        }).setWXLoginFailureListener(new WeiXinLoginUtils.WXLoginFailureListener() {
            @Override
            public void loginfailure() {
                // A WeChat failure is only logged, and the user sees nothing.
                Log.e("登录失败", "ssssss");
            }
        });
    }

    /**
     * The type must be "qq" with a non-null QQ bean, or "wechat" with a non-null WeChat bean,
     * because each branch dereferences only its own bean. For any other type the request goes out
     * with no parameters at all.
     */
    public void thirdPartyLogin(final String type, final QQLoginReturnBean qqUserBean, WeiXinLoginReturnBean weixinUserBean) {
        // A new dialog replaces the field each time, and the presenter's own progress display is
        // turned off with false below.
        loadingDialog = LoadingDialog.getInstance(LoginActivity.this, "加载中...", true);
        loadingDialog.show();
        HashMap<String, String> eParams = new HashMap<>();
        if (TextUtils.equals(type, "qq")) {
            eParams.put("platform", "qq");
            eParams.put("openid", qqUserBean.openid);
            eParams.put("access_token", qqUserBean.access_token);
            eParams.put("expires_in", qqUserBean.expires_in);
            eParams.put("nickname", qqUserBean.nickName);
            eParams.put("avatar", qqUserBean.avatarUrl);
        } else if (TextUtils.equals(type, "wechat")) {
            eParams.put("platform", "wechat");
            eParams.put("code", weixinUserBean.code);
        }
        MyBasePresenter.getInstance(LoginActivity.this).progressShow(false, "登录中...").addRequestParams(eParams).postNetData(DataUrl.getUrlPath("api/user/third"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean resultData) {
                Map<String, Object> data = (Map<String, Object>) resultData.response;
                // There are three outcomes. A null response fails. A userinfo that is a List means
                // the third-party account is not yet bound to a user. Anything else is a bound
                // account that logs in directly.
                if (data == null) {
                    loadingDialog.dismiss();
                    Global.showToast("登录失败", LoginActivity.this);
                } else if (data.get("userinfo") instanceof List) {
                    // No bound account yet: continue with phone login for this third-party account
                    Map<String, Object> thirdData = (Map<String, Object>) data.get("thirdinfo");
                    // The unbound case hands off to PhoneLoginActivity with the platform and
                    // openid, so the phone login there can bind them. This screen stays open until
                    // a FINISH_LOGINACTIVITY event closes it.
                    Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                    intent.putExtra("platform", type);
                    if (TextUtils.equals(type, "qq")) {
                        // The QQ openid comes from the SDK bean. The WeChat openid comes from the
                        // server's thirdinfo map and is left out of the intent when it is empty.
                        intent.putExtra("openid", qqUserBean.openid);
                    } else if (TextUtils.equals(type, "wechat")) {
                        String openid = (String) thirdData.get("openid");
                        if (!TextUtils.isEmpty(openid)) intent.putExtra("openid", openid);
                    }
                    startActivity(intent);
                    loadingDialog.dismiss();

                } else {
                    // This follows the same save-then-NIM sequence as login(), with the same three
                    // callback outcomes.
                    Global.saveUserInfo(LoginActivity.this, (Map<String, Object>) data.get("userinfo"));
                    NimUtils.getInstance(LoginActivity.this).getNIMToken(Global.USERINFOMAP.get("id"));
                    NimUtils.getInstance(LoginActivity.this).setOnNimLoginListener(new NimUtils.OnNimLoginComplete() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESS));
                            LoginActivity.this.finish();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {
                            Global.clearAllData(LoginActivity.this);
                            loadingDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException() {
                            loadingDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "登录异常", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            @Override
            public void onFailure(BaseDataBean errorData) {
                // Code 400 also tells the user to fall back to account-and-password login; every
                // failure closes the dialog.
                if (errorData.code == 400) {
                    Global.showToast("登录错误，请使用账号密码登录", LoginActivity.this);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }
        });


    }

    /**
     * overridePendingTransition must follow the start call directly to replace the default
     * animation; this one slides the new screen in from the right.
     */
    protected void startActivity(Intent intent, boolean isAinm) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Closing uses the left-hand slide pair; the plain finish() calls elsewhere keep the default
     * transition.
     */
    protected void finish(boolean isAinm) {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

}
