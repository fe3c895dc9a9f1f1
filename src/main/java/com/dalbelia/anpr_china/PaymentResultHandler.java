/*
 * Handles the messages posted after a payment attempt or a check. For what 1 it parses the result
 * string with the SDK result object, reads its status code, and shows success, pending or failure.
 * For what 2 it shows the check result, and it ignores any other code.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/** 
 * 支付宝返回结果处理handler
 */
class PaymentResultHandler extends Handler {
	final BillingActivity activity;

	PaymentResultHandler(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {						// 支付结果
			com.alipay.sdk.g.a.d alipayResult = new com.alipay.sdk.g.a.d((String) msg.obj);
			alipayResult.b();
			String resultStatus = alipayResult.a();

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// The success branch proceeds only when plateIdHelper.a("isFree") returns true. It
				// then finishes the billing screen and starts an intent whose action is
				// callParameters.a if that is non-empty, or a new BillingActivity otherwise.
				if (activity.plateIdHelper.a("isFree")) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					
					/* 支付成功后跳转  **/
					if(activity.callParameters!= null&& activity.callParameters.a != null && !activity.callParameters.a.equals("")){
						Intent newIntent = new Intent();
						newIntent.setAction(activity.callParameters.a);
						activity.finish();
						activity.startActivity(newIntent);
					}else{
						Intent intent = new Intent(activity, BillingActivity.class);
						activity.finish();
						activity.startActivity(intent);
					}

				}

			} else {
				// 判断resultStatus 为“8000”则代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case 2: {						// 检查结果
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}

}
