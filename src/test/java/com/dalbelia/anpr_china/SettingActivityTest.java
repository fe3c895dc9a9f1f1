/*
 * Checks that the three settings boxes start as sound on, accurate on and speed off, and that
 * ticking speed clears accurate. A freshly built screen then shows the choices again. The camera
 * screen must then start with no sound and set its engine up for still pictures. Unticking speed
 * brings accurate mode back, and a new camera screen returns to video frames. Both back routes
 * lead to the main screen.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsAreSavedRestoredAndReadByTheCamera() {
        // These defaults hold only while nothing has been stored yet, since each test starts from
        // empty preferences.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        CheckBox sound = view(settings, "checkBox_sound_turn_setting");
        CheckBox accurate = view(settings, "checkBox_accurate_setting");
        CheckBox speed = view(settings, "checkBox_speediness_setting");
        assertTrue(sound.isChecked() && accurate.isChecked() && !speed.isChecked());

        sound.performClick();
        speed.performClick();
        // Speed and accurate exclude each other, so ticking one clears the other.
        assertFalse(accurate.isChecked());

        // A second instance shows the stored values, not the defaults.
        settings = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((CheckBox) view(settings, "checkBox_sound_turn_setting")).isChecked());
        assertTrue(((CheckBox) view(settings, "checkBox_speediness_setting")).isChecked());
        assertFalse(((CheckBox) view(settings, "checkBox_accurate_setting")).isChecked());

        // the camera screen reads them: no sound, and speed mode inits the engine for still pictures
        MemoryCameraActivity camera = Robolectric.setupActivity(MemoryCameraActivity.class);
        // The field is private, so it is read by reflection.
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "soundEnabled"));
        assertEquals(0, TestSupport.bMovingImage(camera));

        // unticking speed mode brings accurate mode, and video frames, back
        ((CheckBox) view(settings, "checkBox_speediness_setting")).performClick();
        assertTrue(((CheckBox) view(settings, "checkBox_accurate_setting")).isChecked());
        assertEquals(1, TestSupport.bMovingImage(Robolectric.setupActivity(MemoryCameraActivity.class)));
    }

    @Test
    public void backButtonAndBackKeyGoToMain() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ((ImageView) view(settings, "button_back_setting")).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(settings));

        settings = Robolectric.setupActivity(SettingActivity.class);
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextScreen(settings));
        // The key path also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
