package com.kernal.plateid;

/**
 * The frame that onPreviewFrame stores for recognition: its NV21 bytes, a file name, its size,
 * the result text and the engine configuration of the frame.
 */
public class FrameData {
    /**
     * The bytes are NV21 at 12 bits per pixel, so 640 x 480 takes 640 * 480 * 3 / 2 = 460800
     * bytes.
     */
    public byte[] data;
    public String fileName;
    public int width;
    public int height;
    public String result;
    public TH_PlateIDCfg config = new TH_PlateIDCfg();
}
