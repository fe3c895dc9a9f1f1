/*
 * Splash screen. It picks a welcome layout by the app's package name, then posts
 * DelayedMainStarter to a Handler so MainActivity opens after delayMillis. The first Back event of
 * each press is consumed, so Back cannot leave the splash early.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class WelcomeActivity extends Activity {
    /**
     * 1000 ms, so the splash shows for about one second.
     */
    private long delayMillis = 1000;
    private Handler splashHandler;
    /**
     * Created during field initialization with this activity; DelayedMainStarter uses it only when
     * run.
     */
    private Runnable startMainTask = new DelayedMainStarter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One package name gets its own layout, three others share a second one, and any other
        // package falls back to activity_welcome.
        if (getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
            setContentView(getResources().getIdentifier("activity_welcome_eparking", "layout", this.getApplication().getPackageName()));
        } else if (getApplication().getPackageName().equals("com.sinosecu.anpr_china")
                || getApplication().getPackageName().equals("com.sinosecu.plateid.free")
                || getApplication().getPackageName().equals("com.sinosecu.plateid.recog")) {
            setContentView(getResources().getIdentifier("activity_welcome_sinosecu", "layout", this.getApplication().getPackageName()));
        } else {
            setContentView(getResources().getIdentifier("activity_welcome", "layout", this.getApplication().getPackageName()));
        }

        // A Handler created with no arguments binds to this thread's looper, here the main one, so
        // the task runs on the UI thread.
        splashHandler = new Handler();
        splashHandler.postDelayed(startMainTask, delayMillis);
    }

    // 后退键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
