/*
 * Feeds hand-made NV21 frames to the camera screen under Robolectric and checks where each path
 * ends. A scanned plate should open the result screen with its fields, its picture and a beep,
 * while a plain frame should leave the preview running. The shutter either reads the frame it kept
 * or passes on the whole picture. Each test opens the screen with openCamera, runs the timed
 * auto-focus with focus where recognition needs it, and reads the intent that was started. Plate
 * reading goes through the engine's colour search and then the external tesseract program with
 * chi_sim data, so the plate tests need it on the path.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.nv21;
import static com.dalbelia.anpr_china.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.kernal.plateid.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode gives real Bitmap pixels for the checks on the result picture, and the
 * YuvImage shadow lets frame bytes be turned into a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.ShadowYuvImage.class)
public class MemoryCameraActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every data source gets empty media info, so the shadow player accepts the sound the
        // camera screen loads instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // The field is static and outlives an activity, so a frame kept by one test is cleared
        // before the next test runs.
        MemoryCameraActivity.pictureBytes = null;
    }

    /** The camera screen as the device shows it: opened, its surface created, the preview running. */
    private MemoryCameraActivity openCamera() {
        MemoryCameraActivity camera = Robolectric.buildActivity(MemoryCameraActivity.class).setup().get();
        SurfaceView surface = view(camera, "surfaceView_camera");
        // The holder callback is fired by hand because no real surface is created here; the tests
        // expect the camera object to exist after this call.
        camera.surfaceCreated(surface.getHolder());
        return camera;
    }

    /** The timed auto-focus runs after 3 s and the camera reports it focused. */
    private void focus(MemoryCameraActivity camera) {
        // This advances the main looper's clock by three seconds, so the delayed focus request
        // runs before the assertion checks it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(camera.camera).hasRequestedAutoFocus());
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
    }

    private Intent resultIntent(MemoryCameraActivity camera) {
        // Each call takes the intent off the queue, so a second call sees the next started screen.
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scannedPlateOpensResultScreenWithItsFieldsAndImage() throws Exception {
        MemoryCameraActivity camera = openCamera();
        // With the default settings the engine is set up for video frames (1); speed mode and the
        // shutter path give 0.
        assertEquals(1, TestSupport.bMovingImage(camera));
        focus(camera);
        // Recognition only runs after the focus above; shutterAfterAutoFocusRecognisesStoredFrame
        // shows that a frame arriving before focus opens nothing.
        shadowOf(camera.camera).invokePreviewCallback(nv21("plate_frame.png"));

        Intent intent = resultIntent(camera);
        String[] fields = intent.getStringArrayExtra("fieldvalue");
        assertEquals("京A12345", fields[0]);
        assertEquals("蓝", fields[1]);
        // the plate's box in the turned portrait frame
        assertTrue(Math.abs(Integer.parseInt(fields[7]) - 75) <= 2 && Math.abs(Integer.parseInt(fields[8]) - 215) <= 2);
        assertTrue(Math.abs(Integer.parseInt(fields[9]) - 405) <= 2 && Math.abs(Integer.parseInt(fields[10]) - 320) <= 2);
        // False marks a scan result, and the whole-picture path sends true.
        assertFalse(intent.getBooleanExtra("isPic", true));
        assertTrue(camera.isFinishing());
        // The sound starts from work posted to the main looper, so it only plays once the looper
        // has run.
        ShadowLooper.idleMainLooper();
        assertTrue(camera.mediaPlayer.isPlaying());

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("京A12345", ((EditText) view(result, "text_number_result")).getText().toString());
        assertEquals("蓝", ((EditText) view(result, "text_color_result")).getText().toString());
        Bitmap plate = ((BitmapDrawable) ((ImageView) view(result, "image_platid_result")).getDrawable()).getBitmap();
        // With a box near 75 to 405, the plate picture is about 330 pixels wide, which is the box
        // width cut from the frame.
        int width = Integer.parseInt(fields[9]) - Integer.parseInt(fields[7]);
        assertEquals(width, plate.getWidth());
        // brightened: the blue of the plate's edge is lighter than in the frame (R near 0 there)
        assertTrue(Color.red(plate.getPixel(3, 3)) > 5);
    }

    @Test
    public void frameWithoutPlateKeepsScanning() {
        // A frame filled with 128 has no colour at all, so neither the blue nor the yellow search
        // finds a box and nothing is read.
        MemoryCameraActivity camera = openCamera();
        focus(camera);
        shadowOf(camera.camera).invokePreviewCallback(TestSupport.grayFrame(640, 480));
        assertNull(nextScreen(camera));
        assertFalse(camera.isFinishing());
        assertTrue(shadowOf(camera.camera).isPreviewing());
    }

    @Test
    public void soundOffPlaysNothing() throws Exception {
        // The switch is stored before the screen opens, because the test relies on the screen
        // reading it when it starts.
        PreferenceUtils.putValue(context, "SOUND_SWITCH", false);
        MemoryCameraActivity camera = openCamera();
        focus(camera);
        shadowOf(camera.camera).invokePreviewCallback(nv21("plate_frame.png"));
        resultIntent(camera);
        // With the sound off, no player is ever created, although the result screen still opens.
        assertNull(camera.mediaPlayer);
    }

    @Test
    public void shutterAfterAutoFocusRecognisesStoredFrame() throws Exception {
        MemoryCameraActivity camera = openCamera();
        // A frame that arrives before focus only gets stored; recognition waits for the shutter.
        shadowOf(camera.camera).invokePreviewCallback(nv21("plate_frame.png"));
        assertNull(nextScreen(camera));
        ((ImageView) view(camera, "button_shut_camera")).performClick();
        // The shutter asks for focus, and this callback makes the stored frame get read.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);

        Intent intent = resultIntent(camera);
        assertEquals("京A12345", intent.getStringArrayExtra("fieldvalue")[0]);
        assertFalse(intent.getBooleanExtra("isPic", true));
        // After the shutter the engine has been set up again for still pictures.
        assertEquals(0, TestSupport.bMovingImage(camera));
        ShadowLooper.idleMainLooper();
        assertTrue(camera.mediaPlayer.isPlaying());
    }

    @Test
    public void shutterWithoutPlateShowsWholePicture() {
        MemoryCameraActivity camera = openCamera();
        // With continuous focus the shutter does not wait for a focus callback, which is why none
        // is invoked here.
        camera.continuousFocus = true;
        shadowOf(camera.camera).invokePreviewCallback(TestSupport.grayFrame(640, 480));
        ((ImageView) view(camera, "button_shut_camera")).performClick();

        Intent intent = resultIntent(camera);
        assertTrue(intent.getBooleanExtra("isPic", false));
        // With no plate found, the field array is still sent but its entries are empty (null).
        assertNull(intent.getStringArrayExtra("fieldvalue")[0]);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        Bitmap picture = ((BitmapDrawable) ((ImageView) view(result, "image_platid_result")).getDrawable()).getBitmap();
        // the 640x480 frame turned upright
        assertEquals(480, picture.getWidth());
        assertEquals(640, picture.getHeight());
    }

    /** Turned on a screen of another shape, the 640x480 preview keeps its ratio between margins. */
    @Test
    public void turnedPreviewKeepsItsRatioOnScreensOfAnotherShape() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // At mdpi one dp is one pixel, so the screen is 360 x 400 pixels.
        RuntimeEnvironment.setQualifiers("w360dp-h400dp-port-mdpi");
        MemoryCameraActivity camera = openCamera();
        // The rotation changes after opening, and the margins are checked only after a frame
        // arrives.
        display.setRotation(Surface.ROTATION_180);
        shadowOf(camera.camera).invokePreviewCallback(TestSupport.grayFrame(640, 480));
        // upright, 400 high and so 300 wide
        assertEquals(30, ((RelativeLayout.LayoutParams) view(camera, "surfaceView_camera").getLayoutParams()).leftMargin);

        RuntimeEnvironment.setQualifiers("w480dp-h400dp-land-mdpi");
        // Set before opening, so the screen starts in landscape.
        display.setRotation(Surface.ROTATION_90);
        camera = openCamera();
        display.setRotation(Surface.ROTATION_270);
        shadowOf(camera.camera).invokePreviewCallback(TestSupport.grayFrame(640, 480));
        // 480 wide and so 360 high
        assertEquals(20, ((RelativeLayout.LayoutParams) view(camera, "surfaceView_camera").getLayoutParams()).topMargin);
        // back upright, so the rotation that the activity keeps in a static field is 0 for the next test
        display.setRotation(Surface.ROTATION_0);
        shadowOf(camera.camera).invokePreviewCallback(TestSupport.grayFrame(640, 480));
    }

    @Test
    public void flashTogglesTorchOrSaysThereIsNone() {
        MemoryCameraActivity camera = openCamera();
        ImageView flash = view(camera, "button_flash_camera");
        flash.performClick();
        // By default the package manager reports no flash feature, so the first tap only shows the
        // toast.
        assertEquals(context.getString(R.string.unsupport_flash_light), ShadowToast.getTextOfLatestToast());

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        flash.performClick();
        // Once a flash exists, taps switch between torch and off on the camera's parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.camera.getParameters().getFlashMode());
    }

    @Test
    public void zoomSliderZoomsAndPausesRecognitionWhileDragged() throws Exception {
        MemoryCameraActivity camera = openCamera();
        Camera.Parameters parameters = camera.camera.getParameters();
        // Zoom is turned on in the parameters the screen reads, with a top value of 200.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "200");
        SeekBar slider = view(camera, "seekBar");
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        slider.setProgress(50);
        // Progress 50 gives zoom 100, half of the top value 200.
        assertEquals(100, camera.camera.getParameters().getZoom());

        focus(camera);
        shadowOf(camera.camera).invokePreviewCallback(nv21("plate_frame.png"));
        // While the slider is being dragged, a focused plate frame opens nothing.
        assertNull(nextScreen(camera));
        listener.onStopTrackingTouch(slider);
        // Once dragging stops, the same frame is read again.
        shadowOf(camera.camera).invokePreviewCallback(nv21("plate_frame.png"));
        resultIntent(camera);
    }

    @Test
    public void touchVibratesInScanModeOnly() {
        MemoryCameraActivity camera = openCamera();
        ImageView shutter = view(camera, "button_shut_camera");
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A touch on the shutter in scan mode vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        camera.picMode = true;
        // The vibrator shadow keeps state between calls, so it is reset before the picture-mode
        // touch is checked.
        org.robolectric.shadows.ShadowVibrator.reset();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void backButtonAndBackKeyGoToMain() {
        MemoryCameraActivity camera = openCamera();
        ((ImageView) view(camera, "button_back_camera")).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(camera));
        assertTrue(camera.isFinishing());

        camera = openCamera();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextScreen(camera));
        // The back key also releases the camera.
        assertNull(camera.camera);
    }

    @Test
    public void resultScreenConfirmGoesToMainAndBackReopensCamera() {
        // An array of 15 nulls stands in for a result with no fields.
        Intent intent = new Intent(context, ResultActivity.class).putExtra("fieldvalue", new String[15]);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ((ImageView) view(result, "button_confirm_result")).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(result));

        result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ((ImageView) view(result, "button_back_result")).performClick();
        // Back on the result screen returns to the camera, while the back key goes to the main
        // screen.
        assertEquals(MemoryCameraActivity.class.getName(), nextScreen(result));

        result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextScreen(result));
    }
}
