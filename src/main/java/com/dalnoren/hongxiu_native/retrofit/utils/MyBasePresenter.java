/*
 * Sends form POSTs and multipart uploads through Retrofit, adds the token header from Global to
 * each call, and turns every reply into a BaseDataBean handed over on the main thread. A presenter
 * is a one-use builder: getInstance makes a fresh object, progressShow and addRequestParams fill
 * it, and postNetData or uploadFile fires it. request is the shared end of both paths, parsing the
 * body and then choosing onSuccess, onFailure or onError. The Retrofit service is created once and
 * shared.
 */
package com.dalnoren.hongxiu_native.retrofit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.utils.UploadAttachmentUtils;
import com.dalnoren.hongxiu_native.view.LoadingDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 网络请求：表单 POST，带 token 请求头，结果在主线程回调
 * MyBasePresenter.getInstance(ctx).progressShow(show, text).addRequestParams(map).postNetData(url, listener)
 */
public class MyBasePresenter {

    /**
     * Built without a converter factory, so both calls return the raw ResponseBody and request
     * parses the JSON itself with Gson.
     */
    interface ApiService {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

        @Multipart
        @POST
        Call<ResponseBody> upload(@Url String url, @HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);
    }

    private static ApiService sApiService;

    private final Context mContext;
    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread delivered
     * Retrofit's callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private boolean mShowDialog;
    private String mDialogText;
    /**
     * mLoadingDialog serves postNetData and mUploadDialog serves uploadFile; each stays null when
     * its dialog was not asked for, which dismiss allows.
     */
    private LoadingDialog mLoadingDialog, mUploadDialog;

    public MyBasePresenter(Context context) {
        mContext = context;
    }

    // 每次请求一个新对象，参数不会带到下一个请求
    public static MyBasePresenter getInstance(Context context) {
        return new MyBasePresenter(context);
    }

    private static ApiService api() {
        if (sApiService == null) {
            // 地址都是完整地址(@Url)，baseUrl 只是 Retrofit 需要
            sApiService = new Retrofit.Builder().baseUrl(DataUrl.BASE_URL).build().create(ApiService.class);
        }
        return sApiService;
    }

    public MyBasePresenter progressShow(boolean showDialog, String message) {
        mShowDialog = showDialog;
        mDialogText = message;
        return this;
    }

    public MyBasePresenter addRequestParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are skipped rather than sent, and a repeated key keeps the
            // last value added.
            if (entry.getValue() != null) mParams.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public void postNetData(String url, final BaseListener listener) {
        // The dialog is created only here, just before the call, so with showDialog false there is
        // no dialog and request's dismiss does nothing.
        if (mShowDialog) mLoadingDialog = LoadingDialog.getInstance(mContext, mDialogText, true);
        request(api().post(url, Global.getTokenTimeStampHeader(mContext), mParams), listener);
    }

    /**
     * 按顺序逐个上传文件(api/common/upload)，全部成功后按原顺序返回地址
     */
    public void uploadFile(ArrayList<String> localPaths, boolean showDialog, IAttachmentUploadListener listener) {
        if (showDialog) mUploadDialog = LoadingDialog.getInstance(mContext, "上传中...", true);
        uploadNext(localPaths, 0, new ArrayList<UploadAttachmentUtils.ImageAdapterMode>(), listener);
    }

    private void uploadNext(final ArrayList<String> paths, final int index,
                            final ArrayList<UploadAttachmentUtils.ImageAdapterMode> results, final IAttachmentUploadListener listener) {
        // Example: three paths upload as index 0, 1 and 2. After the third success the index is 3,
        // so the dialog closes and onAllSuccess gets three items in path order. An empty list
        // reaches this branch at once.
        if (index >= paths.size()) {
            dismiss(mUploadDialog);
            listener.onAllSuccess(results);
            return;
        }
        File file = new File(paths.get(index));
        // Each file is sent as the part named file with a generic binary type, whatever its real
        // format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        request(api().upload(DataUrl.getUrlPath("api/common/upload"), Global.getTokenTimeStampHeader(mContext), part), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                UploadAttachmentUtils.ImageAdapterMode item = new UploadAttachmentUtils.ImageAdapterMode();
                item.url = (String) ((Map) bean.response).get("url");
                results.add(item);
                listener.onSingleSuccess(index, item);
                // The next file starts only after this one succeeded, so uploads never overlap.
                uploadNext(paths, index + 1, results, listener);
            }

            @Override
            public void onFailure(BaseDataBean bean) {
                // A failure stops the chain: later files are not sent and the items gathered so
                // far are not handed over.
                dismiss(mUploadDialog);
                listener.onInterrupt();
            }

            @Override
            public void onError(String error) {
                dismiss(mUploadDialog);
                listener.onInterrupt();
            }
        });
    }

    /**
     * 发出请求，解析 BaseDataBean，回到主线程：code 1 成功，其它失败(提示 msg)，网络或解析错误 onError
     */
    private void request(Call<ResponseBody> call, final BaseListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BaseDataBean bean = null;
                String error = null;
                try {
                    // A non-2xx status leaves bean null, and so does an empty body, which Gson
                    // turns into null; both become the error text HTTP plus the status code.
                    if (response.isSuccessful()) {
                        bean = new Gson().fromJson(response.body().string(), BaseDataBean.class);
                    }
                    if (bean == null) error = "HTTP " + response.code();
                } catch (Exception e) {
                    error = e.toString();
                }
                final BaseDataBean result = bean;
                final String errorInfo = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(mLoadingDialog);
                        if (result == null) {
                            listener.onError(errorInfo);
                        } else if (result.code == 1) {
                            listener.onSuccess(result);
                        } else {
                            if (!TextUtils.isEmpty(result.msg)) Global.showToast(result.msg, mContext);
                            listener.onFailure(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(mLoadingDialog);
                        // String.valueOf turns a null message into the text null, so the listener
                        // never receives null.
                        listener.onError(String.valueOf(t.getMessage()));
                    }
                });
            }
        });
    }

    private static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
