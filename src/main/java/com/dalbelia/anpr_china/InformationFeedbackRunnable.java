/*
 * Sends the feedback request synchronously on the running thread through FeedbackSendTask, using
 * the activity's appInfo as its two parameters and the activity's handler for the reply.
 */
package com.dalbelia.anpr_china;

/** 
 * 点击反馈信息运行类
 */
class InformationFeedbackRunnable implements Runnable {
	final InformationActivity activity;

	InformationFeedbackRunnable(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new FeedbackSendTask(activity.handler).doInBackground(activity.appInfo);
	}
}
