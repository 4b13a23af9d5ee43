// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base): item providers by view type.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mProviders.put(provider.viewType(), provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseItemProvider> T getItemProvider(int viewType) {
        return (T) mProviders.get(viewType);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mProviders;
    }
}
