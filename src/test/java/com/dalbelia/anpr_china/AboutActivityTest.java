/*
 * Checks AboutActivity under Robolectric: the product texts, the dial and chat intents its phone
 * and QQ views start, and that both its back button and the back key open MainActivity.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.kernal.plateid.PlateIDAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsAppNameAndEngineVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("车牌识别", ((TextView) view(about, "tv_about_product_app_name")).getText().toString());
        // The label string followed by whatever the plate engine reports as its version, so the
        // expected text follows the engine.
        assertEquals(about.getString(R.string.kernelversion) + new PlateIDAPI().TH_GetVersion(),
                ((TextView) view(about, "tv_about_product_kernelVersion")).getText().toString());
    }

    @Test
    public void phoneViewsDialAndQqViewsOpenAChat() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        for (String phone : new String[] {"iv_about_mobilephone", "iv_icon_mobilephone"}) {
            view(about, phone).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent dial = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:10000000002", dial.getDataString());
        }
        for (String qq : new String[] {"iv_about_qq", "iv_icon_about_qq"}) {
            view(about, qq).performClick();
            Intent chat = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            // Only the ending is fixed, so the check holds whatever scheme and path come before
            // the uin parameter.
            assertTrue(chat.getDataString().endsWith("uin=100000002"));
        }
    }

    @Test
    public void backButtonAndBackKeyGoToMain() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        view(about, "iv_about_product_back").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(about));
        assertTrue(about.isFinishing());

        // A fresh activity, since the first one is already finishing after the click.
        about = Robolectric.setupActivity(AboutActivity.class);
        // true means the key was consumed rather than passed on to the default back handling.
        assertTrue(about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), nextScreen(about));
    }
}
