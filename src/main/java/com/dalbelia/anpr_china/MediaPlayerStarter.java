/*
 * When run, calls start on the camera activity's mediaPlayer field, which must already be
 * non-null.
 */
package com.dalbelia.anpr_china;

/**
 * Starts the activity's mediaPlayer.
 */
class MediaPlayerStarter
        implements Runnable {

    final MemoryCameraActivity activity;

    MediaPlayerStarter(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.start();

    }
}
