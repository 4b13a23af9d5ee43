/*
 * Recycler adapter that renders service entries with different row layouts. Each entry is routed
 * by its type field to the registered provider whose viewType() returns the same number:
 * ServiceItemOneProvider answers 1 and ServiceItemThreeProvider answers 3.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dalnoren.hongxiu_native.adapter.provider.ServiceItemOneProvider;
import com.dalnoren.hongxiu_native.adapter.provider.ServiceItemThreeProvider;
import com.dalnoren.hongxiu_native.adapter.provider.ServiceItemTwoProvider;
import com.dalnoren.hongxiu_native.bean.ServiceEntity;

import java.util.List;

public class ServiceAdapter extends MultipleItemRvAdapter<ServiceEntity, BaseViewHolder> {


    public ServiceAdapter(@Nullable List<ServiceEntity> data) {
        super(data);

        // finishInitialize sets up the provider delegate and calls registerItemProvider, so it has
        // to follow super(data) and come before any binding.
        finishInitialize();
    }

    @Override
    protected int getViewType(ServiceEntity entity) {
        return entity.type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ServiceItemOneProvider());
        mProviderDelegate.registerProvider(new ServiceItemTwoProvider());
        mProviderDelegate.registerProvider(new ServiceItemThreeProvider());
    }
}
