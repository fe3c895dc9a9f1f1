/*
 * Starts the app through the launcher intent and checks the splash timing. For just under a
 * second, back is swallowed and nothing opens; after that the splash finishes and hands over an
 * intent for the main screen, which is then built and shown.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The app's start, as the launcher starts it; the README's start command runs this. */
    @Test
    public void launcherStartShowsSplashThenMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // Taken before setup, so the wait below counts from the moment the splash was created.
        long start = SystemClock.uptimeMillis();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // Back is swallowed, and nothing opens before the second has passed
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // This idles until 999 ms after the start, one millisecond short of the second.
        ShadowLooper.idleMainLooper(start + 999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // This brings the clock to about 1099 ms, past the one-second mark.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(view(main, "button_camera_main"));
        System.out.println("The app landed on " + main.getLocalClassName());
    }
}
