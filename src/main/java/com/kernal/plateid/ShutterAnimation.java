package com.kernal.plateid;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The shutter's flash on the scan frame: the frame fades in again after startOffset milliseconds.
 */
public class ShutterAnimation {
    public static Animation create(long startOffset) {
        // The frame goes from invisible to fully shown over 300 ms. The total time is startOffset
        // plus 300 ms.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setStartOffset(startOffset);
        return animation;
    }
}
