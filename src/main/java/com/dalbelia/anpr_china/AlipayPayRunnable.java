/*
 * Runs one payment for the given order string through the Alipay SDK object, then posts the
 * returned result string to the BillingActivity handler as a message whose what is 1.
 */
package com.dalbelia.anpr_china;

import android.os.Message;

/** 
 * 支付宝支付运行类
 */
class AlipayPayRunnable implements Runnable {
	final BillingActivity activity;
	private final String orderInfo;

	AlipayPayRunnable(BillingActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造支付对象
		com.alipay.sdk.app.ag alipay = new com.alipay.sdk.app.ag(activity);

		// 获取支付结果
		String result = alipay.a(orderInfo);

		Message msg = new Message();

		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
