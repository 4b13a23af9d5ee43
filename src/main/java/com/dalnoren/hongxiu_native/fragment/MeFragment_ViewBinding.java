/*
 * Looks up MeFragment's views in its inflated layout, writes them into the fragment's fields and
 * sends taps on 20 views to the fragment's one onClick method. All of this happens in the
 * constructor, which runs on the UI thread against a finished view tree. unbind reverses it by
 * nulling the same 20 fields and removing each listener. The target field links the two steps: it
 * is set on construction and cleared when unbind starts.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.hongxiu_native.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MeFragment's view fields and click handler to the inflated layout. unbind() releases
 * them and may be called only once.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. The constructor's listeners capture their own final copy of it, so nulling
   * this field alone does not release them.
   */
  private MeFragment target;

  /**
   * References to the clickable views, kept so unbind() can remove their listeners.
   */
  private View viewUserInfo;
  private View viewFans;
  private View viewFavs;
  private View viewLevel;
  private View viewDaRen;
  private View viewAudioVideo;
  private View viewDangQi;
  private View viewDangQiJXZ;
  private View viewDangQiDPJ;
  private View viewDangQiYJS;
  private View viewSetting;
  private View viewWallet;
  private View viewWechat;
  private View viewVideo;
  private View viewDRLiuLan;
  private View viewDRYuYue;
  private View viewRenZheng;
  private View viewDaRenShareDesc;
  private View viewKeFu;
  private View viewInvite;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    // Stored first so unbind can later find the fragment whose fields it must clear.
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has the wrong type.
    // The quoted description names the field in that error.
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_me_frag_avatar, "field 'mImageAvatar'", CircleImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_name, "field 'mTxtName'", TextView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_id, "field 'mTxtId'", TextView.class);
    target.mTxtSign = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_sign, "field 'mTxtSign'", TextView.class);
    // Favs and fans each get a text field here and a separate clickable container,
    // linear_me_frag_favs and linear_me_frag_fans, bound further down.
    target.mTxtFavs = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_favs, "field 'mTxtFavs'", TextView.class);
    target.mTxtFans = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_fans, "field 'mTxtFans'", TextView.class);
    target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_level, "field 'mTxtLevel'", TextView.class);
    target.mTxtRenZhengState = Utils.findRequiredViewAsType(source, R.id.tv_me_my_renzheng_state, "field 'mTxtRenZhengState'", TextView.class);
    target.mTxtWechatMoney = Utils.findRequiredViewAsType(source, R.id.tv_me_wechat_money, "field 'mTxtWechatMoney'", TextView.class);
    // Each of the two dangqi counters is bound as a RelativeLayout field plus a separate TextView
    // number field.
    target.mRelativeDangQiJXZNumBg = Utils.findRequiredViewAsType(source, R.id.relative_me_dangqi_jinxing, "field 'mRelativeDangQiJXZNumBg'", RelativeLayout.class);
    target.mTxtDangQiJXZNum = Utils.findRequiredViewAsType(source, R.id.tv_me_dangqi_jinxing_num, "field 'mTxtDangQiJXZNum'", TextView.class);
    target.mRelativeDangQiPingJiaNumBg = Utils.findRequiredViewAsType(source, R.id.relative_me_dangqi_pingjia, "field 'mRelativeDangQiPingJiaNumBg'", RelativeLayout.class);
    target.mTxtDangQiPingJiaNum = Utils.findRequiredViewAsType(source, R.id.tv_me_dangqi_pingjia_num, "field 'mTxtDangQiPingJiaNum'", TextView.class);
    // mLinearDRContent is only a field; the clickable dr_liulan and dr_yuyue views and their
    // number texts are bound by their own ids.
    target.mLinearDRContent = Utils.findRequiredViewAsType(source, R.id.linear_me_frag_dr_content, "field 'mLinearDRContent'", LinearLayout.class);
    target.mTxtDRLiuLanNum = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_dr_liulan_num, "field 'mTxtDRLiuLanNum'", TextView.class);
    target.mTxtDRYuYueNum = Utils.findRequiredViewAsType(source, R.id.tv_me_frag_dr_yuyue_num, "field 'mTxtDRYuYueNum'", TextView.class);
    target.mTxtDaRenTitle = Utils.findRequiredViewAsType(source, R.id.tv_me_daren_apply_title, "field 'mTxtDaRenTitle'", TextView.class);
    target.mTxtDaRenTime = Utils.findRequiredViewAsType(source, R.id.tv_me_daren_sharetime, "field 'mTxtDaRenTime'", TextView.class);
    target.mTxtDaRenApply = Utils.findRequiredViewAsType(source, R.id.tv_me_daren_apply, "field 'mTxtDaRenApply'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_me_daren_share_desc, "field 'mTxtDaRenApplyDesc' and method 'onClick'");
    // castView throws if the view is not a TextView; the listener is attached only after this cast
    // succeeds.
    target.mTxtDaRenApplyDesc = Utils.castView(view, R.id.tv_me_daren_share_desc, "field 'mTxtDaRenApplyDesc'", TextView.class);
    viewDaRenShareDesc = view;
    // The debounce gate is static and is reopened by a post on the tapped view, so a tap on any of
    // these views also blocks taps on all the others until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so the one onClick has to tell the 20 views apart
        // from p0.
        target.onClick(p0);
      }
    });
    // The other click targets get only a listener. Each listener captures the final target, which
    // keeps the fragment reachable until unbind() removes it. Debouncing drops repeat taps that
    // arrive before the previous click has been handled.
    view = Utils.findRequiredView(source, R.id.relative_me_frag_userinfo, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_me_frag_fans, "method 'onClick'");
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_me_frag_favs, "method 'onClick'");
    viewFavs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_me_frag_level, "method 'onClick'");
    viewLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // relative_me_daren is clickable as a whole, while the daren title, time and apply texts were
    // bound above as fields only.
    view = Utils.findRequiredView(source, R.id.relative_me_daren, "method 'onClick'");
    viewDaRen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_audio_video, "method 'onClick'");
    viewAudioVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dangqi row and the three tv_me_dq_* entries below are separate click targets, and each
    // reaches onClick as its own view.
    view = Utils.findRequiredView(source, R.id.relative_me_my_dangqi, "method 'onClick'");
    viewDangQi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_dq_jxz, "method 'onClick'");
    viewDangQiJXZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_dq_dpj, "method 'onClick'");
    viewDangQiDPJ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_dq_yjs, "method 'onClick'");
    viewDangQiYJS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_me_frag_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_my_wallet, "method 'onClick'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wechat row is clickable, while the money text, tv_me_wechat_money, was bound above as a
    // field only.
    view = Utils.findRequiredView(source, R.id.relative_me_my_wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_my_video, "method 'onClick'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_me_frag_dr_liulan, "method 'onClick'");
    viewDRLiuLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_me_frag_dr_yuyue, "method 'onClick'");
    viewDRYuYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise the renzheng row takes clicks, while the state text, tv_me_my_renzheng_state, is a
    // field only.
    view = Utils.findRequiredView(source, R.id.relative_me_my_renzheng, "method 'onClick'");
    viewRenZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_kefu, "method 'onClick'");
    viewKeFu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Invite is the last of the 20 listeners. unbind detaches them through the saved fields, so
    // their order here does not matter.
    view = Utils.findRequiredView(source, R.id.tv_me_audio_my_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields below be nulled after this.target has been cleared.
    MeFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other step, so even if a later step threw, a repeat call would still be
    // rejected.
    this.target = null;

    // From here on the fragment's view fields are null, so any code that reads them after unbind
    // gets null.
    target.mImageAvatar = null;
    target.mTxtName = null;
    target.mTxtId = null;
    target.mTxtSign = null;
    target.mTxtFavs = null;
    target.mTxtFans = null;
    target.mTxtLevel = null;
    target.mTxtRenZhengState = null;
    target.mTxtWechatMoney = null;
    target.mRelativeDangQiJXZNumBg = null;
    target.mTxtDangQiJXZNum = null;
    target.mRelativeDangQiPingJiaNumBg = null;
    target.mTxtDangQiPingJiaNum = null;
    target.mLinearDRContent = null;
    target.mTxtDRLiuLanNum = null;
    target.mTxtDRYuYueNum = null;
    target.mTxtDaRenTitle = null;
    target.mTxtDaRenTime = null;
    target.mTxtDaRenApply = null;
    target.mTxtDaRenApplyDesc = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewUserInfo.setOnClickListener(null);
    // Nulling the saved reference also drops this object's hold on the view.
    viewUserInfo = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewFavs.setOnClickListener(null);
    viewFavs = null;
    viewLevel.setOnClickListener(null);
    viewLevel = null;
    viewDaRen.setOnClickListener(null);
    viewDaRen = null;
    viewAudioVideo.setOnClickListener(null);
    viewAudioVideo = null;
    viewDangQi.setOnClickListener(null);
    viewDangQi = null;
    viewDangQiJXZ.setOnClickListener(null);
    viewDangQiJXZ = null;
    viewDangQiDPJ.setOnClickListener(null);
    viewDangQiDPJ = null;
    viewDangQiYJS.setOnClickListener(null);
    viewDangQiYJS = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewDRLiuLan.setOnClickListener(null);
    viewDRLiuLan = null;
    viewDRYuYue.setOnClickListener(null);
    viewDRYuYue = null;
    viewRenZheng.setOnClickListener(null);
    viewRenZheng = null;
    // The share-desc view's field in the fragment was already nulled above; here only its listener
    // and saved reference are cleared.
    viewDaRenShareDesc.setOnClickListener(null);
    viewDaRenShareDesc = null;
    viewKeFu.setOnClickListener(null);
    viewKeFu = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
