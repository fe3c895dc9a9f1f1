/*
 * Stand-in for the plate recognition SDK's TH_PlateIDCfg, which can't be had: the engine
 * configuration that the app sets.
 */
package com.kernal.plateid;

public class TH_PlateIDCfg {
    /** 1 for video frames, 0 for still pictures (speed and photo mode) */
    public int bMovingImage = 1;
    public int scale = 1;
}
