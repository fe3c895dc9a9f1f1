/*
 * Stand-in for Umeng's analytics SDK, which Maven Central does not serve: a plain stand-in that
 * sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty here, unlike Umeng's init, which starts the SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
