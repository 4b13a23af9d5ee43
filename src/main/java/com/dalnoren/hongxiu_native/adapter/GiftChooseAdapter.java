/*
 * Shows one page of gifts, with a thumbnail, title and price in each cell. Selection lives in the
 * static gItemSelectByIDMap rather than in the adapter, so every page's adapter reads the same
 * state. A tap clears the map, marks the tapped id, redraws this page and reports the id to the
 * listener. Cells whose thumb is "noimage" are filler: they show no image or price and cannot be
 * tapped.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一页礼物(4列2行)。选中的礼物记在静态的 gItemSelectByIDMap 里，各页共用，同时只选中一个。
 */
public class GiftChooseAdapter extends RecyclerView.Adapter<GiftChooseAdapter.ViewHolder> {
    /** 礼物id -> 是否选中 */
    public static Map<String, Boolean> gItemSelectByIDMap = new HashMap<>();

    private Context mContext;
    private List<Map<String, String>> mList = new ArrayList<>();
    private OnClickItemListener onClickItemListener;

    /**
     * giftType is accepted but not stored.
     */
    public GiftChooseAdapter(Context context, String giftType) {
        this.mContext = context;
    }

    public void setList(List<Map<String, String>> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a_gift_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> item = mList.get(position);
        holder.mTxtTitle.setText(item.get("title"));
        if ("noimage".equals(item.get("thumb"))) {
            // 补位的空格子，不能选
            holder.mImageThumb.setImageDrawable(null);
            holder.mTxtPrice.setText("");
            holder.itemView.setSelected(false);
            // Recycled views can still hold a real gift's listener, so it is cleared here to keep
            // filler cells untappable.
            holder.itemView.setOnClickListener(null);
            return;
        }
        GlideUtils.into(mContext, item.get("thumb"), holder.mImageThumb, R.color.line_color);
        // For example, a price of "50" is shown as "50蝶币".
        holder.mTxtPrice.setText(item.get("price") + "蝶币");
        final String id = item.get("id");
        // Boolean.TRUE.equals treats an id missing from the map (null) as not selected.
        holder.itemView.setSelected(Boolean.TRUE.equals(gItemSelectByIDMap.get(id)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one id in the map. Only this page redraws here, so
                // other pages show the change when they next bind.
                gItemSelectByIDMap.clear();
                gItemSelectByIDMap.put(id, true);
                notifyDataSetChanged();
                if (onClickItemListener != null)
                    onClickItemListener.onItemClick(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    public interface OnClickItemListener {
        void onItemClick(String id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageThumb;
        TextView mTxtTitle;
        TextView mTxtPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mImageThumb = itemView.findViewById(R.id.image_gift_choose_item_thumb);
            mTxtTitle = itemView.findViewById(R.id.tv_gift_choose_item_title);
            mTxtPrice = itemView.findViewById(R.id.tv_gift_choose_item_price);
        }
    }
}
