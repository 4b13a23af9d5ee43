package com.dalnoren.hongxiu_native.bean;

import android.arch.lifecycle.MutableLiveData;

/**
 * 切换日间/夜间模式的标识
 */
public class NightModelBean {

    /** 监听日间/夜间模式的切换 */
    public static MutableLiveData<Boolean> isNightModelLiveData = new MutableLiveData<>();
}
