/*
 * Stand-in for QQ's SDK entry point, which can't be had: a plain stand-in that opens a QQ chat with
 * a number by an ACTION_VIEW intent, for QQ to take.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class c {
    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, String number, String ext) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + number)));
    }
}
