/*
 * Runs the profile tab. It binds views with ButterKnife, fills the header from the shared
 * Global.USERINFOMAP, and opens web pages whose URLs come from Global.getH5Url by a type key. Data
 * loading is triggered from OnFragmentVisible: first the user info, which replaces the shared map
 * and redraws the header, then 500 ms later the tab's counts, which fill mMeInfoMap and the badge
 * and daren sections. The daren and real-name click targets read mMeInfoMap, so they do nothing
 * until that second request has succeeded. Network errors and failures are ignored, leaving
 * earlier values on screen.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.MainActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.GlideUtils;
import com.dalnoren.hongxiu_native.utils.RemindDialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MeFragment extends BaseFragment {

    /**
     * Created in onCreateView and released in onDestroyView. The bound view fields are usable only
     * between those two calls.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.image_me_frag_avatar)
    CircleImageView mImageAvatar;
    @BindView(R.id.tv_me_frag_name)
    TextView mTxtName;
    @BindView(R.id.tv_me_frag_id)
    TextView mTxtId;
    @BindView(R.id.tv_me_frag_sign)
    TextView mTxtSign;
    @BindView(R.id.tv_me_frag_favs)
    TextView mTxtFavs;
    @BindView(R.id.tv_me_frag_fans)
    TextView mTxtFans;
    @BindView(R.id.tv_me_frag_level)
    TextView mTxtLevel;
    @BindView(R.id.tv_me_my_renzheng_state)
    TextView mTxtRenZhengState;
    @BindView(R.id.tv_me_wechat_money)
    TextView mTxtWechatMoney;


    /**
     * Response of api/user_ext/index, as string values keyed by name. It stays null until the
     * first successful load, and the daren and real-name click cases return early while it is
     * null.
     */
    private Map<String, String> mMeInfoMap;

    //dangqi
    @BindView(R.id.relative_me_dangqi_jinxing)
    RelativeLayout mRelativeDangQiJXZNumBg;
    @BindView(R.id.tv_me_dangqi_jinxing_num)
    TextView mTxtDangQiJXZNum;
    @BindView(R.id.relative_me_dangqi_pingjia)
    RelativeLayout mRelativeDangQiPingJiaNumBg;
    @BindView(R.id.tv_me_dangqi_pingjia_num)
    TextView mTxtDangQiPingJiaNum;

    //daren
    @BindView(R.id.linear_me_frag_dr_content)
    LinearLayout mLinearDRContent;
    @BindView(R.id.tv_me_frag_dr_liulan_num)
    TextView mTxtDRLiuLanNum;
    @BindView(R.id.tv_me_frag_dr_yuyue_num)
    TextView mTxtDRYuYueNum;
    @BindView(R.id.tv_me_daren_apply_title)
    TextView mTxtDaRenTitle;
    @BindView(R.id.tv_me_daren_sharetime)
    TextView mTxtDaRenTime;
    @BindView(R.id.tv_me_daren_apply)
    TextView mTxtDaRenApply;
    @BindView(R.id.tv_me_daren_share_desc)
    TextView mTxtDaRenApplyDesc;

    /**
     * The arguments Bundle is empty. It is attached only so the fragment has arguments set.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnFragmentVisible compares this index with MainActivity.mCurrentIndex and loads data
        // only when they are equal.
        setCurrTabIndex(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must happen before the view is returned, because onViewCreated immediately
        // writes to the bound TextViews.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows whatever Global.USERINFOMAP already holds, so the header can be stale until
        // getUserInfo refreshes it.
        showUserInfo();
    }

    @OnClick({R.id.relative_me_frag_userinfo, R.id.linear_me_frag_fans, R.id.linear_me_frag_favs, R.id.linear_me_frag_level,
            R.id.relative_me_daren, R.id.tv_me_audio_video, R.id.relative_me_my_dangqi,
            R.id.tv_me_dq_jxz, R.id.tv_me_dq_dpj, R.id.tv_me_dq_yjs, R.id.image_me_frag_setting, R.id.tv_me_my_wallet, R.id.relative_me_my_wechat,
            R.id.tv_me_my_video, R.id.linear_me_frag_dr_liulan, R.id.linear_me_frag_dr_yuyue, R.id.relative_me_my_renzheng, R.id.tv_me_daren_share_desc,
            R.id.tv_me_kefu, R.id.tv_me_audio_my_invite})
    public void onClick(View view) {
        // Each id maps to a page type key for intentToWeb. Every id in the @OnClick list has a
        // case here, and the daren and real-name cases first inspect mMeInfoMap.
        switch (view.getId()) {
            case R.id.relative_me_frag_userinfo:
                intentToWeb("edit");
                break;
            case R.id.linear_me_frag_fans:
                intentToWeb("fans");
                break;
            case R.id.linear_me_frag_favs:
                intentToWeb("guanzhu");
                break;
            case R.id.linear_me_frag_level:
                intentToWeb("level");
                break;
            case R.id.relative_me_daren:
                // Clicks are ignored while the tab data has not loaded yet.
                if (mMeInfoMap == null) return;
                // TextUtils.equals is null-safe, so a missing avatar_auth counts as not "no" and
                // goes straight to the daren pages. A missing daren key likewise leads to
                // daren-apply.
                if (TextUtils.equals(mMeInfoMap.get("avatar_auth"), "no")) {
                    // With no avatar approval, a dialog asks first. Confirming opens the profile
                    // edit page, and cancelling does nothing.
                    new RemindDialogUtils(getActivity()).showRemindDialog(getResources().getString(R.string.apply_daren_remind))
                            .setOnConfirmClickListener(new RemindDialogUtils.OnConfirmClickListener() {
                                @Override
                                public void onConfirmed() {
                                    intentToWeb("edit");
                                }

                                @Override
                                public void onCanceled() {

                                }
                            });
                } else {
                    if (TextUtils.equals(mMeInfoMap.get("daren"), "yes")) {
                        intentToWeb("daren-edit");
                    } else {
                        intentToWeb("daren-apply");
                    }
                }
                break;
            case R.id.relative_me_my_dangqi:
                intentToWeb("dangqi");
                break;
            case R.id.tv_me_dq_jxz:
                intentToWeb("dangqi-on");
                break;
            case R.id.tv_me_dq_dpj:
                intentToWeb("dangqi-evaing");
                break;
            case R.id.tv_me_dq_yjs:
                intentToWeb("dangqi-complete");
                break;
            case R.id.tv_me_audio_video:
                intentToWeb("vvset");
                break;
            case R.id.relative_me_my_wechat:
                intentToWeb("wechat");
                break;
            case R.id.tv_me_my_wallet:
                intentToWeb("money");
                break;
            case R.id.image_me_frag_setting:
                intentToWeb("setting");
                break;
            case R.id.tv_me_kefu:
                intentToWeb("kefuurl");
                break;
            case R.id.linear_me_frag_dr_liulan:
            // Both daren statistic rows fall through to the same mydata page.
            case R.id.linear_me_frag_dr_yuyue:
                intentToWeb("mydata");
                break;
            case R.id.tv_me_audio_my_invite:
                intentToWeb("invite");
                break;
            case R.id.tv_me_my_video:
                intentToWeb("video");
                break;
            case R.id.relative_me_my_renzheng:
                if (mMeInfoMap != null) {
                    // Only the exact value "no" opens the real-name page. Any other value,
                    // including a missing key, shows the already-verified toast.
                    if (TextUtils.equals("no", mMeInfoMap.get("realauth"))) {
                        intentToWeb("shiming");
                    } else {
                        Global.showToast("已认证", getActivity());
                    }
                }
                break;
            case R.id.tv_me_daren_share_desc:
                // Applies the same avatar check and the same daren-edit / daren-apply choice as
                // the relative_me_daren case.
                if (mMeInfoMap == null) return;
                if (TextUtils.equals(mMeInfoMap.get("avatar_auth"), "no")) {
                    new RemindDialogUtils(getActivity()).showRemindDialog(getResources().getString(R.string.apply_daren_remind))
                            .setOnConfirmClickListener(new RemindDialogUtils.OnConfirmClickListener() {
                                @Override
                                public void onConfirmed() {
                                    intentToWeb("edit");
                                }

                                @Override
                                public void onCanceled() {

                                }
                            });
                } else {
                    if (TextUtils.equals(mMeInfoMap.get("daren"), "yes")) {
                        intentToWeb("daren-edit");
                    } else {
                        intentToWeb("daren-apply");
                    }
                }
                break;
        }
    }

    /**
     * Opens nothing when the lookup returns null or an empty string. TextUtils.isEmpty treats both
     * the same way.
     */
    private void intentToWeb(String type) {
        String url = Global.getH5Url(type);
        if (TextUtils.isEmpty(url)) return;
        WebActivity.start(getActivity(), url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Network callbacks that arrive later must check for
        // that, which is why getMeFragmentInfo tests mTxtFavs.
        mUnbinder.unbind();
    }

    @Override
    protected void OnFragmentVisible(boolean isVisible, boolean hasUserInfo) {
        super.OnFragmentVisible(isVisible, hasUserInfo);
        // Fetches only when visible, logged in, and the current tab.
        if (isVisible && hasUserInfo && MainActivity.mCurrentIndex == mCurrTabIndex) {
            getUserInfo();
            // The second request is posted 500 ms after the first is sent and does not wait for
            // its response. Nothing cancels the runnable, so it can still run after the view is
            // destroyed. getMeFragmentInfo's getActivity and mTxtFavs checks cover that case.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMeFragmentInfo();
                }
            }, 500);
        }
    }


    /**
     * Sends an empty parameter map without a progress dialog. On success the response replaces the
     * shared user map and the header is redrawn. Errors and failures leave the old values in
     * place.
     */
    public void getUserInfo() {
        if (getActivity() == null) return;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        MyBasePresenter.getInstance(getActivity())
                .progressShow(false, "加载中...")
                .addRequestParams(hashMap)
                .postNetData(DataUrl.getUrlPath("api/user_ext/get_user_info"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean) {
                        // The whole shared map is replaced with an unchecked cast of the response,
                        // not merged. Every other reader of Global.USERINFOMAP sees the new data.
                        Global.USERINFOMAP = (Map<String, String>) baseDataBean.response;
                        showUserInfo();
                    }

                    @Override
                    public void onError(String errorInfo) {

                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean) {

                    }

                });
    }

    /**
     * The try block catches a null map or views that are already unbound. An exception stops the
     * remaining lines, so NimUtils.updateUserInfo runs only after every header view was set.
     */
    private void showUserInfo() {
        try {
            GlideUtils.into(getActivity(), Global.USERINFOMAP.get("avatar"), mImageAvatar, R.mipmap.pic_default_avatar_icon);
            mTxtName.setText(Global.USERINFOMAP.get("username"));
            // For id 42 the text reads "红袖号: 42". A missing id shows "红袖号: null".
            mTxtId.setText("红袖号: " + Global.USERINFOMAP.get("id"));
            mTxtSign.setText(Global.USERINFOMAP.get("bio"));
            NimUtils.updateUserInfo(Global.USERINFOMAP.get("username"), Global.USERINFOMAP.get("avatar"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the tab's counters and flags into mMeInfoMap and then updates the counter, badge,
     * daren and real-name views from it.
     */
    public void getMeFragmentInfo() {
        if (getActivity() == null) return;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        MyBasePresenter.getInstance(getActivity())
                .progressShow(false, "加载中...")
                .addRequestParams(hashMap)
                .postNetData(DataUrl.getUrlPath("api/user_ext/index"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean) {
                        // mMeInfoMap is stored even when the views are unbound, so the click
                        // handlers can still use it after the view is recreated.
                        mMeInfoMap = (Map<String, String>) baseDataBean.response;
                        // mTxtFavs stands in for every bound view. All of them are null together
                        // after unbind, so one check guards the whole update.
                        if (mMeInfoMap != null && mTxtFavs != null) {
                            mTxtFavs.setText(mMeInfoMap.get("guanzhus"));
                            mTxtFans.setText(mMeInfoMap.get("fans"));

                            String jxzNum = mMeInfoMap.get("jinxing");
                            // Only the exact string "0" hides the badge. A missing key differs
                            // from "0", so the badge stays visible, and setText(null) leaves the
                            // count empty.
                            if (TextUtils.equals(jxzNum, "0")) {
                                mRelativeDangQiJXZNumBg.setVisibility(View.INVISIBLE);
                                mTxtDangQiJXZNum.setVisibility(View.INVISIBLE);
                            } else {
                                mRelativeDangQiJXZNumBg.setVisibility(View.VISIBLE);
                                mTxtDangQiJXZNum.setVisibility(View.VISIBLE);
                                mTxtDangQiJXZNum.setText(jxzNum);
                            }

                            String pingjiaNum = mMeInfoMap.get("comment");
                            if (TextUtils.equals(pingjiaNum, "0")) {
                                mRelativeDangQiPingJiaNumBg.setVisibility(View.INVISIBLE);
                                mTxtDangQiPingJiaNum.setVisibility(View.INVISIBLE);
                            } else {
                                mRelativeDangQiPingJiaNumBg.setVisibility(View.VISIBLE);
                                mTxtDangQiPingJiaNum.setVisibility(View.VISIBLE);
                                mTxtDangQiPingJiaNum.setText(pingjiaNum);
                            }

                            // When daren is "yes", the browse and booking counts are shown and the
                            // button reads as edit. Any other value shows the apply description,
                            // the time line and the apply button.
                            if (TextUtils.equals(mMeInfoMap.get("daren"), "yes")) {
                                mTxtDaRenApplyDesc.setVisibility(View.GONE);
                                mLinearDRContent.setVisibility(View.VISIBLE);
                                mTxtDaRenTitle.setText("我是达人");
                                mTxtDaRenTime.setVisibility(View.GONE);
                                mTxtDaRenApply.setText("修改达人信息");
                                mTxtDRLiuLanNum.setText(mMeInfoMap.get("view"));
                                mTxtDRYuYueNum.setText(mMeInfoMap.get("book"));
                            } else {
                                mTxtDaRenApplyDesc.setVisibility(View.VISIBLE);
                                mLinearDRContent.setVisibility(View.GONE);
                                mTxtDaRenTitle.setText("申请达人");
                                mTxtDaRenTime.setVisibility(View.VISIBLE);
                                mTxtDaRenApply.setText("去申请");
                            }

                            // The verified label is hidden only for "no". A missing realauth key
                            // shows it, which matches the toast branch in onClick.
                            if (TextUtils.equals("no", mMeInfoMap.get("realauth"))) {
                                mTxtRenZhengState.setVisibility(View.GONE);
                            } else {
                                mTxtRenZhengState.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorInfo) {

                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean) {

                    }
                });

    }

}
