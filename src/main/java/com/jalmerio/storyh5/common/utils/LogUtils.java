/*
 * Writes info-level logs under one shared tag, so the app's messages can be filtered together.
 */
package com.jalmerio.storyh5.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "storyh5";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
