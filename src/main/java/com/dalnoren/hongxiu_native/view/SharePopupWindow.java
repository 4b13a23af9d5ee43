/*
 * Shows a bottom popup that offers sharing to three targets, reporting a user, and toggling
 * whether that user is blacklisted, all configured from one string map. The constructor copies the
 * share fields and the is_black flag, with fallbacks for an empty url and content. A share tap
 * records the target, builds a ShareAppUtils and tells the OnShareClickListener. Report opens a
 * web page. The blacklist tap asks for confirmation and then calls putinBlack, whose server reply
 * updates isLaHei and is passed to the listener.
 */
package com.dalnoren.hongxiu_native.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.ShareAppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享、举报、拉黑弹窗
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    ShareAppUtils mShareAppUtils;
    Context mContext;
    /**
     * Url and content get defaults when empty. Title and thumb are kept as given, even when null.
     */
    String mShareUrl = "", mShareTitle = "", mShareDesc = "", mShareImage = "";
    private Button mCancle;
    private TextView mTxtMoments, mTxtWeChat, mTxtQQ, mTxtReport, mTxtLaHei;
    private View mView;
    private OnShareClickListener onShareClickListener;
    /**
     * Stays -1 until a share target is tapped, then holds one of the SHARE_ constants, so
     * getmShareType reports the last choice even after the popup has closed.
     */
    private int mShareType = -1;
    /**
     * "1" means the user is currently blacklisted. Any other value, including null, is treated as
     * not blacklisted.
     */
    private String isLaHei = "0";
    private String user_id;
    public static final int SHARE_MOMENTS = 1;
    public static final int SHARE_WECHAT = 2;
    public static final int SHARE_QQ = 3;

    /**
     * Reads the keys url, title, content, thumb, user_id and is_black. The map must be non-null
     * because it is read at once, and missing keys give null.
     */
    public SharePopupWindow(Context context, Map<String, String> map) {
        super(context);
        mContext = context;

        mShareUrl = map.get("url");
        mShareUrl = TextUtils.isEmpty(mShareUrl) ? DataUrl.BASE_URL : mShareUrl;
        mShareTitle = map.get("title");
        mShareDesc = map.get("content");
        mShareDesc = TextUtils.isEmpty(mShareDesc) ? mContext.getResources().getString(R.string.app_desc) : mShareDesc;
        mShareImage = map.get("thumb");
        user_id = map.get("user_id");

        //引入窗口配置文件
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_share, null);
        // 设置按钮的点击事件
        mCancle = mView.findViewById(R.id.share_btn_cancle);
        mTxtMoments = mView.findViewById(R.id.tv_share_moments);
        mTxtWeChat = mView.findViewById(R.id.tv_share_wechat);
        mTxtQQ = mView.findViewById(R.id.tv_share_qq);
        mTxtReport = mView.findViewById(R.id.tv_share_report);
        mTxtLaHei = mView.findViewById(R.id.tv_share_lahei);
        mTxtMoments.setOnClickListener(this);
        mTxtWeChat.setOnClickListener(this);
        mTxtQQ.setOnClickListener(this);
        mTxtReport.setOnClickListener(this);
        mTxtLaHei.setOnClickListener(this);
        /**
         * 取消按钮点击事件
         */
        mCancle.setOnClickListener(v -> {
            dismiss();
            setWindowAlpha(1f);
        });

        // 配置弹窗的View
        setContentView(mView);

        // 设置弹窗的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key focus, so, for example, the back key closes it.
        setFocusable(true);
        // 设置弹窗的动画
        setAnimationStyle(R.style.PopupWindowAnim);


        // 实例化一个颜色为半透明的ColorDrawable对象
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹窗的背景
        setBackgroundDrawable(dw);

        // Restores full window opacity however the popup closes, including via the back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        if(map != null){
            isLaHei = map.get("is_black");
            // The label follows the current state: "1" turns the option into undoing the
            // blacklist.
            if(TextUtils.equals(isLaHei,"1")){
                mTxtLaHei.setText("取消拉黑");
            }else {
                mTxtLaHei.setText("拉黑");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case that breaks falls through to the dismiss and alpha reset below. Report with
        // an empty user_id returns first and leaves the popup open.
        switch (v.getId()) {
            case R.id.tv_share_lahei:
                //拉黑
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog_Custom);
                String message;
                if(TextUtils.equals(isLaHei,"1")){
                    message = "确定要取消拉黑吗？";
                }else {
                    message = "确定要拉黑吗？";
                }
                builder.setMessage(message);
                // The negative button has no listener, so it only closes the dialog. Only the
                // positive button sends the request.
                builder.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        putinBlack(user_id);
                    }
                });
                builder.create().show();
                break;
            case R.id.tv_share_moments:
                dismiss();
                mShareType = SHARE_MOMENTS;
                mShareAppUtils = new ShareAppUtils(mContext, mShareType, mShareUrl, mShareTitle, mShareDesc, mShareImage);
                onShare(mShareType);
                break;
            case R.id.tv_share_wechat:
                dismiss();
                mShareType = SHARE_WECHAT;
                mShareAppUtils = new ShareAppUtils(mContext, mShareType, mShareUrl, mShareTitle, mShareDesc, mShareImage);
                onShare(mShareType);
                break;
            case R.id.tv_share_qq:
                dismiss();
                mShareType = SHARE_QQ;
                mShareAppUtils = new ShareAppUtils(mContext, mShareType, mShareUrl, mShareTitle, mShareDesc, mShareImage);
                onShare(mShareType);
                break;
            case R.id.tv_share_report:
                //举报
                String h5Url = Global.getH5Url("jubao");
                if (TextUtils.isEmpty(user_id)) {
                    Global.showToast("用户id为空", mContext);
                    return;
                }
                // Adds user_id as a parameter to the report page address before opening it.
                h5Url = Global.addUrlParams(h5Url, "user_id", user_id);
                if (!TextUtils.isEmpty(h5Url)) {
                    WebActivity.start(mContext, h5Url);
                }
                break;

        }
        dismiss();
        setWindowAlpha(1f);
    }

    /**
     * 设置窗口的透明度
     *
     * @param alpha 透明度
     */
    public void setWindowAlpha(float alpha) {
        // mContext must be an Activity, or this cast throws.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }


    public int getmShareType() {
        return mShareType;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void onShare(int mShareType) {
        if (onShareClickListener != null) {
            onShareClickListener.onShareClick(mShareType);
        }
    }

    public interface OnShareClickListener {
        void onShareClick(int mShareType);
        void onPutInBlack(String isLaHei);
    }

    /**
     * Posts the user id under the key "id". The same request is sent whether adding or removing,
     * and the returned is_black decides which toast appears.
     */
    public void putinBlack(String id){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", id);
        MyBasePresenter.getInstance(mContext).progressShow(false, "加载中...").addRequestParams(hashMap).postNetData(DataUrl.getUrlPath("api/friend/get_black"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean resultBeanData) {
                try {
                    // Any problem reading the reply, such as a response that is not a map, is
                    // caught and printed, and isLaHei stays unchanged.
                    Map<String, String> map = (Map<String, String>) resultBeanData.response;
                    // Updates only the flag used by the next confirm message. The label text set
                    // in the constructor is not changed here, so the listener is told instead.
                    isLaHei = map.get("is_black");
                    if(onShareClickListener != null){
                        onShareClickListener.onPutInBlack(isLaHei);
                    }
                    if (TextUtils.equals(isLaHei,"1")){
                        Global.showToast("拉黑成功",mContext);
                    }else {
                        Global.showToast("取消拉黑成功",mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and failures leave isLaHei unchanged and do not call the listener.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(BaseDataBean resultBeanData) {
            }
        });
    }
}
