package com.dalnoren.hongxiu_native.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalnoren.hongxiu_native.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: keeps the list of open activities and the slide animations.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 打开中的Activity，退出应用时清空
     */
    public static List<Activity> CONTEXTLIST = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit path nulls the list before killing the process.
        if (CONTEXTLIST == null) {
            CONTEXTLIST = new ArrayList<>();
        }
        CONTEXTLIST.add(this);

        if (isNeedInitStatusBar()) {
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        }
    }

    /**
     * 是否由这里初始化状态栏，需要的子类返回true
     */
    protected boolean isNeedInitStatusBar() {
        return false;
    }

    /**
     * Opening screens through this overload adds the slide-in-right animation.
     */
    protected void startActivity(Intent intent, boolean isAnim) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Closing through this overload slides left.
     */
    protected void finish(boolean isAnim) {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CONTEXTLIST != null) {
            CONTEXTLIST.remove(this);
        }
    }
}
