/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.dalnoren.hongxiu_native.bean;

public class UserInfoBean {
}
