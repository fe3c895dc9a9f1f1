/*
 * Stand-in for Alipay's payment SDK, which can't be had: a billing stand-in that takes no payment
 * and answers unpaid (6001) in Alipay's format resultStatus={…};result={…};memo={…}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class ag {
    /** The status every payment answers. Nothing in the app sets it: only a test's own call may. */
    public static String resultStatus = "6001";

    public ag(Activity activity) {
    }

    public String a(String orderInfo) {
        return "resultStatus={" + resultStatus + "};result={};memo={}";
    }
}
