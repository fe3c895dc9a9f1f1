/*
 * Info button on the main screen: for one package name it navigates to AboutInfoActivity, and for
 * every other package to InformationActivity; both cases then apply the push_right_in and
 * zoom_exit transition.
 */
package com.dalbelia.anpr_china;

import android.view.View;

class MainInfoClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getPackageName().equals("com.eparking.plateid.recog")) {
			activity.navigateTo(AboutInfoActivity.class);
		} else {
			activity.navigateTo(InformationActivity.class);
		}
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("push_right_in", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("zoom_exit", "anim", activity.getApplication().getPackageName()));
	}

}
