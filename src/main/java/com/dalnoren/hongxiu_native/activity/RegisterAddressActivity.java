/*
 * Lets the user pick a province and then one of its cities from the bundled city.json asset, and
 * returns the choice to the caller. initView sets up the list and starts AddressInitTask, which
 * parses the asset off the main thread and fills the adapter with one title/citycode map per
 * province. The first tap swaps the same adapter over to that province's cities. A later tap
 * records the city and reveals the toolbar confirm button. Confirm returns province, city and
 * citycode with result code 1001 and finishes, but only once both names are non-empty.
 */
package com.dalnoren.hongxiu_native.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.AddressItemChooseAdapter;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.DividerListItemDecoration;
import com.dalnoren.hongxiu_native.view.OptionOfToolBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterAddressActivity extends BaseToolBarActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private AddressItemChooseAdapter mAdapter;
    /**
     * Selection state read by the confirm button. Province and city must both be non-empty before
     * a result is returned; the city code is passed on without being checked.
     */
    private String mProvince = "", mCity = "", mCityCode = "";
    /**
     * Empty until onPostExecute replaces it with the parsed list. City rows are built by indexing
     * it with the tapped row position, so its order must match the province rows built from it.
     */
    private ArrayList<Province> mProvinceList = new ArrayList<>();
    /**
     * False while provinces are shown, true after a province tap. It is never reset, so once
     * cities are listed every further tap only changes the chosen city.
     */
    private boolean isCity = false;
    private TextView mTxtComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_address_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 自定义ToolBar。   需要重写这个方法 ！！！
     */
    @Override
    public void toolbarOption(OptionOfToolBar options) {
        options.title = getResources().getString(R.string.city_choose);// 标题

        // The confirm button sits on the right, vertically centred, and is handed to the base
        // class through options.rightView.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mTxtComplete = new TextView(this);
        mTxtComplete.setLayoutParams(params);
        mTxtComplete.setText(getString(R.string.confirm));
        mTxtComplete.setTextSize(14);
        // This gives 10 dp of padding on the left, top and bottom and 15 dp on the right, each
        // converted to pixels with Global.dipTopx.
        int padding = Global.dipTopx(RegisterAddressActivity.this, 10);
        mTxtComplete.setPadding(padding, padding, Global.dipTopx(RegisterAddressActivity.this, 15), padding);
        mTxtComplete.setTextColor(getResources().getColor(R.color.text_color_1));
        mTxtComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a city is chosen does nothing, because mCity is still empty.
                if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity)) {
                    Intent intent = new Intent();
                    intent.putExtra("province", mProvince);
                    intent.putExtra("city", mCity);
                    intent.putExtra("citycode", mCityCode);
                    // The caller receives result code 1001 with the extras "province", "city" and
                    // "citycode".
                    setResult(1001, intent);
                    finish();
                }
            }
        });
        options.rightView = mTxtComplete;

        // Super is called after rightView is set, so the base class receives the filled options.
        // mTxtComplete is assigned only here and is shown later by the item click handler.
        super.toolbarOption(options);

        // 选择城市之前隐藏确认按钮
        mTxtComplete.setVisibility(View.GONE);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_register_choose_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressItemChooseAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // 分割线
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(
                this,
                0,
                R.drawable.recyclerview_gift_divider_3_bg
        ));

        // 点击事件
        mAdapter.setOnItemClickListener(new AddressItemChooseAdapter.OnItemClick() {
            @Override
            public void onClick(int position, View v) {
                // The row's tag is read as the same kind of title/citycode map that this class
                // builds for the adapter.
                Map<String, String> tagMap = (Map<String, String>) v.getTag();
                String title = tagMap.get("title");
                String cc = tagMap.get("citycode");
                if (isCity) {
                    mCity = title;
                    mCityCode = cc;
                    mTxtComplete.setVisibility(View.VISIBLE);
                } else {
                    // The toolbar title changes from the default to the chosen province name.
                    mToolbar.setTitle(title);

                    mProvince = title;

                    // 更新adapter设置到city
                    int citySize = mProvinceList.get(position).getCities().size();
                    // Position indexes mProvinceList directly, which works because onPostExecute
                    // built the province rows in list order. For example, tapping row 2 lists the
                    // cities of the third parsed province.
                    ArrayList<Map<String, String>> list = new ArrayList<>();
                    for (int i = 0; i < citySize; i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("title", mProvinceList.get(position).getCities().get(i).getAreaName());
                        map.put("citycode", mProvinceList.get(position).getCities().get(i).getAreaId());
                        list.add(map);
                    }
                    // Reusing the adapter replaces the province rows. The confirm button stays
                    // hidden until a city row is tapped.
                    mAdapter.setList(list);
                    isCity = true;
                }

            }
        });

        // Started last, so the adapter and its click listener exist before onPostExecute fills the
        // list.
        new AddressInitTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Reads and parses the asset in doInBackground. onPostExecute runs on the main thread and
     * writes the outer activity's list and adapter.
     */
    public class AddressInitTask extends AsyncTask<Void, Void, ArrayList<Province>> {
        private Activity activity;

        public AddressInitTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<Province> doInBackground(Void... voids) {
            ArrayList<Province> data = new ArrayList<>();

            try {
                String json = toString(activity.getAssets().open("city.json"), "utf-8");
                // On any exception, including a failed parse, the stack trace is printed and an
                // empty list is returned, so the screen shows no rows.
                data.addAll(JSON.parseArray(json, Province.class));
            } catch (Exception e) {
                e.printStackTrace();
                // 解析失败
            }
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> data) {
            super.onPostExecute(data);
            // The parsed list becomes the shared source that the click handler later indexes for
            // cities.
            mProvinceList = data;
            // 更新adapter设置到province
            int proSize = mProvinceList.size();
            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < proSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("title", mProvinceList.get(i).getAreaName());
                map.put("citycode", mProvinceList.get(i).getAreaId());
                list.add(map);
            }
            mAdapter.setList(list);
        }

        /**
         * Reads the stream line by line and appends each line followed by "\n". An IOException
         * ends the reading, and whatever text was collected so far is returned.
         */
        public String toString(InputStream inputStream, String encode) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                BufferedReader bufferedReader = new BufferedReader
                        (new InputStreamReader(inputStream, encode));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                }
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
            }
            return stringBuffer.toString();
        }
    }
}
