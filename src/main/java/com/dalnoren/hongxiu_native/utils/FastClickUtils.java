/*
 * Reports a click as "fast" when it comes less than 1000 ms after the last accepted click, using
 * one static timestamp shared by all callers.
 */
package com.dalnoren.hongxiu_native.utils;

public class FastClickUtils {

    private static long lastClickTime;

    private final static int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 方法描述：判断是否快速点击
     *
     * @return 是否快速点击
     */

    public static boolean isFastClick() {

        boolean flag = true;

        long currentClickTime = System.currentTimeMillis();

        // lastClickTime starts at 0, so the first call returns false. A call 400 ms later returns
        // true and leaves the timestamp unchanged, so the window counts from the last accepted
        // click.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {

            flag = false;

            lastClickTime = currentClickTime;

        }

        return flag;

    }
}
