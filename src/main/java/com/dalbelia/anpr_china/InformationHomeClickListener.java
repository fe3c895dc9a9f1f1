/*
 * Back button that InformationLoadHandler wires up on the offline layout. Through the handler's
 * activity it starts MainActivity, applies the zoom_enter and push_down_out animations, and
 * finishes InformationActivity.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;
import android.view.View;

/** 
 * 点击返回主页事件处理类
 */
class InformationHomeClickListener implements View.OnClickListener {
	final InformationLoadHandler holder;

	InformationHomeClickListener(InformationLoadHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity, MainActivity.class);
		holder.activity.startActivity(intent);
		holder.activity.overridePendingTransition(holder.activity.getResources().getIdentifier("zoom_enter", "anim", holder.activity.getApplication().getPackageName()),
				holder.activity.getResources().getIdentifier("push_down_out", "anim", holder.activity.getApplication().getPackageName()));
		holder.activity.finish();
	}
}
