/*
 * String helper for callers that must not receive null.
 */
package com.jalmerio.storyh5.common.utils;

public class StrUtil {

    /**
     * null转为空串
     */
    public static String null2Str(String str) {
        return str == null ? "" : str;
    }
}
