/*
 * Shutter handling for MemoryCameraActivity. A press made outside picture mode stops the focus
 * loop and plays a shutter animation. The press then switches the activity into picture mode and
 * recognises the stored frame, either at once or after an autofocus.
 */
package com.dalbelia.anpr_china;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
	final MemoryCameraActivity activity;

	CaptureClickListener(MemoryCameraActivity activity) {
		this.activity = activity;
	}

	/** Re-inits the SDK for photo mode and recognises the stored frame. */
	void recognizeStoredFrame() {
		activity.frameReady = true;
		activity.uninitSdk();
		activity.initSdk();
		activity.handleResult(activity.frameData);
	}

	@Override
	public void onClick(View v) {
		if (!activity.picMode) {
			activity.handler.removeCallbacks(activity.focusRunnable);

			activity.previewView.startAnimation(com.kernal.plateid.ShutterAnimation.create(0L));
		}

		activity.picMode = true;

		// Without a stored frame the press recognises nothing, but picMode stays true.
		if (activity.hasFrame) {
			if (activity.continuousFocus) {
				recognizeStoredFrame();
			} else if (activity.camera != null) {
				try {
					activity.camera.autoFocus(new CaptureFocusCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
					// If the autofocus request throws, both flags go back to false, so the next
					// press runs the full shutter path again.
					activity.picMode = false;
					activity.frameReady = false;
				}
			}
		}
	}
}
