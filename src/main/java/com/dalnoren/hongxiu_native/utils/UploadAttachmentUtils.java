package com.dalnoren.hongxiu_native.utils;

/**
 * 附件上传的结果(上传由 MyBasePresenter.uploadFile 完成)
 */
public class UploadAttachmentUtils {

    /**
     * 一个上传成功的文件
     */
    public static class ImageAdapterMode {
        public String url;  //服务器上的地址
    }
}
