/*
 * List entry that pairs a type code, TYPE_IMAGE or TYPE_VIDEO, with a map of item data.
 */
package com.dalnoren.hongxiu_native.bean;

import java.util.Map;

/**
 * 发现列表数据类型实体类，包含类型、数据Bean
 */
public class FindEntity {
    /** 图片类型 */
    public static final int TYPE_IMAGE = 1;
    /** 视频类型 */
    public static final int TYPE_VIDEO = 2;
    /** 数据 */
    public Map<String, Object> mItemMap;
    /** 类型 */
    public int type;

    /**
     * Leaves mItemMap null. Only the two-argument constructor sets it.
     */
    public FindEntity(int type) {
        this.type = type;
    }

    public FindEntity(int type, Map<String, Object> itemMap) {
        this.type = type;
        this.mItemMap = itemMap;
    }
}
