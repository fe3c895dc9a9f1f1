/*
 * Stand-in for the plate recognition SDK's TH_PlateIDResult, which can't be had: one plate found
 * by PlateIDAPI, with the fields the app reads.
 */
package com.kernal.plateid;

public class TH_PlateIDResult {
    public String license;
    public String color;
    public int nColor;
    public int nType;
    public int nConfidence;
    public int nBright;
    public int nDirection;
    /** the plate's box in the turned frame */
    public int left, top, right, bottom;
    /** microseconds the recognition took */
    public int nTime;
    public int nCarBright;
    public int nCarColor;
    /** the turned NV21 frame the plate was found in */
    public byte[] pbyBits;
}
