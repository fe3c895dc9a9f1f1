package com.kernal.plateid;

/**
 * Recognition options handed to the plate engine by MemoryCameraActivity.configurePlateApi:
 * the recognition thresholds, the slope rectify mode, the province order, the contrast (0 is not
 * sent), the day/night mode, and h to t the enabled plate formats.
 */
public class RecognitionOptions {
    public int plateLocateThreshold, recogThreshold, slopeRectifyMode, slopeDetectRange;
    public String provinceOrder;
    /**
     * A contrast of 0 is left out of the engine call. Every other value is passed on.
     */
    public int contrast, dayNightMode, h, i, j, k, l, m, n, o, p, q, r, s, t;
}
