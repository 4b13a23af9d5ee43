/*
 * Binds one row of the third service layout from ServiceEntity.mItemMap: avatar, name, gender,
 * bio, skill names, distance and hourly price. Tapping the row opens its "url" in WebActivity.
 * ServiceAdapter sends rows here when their entity type is 3, matching viewType().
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class ServiceItemThreeProvider extends BaseItemProvider<ServiceEntity, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, ServiceEntity entity, int position) {

        final Map<String, Object> mItemMap = entity.mItemMap;

        RoundedImageView avatar = helper.getView(R.id.image_service_three_avatar);
        GlideUtils.into(mContext, (String) mItemMap.get("avatar"), avatar, R.mipmap.pic_default_avatar_icon);

        TextView name = helper.getView(R.id.tv_service_three_name);
        name.setText((String) mItemMap.get("username"));

        ImageView gender = helper.getView(R.id.image_service_three_gender);
        // Only "1" shows the male icon; any other value shows the female one.
        if (TextUtils.equals((String) mItemMap.get("gender"), "1")) {
            gender.setImageResource(R.mipmap.pic_male_icon);
        } else {
            gender.setImageResource(R.mipmap.pic_female_icon);
        }

        TextView sign = helper.getView(R.id.tv_service_three_sign);
        sign.setText((String) mItemMap.get("bio"));
        TextView services = helper.getView(R.id.tv_service_three_services);
        services.setText((String) mItemMap.get("skill_name"));

        TextView distance = helper.getView(R.id.tv_service_three_distance);
        String range = (String)mItemMap.get("distance");
        // An empty distance uses INVISIBLE rather than GONE, so the view keeps its space in the
        // layout. Both branches set visibility because rows are reused.
        if(TextUtils.isEmpty(range)){
            distance.setVisibility(View.INVISIBLE);
        }else{
            distance.setVisibility(View.VISIBLE);
            distance.setText(range);
        }

        TextView charge = helper.getView(R.id.tv_service_three_charge);
        String price = (String)mItemMap.get("skill_price");
        // The price is cleared when empty so a reused row drops the previous price; "80" is shown
        // as "80元/小时", a per-hour rate.
        if(TextUtils.isEmpty(price)){
            charge.setText("");
        }else{
            charge.setText(price + "元/小时");
        }
        helper.getView(R.id.relative_service_three_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = (String)mItemMap.get("url");
                // Taps do nothing when the row has no "url".
                if(TextUtils.isEmpty(url)){
                    return;
                }
                WebActivity.start(mContext,url);
            }
        });
    }

    @Override
    public int viewType() {
        // ServiceAdapter routes entries whose type field is 3 to this provider.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.a_service_three_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, ServiceEntity data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ServiceEntity data, int position) {
        // Returning true reports long presses as handled.
        return true;
    }
}
