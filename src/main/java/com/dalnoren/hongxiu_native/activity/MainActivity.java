/*
 * Main screen that holds four tab fragments in one container and switches between them by hiding
 * and showing. Each fragment is created lazily the first time its tab is selected. The publish
 * button opens a popup whose choice goes to chooseMedia, which starts either the camera (after a
 * permission check) or the gallery picker. Both pickers return through onActivityResult, which
 * turns the result into a LocalMedia list for FabuMomentsActivity. Notification intents are parsed
 * both on creation and in onNewIntent. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.dalnoren.hongxiu_native.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.cjt2325.cameralibrary.activity.CameraActivity;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.fragment.FindFragment;
import com.dalnoren.hongxiu_native.fragment.HomeFragment;
import com.dalnoren.hongxiu_native.fragment.MeFragment;
import com.dalnoren.hongxiu_native.fragment.MsgFragment;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.view.BottomNavImageView;
import com.dalnoren.hongxiu_native.view.widget.FabuMomentPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 主页：首页、发现、消息、我的四个tab和中间的发布按钮。
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra key under which a notification carries a serialized IMMessage; its presence sends the
     * user to the messages tab and that chat.
     */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    /**
     * Request code for CameraActivity; onActivityResult also expects result code 100 with a "path"
     * extra for this request.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    /**
     * 底部按钮位置(首页、发现、消息、我的)对应的tab序号，与各Fragment的setCurrTabIndex一致：首页0、消息1、发现2、我的3
     */
    private static final int[] TAB_INDEX = {0, 2, 1, 3};

    private FabuMomentPopup mFabuPopup;

    /**
     * @param extras 通知带来的参数(消息或通话)，可为null
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, a MainActivity already in the task is reused:
        // activities above it are finished and it receives onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);

        // 恢复上次保存的登录用户，并登录云信
        if (Global.USERINFOMAP == null) {
            // Restores the login from disk only when nothing is in memory; if nothing was saved,
            // USERINFOMAP stays null and no chat-service token is requested.
            Global.USERINFOMAP = (Map<String, String>) Global.readSerializeData(this, "userinfo");
            if (Global.USERINFOMAP != null) {
                NimUtils.getInstance(this).getNIMToken(Global.USERINFOMAP.get("id"));
            }
        }

        // The order here defines bottom positions 0 to 3 (home, find, msg, me), which onClick,
        // selectTab and the icon and text arrays all index by.
        mBottomNav = new BottomNavImageView[]{mNavHome, mNavFind, mNavMsg, mNavMe};
        for (BottomNavImageView nav : mBottomNav) {
            nav.setOnClickListener(this);
        }
        mNavFabu.setData(R.mipmap.nav_fabu_a_iocn, null);
        mNavFabu.setOnClickListener(this);

        // Home is shown first so that a notification parsed next can switch to the messages tab on
        // top of it.
        selectTab(0);
        onParseIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls from returning the launch
        // intent.
        setIntent(intent);
        onParseIntent(intent);
    }

    /**
     * 从通知进入：消息打开对应的聊天，通话回到通话界面
     */
    private void onParseIntent(Intent intent) {
        // A message extra takes precedence: when both a message and call extras are present, only
        // the chat is opened.
        if (intent.hasExtra(EXTRA_NOTIFY_CONTENT)) {
            IMMessage message = (IMMessage) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
            selectTab(2);
            NimUtils.getInstance(this).startChat(message.getSessionId());
        } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            startActivity(new Intent(this, AVChatActivity.class).putExtras(intent));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_bottom_home:
                selectTab(0);
                break;
            case R.id.main_bottom_find:
                selectTab(1);
                break;
            case R.id.main_bottom_msg:
                selectTab(2);
                break;
            case R.id.main_bottom_me:
                selectTab(3);
                break;
            case R.id.main_bottom_fabu:
                // When isLogin returns false, the popup is not shown.
                if (!Global.isLogin(this)) return;
                // The popup is built once and reused on later taps.
                if (mFabuPopup == null) {
                    mFabuPopup = new FabuMomentPopup(this);
                    mFabuPopup.setOnDoClickListener(this::chooseMedia);
                }
                mFabuPopup.showMoreWindow(mRelativeRoot);
                break;
        }
    }

    /**
     * 切换tab，position为底部按钮的位置；先设置mCurrentIndex，Fragment显示时据此判断是否当前tab
     */
    private void selectTab(int position) {
        // Converts a button position to the shared tab number before any fragment is shown; for
        // example, position 1 (find) sets mCurrentIndex to 2.
        mCurrentIndex = TAB_INDEX[position];
        // The array is a snapshot of the fields, so a fragment created below is absent from it;
        // the hide loop skips it anyway because it is current.
        Fragment[] fragments = {mHomeFragment, mFindFragment, mMsgFragment, mMeFragment};
        Fragment current = fragments[position];
        if (current == null) {
            switch (position) {
                case 0:
                    current = mHomeFragment = HomeFragment.newInstance();
                    break;
                case 1:
                    current = mFindFragment = FindFragment.newInstance();
                    break;
                case 2:
                    current = mMsgFragment = new MsgFragment();
                    break;
                default:
                    current = mMeFragment = MeFragment.newInstance();
                    break;
            }
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != current) transaction.hide(fragment);
        }
        // A fragment is added to frame_main_content the first time its tab is selected, and only
        // shown after that, so its view is kept between switches.
        if (current.isAdded()) {
            transaction.show(current);
        } else {
            transaction.add(R.id.frame_main_content, current);
        }
        // Runs synchronously, so fragment state is final before the icons update; allowing state
        // loss lets it run after state has been saved, for example from onNewIntent.
        transaction.commitNowAllowingStateLoss();

        for (int i = 0; i < mBottomNav.length; i++) {
            mBottomNav[i].setData(i == position ? mBottomSelectedIcon[i] : mBottomUnSelectedIcon[i], mBottomText[i]);
            mBottomNav[i].setSelected(i == position);
        }
    }

    /**
     * 发布动态：0相册选图片，1拍照，2选视频
     */
    private void chooseMedia(int from) {
        // Camera permission and storage write permission are requested on every camera tap; the
        // camera opens only if the permission callback reports true.
        if (from == 1) {
            new RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            startActivityForResult(new Intent(this, CameraActivity.class).putExtra("type", 1), REQUEST_TAKE_PHOTO);
                        } else {
                            Global.showToast("需要相机和读写文件的权限", this);
                        }
                    });
            return;
        }
        // Any value other than 1 or 2 is treated as an image pick. For example, 0 opens images
        // with up to 9 compressed picks, and 2 opens videos with 1 uncompressed pick.
        boolean video = from == 2;
        PictureSelector.create(this)
                .openGallery(video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(video ? 1 : 9)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(false)
                .compress(!video)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result with no data intent does nothing, including for the city
        // result.
        if (data == null) return;
        // The city result is matched by result code 1001 alone, whatever the request code was, and
        // is checked before the media branches.
        if (resultCode == 1001) {
            // 首页选择的城市
            if (mHomeFragment != null) {
                mHomeFragment.setChoosedCity(data.getStringExtra("city"), data.getStringExtra("citycode"), true);
            }
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            medias.addAll(PictureSelector.obtainMultipleResult(data));
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == 100) {
            // 拍照返回的图片路径
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(data.getStringExtra("path"));
            localMedia.setPictureType("image/jpeg");
            medias.add(localMedia);
        }
        // Nothing opens when the codes matched neither the gallery nor the camera branch, because
        // the list stays empty.
        if (!medias.isEmpty()) {
            startActivity(new Intent(this, FabuMomentsActivity.class).putExtra("data", medias));
        }
    }

    /**
     * Delivered on the main thread, so handlers can touch fragments and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventTag()) {
            case MessageEvent.LOGIN_SUCCESS:
                // 登录成功，刷新我的页面
                if (mMeFragment != null) {
                    mMeFragment.getUserInfo();
                    mMeFragment.getMeFragmentInfo();
                }
                break;
            case MessageEvent.LOGOUT:
                // Local data and the chat-service session are cleared before the login screen
                // opens; this activity itself is not finished here.
                Global.clearAllData(this);
                NIMClient.getService(AuthService.class).logout();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case MessageEvent.SHOW_KEFU_FRAGMENT:
                WebActivity.start(this, Global.getH5Url("kefuurl"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
