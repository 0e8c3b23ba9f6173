package com.lanrato.riversdk.common.log;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class LogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
