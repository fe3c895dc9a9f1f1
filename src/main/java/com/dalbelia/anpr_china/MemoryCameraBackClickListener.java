/*
 * Back button of the camera screen: it frees the camera, then returns to MainActivity through
 * startResultActivity with no extra data and plays zoom_enter and push_down_out.
 */
package com.dalbelia.anpr_china;

import android.view.View;

/** 
 * 相机页面返回键点击事件监听类
 */
class MemoryCameraBackClickListener implements View.OnClickListener {
	final MemoryCameraActivity activity;

	MemoryCameraBackClickListener(MemoryCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (activity.camera != null) {
				// The preview callback is cleared before the preview is stopped and the camera
				// released, so it is not invoked during teardown; any exception is logged and the
				// return still happens.
				activity.camera.setPreviewCallback(null);
				activity.camera.stopPreview();
				activity.camera.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.startResultActivity(MainActivity.class, null);
		activity.overridePendingTransition(
				activity.getResources().getIdentifier("zoom_enter", "anim", activity.getApplication().getPackageName()),
				activity.getResources().getIdentifier("push_down_out", "anim", activity.getApplication().getPackageName()));
	}
}
