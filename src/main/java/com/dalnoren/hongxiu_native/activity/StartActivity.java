/*
 * Splash screen that waits for both a countdown and a startup step before opening MainActivity, or
 * forwards notification launches straight to it. onCreate first checks whether another activity
 * already sits below in the task: a repeat launcher start just finishes, and an ACTION_VIEW start
 * is routed through onIntent. Otherwise init loads the screen size and stored token, then after
 * 500 ms requests storage and location permissions. That callback starts the 4-second timer, marks
 * the startup step done and starts location. The timer's end and the skip button both call
 * openMainActivity, which proceeds only when both flags are set.
 */
package com.dalnoren.hongxiu_native.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class StartActivity extends AppCompatActivity implements CancelAdapt {
    private RelativeLayout mRelaiveJump;
    private TextView mTxtJump;
    private ProgressBar mProgressBar;

    private CountDownTimer countDownTimer;
    /**
     * isAutoLoginFinished is set in the permission callback. A skip tap before that callback sets
     * only the countdown flag, so no navigation happens.
     */
    private boolean isCountDownFinished, isAutoLoginFinished;// 登录完成、计时完成 都完成才进入主页


    /**
     * Static, so the value outlives this instance within the process. init clears it, and onIntent
     * reads it when a view intent carries no known extras.
     */
    private static boolean firstEnter = true; // 是否首次进入(点击应用图标)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is false when another activity is below this one in the task, so the app is
        // already running.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A repeat launcher start closes this extra instance without showing the splash.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }

            // Notification taps arrive as view intents. They are forwarded to MainActivity and
            // then this instance closes.
            if (Intent.ACTION_VIEW.equals(action)) {
                onIntent();
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_start);
        init();
    }

    private void init() {
        mRelaiveJump = findViewById(R.id.relative_start_jump);
        mTxtJump = findViewById(R.id.tv_start_jump);
        mProgressBar = findViewById(R.id.progressbar_start);
        // The timer runs 4000 ms in 1000 ms steps. The count is whole seconds left, so 2999 ms
        // left shows "跳过 2".
        countDownTimer = new CountDownTimer(1000 * 4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    long count = millisUntilFinished / 1000;
                    // A tick with under one second left is treated like completion, so the label
                    // is hidden and progress is shown before onFinish runs.
                    if (count == 0) {
                        // 已完成
                        mTxtJump.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mTxtJump.setText("跳过 " + count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // 已完成
                mTxtJump.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                isCountDownFinished = true;
                openMainActivity();
            }
        };
        mRelaiveJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtJump.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Cancelling stops onFinish from calling openMainActivity a second time after the
                // skip.
                countDownTimer.cancel();
                isCountDownFinished = true;
                openMainActivity();
            }
        });

        firstEnter = false;

        Global.getScreenWH(this);
        // The token stored under the key "token" is loaded into Global before MainActivity can
        // open.
        Global.mAppToken = (String) Global.readSerializeData(this, "token");

        final StartActivity activity = StartActivity.this;
        // Permissions are requested 500 ms after init, through a handler on this thread.
        new Handler().postDelayed(() -> {
            try {
                new RxPermissions(activity)
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .subscribe(aBoolean -> {
                            // aBoolean is not checked, so the timer, the startup flag and location
                            // all start whether or not the permissions were granted.
                            activity.mRelaiveJump.setVisibility(View.VISIBLE);
                            activity.countDownTimer.start();
                            activity.markAutoLoginFinished();
                            activity.startLocation();// 获取定位
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * 获取地理位置
     */
    private void startLocation() {
        new LocationUtil(this)
                .initLocationAndStart(true, 1000L, false, null)
                .setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
                    @Override
                    public void aMapLocation(AMapLocation location) {
                        // Each non-null result overwrites both the home and the current-location
                        // fields in Global with the same latitude, longitude, city and adcode.
                        if (location != null) {
                            Global.mHomeLat = Global.mLocationLat = location.getLatitude();
                            Global.mHomeLng = Global.mLocationLng = location.getLongitude();
                            Global.mHomeCity = Global.mLocationCity = location.getCity();
                            Global.mHomeCityCode = Global.mLocationCityAdcode = location.getAdCode();
                            Log.e("定位结果", " lat:" + Global.mLocationLat + "  lng;" + Global.mLocationLng + "  城市：" + location.getCity());
                        }
                    }
                });
    }


    /**
     * 标记自动登录步骤已完成
     */
    public void markAutoLoginFinished() {
        isAutoLoginFinished = true;
    }


    private void openMainActivity() {
        // Both steps must be done. Whichever of the timer's end or the skip tap arrives second
        // opens MainActivity.
        if (isCountDownFinished && isAutoLoginFinished) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void onIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            // Message notifications are checked before call notifications, so an intent carrying
            // both is treated as a message.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {// 收到推送的消息
                parseNotifyIntent(intent);
                return;
            } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) ||
                    intent.hasExtra("INTENT_ACTION_AVCHAT")) { // 点击收到的网络通话提醒
                parseNormalIntent(intent);
                return;
            }
        }

        // Any other view intent opens MainActivity plainly when firstEnter is set or an intent
        // exists; otherwise the activity only finishes.
        if (firstEnter || intent != null) {
            showMainActivity(null);
        } else {
            finish();
        }
    }

    /**
     * 解析通知启动参数
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A list holding one message has that entry forwarded under the same key. With no list, or
        // more than one message, MainActivity opens without extras.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent()
                    .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0))
            );
        }
    }

    /**
     * 解析网络通话提醒的启动参数
     */
    private void parseNormalIntent(Intent intent) {
        // The call intent is passed on unchanged.
        showMainActivity(intent);
    }

    private void showMainActivity(Intent intent) {
        // A null intent gives a plain start. Finishing afterwards removes the splash from the
        // task.
        MainActivity.start(this, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Cancelling on back stops the timer from opening MainActivity after the user
                // leaves. The key is still passed to super.
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is null when onCreate finished before init ran, so the try block also
        // covers that path.
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
