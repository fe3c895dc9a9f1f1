/*
 * Receives the feedback reply and fills InformationActivity with either the contact list or an
 * offline view. A non-null message object is split on '#' into labelled contact entries and turned
 * into list rows, with a web page label added as the last row. A null object hides the normal
 * views, shows the no-network layout, and sizes the title, caption and back button from the
 * screen.
 */
package com.dalbelia.anpr_china;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/** 
 * 加载联系信息与加载错误信息处理类
 */
class InformationLoadHandler extends Handler {
	final InformationActivity activity;

	InformationLoadHandler(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			// The reply needs at least four '#'-separated fields, in the order of the four
			// prefixes below; for example "a#b#c#d" becomes "业务咨询:a" through "邮箱:d".
			activity.extraLabels = msg.obj.toString().split("#");
			activity.extraLabels[0] = "业务咨询:" + activity.extraLabels[0];
			activity.extraLabels[1] = "联系电话:" + activity.extraLabels[1];
			activity.extraLabels[2] = "微信:" + activity.extraLabels[2];
			activity.extraLabels[3] = "邮箱:" + activity.extraLabels[3];
			// The fifth row's text comes from a per-package string resource:
			// chinasafe_webpage_about for this package, webpage_about for the fallback branch.
			if (activity.getApplication().getPackageName().equals("com.sinosecu.plateid.free")) {
				activity.hotlineInfo = new String[] { activity.extraLabels[0], activity.extraLabels[1], activity.extraLabels[2], activity.extraLabels[3],
						activity.getResources().getString(activity.getResources().getIdentifier("chinasafe_webpage_about", "string", activity.getApplication().getPackageName())) };
			} else if (activity.getApplication().getPackageName().equals("com.eparking.plateid.recog")) {
				// 此包名不设置联系信息
			} else {
				activity.hotlineInfo = new String[] { activity.extraLabels[0], activity.extraLabels[1], activity.extraLabels[2], activity.extraLabels[3],
						activity.getResources().getString(activity.getResources().getIdentifier("webpage_about", "string", activity.getApplication().getPackageName())) };
			}
			// For the package whose branch skips the assignment, hotlineInfo keeps whatever value
			// the activity held before.
			activity.itemList = InformationActivity.buildItemList(activity, activity.hotlineInfo);
			// The click listener receives this handler so it can reach the activity and its
			// extraLabels.
			activity.infoList.setAdapter(new com.alipay.sdk.g.a.InformationListAdapter(activity, activity.itemList, activity.screenWidth, activity.screenHeight));
			activity.infoList.setOnItemClickListener(new InformationItemClickListener(this));
		} else {
			// Every view here is found by an id name resolved at run time through getIdentifier,
			// so renaming a layout id breaks the lookup without any compile error.
			activity.titleImage = activity.findViewById(activity.getResources().getIdentifier("title_info", "id", activity.getApplication().getPackageName()));
			activity.infoWordImage = activity.findViewById(activity.getResources().getIdentifier("infoword_info", "id", activity.getApplication().getPackageName()));
			activity.backButton = activity.findViewById(activity.getResources().getIdentifier("back_info", "id", activity.getApplication().getPackageName()));
			activity.appIcon = activity.findViewById(activity.getResources().getIdentifier("app_icon", "id", activity.getApplication().getPackageName()));
			activity.infoList = activity.findViewById(activity.getResources().getIdentifier("listView", "id", activity.getApplication().getPackageName()));
			activity.contentLayout = activity.findViewById(activity.getResources().getIdentifier("dalbelia_no_Internet", "id", activity.getApplication().getPackageName()));
			activity.infoText = activity.findViewById(activity.getResources().getIdentifier("dalbelia_no_Internet_Text", "id", activity.getApplication().getPackageName()));
			activity.appVersion = activity.findViewById(activity.getResources().getIdentifier("app_version", "id", activity.getApplication().getPackageName()));
			activity.copyright = activity.findViewById(activity.getResources().getIdentifier("copyright", "id", activity.getApplication().getPackageName()));

			activity.appIcon.setVisibility(View.GONE);
			activity.infoList.setVisibility(View.GONE);
			activity.appVersion.setVisibility(View.GONE);
			activity.copyright.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			// The title bar spans the full width and 7 percent of the screen height; for example,
			// a screen 1920 px tall gives 134 px.
			RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.07));
			titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			activity.titleImage.setLayoutParams(titleLP);

			// The caption image is 21.597 percent of the screen width wide, and its height is that
			// width times 0.2411575; on a 1080 px wide screen this gives 233 by 56 px.
			int infoWordWidth = (int) (screenWidth * 0.21597);
			RelativeLayout.LayoutParams infoWordLP = new RelativeLayout.LayoutParams(infoWordWidth, (int) (infoWordWidth * 0.2411575));
			infoWordLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
			infoWordLP.addRule(RelativeLayout.CENTER_VERTICAL);
			activity.infoWordImage.setLayoutParams(infoWordLP);

			// The back button is a square about 7.36 percent of the screen width, with a left
			// margin of about 4.24 percent; on a 1080 px wide screen these are 79 px and 45 px.
			RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams((int) (screenWidth * 0.07361111111111111), (int) (screenWidth * 0.07361111111111111));
			backLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			backLP.addRule(RelativeLayout.CENTER_VERTICAL);
			backLP.leftMargin = (int) (screenWidth * 0.04236111111111111);
			activity.backButton.setLayoutParams(backLP);

			activity.backButton.setOnClickListener(new InformationHomeClickListener(this));
		}
	}
}
