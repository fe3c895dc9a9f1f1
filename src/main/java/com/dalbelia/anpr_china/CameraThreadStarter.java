package com.dalbelia.anpr_china;

/**
 * Despite its name, it only starts the activity's mediaPlayer.
 */
class CameraThreadStarter
        implements Runnable {

    final MemoryCameraActivity activity;

    CameraThreadStarter(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.start();

    }
}
