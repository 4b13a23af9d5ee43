/*
 * Binds service rows whose type is 2 in the ServiceAdapter list. All values come from
 * entity.mItemMap and are cast to String. A gender of "1" shows the male icon, and any other
 * value, including a missing one, shows the female icon. Tapping the row's root opens the row's
 * url in WebActivity, and the long-click handler returns true.
 */
package com.dalnoren.hongxiu_native.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.ServiceEntity;
import com.dalnoren.hongxiu_native.utils.GlideUtils;

import java.util.Map;

/**
 * Binds ServiceEntity rows of type 2 from entity.mItemMap: avatar, name, gender, skill and distance.
 */
public class ServiceItemTwoProvider extends BaseItemProvider<ServiceEntity, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, ServiceEntity entity, int position) {

        // Declared final so the click listener below can read the map of the row being bound.
        final Map<String, Object> mItemMap = entity.mItemMap;

        ImageView avatar = helper.getView(R.id.image_service_two_avatar);
        GlideUtils.into(mContext, (String) mItemMap.get("avatar"), avatar, R.mipmap.pic_default_avatar_icon);

        TextView name = helper.getView(R.id.tv_service_two_name);
        name.setText((String) mItemMap.get("username"));

        ImageView gender = helper.getView(R.id.image_service_two_gender);
        // TextUtils.equals is null-safe, so a row without gender falls to the female icon instead
        // of failing.
        if (TextUtils.equals((String) mItemMap.get("gender"), "1")) {
            gender.setImageResource(R.mipmap.pic_male_icon);
        } else {
            gender.setImageResource(R.mipmap.pic_female_icon);
        }

        TextView services = helper.getView(R.id.tv_service_two_services);
        services.setText((String) mItemMap.get("skill_name"));

        TextView distance = helper.getView(R.id.tv_service_two_distance);
        distance.setText((String) mItemMap.get("distance"));

        // A new listener is set on every bind, so a recycled row always opens the url of the item
        // it currently shows.
        helper.getView(R.id.relative_service_two_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a url ignore taps.
                String url = (String) mItemMap.get("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebActivity.start(mContext, url);
            }
        });
    }

    /**
     * Must equal ServiceEntity.type 2 for ServiceAdapter to pick this provider.
     */
    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.a_service_two_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, ServiceEntity data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ServiceEntity data, int position) {
        // Returning true marks the long press as handled.
        return true;
    }
}
