/*
 * Runs one repeating timer, shared through a lazily created instance, that calls the registered
 * listener about every 30 seconds for up to two hours. startCountDown builds and starts a
 * CountDownTimer unless one already exists and is flagged as running. When the timer finishes, it
 * clears the flag and drops itself, so the next start creates a fresh timer. stopCountDown cancels
 * and drops the timer at any point. The listener is read on each tick, so it can be set before or
 * after starting.
 */
package com.netease.nim.avchatkit.custom.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

public class CountDownUtils {
    private Context mContext = null;
    private static CountDownUtils mInstance = null;

    //倒计时总时间
    private final long COUNT_DOWN_TOTAL_TIME = 2*60*60*1000;
    //倒计时时间间隔
    private final long COUNT_DOWN_INTERVAL_TIME = 30*1000;
    private CountDownTimer mCountDownTimer;
    private boolean isCountDowning;

    public CountDownUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context decides which application context is kept; contexts passed on
     * later calls are ignored.
     */
    public static CountDownUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CountDownUtils.class) {
                if (mInstance == null) {
                    mInstance = new CountDownUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始倒计时
     */

    public void startCountDown(){
        // A start is skipped only when a timer object exists and is still counting; after
        // stopCountDown or onFinish the field is null, so a new timer is built.
        if (mCountDownTimer!=null){
           if (isCountDowning){
               return;
           }
        }
        isCountDowning = true;
        // The total is 7,200,000 ms and the interval is 30,000 ms, which gives roughly 240 onTick
        // calls before onFinish.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_TIME,COUNT_DOWN_INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDowning = true;
                if (onCDIntervalListener!=null){
                    onCDIntervalListener.onTick();
                }
            }

            @Override
            public void onFinish() {
                isCountDowning = false;
                // The field is nulled here so the guard in startCountDown lets the next call
                // create a new timer.
                mCountDownTimer.cancel();
                mCountDownTimer = null;

            }
        };

        mCountDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown(){
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Log.e("日志","停止计时333333");
    }

    private OnCDIntervalListener onCDIntervalListener;

    public void setOnCDIntervalListener(OnCDIntervalListener onCDIntervalListener) {
        this.onCDIntervalListener = onCDIntervalListener;
    }

    public interface OnCDIntervalListener{
        void onTick();
    }
}
