/*
 * Stand-in for Umeng's analytics SDK, which Maven Central does not serve: a plain stand-in that
 * sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method here is empty, unlike Umeng's agent, which records sessions.
 */
public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setSessionContinueMillis(long interval) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
