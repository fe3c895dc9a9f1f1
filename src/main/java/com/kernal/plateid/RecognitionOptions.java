package com.kernal.plateid;

/**
 * Recognition options handed to the plate engine by MemoryCameraActivity.configurePlateApi:
 * a and b the recognition thresholds, c and d the slope rectify mode, e the province order, f the
 * contrast (0 is not sent), g the day/night mode, h to t the enabled plate formats.
 */
public class d {
    public int a, b, c, d;
    public String e;
    public int f, g, h, i, j, k, l, m, n, o, p, q, r, s, t;
}
