/*
 * Sends SDK log lines to android.util.Log under the fixed tag "dysdk", which the tests filter on.
 */
package com.soldetix.init.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {
    private static final String TAG = "dysdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
