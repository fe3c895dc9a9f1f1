package com.dalbelia.anpr_china;

/**
 * Runs handleResult on frameData off the UI thread.
 */
class ActivityJumpThread extends Thread {

    final MemoryCameraActivity activity;

    public ActivityJumpThread(MemoryCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Reads frameData when the thread runs, not when it was constructed.
        activity.handleResult(activity.frameData);
    }

}
