/*
 * Binds one feed post row from the post map in FindEntity.mItemMap: author avatar, name and gender
 * from its "user" sub-map, optional distance, text, media area, time, comment count and like
 * count. The media area depends on "type": "img" shows either one image or a grid, "video" shows a
 * thumbnail, and any other value hides all three media views. Tapping the row or a grid cell opens
 * MomentsDetailActivity with the post id and type, while the avatar and reward icon open web
 * pages. The like button goes through setZan, which writes the server's new count and state back
 * into the same map and text view.
 */
package com.dalnoren.hongxiu_native.adapter.provider;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.MomentsDetailActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.adapter.NineImageGridAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.FindEntity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.GlideUtils;
import com.dalnoren.hongxiu_native.view.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindItemOneProvider extends BaseItemProvider<FindEntity, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, FindEntity entity, int position) {

        final Map<String,Object> itemData = entity.mItemMap;

        // The "user" entry is read as a string map; its "id" feeds both the homepage link and the
        // self-like check further down.
        final Map<String,String> mUserMap = (Map<String, String>) itemData.get("user");

        CircleImageView avatar = helper.getView(R.id.image_find_image_avatar);
        GlideUtils.into(mContext, mUserMap.get("avatar"), avatar, R.mipmap.pic_default_avatar_icon);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens when DataUrl yields no URL for this user id.
                String userHomeUrl = DataUrl.GET_USER_HOMEPAGE(mUserMap.get("id"));
                if(TextUtils.isEmpty(userHomeUrl)){
                    return;
                }
                WebActivity.start(mContext,userHomeUrl);
            }
        });

        TextView name = helper.getView(R.id.tv_find_item_common_name);
        name.setText(mUserMap.get("username"));

        ImageView gender = helper.getView(R.id.tv_find_item_common_gender);
        // Only "1" selects the male icon; any other value, including a missing one, shows the
        // female icon.
        if (TextUtils.equals(mUserMap.get("gender"), "1")) {
            gender.setImageResource(R.mipmap.pic_male_icon);
        } else {
            gender.setImageResource(R.mipmap.pic_female_icon);
        }

        String range = (String) itemData.get("range");
        TextView distance = helper.getView(R.id.tv_service_three_distance);
        // Visibility is set on both branches because row views are reused, so a post without
        // "range" must not keep the previous row's distance.
        if(TextUtils.isEmpty(range)){
            distance.setVisibility(View.GONE);
        }else{
            distance.setVisibility(View.VISIBLE);
            distance.setText(range);
        }
        TextView content = helper.getView(R.id.tv_find_item_common_content);
        content.setText((String) itemData.get("content"));

        String type = (String) itemData.get("type");

        MyGridView imageGrid = helper.getView(R.id.gridview_find_image_item);

        FrameLayout videoView = helper.getView(R.id.framelayout_find_video);

        RoundedImageView mImageOne = helper.getView(R.id.image_find_item_one_image);

        if (TextUtils.equals(type, "img")) {
            imageGrid.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

            ArrayList<String> images = (ArrayList<String>) itemData.get("images");
            // Media views are picked by image count: none hides all of them, exactly one loads it
            // into the single rounded image, and two or more go into a new NineImageGridAdapter.
            // For example, three URLs give a three-cell grid.
            if(images == null || images.isEmpty()){
                imageGrid.setVisibility(View.GONE);
                mImageOne.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }else{
                if(images.size() == 1){
                    imageGrid.setVisibility(View.GONE);
                    mImageOne.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);

                    GlideUtils.into(mContext,images.get(0),mImageOne,R.mipmap.pic_default_icon_1);
                }else{
                    imageGrid.setVisibility(View.VISIBLE);
                    mImageOne.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    NineImageGridAdapter nineAdapter = new NineImageGridAdapter(mContext);
                    nineAdapter.setList(images);
                    imageGrid.setAdapter(nineAdapter);
                    // A tap on any grid cell opens the same detail screen as tapping the row; the
                    // cell index is not passed on.
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                            intent.putExtra("id",(String)itemData.get("id"));
                            intent.putExtra("type",(String) itemData.get("type"));
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

        } else if (TextUtils.equals(type, "video")) {
            imageGrid.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            mImageOne.setVisibility(View.GONE);

            RoundedImageView roundImage = helper.getView(R.id.image_find_video_thumb);
            String videoUrl = (String)itemData.get("videourl");
            String videoThumb = (String)itemData.get("videothumb");
            // When "videothumb" is empty, the video URL itself is handed to GlideUtils as the
            // image source.
            GlideUtils.into(mContext,TextUtils.isEmpty(videoThumb)?videoUrl:videoThumb,roundImage,R.mipmap.pic_default_icon_1);
        } else {
            imageGrid.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            mImageOne.setVisibility(View.GONE);
        }

        TextView time = helper.getView(R.id.tv_find_item_common_time);
        time.setText((String)itemData.get("publishtime"));
        ImageView reward = helper.getView(R.id.tv_find_item_common_shang);
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reward page opens only when Global.isLogin returns true and the post carries
                // a "dashangurl".
                if(Global.isLogin(mContext)){
                    String dashangUrl = (String)itemData.get("dashangurl");
                    if(TextUtils.isEmpty(dashangUrl)){
                        return;
                    }

                    WebActivity.start(mContext,dashangUrl);
                }
            }
        });

        TextView comment = helper.getView(R.id.tv_find_item_common_comment);
        comment.setText((String)itemData.get("evas"));
        TextView mTxtZan = helper.getView(R.id.tv_find_item_common_zan);
        mTxtZan.setText((String)itemData.get("zans"));

        Drawable drawable;
        // Only an "is_zans" of "1" selects the b icon; setZan repeats the same choice after the
        // server answers.
        if(TextUtils.equals((String)itemData.get("is_zans"),"1")){
            drawable= ContextCompat.getDrawable(mContext, R.mipmap.pic_zan_b_icon);
        }else{
            drawable= ContextCompat.getDrawable(mContext, R.mipmap.pic_zan_a_icon);
        }

        // setCompoundDrawables draws each drawable within its own bounds, so they are set to the
        // drawable's size first; otherwise the icon would have empty bounds and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //给控件左边画上图片
        mTxtZan.setCompoundDrawables(drawable, null, null, null);

        mTxtZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global.isLogin(mContext)){
                    // Likes are skipped while no user info is loaded, since the self-like check
                    // needs its "id".
                    if(Global.USERINFOMAP == null){
                        return;
                    }
                    if(TextUtils.equals(Global.USERINFOMAP.get("id"),mUserMap.get("id"))){ // 不能对自己的发表进行点赞
                        return;
                    }
                    setZan(itemData,mTxtZan);
                }
            }
        });

        helper.getView(R.id.relative_find_image_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                intent.putExtra("id",(String)itemData.get("id"));
                intent.putExtra("type",(String) itemData.get("type"));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Posts a like for this post to api/zans/add with type "dynamic". On success, the response
     * map's "zans" and "is_zans" replace the row map's values only when both are non-empty, so a
     * later rebind of this row shows the server's state. The text view and icon are updated from
     * the response either way. Any exception while reading the response, such as a body that is
     * not a map, is caught and printed. onError and onFailure leave the row as it was.
     */
    private void setZan(final Map<String,Object> itemData, final TextView textView){

        HashMap<String, String> params=new HashMap<>();
        params.put("id",(String)itemData.get("id"));
        params.put("type","dynamic");

        MyBasePresenter.getInstance(mContext).progressShow(false,"加载中...")
                .addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/zans/add"), new BaseListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(BaseDataBean baseData) {
                        try {
                            Map<String,String> data=(Map<String, String>) baseData.response;
                            String zans = data.get("zans");
                            String isZans = data.get("is_zans");

                            if(!TextUtils.isEmpty(zans) && !TextUtils.isEmpty(isZans)){
                                itemData.put("zans",zans);
                                itemData.put("is_zans",isZans);
                            }
                            // When the response lacks "zans" this sets null, which a TextView
                            // shows as empty text.
                            textView.setText(zans);
                            Drawable drawable;
                            if(TextUtils.equals(isZans,"1")){
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.pic_zan_b_icon);
                            }else{
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.pic_zan_a_icon);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            //给控件左边画上图片
                            textView.setCompoundDrawables(drawable, null, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailure(BaseDataBean baseData) {

                    }
                });
    }

    @Override
    public void onClick(BaseViewHolder helper, FindEntity data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, FindEntity data, int position) {
        // Returning true reports every long press on this row type as handled.
        return true;
    }

    @Override
    public int viewType() {
        // The adapter picks this provider for entries whose view type is 1.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.a_find_image_item;
    }
}
