/*
 * Return button wired up through AboutInfoHandler: it uses the handler's activity to open
 * MainActivity, then applies the zoom_enter and push_right_out animations, the same steps as the
 * about screen's own back button.
 */
package com.dalbelia.anpr_china;

import android.view.View;

/** 
 * 点击返回主页事件处理类
 */
class ReturnToMainClickListener implements View.OnClickListener {
	final AboutInfoHandler holder;

	ReturnToMainClickListener(AboutInfoHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.activity.openActivity(MainActivity.class);
		holder.activity.overridePendingTransition(holder.activity.getResources().getIdentifier("zoom_enter", "anim", holder.activity.getApplication().getPackageName()),
				holder.activity.getResources().getIdentifier("push_right_out", "anim", holder.activity.getApplication().getPackageName()));
	}
}
