/*
 * Clicks each main-screen button on a fresh MainActivity and checks that the right screen starts
 * and that the main screen finishes.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new activity per button, since each click finishes the one it was made on; the started
     * screen is compared by class name.
     */
    private static void opens(String button, Class<?> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View view = view(main, button);
        view.performClick();
        assertEquals(screen.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        opens("button_camera_main", MemoryCameraActivity.class);
        opens("button_info_main", InformationActivity.class);
        opens("button_setting_main", SettingActivity.class);
    }
}
