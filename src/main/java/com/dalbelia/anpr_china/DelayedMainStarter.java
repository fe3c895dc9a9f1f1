/*
 * Task posted by WelcomeActivity. It opens MainActivity, finishes the splash so Back cannot return
 * to it, and applies the platform fade transition.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;

class DelayedMainStarter implements Runnable {

    final WelcomeActivity activity;

    DelayedMainStarter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
