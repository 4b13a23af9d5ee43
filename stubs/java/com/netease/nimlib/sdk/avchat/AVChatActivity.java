// Stand-in for the NetEase AV chat call screen: no call can be placed here, so it shows whom it calls and how
// (voice or video) until hung up. As the host of avchatkit's custom parts it offers 美颜 (BeautyPopupWindow) in a
// video call and shows the chosen filter, and with no callee here it counts the call as connected at once,
// showing the 30-s steps that CountDownUtils reports until the screen goes.
package com.netease.nimlib.sdk.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.custom.utils.CountDownUtils;
import com.netease.nim.avchatkit.custom.view.BeautyPopupWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class AVChatActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_CALL_TYPE = "callType";
    public static final String EXTRA_SOURCE = "source";
    private int steps;

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class).putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_DISPLAY_NAME, displayName).putExtra(EXTRA_CALL_TYPE, callType).putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String name = getIntent().getStringExtra(EXTRA_DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
            name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
        }
        boolean video = getIntent().getIntExtra(EXTRA_CALL_TYPE, 0) == AVChatType.VIDEO.getValue();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText((video ? "视频通话" : "语音通话") + "\n正在呼叫 " + name + "…");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        root.addView(title);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        // Hanging up only closes this screen, since no call was ever placed, unlike the real call
        // screen, which ends the call through the AV chat SDK.
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        if (video) {
            Button beauty = new Button(this);
            beauty.setText("美颜");
            TextView filter = new TextView(this);
            beauty.setOnClickListener(v -> {
                BeautyPopupWindow popup = new BeautyPopupWindow(this);
                popup.setOnFilterClickListener((type, beautyLevel, filterLevel) ->
                        filter.setText("滤镜 " + type + "，美颜 " + beautyLevel + "，强度 " + filterLevel));
                popup.initData();
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            });
            root.addView(beauty);
            root.addView(filter);
        }
        TextView counted = new TextView(this);
        root.addView(counted);
        setContentView(root);
        CountDownUtils counter = CountDownUtils.getInstance(this);
        counter.setOnCDIntervalListener(() -> counted.setText("已通话 " + ++steps + " × 30 秒"));
        counter.startCountDown();
    }

    @Override
    protected void onDestroy() {
        CountDownUtils.getInstance(this).stopCountDown();
        super.onDestroy();
    }
}
