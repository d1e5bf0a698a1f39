/*
 * Writes debug-level log lines, all under one shared tag.
 */
package com.brimenix.strb.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class TLog {

    private static final String TAG = "strb";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
