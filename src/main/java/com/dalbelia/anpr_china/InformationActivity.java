/*
 * Builds the contact screen: reads the display size, finds the list and the back button, then
 * starts the worker that fetches the contact line. The handler is created on the main thread
 * before that worker starts. buildItemList makes the rows, one per string of the given array, in
 * order.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contact screen. The company's contact line consult#phone#wechat#email is asked from the contact
 * server off the main thread; InformationLoadHandler shows it as five rows, or the no-network view.
 */
public class InformationActivity extends Activity {
    Handler handler;
    /** company name and key sent to the contact server */
    String[] appInfo = {"dalbelia", "anpr_china"};
    String[] extraLabels;
    String[] hotlineInfo;
    List<String> itemList;
    ListView infoList;
    int screenWidth;
    int screenHeight;
    ImageView titleImage;
    ImageView infoWordImage;
    ImageButton backButton;
    ImageView appIcon;
    RelativeLayout contentLayout;
    TextView infoText;
    TextView appVersion;
    TextView copyright;

    /** One list row per contact text. */
    static List<String> buildItemList(InformationActivity activity, String[] hotlineInfo) {
        // Copied into an ArrayList because Arrays.asList alone is fixed-size and backed by the
        // array; e.g. four strings give four rows.
        return new ArrayList<String>(Arrays.asList(hotlineInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("activity_information", "layout", getPackageName()));

        DisplayMetrics dm = new DisplayMetrics();
        // The full display size in pixels, kept in screenWidth and screenHeight for later layout.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        infoList = findViewById(getResources().getIdentifier("listView", "id", getPackageName()));
        backButton = findViewById(getResources().getIdentifier("back_info", "id", getPackageName()));
        backButton.setOnClickListener(new InformationBackClickListener(this));

        // Created on the main thread and assigned before the worker starts, so the handler already
        // exists whenever the worker reports.
        handler = new InformationLoadHandler(this);
        new Thread(new InformationFeedbackRunnable(this)).start();
    }
}
