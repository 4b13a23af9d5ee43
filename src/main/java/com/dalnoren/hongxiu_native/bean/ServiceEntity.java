/*
 * List entry that pairs one of three type codes, TYPE_ONE to TYPE_THREE, with a map of item data,
 * built the same way as FindEntity.
 */
package com.dalnoren.hongxiu_native.bean;

import java.util.Map;

/**
 * 服务列表数据类型实体类，包含类型、数据Bean
 */
public class ServiceEntity {
    /** 类型1 */
    public static final int TYPE_ONE = 1;
    /** 类型2 */
    public static final int TYPE_TWO = 2;
    /** 类型3 */
    public static final int TYPE_THREE = 3;
    /** 数据 */
    public Map<String, Object> mItemMap;
    /** 类型 */
    public int type;

    /**
     * Leaves mItemMap null. Only the two-argument constructor fills it.
     */
    public ServiceEntity(int type) {
        this.type = type;
    }

    public ServiceEntity(int type, Map<String, Object> itemMap) {
        this.type = type;
        this.mItemMap = itemMap;
    }
}
