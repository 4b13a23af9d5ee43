/*
 * Saves a list of remote files to device storage. Only the first URL's extension picks the mode.
 * If it starts with mp4 or avi, that single file is downloaded with FileDownloader into
 * DCIM/Camera while a circular progress dialog is shown, and the rest of the list is ignored.
 * Otherwise the handler runs a chain: each message 0 starts a Glide download of the URL at
 * mRequestedNum, and each finished or failed image sends message 0 again, until the counter
 * reaches the list size. Both modes report the end through OnDownloadFinishedListener.
 */
package com.dalnoren.hongxiu_native.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.glide.FileTarget;
import cc.shinichi.library.tool.file.FileUtil;
import cc.shinichi.library.tool.file.SingleMediaScanner;
import cc.shinichi.library.tool.image.ImageUtil;
import cc.shinichi.library.tool.text.MD5Util;
import cc.shinichi.library.tool.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.widget.PercentCircleProgress;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadImagesUtils {
    private Context mContext;
    /**
     * Replaced by the list passed to downloadPicture(Context, List), and read by the handler on
     * every step of the image chain.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Index of the next URL the handler will request, which is also the number of requests already
     * issued; the chain ends when it equals mList.size().
     */
    private int mRequestedNum;

    /**
     * Created in showDownloadPercent when a video download starts; it is null until then, so
     * progress callbacks check it first.
     */
    private PercentCircleProgress percentCircleProgress;
    private AlertDialog dialog;

    /**
     * 检查数据源
     *
     * @param context 上下文
     * @param list    下载地址列表
     */
    public DownloadImagesUtils downloadPicture(Context context, List<String> list) {
        mContext = context;
        mList = list;
        // A null or empty list starts nothing, and the caller still gets this back.
        if (mList == null || mList.size() <= 0) {
        } else {
            //获取地址
            String url = mList.get(0);
            //判断是否是视频
            String type = url.substring(url.lastIndexOf(".") + 1);
            if (type.startsWith("mp4") || type.startsWith("avi")) {
                downloadFile(url);
            } else {
                // Starts the image chain; with mRequestedNum at 0 the handler shows the start
                // toast and requests item 0.
                handler.sendEmptyMessage(0);
            }
        }
        return this;
    }


    /**
     * 目标对象
     *
     * @param url          文件地址
     * @param isShowToast ：是否显示Toast
     */
    public void downloadPicture(final Context context, final String url, final boolean isShowToast) {
        // With isShowToast true this is a standalone save that toasts and notifies the listener;
        // with false it is one step of the handler chain and reports back only by posting message
        // 0.
        Glide.with(context).downloadOnly().load(url).into(new FileTarget() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (isShowToast) {
                    ToastUtil.getInstance()._short(context, "开始下载...");
                }
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (isShowToast) {
                    ToastUtil.getInstance()._short(context, "保存失败");
                } else {
                    // Chain mode still advances on failure, so one bad URL does not stop the
                    // remaining downloads.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                super.onResourceReady(file, transition);

                String folderPath = ImagePreview.getInstance().getFolderName();//文件夹名称
                // Images go to external storage root plus the folder name configured on
                // ImagePreview, the same folder the handler's final toast reports.
                String folder = Environment.getExternalStorageDirectory() + "/" + folderPath + "/";

                String name;
                //保存的文件名称
                try {
                    // File name is the url without its extension, MD5-hashed. For example
                    // ".../x/cat.jpg" becomes md5(".../x/cat"). The same URL always maps to the
                    // same name.
                    name = url.substring(url.lastIndexOf("/") + 1, url.length());
                    if (name.contains(".")) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    name = MD5Util.md5Encode(url.substring(0, url.lastIndexOf("/") + 1) + name);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing the URL throws, the current time in milliseconds is used as the
                    // name, so the file is still saved.
                    name = "" + System.currentTimeMillis();
                }
                //文件类型
                String imageType = ImageUtil.getImageTypeWithMime(file.getAbsolutePath());
                String fileName = name + "." + imageType;
                // Any file already at this path is removed first, so re-saving the same URL
                // replaces it.
                FileUtil.createFileByDeleteOldFile(folder + fileName);
                boolean isSuccess = FileUtil.copyFile(file, folder, fileName);
                if (isSuccess) {
                    if (isShowToast) {
                        // In chain mode neither the listener nor a per-file toast fires here; the
                        // handler does both once the whole list is done.
                        downloadFinished();
                        ToastUtil.getInstance()._short(context, "成功保存到 ".concat(folder).concat(fileName));
                    } else {
                        handler.sendEmptyMessage(0);
                    }

                    new SingleMediaScanner(context, folder.concat(fileName), new SingleMediaScanner.ScanListener() {
                        @Override
                        public void onScanFinish() {

                        }
                    });

                    // 刷新相册
                    // Asks the media scanner to index the copied file so it appears in the
                    // gallery.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(folder + fileName))));
                } else {
                    // The failure toast shows in both modes, and chain mode then moves on to the
                    // next URL.
                    ToastUtil.getInstance()._short(context, "保存失败");
                    if (!isShowToast) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    //设置接口回调界面
    public OnDownloadFinishedListener onDownloadFinishedListener;

    //初始化设置接口
    public interface OnDownloadFinishedListener {
        /**
         * Called once the single image, the video, or the whole image list finishes; the video
         * path also calls it on error.
         */
        public void downloadFinished();
    }

    public void setOnDownloadFinishedListener(OnDownloadFinishedListener onDownloadFinishedListener) {
        this.onDownloadFinishedListener = onDownloadFinishedListener;
    }

    private void downloadFinished() {
        if (onDownloadFinishedListener != null) {
            onDownloadFinishedListener.downloadFinished();
        }
    }


    private void downloadFile(String url) {

        // "\\r" in Java source is a backslash followed by r; every such pair is removed, but only
        // when the URL ends with one.
        if (url.endsWith("\\r")) {
            url = url.replace("\\r", "");
        }
        Log.e("日志", "视频下载地址" + url);
        // FileDownloader must be set up with a context before getImpl() is used on the next lines.
        FileDownloader.setup(mContext);
        String esPicturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String file_path = esPicturePath + File.separator + "Camera";


        // The true flag makes file_path a directory, so the file name comes from the download
        // rather than from this code.
        FileDownloader.getImpl().create(url).setPath(file_path, true).setListener(new FileDownloadSampleListener() {


            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Log.e("日志", "开始下载22222");
                // The dialog and progress view exist only from this callback on, which is why
                // progress() checks for null.
                showDownloadPercent();
                percentCircleProgress.setTargetPercent(0);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);


                Log.e("日志", "下载进度=" + soFarBytes + "   |||  " + totalBytes);
                // A total of 0 means the size is unknown; returning here avoids dividing by zero.
                if (totalBytes == 0) {
                    return;
                }
                if (percentCircleProgress != null) {
                    // The multiply is done in long: 30,000,000 bytes * 100 overflows int, while in
                    // long 3,000,000,000 / 60,000,000 gives 50 percent.
                    percentCircleProgress.setTargetPercent((int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String path = task.getTargetFilePath();
                Global.showToast("文件保存到" + path, mContext);
                Log.e("日志", "下载完成=" + path);
                //通知系统相册刷新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                downloadFinished();


            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The listener hears about failures too, so callers get one callback per video
                // download whatever the outcome.
                downloadFinished();
                Global.showToast("下载失败", mContext);
            }

        }).start();
    }

    /**
     * 显示下载进度条
     */
    private void showDownloadPercent() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_circle_percent, null);
        percentCircleProgress = view.findViewById(R.id.progress_circle);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the circle view visible; getWindow() is
        // used after create().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each message 0 either requests the next image or finishes the chain. For 3 URLs, messages
     * arrive at counts 0, 1 and 2 and each issues a request, and the fourth message, after the
     * third image, sees 3 == 3 and finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mRequestedNum == mList.size()) {
                String folderPath = ImagePreview.getInstance().getFolderName();//文件夹名称
                String folder = Environment.getExternalStorageDirectory() + "/" + folderPath + "/";
                ToastUtil.getInstance()._short(mContext, "成功保存到 ".concat(folder));
                downloadFinished();
            } else {
                if (mRequestedNum == 0) {
                    ToastUtil.getInstance()._short(mContext, "开始下载...");
                }
                downloadPicture(mContext, mList.get(mRequestedNum), false);

                // The counter is raised after the request is issued; Glide's callback that posts
                // the next message runs later, so it sees the raised value.
                mRequestedNum++;
            }
        }
    };
}
