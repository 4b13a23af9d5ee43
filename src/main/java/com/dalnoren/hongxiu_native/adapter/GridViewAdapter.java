/*
 * Builds the grid cells for a list of categories: each cell is a plain TextView created in code,
 * with no layout file. The cell showing the category at mSelectedPosition is highlighted.
 * setSelectedPosition moves the highlight and redraws the whole grid.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类格子：每格一个分类名（"name"），选中的一格高亮
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, String>> mList = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;

    public GridViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Map<String, String>> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts 36dp to pixels; for example, at density 2.0 each cell is 72 px tall.
            int height = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(mList.get(position).get("name"));
        // 选中：黄底深字；其余：白底灰字
        boolean selected = position == mSelectedPosition;
        textView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.text_color_yellow : R.color.white));
        textView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.text_color_1 : R.color.text_color_2));
        return textView;
    }
}
