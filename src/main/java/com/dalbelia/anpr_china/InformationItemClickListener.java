/*
 * Turns taps on the contact list built by InformationLoadHandler into actions: rows 0 and 1 open
 * the dialer, row 3 opens a mail app, row 4 opens a web page, and row 2 does nothing. Each number
 * or address comes from the activity's extraLabels, with the label prefix the handler added cut
 * off. For one specific package name every row is ignored. Another package name only changes which
 * web page row 4 opens.
 */
package com.dalbelia.anpr_china;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/** 
 * 关于界面事件
 */
class InformationItemClickListener implements AdapterView.OnItemClickListener {
	final InformationLoadHandler holder;

	InformationItemClickListener(InformationLoadHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions 0 to 4 do anything; any other position falls through all branches.
		if (position == 0) {
			if (holder.activity.getApplication().getPackageName().equals("com.sinosecu.plateid.free")) {
				try {
					// substring(5) drops the five-character prefix "业务咨询:" that
					// InformationLoadHandler added, so "业务咨询:12345" dials 12345; any exception,
					// including a missing label, ends in the toast.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.activity.extraLabels[0].substring(5)));
					// FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(holder.activity.getApplicationContext(), "请确认是否有拨打电话功能", Toast.LENGTH_LONG).show();
				}
			} else if (holder.activity.getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
				// 此包名不处理点击
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.activity.extraLabels[0].substring(5)));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(holder.activity.getApplicationContext(), "请确认是否有拨打电话功能", Toast.LENGTH_LONG).show();
				}
			}
		} else if (position == 1) {
			if (holder.activity.getApplication().getPackageName().equals("com.sinosecu.plateid.free")) {
				try {
					// Same as row 0 but uses extraLabels[1], whose prefix "联系电话:" is also five
					// characters long.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.activity.extraLabels[1].substring(5)));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(holder.activity.getApplicationContext(), "请确认是否有拨打电话功能", Toast.LENGTH_LONG).show();
				}
			} else if (holder.activity.getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
				// 此包名不处理点击
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.activity.extraLabels[1].substring(5)));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(holder.activity.getApplicationContext(), "请确认是否有拨打电话功能", Toast.LENGTH_LONG).show();
				}
			}
		} else if (position == 2) {
			// 微信项不处理点击
		} else if (position == 3) {

			if (holder.activity.getApplication().getPackageName().equals("com.sinosecu.plateid.free")) {
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					// substring(3) drops the three-character prefix "邮箱:", so a label "邮箱:x"
					// becomes the URI "mailto:x".
					intent.setData(Uri.parse("mailto:" + holder.activity.extraLabels[3].substring(3)));
					intent.putExtra(Intent.EXTRA_SUBJECT, "车牌开发包");
					intent.putExtra(Intent.EXTRA_TEXT, "车牌开发包");
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					// This makeText overload takes a string resource id, here No_Email resolved by
					// name.
					Toast.makeText(holder.activity, holder.activity.getResources().getIdentifier("No_Email", "string", holder.activity.getApplication().getPackageName()), Toast.LENGTH_SHORT).show();
				}
			} else if (holder.activity.getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
				// 此包名不处理点击
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:" + holder.activity.extraLabels[3].substring(3)));
					intent.putExtra(Intent.EXTRA_SUBJECT, "车牌开发包");
					intent.putExtra(Intent.EXTRA_TEXT, "车牌开发包");
					holder.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(holder.activity, holder.activity.getResources().getIdentifier("No_Email", "string", holder.activity.getApplication().getPackageName()), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (position == 4) {
			if (holder.activity.getApplication().getPackageName().equals("com.sinosecu.plateid.free")) {
				// Unlike rows 0, 1 and 3, row 4 builds its URI from a fixed string rather than
				// from extraLabels.
				Uri uri = Uri.parse("http://www.vendor-a.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				holder.activity.startActivity(intent);
			} else if (holder.activity.getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
				// 此包名不处理点击
			} else {
				Uri uri = Uri.parse("http://www.vendor-b.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				holder.activity.startActivity(intent);
			}
		}
	}
}
