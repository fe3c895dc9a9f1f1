/*
 * Handles the result screen's confirm button: it navigates to the activity's returnTarget,
 * MainActivity by default, then applies the zoom_enter and push_down_out animations looked up by
 * name.
 */
package com.dalbelia.anpr_china;

import android.view.View;

class ReturnMainClickListener implements View.OnClickListener {

    final ResultActivity activity;

    ReturnMainClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(activity.returnTarget);
        activity.overridePendingTransition(activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
                activity.getResources().getIdentifier("push_down_out", "anim", activity.getApplication().getPackageName()));
    }

}
