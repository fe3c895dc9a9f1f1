/*
 * Autofocus callback for AutoFocusRunnable: it copies the focus outcome into the activity's
 * frameReady flag, so a failed focus clears the flag and a successful one sets it.
 */
package com.dalbelia.anpr_china;

import android.hardware.Camera;

/** 
 * 聚焦状态回调
 */
class FocusStateCallback implements Camera.AutoFocusCallback {
	final AutoFocusRunnable holder;

	FocusStateCallback(AutoFocusRunnable autoFocusRunnable) {
		this.holder = autoFocusRunnable;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		holder.activity.frameReady = success;
	}
}
