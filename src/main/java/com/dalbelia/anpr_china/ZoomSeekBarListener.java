/*
 * Maps the seek bar to camera zoom: each progress change sets the zoom to getMaxZoom() times
 * progress, cast to int, and the activity's paused flag stays true while the thumb is being
 * dragged.
 */
package com.dalbelia.anpr_china;

import android.widget.SeekBar;

/** 
 * 拖动进度条跟踪变化类
 */
class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MemoryCameraActivity activity;

	ZoomSeekBarListener(MemoryCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.setZoom((int) (activity.getMaxZoom() * progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.paused = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.paused = false;
	}
}
