/*
 * Handles the result screen's back button: it reopens MemoryCameraActivity through navigateTo,
 * which finishes ResultActivity, then applies the zoom_enter and push_down_out animations looked
 * up by name.
 */
package com.dalbelia.anpr_china;

import android.view.View;

class OpenCameraClickListener implements View.OnClickListener {

    final ResultActivity activity;

    OpenCameraClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(MemoryCameraActivity.class);
        activity.overridePendingTransition(activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
                activity.getResources().getIdentifier("push_down_out", "anim", activity.getApplication().getPackageName()));
    }
}
