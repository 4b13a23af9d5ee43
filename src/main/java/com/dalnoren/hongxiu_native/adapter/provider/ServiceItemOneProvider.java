/*
 * Binds one service provider row from ServiceEntity.mItemMap: avatar, a WeChat badge, name, gender
 * icon, level badge, skill names and distance. Tapping the row opens its "url" in WebActivity.
 * ServiceAdapter sends rows here when their entity type is 1.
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

public class ServiceItemOneProvider extends BaseItemProvider<ServiceEntity, BaseViewHolder> {
    /**
     * Level badges indexed by level number, covering levels 0 through 10 in order.
     */
    private int[] mLevelRes = new int[]{
            R.mipmap.pic_level_0,
            R.mipmap.pic_level_1,
            R.mipmap.pic_level_2,
            R.mipmap.pic_level_3,
            R.mipmap.pic_level_4,
            R.mipmap.pic_level_5,
            R.mipmap.pic_level_6,
            R.mipmap.pic_level_7,
            R.mipmap.pic_level_8,
            R.mipmap.pic_level_9,
            R.mipmap.pic_level_10,
    };
    @Override
    public void convert(BaseViewHolder helper, ServiceEntity entity, int position) {

        final Map<String,Object> mItemMap = entity.mItemMap;

        ImageView avatar = helper.getView(R.id.image_service_one_avatar);
        GlideUtils.into(mContext,(String)mItemMap.get("avatar"),avatar,R.mipmap.pic_default_avatar_icon);
        ImageView wechat = helper.getView(R.id.image_service_one_wechat);
        String isWeixin = (String)mItemMap.get("is_weixin");
        // The WeChat badge shows only for "1"; setting GONE otherwise stops a reused row from
        // keeping the badge.
        if(TextUtils.equals(isWeixin,"1")){
            wechat.setVisibility(View.VISIBLE);
        }else{
            wechat.setVisibility(View.GONE);
        }
        TextView name = helper.getView(R.id.tv_service_one_name);
        name.setText((String)mItemMap.get("username"));
        ImageView gender = helper.getView(R.id.image_service_one_gender);
        // Only "1" shows the male icon; anything else shows the female one.
        if(TextUtils.equals((String)mItemMap.get("gender"),"1")){
            gender.setImageResource(R.mipmap.pic_male_icon);
        }else{
            gender.setImageResource(R.mipmap.pic_female_icon);
        }
        // The level badge comes from "level". Empty or missing uses level 0, and "3" shows
        // pic_level_3. A value of 11 or more leaves whatever image the view already had.
        // Non-numeric text such as "abc" throws NumberFormatException, which is caught and
        // printed.
        try {
            ImageView level = helper.getView(R.id.image_service_one_level);
            String levelStr = (String) mItemMap.get("level");
            if(!TextUtils.isEmpty(levelStr)){
                int value = Integer.parseInt(levelStr);
                if(value < mLevelRes.length){
                    level.setImageResource(mLevelRes[value]);
                }
            }else{
                level.setImageResource(mLevelRes[0]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TextView services = helper.getView(R.id.tv_service_one_services);

        services.setText((String)mItemMap.get("skill_name"));
        TextView distance = helper.getView(R.id.tv_service_one_distance);
        // The distance is shown as the raw string with "km" appended, so "2.5" becomes "2.5km".
        distance.setText((String)mItemMap.get("distance") + "km");

        helper.getView(R.id.relative_service_one_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = (String)mItemMap.get("url");
                // Rows without a "url" ignore taps.
                if(TextUtils.isEmpty(url)){
                    return;
                }
                WebActivity.start(mContext,url);
            }
        });
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.a_service_one_item;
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
