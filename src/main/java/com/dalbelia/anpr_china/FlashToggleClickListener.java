/*
 * Toggles the torch on the MemoryCameraActivity camera and swaps the flash button image to match.
 * If the device lacks a flash it only shows a toast and resets the button background. If a camera
 * is open it stores the current flash mode in activity.label, switches between torch and off, and
 * restarts the preview.
 */
package com.dalbelia.anpr_china;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

/** 
 * 切换闪光灯与否点击事件类
 */
class FlashToggleClickListener implements View.OnClickListener {
	final MemoryCameraActivity activity;

	FlashToggleClickListener(MemoryCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check is on the device's system feature, not on the parameters of the open camera.
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			Toast.makeText(activity,
					activity.getString(
							activity.getResources().getIdentifier("unsupport_flash_light", "string", activity.getApplication().getPackageName())),
					Toast.LENGTH_LONG).show();
			activity.flashButton.setBackgroundResource(activity.getResources()
					.getIdentifier("button_flash_on_camera", "drawable", activity.getApplication().getPackageName()));
		} else {
			if (activity.camera != null) {
				Camera.Parameters params = activity.camera.getParameters();// 获取当前Camera的参数集合
				activity.label = params.getFlashMode();
				// Exposure compensation is set to 0 when the torch goes off and to -1 when it goes
				// on, so turning the torch on also lowers exposure by one step.
				if (activity.label.equals(Camera.Parameters.FLASH_MODE_TORCH)) {// 判断闪光灯是否打开
					// 关闭闪光灯
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					params.setExposureCompensation(0);
					activity.camera.setParameters(params);
					activity.flashButton.setImageResource(activity.getResources()
							.getIdentifier("button_flash_on_camera", "drawable", activity.getApplication().getPackageName()));
				} else {
					// 打开闪光灯
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					params.setExposureCompensation(-1);
					activity.camera.setParameters(params);
					activity.flashButton.setImageResource(activity.getResources()
							.getIdentifier("button_flash_off_camera", "drawable", activity.getApplication().getPackageName()));

				}
				activity.camera.startPreview();
			}
		}
	}

}
