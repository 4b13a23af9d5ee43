/*
 * Serializable description of an uploaded video: url, cover, duration, aspect ratio and a
 * front-end tag.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

public class JSVideoUploadBean implements Serializable{

    /** 视频url */
    public String url;
    /** 视频封面 */
    public String thumb;
    /** 视频时长 */
    public String duration;
    /** 前端的视频信息标识字段 */
    public String returnTag;

    /** 视频宽高比 */
    public String scale;

    /**
     * Builds a debug string from four fields. returnTag is left out.
     */
    @Override
    public String toString() {
        return "url= "+url + "     thumb="+thumb +"     duration="+duration +"    scale = "+scale;
    }
}
