/*
 * Lets the feed list choose a row layout from each FindEntity.type through registered item
 * providers. registerItemProvider adds only FindItemOneProvider, so it serves every row whose type
 * matches its viewType.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dalnoren.hongxiu_native.adapter.provider.FindItemOneProvider;
import com.dalnoren.hongxiu_native.bean.FindEntity;

import java.util.List;

/**
 * 发现（动态）列表，FindEntity.type 选择 viewType() 相同的 provider；目前只有 FindItemOneProvider (1)。
 */
public class FindAdapter extends MultipleItemRvAdapter<FindEntity, BaseViewHolder> {

    public FindAdapter(@Nullable List<FindEntity> data) {
        super(data);

        // Must run after super so the item providers get registered.
        finishInitialize();
    }

    @Override
    protected int getViewType(FindEntity entity) {
        // The type must equal the viewType of a registered provider, otherwise no provider can
        // bind that row.
        return entity.type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new FindItemOneProvider());
    }
}
