package com.dalbelia.anpr_china;

/**
 * Sets colour 0, which equals Color.TRANSPARENT.
 */
class ResetBackgroundRunnable implements Runnable {

    final MemoryCameraActivity activity;

    ResetBackgroundRunnable(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.previewView.setBackgroundColor(0);
    }
}
