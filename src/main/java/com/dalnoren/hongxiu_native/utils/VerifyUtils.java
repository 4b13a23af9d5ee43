/*
 * Checks that a password is 6 to 16 ASCII letters or digits. Null fails, and matches() requires
 * the whole string to fit the pattern.
 */
package com.dalnoren.hongxiu_native.utils;

/**
 * 格式校验
 */
public class VerifyUtils {

    /**
     * 密码为6-16位字母或数字(R.string.pwd_limit_remind)
     */
    public static boolean isCorrect(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
