/*
 * Activity showing a filter screen through data binding: onCreate inflates the layout, keeps the
 * generated binding and configures its top bar with a title, a right-side text button and a click
 * listener for that button.
 */
package com.dalnoren.hongxiu_native.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.databinding.FilterBinding;
import com.dalnoren.hongxiu_native.view.TopBarView;

public class FilterActivity extends BaseActivity {

    private FilterBinding mFiterBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding both sets the content view and gives direct access to views by id, such as
        // topbarFilter, so no findViewById lookups are needed.
        mFiterBinding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        mFiterBinding.topbarFilter.setTitle("筛选");
        mFiterBinding.topbarFilter.setRightView("确定");
        mFiterBinding.topbarFilter.setOnClickRightListener(new TopBarView.OnClickRightView() {
            @Override
            public void onClickTopbarView() {
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
