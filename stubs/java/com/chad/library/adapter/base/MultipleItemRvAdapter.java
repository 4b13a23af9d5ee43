// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base): each item's view type picks a
// registered BaseItemProvider, which gives the row layout, binds it and receives the row's clicks.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Call at the end of the subclass constructor: registers the providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int index) {
        return getViewType(mData.get(index));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseItemProvider<T, V> provider = mProviderDelegate.getItemProvider(viewType);
        final V holder = createBaseViewHolder(parent, provider.layout());
        // Wired before convert, so a provider may still set its own listener on the row root.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (index >= 0 && index < mData.size()) provider.onClick(holder, mData.get(index), index);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int index = holder.getAdapterPosition() - getHeaderLayoutCount();
            return index >= 0 && index < mData.size() && provider.onLongClick(holder, mData.get(index), index);
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProvider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
