/*
 * Opens MemoryCameraActivity from the main page through MainActivity.navigateTo, sliding the new
 * screen in with push_up_in while the main page plays zoom_exit.
 */
package com.dalbelia.anpr_china;

import android.view.View;

/** 
 * 主页面打开相机界面点击事件监听类
 */
class MainMemoryCameraClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainMemoryCameraClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(MemoryCameraActivity.class);
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("push_up_in", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("zoom_exit", "anim", activity.getApplication().getPackageName()));
	}
}
