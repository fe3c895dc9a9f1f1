/*
 * Stand-in for the plate recognition SDK's PlateIDAPI, which can't be had: a small working
 * replacement. It turns the NV21 frame, finds a blue or yellow plate by its colour inside the crop
 * box and reads the plate's text with Debian's tesseract (chi_sim, one line).
 */
package com.kernal.plateid;

import android.telephony.TelephonyManager;

import com.kernal.lisence.DeviceFP;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class PlateIDAPI {
    private static final int BLUE = 1;
    private static final int YELLOW = 2;

    private TH_PlateIDCfg config;
    private int imageFormat, imageLayout, imageSampling;
    private final List<Integer> plateFormats = new ArrayList<Integer>();
    private int plateLocateThreshold, recogThreshold;
    private int slopeRectifyMode, slopeDetectRange;
    private String provinceOrder;
    private int contrast;
    private int dayNightMode;

    public int TH_InitPlateIDSDK(TH_PlateIDCfg cfg, TelephonyManager telephonyManager, DeviceFP deviceFP) {
        config = cfg;
        return 0;
    }

    public int TH_UninitPlateIDSDK() {
        return 0;
    }

    public String TH_GetVersion() {
        return "plate engine stand-in 1.0 (tesseract chi_sim)";
    }

    public int TH_SetImageFormat(int imageFormat, int imageLayout, int imageSampling) {
        this.imageFormat = imageFormat;
        this.imageLayout = imageLayout;
        this.imageSampling = imageSampling;
        return 0;
    }

    public int TH_SetEnabledPlateFormat(int plateFormat) {
        plateFormats.add(plateFormat);
        return 0;
    }

    public int TH_SetRecogThreshold(int plateLocateThreshold, int recogThreshold) {
        this.plateLocateThreshold = plateLocateThreshold;
        this.recogThreshold = recogThreshold;
        return 0;
    }

    public int TH_SetAutoSlopeRectifyMode(int slopeRectifyMode, int slopeDetectRange) {
        this.slopeRectifyMode = slopeRectifyMode;
        this.slopeDetectRange = slopeDetectRange;
        return 0;
    }

    public int TH_SetProvinceOrder(String provinceOrder) {
        this.provinceOrder = provinceOrder;
        return 0;
    }

    public int TH_SetContrast(int contrast) {
        this.contrast = contrast;
        return 0;
    }

    public int TH_SetDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
        return 0;
    }

    /**
     * Reads the plate in an NV21 frame of width x height. The frame is first turned by rotate
     * quarter turns clockwise; the crop box and the coordinates returned are in the turned frame.
     * A frame of another size than width x height gives err[0] = 1; no plate, or no text read,
     * gives plateNum[0] = 0.
     */
    public TH_PlateIDResult[] TH_RecogImageByte(byte[] pbyBits, int width, int height, TH_PlateIDResult result,
            int[] plateNum, int left, int top, int right, int bottom, int[] err, int rotate, int scale) {
        long start = System.nanoTime();
        plateNum[0] = 0;
        if (width <= 0 || height <= 0 || pbyBits.length != width * height * 3 / 2) {
            err[0] = 1;
            return null;
        }
        err[0] = 0;
        int quarter = (rotate % 4 + 4) % 4;
        int w = quarter % 2 == 0 ? width : height;
        int h = quarter % 2 == 0 ? height : width;
        byte[] frame = turn(pbyBits, width, height, quarter);
        int[] crop = {Math.max(0, left), Math.max(0, top), Math.min(w, right), Math.min(h, bottom)};

        int colour = BLUE;
        int[] box = locate(frame, w, h, crop, colour);
        if (box == null) {
            colour = YELLOW;
            box = locate(frame, w, h, crop, colour);
        }
        if (box == null) {
            return null;
        }
        int boxWidth = box[2] - box[0];
        int boxHeight = box[3] - box[1];
        // the plate's brightness, dark text on light for tesseract
        byte[] gray = new byte[boxWidth * boxHeight];
        long brightness = 0;
        for (int y = 0; y < boxHeight; y++) {
            for (int x = 0; x < boxWidth; x++) {
                int luma = frame[(box[1] + y) * w + box[0] + x] & 255;
                brightness += luma;
                gray[y * boxWidth + x] = (byte) (colour == BLUE ? 255 - luma : luma);
            }
        }
        String[] reading = tesseract(gray, boxWidth, boxHeight);
        if (reading == null || reading[0].isEmpty()) {
            return null;
        }
        result.license = reading[0];
        result.nConfidence = Integer.parseInt(reading[1]);
        result.color = colour == BLUE ? "蓝" : "黄";
        result.nColor = colour;
        result.nBright = (int) (brightness / gray.length);
        result.left = box[0];
        result.top = box[1];
        result.right = box[2];
        result.bottom = box[3];
        result.pbyBits = frame;
        result.nTime = (int) ((System.nanoTime() - start) / 1000);
        plateNum[0] = 1;
        return new TH_PlateIDResult[] {result};
    }

    /** The NV21 frame turned by quarter clockwise quarter turns. */
    private static byte[] turn(byte[] src, int width, int height, int quarter) {
        int w = quarter % 2 == 0 ? width : height;
        int h = quarter % 2 == 0 ? height : width;
        byte[] out = new byte[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = src[source(x, y, width, height, quarter)];
            }
        }
        // one V and U pair for each 2x2 block
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                int from = width * height + 2 * source(x, y, width / 2, height / 2, quarter);
                int to = w * h + y * w + 2 * x;
                out[to] = src[from];
                out[to + 1] = src[from + 1];
            }
        }
        return out;
    }

    /** Index in the width x height source of the pixel that lands at x, y after the turns. */
    private static int source(int x, int y, int width, int height, int quarter) {
        switch (quarter) {
            case 1:
                return (height - 1 - x) * width + y;
            case 2:
                return (height - 1 - y) * width + width - 1 - x;
            case 3:
                return x * width + width - 1 - y;
            default:
                return y * width + x;
        }
    }

    /**
     * The box {left, top, right, bottom} of the plate of that colour inside crop: the rows where the
     * colour covers a quarter of the crop's width, and within them the columns it half fills. Null
     * when there is none, or when it is not at least twice as wide as high.
     */
    private static int[] locate(byte[] frame, int w, int h, int[] crop, int colour) {
        int top = -1, bottom = -1;
        for (int y = crop[1]; y < crop[3]; y++) {
            int count = 0;
            for (int x = crop[0]; x < crop[2]; x++) {
                if (isColour(frame, w, h, x, y, colour)) {
                    count++;
                }
            }
            if (count >= (crop[2] - crop[0]) / 4 && count > 0) {
                top = top < 0 ? y : top;
                bottom = y + 1;
            }
        }
        if (top < 0) {
            return null;
        }
        int left = -1, right = -1;
        for (int x = crop[0]; x < crop[2]; x++) {
            int count = 0;
            for (int y = top; y < bottom; y++) {
                if (isColour(frame, w, h, x, y, colour)) {
                    count++;
                }
            }
            if (count >= (bottom - top) / 2 && count > 0) {
                left = left < 0 ? x : left;
                right = x + 1;
            }
        }
        if (left < 0 || bottom - top < 10 || right - left < 2 * (bottom - top)) {
            return null;
        }
        return new int[] {left, top, right, bottom};
    }

    private static boolean isColour(byte[] frame, int w, int h, int x, int y, int colour) {
        int luma = frame[y * w + x] & 255;
        int chroma = w * h + (y / 2) * w + (x / 2) * 2;
        int v = (frame[chroma] & 255) - 128;
        int u = (frame[chroma + 1] & 255) - 128;
        int r = luma + 1402 * v / 1000;
        int g = luma - (344 * u + 714 * v) / 1000;
        int b = luma + 1772 * u / 1000;
        if (colour == BLUE) {
            return b > r + 60 && b > g + 30;
        }
        return r > 150 && g > 120 && r - b > 80 && g - b > 60;
    }

    /**
     * Hands a gray picture to tesseract as one line of Chinese text; gives the letters, digits and
     * Chinese characters it read and its mean confidence, or null when it could not run.
     */
    private static String[] tesseract(byte[] gray, int width, int height) {
        File picture = null;
        try {
            picture = File.createTempFile("plate", ".pgm");
            FileOutputStream out = new FileOutputStream(picture);
            out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(gray);
            out.close();
            Process process = new ProcessBuilder("tesseract", picture.getPath(), "stdout", "-l", "chi_sim",
                    "--psm", "7", "tsv").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream tsv = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                tsv.write(buffer, 0, count);
            }
            if (process.waitFor() != 0) {
                return null;
            }
            // columns: level ... conf text; words are level 5
            StringBuilder text = new StringBuilder();
            float confidence = 0;
            int words = 0;
            for (String line : tsv.toString("UTF-8").split("\n")) {
                String[] columns = line.split("\t");
                if (columns.length == 12 && columns[0].equals("5")) {
                    text.append(columns[11]);
                    confidence += Float.parseFloat(columns[10]);
                    words++;
                }
            }
            String plate = Normalizer.normalize(text, Normalizer.Form.NFKC).replaceAll("[^\\p{IsHan}A-Za-z0-9]", "");
            return new String[] {plate, String.valueOf(words == 0 ? 0 : (int) (confidence / words))};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (picture != null) {
                picture.delete();
            }
        }
    }
}
