/*
 * Hands recognition of the stored frame to the capture listener once autofocus ends, whether or
 * not focus succeeded.
 */
package com.dalbelia.anpr_china;

import android.hardware.Camera;

/** 
 * 拍照对焦回调：对焦结束后识别保存的帧
 */
class CaptureFocusCallback implements Camera.AutoFocusCallback {
	final CaptureClickListener holder;

	CaptureFocusCallback(CaptureClickListener captureClickListener) {
		this.holder = captureClickListener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		holder.recognizeStoredFrame();
	}
}
