/*
 * Opens SettingActivity from the main page through navigateTo, then applies the push_left_in enter
 * and zoom_exit exit animations, both resolved by name from the app's anim resources.
 */
package com.dalbelia.anpr_china;

import android.view.View;

/** 
 * 主页面设置界面点击事件
 */
class MainSettingClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSettingClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(SettingActivity.class);
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("push_left_in", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("zoom_exit", "anim", activity.getApplication().getPackageName()));
	}
}
