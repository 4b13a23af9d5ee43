/*
 * Formats a millisecond timestamp as text in the China locale, with a pattern chosen from a
 * keyword or taken from the caller.
 */
package com.dalnoren.hongxiu_native.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateTime {

    /**
     * formatType：datetime 为 "yyyy-MM-dd HH:mm"；本身是格式(含 yy，如 yyyy年MM月dd日)时按它；其它为 "yyyy-MM-dd"
     */
    public static String getDateFormated(String formatType, long millis) {
        String pattern = "yyyy-MM-dd";
        // The keyword match ignores case. A null formatType, or one without "yy" such as "MM/dd",
        // falls back to the plain "yyyy-MM-dd".
        if ("datetime".equalsIgnoreCase(formatType)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (formatType != null && formatType.contains("yy")) {
            pattern = formatType;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
