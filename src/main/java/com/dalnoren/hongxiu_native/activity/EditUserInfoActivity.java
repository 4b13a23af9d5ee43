/*
 * Forwards straight to the "edit" H5 page in WebActivity and finishes at once, never setting a
 * layout of its own.
 */
package com.dalnoren.hongxiu_native.activity;

import android.os.Bundle;

import com.dalnoren.hongxiu_native.data.Global;

/**
 * 完善资料：资料在H5页面 edit 里编辑（与“我的”页相同），这里打开该页面后关闭自己
 */
public class EditUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebActivity.start(this, Global.getH5Url("edit"));
        finish();
    }
}
