/*
 * Lists province or city names in a RecyclerView for an address chooser. setList replaces the
 * backing list, and a null list counts as zero rows. Each row's root view is used directly as its
 * TextView, so the item layout's root must be a TextView. A click passes the current adapter
 * position and the tapped view, whose tag holds the row's map, to the single registered
 * OnItemClick listener.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One-line rows of province or city names. Each row's tag is its map ("title", "citycode").
 */
public class AddressItemChooseAdapter extends RecyclerView.Adapter<AddressItemChooseAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, String>> mList = new ArrayList<>();
    private OnItemClick onItemClick;

    public AddressItemChooseAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Map<String, String>> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a_address_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Map<String, String> map = mList.get(position);
        holder.mTxtTitle.setText(map.get("title"));
        // The tag is set on every bind, so a recycled view always carries the map of the row it
        // now shows.
        holder.itemView.setTag(map);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items move.
                    onItemClick.onClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position, View v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = (TextView) itemView;
        }
    }
}
