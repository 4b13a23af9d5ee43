/*
 * Binds each comment map to its row: the avatar loads through GlideUtils with a default avatar
 * image, and the name, content and time are set as text. Every value is cast to String, so each
 * map must hold String values under these keys.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.utils.GlideUtils;

import java.util.Map;

/**
 * 动态详情的评论列表，每行一个评论 map（avatar、username、content、publishtime）
 */
public class CommentAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.a_moments_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        ImageView avatar = helper.getView(R.id.image_comment_item_avatar);
        GlideUtils.into(mContext, (String) item.get("avatar"), avatar, R.mipmap.pic_default_avatar_icon);
        ((TextView) helper.getView(R.id.tv_comment_item_name)).setText((String) item.get("username"));
        ((TextView) helper.getView(R.id.tv_comment_item_content)).setText((String) item.get("content"));
        ((TextView) helper.getView(R.id.tv_comment_item_time)).setText((String) item.get("publishtime"));
    }
}
