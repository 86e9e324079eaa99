/*
 * Stand-in for the basic SDK's logger, which no registry serves: writes to the Android debug log.
 */
package com.mystique.basic.core;

import android.util.Log;

public class BasicSDKLog {

    public static void d(String msg) {
        Log.d("BasicSDKLog", msg);
    }
}
