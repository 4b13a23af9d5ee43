/*
 * Serializable holder of text content, a type string and a list of media items from the picture
 * library, all set through its constructor.
 */
package com.dalnoren.hongxiu_native.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class CCTieZiBean implements Serializable {

    public String tieZiType;
    /**
     * 文本内容
     */
    public String content;

    /**
     * Stored as passed in, so this field and the caller's list are the same object.
     */
    public ArrayList<LocalMedia> list;

    public CCTieZiBean(String content, ArrayList<LocalMedia> list, String tieZiType){
        this.content = content;
        this.list = list;
        this.tieZiType = tieZiType;
    }
}
