package com.dalnoren.hongxiu_native.retrofit.utils;

import com.dalnoren.hongxiu_native.utils.UploadAttachmentUtils;

import java.util.ArrayList;

/**
 * 附件上传回调(主线程)
 */
public interface IAttachmentUploadListener {
    // 第 index 个文件上传成功
    void onSingleSuccess(int index, UploadAttachmentUtils.ImageAdapterMode item);

    // 全部上传成功，顺序与本地路径相同
    void onAllSuccess(ArrayList<UploadAttachmentUtils.ImageAdapterMode> items);

    // 上传失败，中断
    void onInterrupt();
}
