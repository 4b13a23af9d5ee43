/*
 * Base activity for a screen with bottom tabs: onCreate sets the window format and keyboard resize
 * mode, measures the screen into Global once, and creates the fragment manager and four tab
 * labels. Resume and pause are reported to the analytics agent. The back key drives a double-press
 * exit: the first press arms a static flag for two seconds, and a second press inside that window
 * clears global state and kills the process. A state restore does not rebuild the screen; it
 * clears cached globals and relaunches the app's launch intent. onDestroy resets the static tab
 * index and removes the four fragments.
 */
package com.dalnoren.hongxiu_native.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.fragment.FindFragment;
import com.dalnoren.hongxiu_native.fragment.HomeFragment;
import com.dalnoren.hongxiu_native.fragment.MeFragment;
import com.dalnoren.hongxiu_native.fragment.MsgFragment;
import com.dalnoren.hongxiu_native.view.BottomNavImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends AppCompatActivity {
    @BindView(R.id.main_bottom_home)
    BottomNavImageView mNavHome;
    @BindView(R.id.main_bottom_find)
    BottomNavImageView mNavFind;
    @BindView(R.id.main_bottom_fabu)
    BottomNavImageView mNavFabu;
    @BindView(R.id.main_bottom_msg)
    BottomNavImageView mNavMsg;
    @BindView(R.id.main_bottom_me)
    BottomNavImageView mNavMe;
    @BindView(R.id.relative_main_root)
    RelativeLayout mRelativeRoot;
    //fragment
    protected HomeFragment mHomeFragment;
    protected FindFragment mFindFragment;
    protected MsgFragment mMsgFragment;
    protected MeFragment mMeFragment;


    protected BottomNavImageView[] mBottomNav;
    protected String[] mBottomText;
    /**
     * Static, so every instance shares it; -1 means no tab is selected. It is saved under "tab"
     * and reset to -1 in onDestroy.
     */
    public static int mCurrentIndex=-1;
    protected FragmentManager mFragmentManager;
    /**
     * Indexed by tab position and parallel to mBottomText, with four entries for home, find, msg
     * and me; mNavFabu has no entry in these arrays.
     */
    protected int[] mBottomSelectedIcon = new int[]{R.mipmap.nav_home_b_icon,
            R.mipmap.nav_find_b_icon,R.mipmap.nav_msg_b_icon,R.mipmap.nav_me_b_icon};
    protected int[] mBottomUnSelectedIcon = new int[]{R.mipmap.nav_home_a_icon,
            R.mipmap.nav_find_a_icon,R.mipmap.nav_msg_a_icon,R.mipmap.nav_me_a_icon};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A width of 0 means the screen has not been measured yet. Both release methods reset it
        // to 0, so the next onCreate measures again.
        if (Global.screenWidth == 0) {
            Global.getScreenWH(this);
        }

        mFragmentManager = getSupportFragmentManager();
        mBottomText = new String[]{"首页", "发现", "消息", "我的"};
    }

    /**
     * Used only before a relaunch from onRestoreInstanceState. It also drops USERINFOMAP, which
     * logoutRealeaseData keeps.
     */
    private void realeaseData() {
        Global.screenWidth = 0;
        Global.screenHeight = 0;
        Global.USERINFOMAP = null;
        Global.IMEI = null;
        Global.MODEL = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Static, so the exit window spans all instances; volatile because the Timer thread writes it
     * back to false.
     */
    protected static volatile Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 是否触发按键为back键
            exitAPP();// 调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Presses at 0 ms and 1500 ms take the else branch on the second press and exit. Presses at 0
     * ms and 2500 ms each only show the toast, because the timer has already cleared the flag.
     */
    private void exitAPP() {
        if (!isExit) {
            // 如果不是退出状态就把isExit 变成true 然后肯定得提示一下用户吧
            isExit = true;
            Toast.makeText(this, getResources().getString(R.string.exit_app_tip),
                    Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                                     @Override
                                     public void run() {
                                         isExit = false;
                                         // The timer runs once, then cancels itself so its
                                         // background thread can end.
                                         timer.cancel();
                                     }
                                 }, 2000
            );
        } else {
            logoutRealeaseData();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Unlike realeaseData, this keeps USERINFOMAP but empties BaseActivity.CONTEXTLIST and sets it
     * to null.
     */
    private void logoutRealeaseData() {
        Global.screenWidth = 0;
        Global.screenHeight = 0;
        Global.IMEI = null;
        Global.MODEL = null;

        BaseActivity.CONTEXTLIST.clear();
        BaseActivity.CONTEXTLIST=null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("tab", mCurrentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        realeaseData();

        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);//重启app
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("日志", "MainActivity: onDestroy");
        mCurrentIndex = -1;
        removeAllFragment();
    }

    /**
     * Each non-null fragment is removed in one transaction, has onDestroy called on it directly,
     * and its field is set to null. commitAllowingStateLoss lets the commit go through even after
     * state has been saved, as it can be during onDestroy.
     */
    protected void removeAllFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (mHomeFragment!=null){
            fragmentTransaction.remove(mHomeFragment);
            mHomeFragment.onDestroy();

            mHomeFragment=null;
        }
        if (mMsgFragment!=null){
            fragmentTransaction.remove(mMsgFragment);
            mMsgFragment.onDestroy();
            mMsgFragment=null;
        }
        if (mFindFragment!=null){
            fragmentTransaction.remove(mFindFragment);
            mFindFragment.onDestroy();
            mFindFragment=null;
        }
        if (mMeFragment!=null){
            fragmentTransaction.remove(mMeFragment);
            mMeFragment.onDestroy();
            mMeFragment=null;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
