package com.dalbelia.anpr_china;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Looper;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Helpers the tests share. */
final class TestSupport {

    /** A view of the activity's layout, looked up by name as the app does. */
    static <T extends View> T view(Activity activity, String name) {
        // Looked up by name, not by R.id, so it finds the ids the layout really defines.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** The class name of the next activity the activity started, or null. */
    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so repeated calls see later starts. An intent
        // with no component gives null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The engine configuration the camera screen last initialised the plate engine with. */
    static int bMovingImage(MemoryCameraActivity camera) {
        // plateApi, config and bMovingImage are read by reflection. Renaming them breaks the tests
        // only at run time.
        Object config = ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "plateApi"), "config");
        return ReflectionHelpers.<Integer>getField(config, "bMovingImage");
    }

    /** Runs the main looper until the condition holds, for what a background thread hands on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s. The 20 ms sleeps let the background thread work between looper
        // runs.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // Robolectric's main looper is paused, so what was posted runs only here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The NV21 bytes of a picture in the test resources, as the camera delivers them. */
    static byte[] nv21(String resource) throws Exception {
        BufferedImage picture = ImageIO.read(TestSupport.class.getResourceAsStream("/" + resource));
        int width = picture.getWidth();
        int height = picture.getHeight();
        // A full luma plane plus interleaved V/U at a quarter of the size. For 640x480 that is
        // 307200 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                // BT.601 luma weights, in thousandths.
                frame[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                if (y % 2 == 0 && x % 2 == 0) {
                    // One V/U pair per 2x2 block, taken at even x and y. A chroma row is width
                    // bytes long, and x being even lands on the pair's first byte.
                    int chroma = width * height + y / 2 * width + x;
                    // NV21 puts V, the red difference, first, then U. Both are offset by 128.
                    frame[chroma] = (byte) ((500 * r - 419 * g - 81 * b) / 1000 + 128);
                    frame[chroma + 1] = (byte) ((-169 * r - 331 * g + 500 * b) / 1000 + 128);
                }
            }
        }
        return frame;
    }

    /** A plain gray NV21 frame with nothing on it. */
    static byte[] grayFrame(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 in luma and both chroma bytes means no colour difference at all.
        java.util.Arrays.fill(frame, (byte) 128);
        return frame;
    }

    /** The platform's JPEG encoder, which Robolectric lacks: NV21 to ARGB, then Bitmap.compress. */
    @Implements(YuvImage.class)
    public static class ShadowYuvImage {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            byte[] yuv = real.getYuvData();
            int width = real.getWidth();
            int height = real.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888);
            for (int y = rectangle.top; y < rectangle.bottom; y++) {
                for (int x = rectangle.left; x < rectangle.right; x++) {
                    int luma = yuv[y * width + x] & 255;
                    // x / 2 * 2 finds the even index of the V/U pair shared by the 2x2 block.
                    int chroma = width * height + y / 2 * width + x / 2 * 2;
                    int v = (yuv[chroma] & 255) - 128;
                    int u = (yuv[chroma + 1] & 255) - 128;
                    // Clamped, because converting back can leave the range 0 to 255.
                    int r = Math.max(0, Math.min(255, luma + 1402 * v / 1000));
                    int g = Math.max(0, Math.min(255, luma - (344 * u + 714 * v) / 1000));
                    int b = Math.max(0, Math.min(255, luma + 1772 * u / 1000));
                    // The bitmap is the size of the rectangle, so pixels are shifted by its
                    // top-left corner.
                    bitmap.setPixel(x - rectangle.left, y - rectangle.top, 0xff000000 | r << 16 | g << 8 | b);
                }
            }
            // This writes PNG, not JPEG. It is lossless, so decoding gives back these exact
            // pixels, and PNG ignores the quality.
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
        }
    }
}
