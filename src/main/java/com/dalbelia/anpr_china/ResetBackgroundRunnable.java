/*
 * When run, sets the camera activity's previewView background to transparent, letting content
 * behind the view show.
 */
package com.dalbelia.anpr_china;

import android.graphics.Color;

class ResetBackgroundRunnable implements Runnable {

    final MemoryCameraActivity activity;

    ResetBackgroundRunnable(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.previewView.setBackgroundColor(Color.TRANSPARENT);
    }
}
