/*
 * Handles the back button of AboutInfoActivity: it asks the activity to open MainActivity, then
 * sets the screen transition from the zoom_enter and push_right_out anim resources, which are
 * looked up by name.
 */
package com.dalbelia.anpr_china;

import android.view.View;

/** 
 * 点击关于界面返回事件监听处理类
 */
class AboutInfoBackClickListener implements View.OnClickListener {
	final AboutInfoActivity activity;

	AboutInfoBackClickListener(AboutInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(MainActivity.class);
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("push_right_out", "anim", activity.getApplication().getPackageName()));
	}
}
