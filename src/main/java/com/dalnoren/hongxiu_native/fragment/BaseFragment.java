/*
 * Base fragment that adapts screen density on creation, reports each visibility change to
 * subclasses, and offers a one-shot ten-second timer. onResume, onHiddenChanged and onPause update
 * isFragIsVisible and pass it to OnFragmentVisible, together with whether Global.USERINFOMAP is
 * non-null. Subclasses override that hook and invisibleCountDownTimerComplete, both of which do
 * nothing here. invisibleCountDownTimerStart and visibleStopCountDownTimer share mCountDownTimer
 * and isCountDowning, so a subclass can start the timer when hidden and stop it when shown again.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;

import me.jessyan.autosize.AutoSizeCompat;

public class BaseFragment extends Fragment {
    protected boolean isFragIsVisible = true;
    /**
     * The tab this fragment belongs to; it stays 0 unless a subclass calls setCurrTabIndex.
     */
    protected int mCurrTabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //也只是在onCreate()里做了一个日常的初始化：自适应屏幕操作
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
    }

    /**
     * 判断是当前当前Fragment有无任何覆盖
     */
    @Override
    public void onResume() {
        super.onResume();
        isFragIsVisible = true;
        // A non-null user info map is taken as logged in, and all three lifecycle callbacks use
        // this same check for the second argument.
        if (Global.USERINFOMAP != null) {
            OnFragmentVisible(isFragIsVisible,true);
        } else {
            OnFragmentVisible(isFragIsVisible,false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inverts hidden so the hook gets the same meaning as in onResume, where true means
        // visible.
        isFragIsVisible = !hidden;

        if (Global.USERINFOMAP != null) {
            OnFragmentVisible(isFragIsVisible,true);
        } else {
            OnFragmentVisible(isFragIsVisible,false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as invisible even when the fragment is not hidden.
        isFragIsVisible = false;
        if (Global.USERINFOMAP != null) {
            OnFragmentVisible(isFragIsVisible,true);
        } else {
            OnFragmentVisible(isFragIsVisible,false);
        }
    }

    /**
     * 设置当前fragment属于那个tab
     * @param currTabIndex fragment属于那个tab
     */
    protected void setCurrTabIndex(int currTabIndex) {
        this.mCurrTabIndex = currTabIndex;
    }

    /**
     * 当前Fragment是否可见
     * @param isVisible 是否可见
     * @param hasUserInfo 是否有用户信息（登录了）
     */
    protected void OnFragmentVisible(boolean isVisible, boolean hasUserInfo) {

    }

    /**
     * 计时器结束调用接口
     */
    protected void invisibleCountDownTimerComplete() {
    }

    protected boolean isCountDowning;
    protected CountDownTimer mCountDownTimer;
    /**
     * Ten seconds in milliseconds (10 * 1000 = 10000); with the 1000 ms interval, onTick fires
     * about once a second.
     */
    private final long COUNT_DOWN_TOTAL_TIME = 10 * 1000;
    /**
     * 调用计数器开始
     */
    protected void invisibleCountDownTimerStart() {
        // Returns early while a timer runs, so repeated calls do not restart the ten seconds; once
        // mCountDownTimer is null again, a new timer is built.
        if (mCountDownTimer != null && isCountDowning) {
            return;
        }

        isCountDowning = true;

        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDowning = true;
            }

            @Override
            public void onFinish() {
                isCountDowning = false;
                // Nulling the field lets the next start call build a fresh timer; the complete
                // hook runs last, so it sees isCountDowning as false.
                mCountDownTimer.cancel();
                mCountDownTimer = null;

                invisibleCountDownTimerComplete();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 停止计时器
     */
    protected void visibleStopCountDownTimer() {
        // 可见的时候要取消掉计时器
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // isCountDowning keeps its value and invisibleCountDownTimerComplete does not run; the
            // null timer alone lets the next start proceed.
            mCountDownTimer = null;
        }
    }

    /**
     * Activity active animation override
     * @param intent Jump to the activity intent
     * @param finish unused
     */
    protected void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        // Plays the slide-in transition right after starting the activity; getActivity() must be
        // non-null, so call this only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_stay);
    }


    protected boolean isInited = false;
}
