/*
 * Handles the settings back button: it opens MainActivity through navigateTo, which finishes
 * SettingActivity, then applies the zoom_enter and push_left_out animations looked up by name.
 */
package com.dalbelia.anpr_china;

import android.view.View;

class BackToMainClickListener implements View.OnClickListener {

    final SettingActivity activity;

    BackToMainClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(MainActivity.class);
        activity.overridePendingTransition(activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
                activity.getResources().getIdentifier("push_left_out", "anim", activity.getApplication().getPackageName()));
    }

}
