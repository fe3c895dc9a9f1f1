/*
 * Back button of InformationActivity: starts MainActivity, applies the zoom_enter and
 * push_down_out animations, then finishes the information activity so that back does not return to
 * it.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;
import android.view.View;

/** 
 * 关于界面返回键事件
 */
class InformationBackClickListener implements View.OnClickListener {
	final InformationActivity activity;

	InformationBackClickListener(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("push_down_out", "anim", activity.getApplication().getPackageName()));
		activity.finish();
	}
}
