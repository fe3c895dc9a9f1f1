package com.kernal.plateid;

/**
 * The frame that onPreviewFrame stores for recognition: a the NV21 bytes, b a file name, c the
 * width, d the height, e the result text and j the engine configuration of the frame.
 */
public class e {
    public byte[] a;
    public String b;
    public int c;
    public int d;
    public String e;
    public TH_PlateIDCfg j = new TH_PlateIDCfg();
}
