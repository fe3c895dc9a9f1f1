/*
 * Pay button of the billing screen: starts payment through BillingActivity.pay unless
 * plateIdHelper.a() returns "isFree", in which case it only shows a short already-purchased toast.
 */
package com.dalbelia.anpr_china;

import android.view.View;
import android.widget.Toast;

/** 
 * 支付宝支付页面支付按钮点击事件监听类
 */
class BillingPayClickListener implements View.OnClickListener {
	final BillingActivity activity;

	BillingPayClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		System.out.println("支付");
		if (!(activity.plateIdHelper.a().equals("isFree"))) {
			activity.pay(v);
		} else {
			Toast.makeText(activity.getApplicationContext(), "已购买该产品", Toast.LENGTH_SHORT).show();
		}
	}
}
