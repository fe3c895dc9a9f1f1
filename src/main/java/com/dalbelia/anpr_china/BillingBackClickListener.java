/*
 * Back button of the billing screen: starts MainActivity with an explicit intent and finishes the
 * billing activity so it leaves the back stack, then applies the zoom_enter and push_right_out
 * transition.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;
import android.view.View;

/** 
 * 支付宝支付页面返回键点击事件监听类
 */
class BillingBackClickListener implements View.OnClickListener {
	final BillingActivity activity;

	BillingBackClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("push_right_out", "anim", activity.getApplication().getPackageName()));
	}
}
