/*
 * Shows a grid of nine placeholder items through RecomdAdapter, and either button opens
 * MainActivity and closes this screen. The finish button also logs the ids the adapter reports as
 * checked; the go button does not.
 */
package com.dalnoren.hongxiu_native.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.RecomdAdapter;
import com.dalnoren.hongxiu_native.databinding.RecomdBinding;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecomdActivity extends BaseActivity {

    private RecomdBinding mRecomdBinding;
    private RecomdAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        ImmersionBar.with(this).reset().statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        mRecomdBinding = DataBindingUtil.setContentView(this, R.layout.activity_recomd);
        mAdapter = new RecomdAdapter(this);
        mRecomdBinding.gridviewRecomd.setAdapter(mAdapter);
        // Each placeholder map holds only an "id", the strings "0" through "8".
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", "" + i);
            list.add(map);
        }
        mAdapter.setList(list);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recomd_finish:
                // MainActivity is started before this screen finishes, so the user lands there
                // rather than on an earlier screen.
                startActivity(new Intent(this, MainActivity.class));
                finish(true);
                // The adapter is still readable after finish, so the checked ids can be logged at
                // this point.
                Log.e("日志", "ids" + mAdapter.getCheckedIds());
                break;
            case R.id.tv_recomd_go:
                startActivity(new Intent(this, MainActivity.class));
                finish(true);
                break;
        }
    }
}
