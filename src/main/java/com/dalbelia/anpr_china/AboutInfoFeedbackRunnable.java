/*
 * Sends feedback by calling FeedbackSendTask.doInBackground directly, so the HTTP request runs on
 * whichever thread runs this Runnable; appInfo must hold at least two strings.
 */
package com.dalbelia.anpr_china;

/** 
 * 反馈邮件运行类
 */
class AboutInfoFeedbackRunnable implements Runnable {
	final AboutInfoActivity activity;

	AboutInfoFeedbackRunnable(AboutInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new FeedbackSendTask(activity.handler).doInBackground(activity.appInfo);
	}
}
