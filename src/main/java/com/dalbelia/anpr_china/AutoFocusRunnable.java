/*
 * Repeating focus loop: each run requests an autofocus, whose callback records the outcome, and
 * then reposts itself on the activity handler after FOCUS_INTERVAL, so it keeps running until it
 * is removed from that handler.
 */
package com.dalbelia.anpr_china;

/** 
 * 自动聚焦线程类
 */
class AutoFocusRunnable implements Runnable {
	final MemoryCameraActivity activity;

	AutoFocusRunnable(MemoryCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.camera != null) {
			try {
				activity.camera.autoFocus(new FocusStateCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		activity.handler.postDelayed(this, MemoryCameraActivity.FOCUS_INTERVAL);
	}
}
