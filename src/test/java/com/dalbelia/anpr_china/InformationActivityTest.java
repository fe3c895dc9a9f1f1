/*
 * Tests the contact and company-info screens against a local contact server started for each test,
 * or against a closed port. Each test points the app at the server through the feedback.server
 * system property and waits for the background fetch to change the views. It then checks the rows,
 * the intents that taps start and the back navigation. tearDown stops any server still running and
 * clears the property so no later test inherits it.
 */
package com.dalbelia.anpr_china;

import static com.dalbelia.anpr_china.TestSupport.nextScreen;
import static com.dalbelia.anpr_china.TestSupport.view;
import static com.dalbelia.anpr_china.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contactserver.ContactServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The information and company-info screens, which ask the contact server. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    private HttpServer server;

    /** Points the app at the contact server stand-in on this machine, serving the given contacts. */
    private void startServer(Path contacts) throws Exception {
        server = ContactServer.start(0, contacts);
        // Port 0 lets the system choose, so the real port is read back from the server.
        System.setProperty("feedback.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Points the app at a port of this machine where nothing answers. */
    private void noServer() throws Exception {
        startServer(Paths.get(ContactServer.CONTACTS));
        // Stopped right after starting, so the property keeps a port where nothing listens any
        // more; server is set to null so tearDown does not stop it twice.
        server.stop(0);
        server = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("feedback.server");
    }

    @Test
    public void listsFiveContactRowsAndEachKindOfTapActs() throws Exception {
        startServer(Paths.get(ContactServer.CONTACTS));
        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        ListView list = view(info, "listView");
        // Waits for the adapter, which appears only once the fetched contacts are shown.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        // Rows follow the order of the contact line, so row 1 is the phone row.
        assertEquals("联系电话:10000000002", list.getAdapter().getItem(1));

        // performItemClick takes the row's view, position and id; the position picks the row, e.g.
        // 0 gives a tel: intent for the consult number.
        list.performItemClick(null, 0, 0);
        assertEquals("tel:4000000001", shadowOf(info).getNextStartedActivity().getDataString());
        list.performItemClick(null, 1, 1);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000002", dial.getDataString());
        // Row 2 is not tapped; rows 3 and 4 give a mailto: intent and a web intent.
        list.performItemClick(null, 3, 3);
        assertEquals("mailto:contact@dalbelia.example", shadowOf(info).getNextStartedActivity().getDataString());
        list.performItemClick(null, 4, 4);
        Intent browse = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.vendor-b.example", browse.getDataString());

        view(info, "back_info").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(info));
    }

    @Test
    public void withoutServerShowsNoNetworkViewWithHomeButton() throws Exception {
        noServer();
        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        View noNetwork = view(info, "dalbelia_no_Internet");
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        // With no contacts the list is GONE, not just empty.
        assertEquals(View.GONE, view(info, "listView").getVisibility());
        view(info, "back_info").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(info));
        assertTrue(info.isFinishing());
    }

    @Test
    public void companyInfoShowsPhoneAndEmail() throws Exception {
        startServer(Paths.get(ContactServer.CONTACTS));
        AboutInfoActivity about = Robolectric.setupActivity(AboutInfoActivity.class);
        TextView phone = view(about, "phone_about");
        // The phone text stays empty until the fetch is shown, so a non-zero length marks the load
        // as done.
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("商务洽谈电话:10000000001", phone.getText().toString());
        assertEquals("商务合作邮箱:business@eparking.example", ((TextView) view(about, "email_about")).getText().toString());
        view(about, "button_back_about").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(about));
    }

    @Test
    public void companyInfoWithoutServerShowsNoNetworkViewAndGoesBackToMain() throws Exception {
        noServer();
        AboutInfoActivity about = Robolectric.setupActivity(AboutInfoActivity.class);
        View noNetwork = view(about, "no_Internet");
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        // This failure hides the info block, and back still leads to MainActivity.
        assertEquals(View.GONE, view(about, "info_about").getVisibility());
        view(about, "button_back_about").performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(about));
        assertTrue(about.isFinishing());
    }

    @Test
    public void companyInfoRefusedByServerShowsNoNetworkView() throws Exception {
        // The server reads its contacts from a new, empty file, so it has no entry to give, and
        // the screen must treat that like having no network.
        startServer(Files.createTempFile("contacts", ".txt"));
        AboutInfoActivity about = Robolectric.setupActivity(AboutInfoActivity.class);
        View noNetwork = view(about, "no_Internet");
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(about, "info_about").getVisibility());
    }
}
