/*
 * When run, sets the camera activity's previewView background to transparent, so whatever lies
 * beneath the view shows through.
 */
package com.dalbelia.anpr_china;

import android.graphics.Color;

class ClearBackgroundRunnable implements Runnable {

    final MemoryCameraActivity activity;

    ClearBackgroundRunnable(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.previewView.setBackgroundColor(Color.TRANSPARENT);
    }
}
