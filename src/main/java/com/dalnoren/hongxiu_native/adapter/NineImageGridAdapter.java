/*
 * Shows a post's image URLs as grid cells, each an ImageView created in code with a fixed height.
 * getCount caps the number of cells at nine, so URLs beyond the ninth are never shown.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的九宫格图片，每格一张图（最多九张）
 */
public class NineImageGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public NineImageGridAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 12 URLs give 9 cells and 4 URLs give 4; a null list gives 0.
        return mList == null ? 0 : Math.min(mList.size(), 9);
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
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 固定高度 100dp 的格子
            int height = (int) (100 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        GlideUtils.into(mContext, mList.get(position), imageView, R.mipmap.pic_default_icon_1);
        return imageView;
    }
}
