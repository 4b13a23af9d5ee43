/*
 * Builds server addresses by putting BASE_URL in front. getUrl maps three known names to fixed API
 * paths and passes any other key through as a path. GET_USER_HOMEPAGE appends the user id as a
 * query value. BASE_URL is a public mutable static, so each call uses its value at that moment.
 */
package com.dalnoren.hongxiu_native.data;

/**
 * 服务器地址。BASE_URL 是一个设置：默认取系统属性 hongxiu.base_url，测试和启动命令把它指向后端。
 */
public class DataUrl {
    public static String BASE_URL = System.getProperty("hongxiu.base_url", "http://127.0.0.1:8080/");

    /**
     * 接口相对路径拼成完整地址，如 "api/user/login"
     */
    public static String getUrlPath(String apiPath) {
        // This is plain concatenation, so BASE_URL needs its trailing "/" and apiPath no leading
        // one, or the slash goes missing or doubles.
        return BASE_URL + apiPath;
    }

    /**
     * 按名称取接口地址；不是已知名称时当作路径
     */
    public static String getUrl(String key) {
        switch (key) {
            case "goods_list":  //商品列表
                return getUrlPath("api/goods/getlist");
            case "gift_list":   //礼物列表
                return getUrlPath("api/gift/getlist");
            case "give_gift":   //送礼物
                return getUrlPath("api/gift/give");
            default:
                // For example, getUrl("api/x") returns BASE_URL + "api/x".
                return getUrlPath(key);
        }
    }

    /**
     * 用户主页(H5)
     */
    public static String GET_USER_HOMEPAGE(String userId) {
        // userId is appended without URL encoding.
        return BASE_URL + "h5/homepage?user_id=" + userId;
    }
}
