/*
 * Shows product rows in a RecyclerView, each with a thumbnail, title, price, sales count and
 * distance, all read from String maps. setList replaces the backing list and redraws, addList
 * appends a further batch to it, and clearList starts a new empty list.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品列表：图片、标题、价格、销量、距离
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, String>> mList = new ArrayList<>();

    public GoodsListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Map<String, String>> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the very list object last passed to setList, so the caller's list grows too; it
     * needs a list that supports addAll.
     */
    public void addList(List<Map<String, String>> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        // A fresh list is created instead of clearing the old one, so a list previously handed in
        // by a caller is left untouched.
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = mList.get(position);
        GlideUtils.into(mContext, map.get("thumb"), holder.mImageThumb, R.mipmap.pic_default_icon);
        holder.mTxtTitle.setText(map.get("title"));
        // For example, a price of "12.5" shows as "¥12.5" and a sales value of "30" as "已售30".
        holder.mTxtPrice.setText("¥" + map.get("price"));
        holder.mTxtSales.setText("已售" + map.get("sales"));
        holder.mTxtDistance.setText(map.get("distance"));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setList counts as empty, so isEmpty returns true.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageThumb;
        TextView mTxtTitle;
        TextView mTxtPrice;
        TextView mTxtSales;
        TextView mTxtDistance;

        ViewHolder(View itemView) {
            super(itemView);
            mImageThumb = itemView.findViewById(R.id.image_goods_item_thumb);
            mTxtTitle = itemView.findViewById(R.id.tv_goods_item_title);
            mTxtPrice = itemView.findViewById(R.id.tv_goods_item_price);
            mTxtSales = itemView.findViewById(R.id.tv_goods_item_sales);
            mTxtDistance = itemView.findViewById(R.id.tv_goods_item_distance);
        }
    }
}
