package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Company info screen. The company's phone#email is asked from the contact server off the main
 * thread; AboutInfoHandler shows it through initViews, or the no-network view.
 */
public class AboutInfoActivity extends Activity {
    Handler handler;
    /** company name and key sent to the contact server */
    String[] appInfo = {"eparking", "plateid_recog"};
    String[] contactInfo;
    ImageView qrCodeImage;
    ImageView companyLogo;
    ImageView appIcon;
    ImageView backButton;
    RelativeLayout noInternetLayout;
    TextView noInternetText;
    private TextView phoneText;
    private TextView emailText;

    /** Starts the next screen and finishes this one. */
    void openActivity(Class nextActivity) {
        Intent intent = new Intent();
        intent.setClass(AboutInfoActivity.this, nextActivity);
        startActivity(intent);
        // finish() takes this screen off the back stack, so back does not return here.
        finish();
    }

    /** Shows the phone and email of contactInfo; the back button works from here on. */
    void initViews() {
        // Views are found by resource name at run time, so the layout must keep these id names.
        phoneText = findViewById(getResources().getIdentifier("phone_about", "id", getPackageName()));
        emailText = findViewById(getResources().getIdentifier("email_about", "id", getPackageName()));
        backButton = findViewById(getResources().getIdentifier("button_back_about", "id", getPackageName()));
        // contactInfo must hold at least two entries, the phone and then the email.
        phoneText.setText(contactInfo[0]);
        emailText.setText(contactInfo[1]);
        backButton.setOnClickListener(new AboutInfoBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("activity_about_info", "layout", getPackageName()));

        // The handler is assigned before the thread starts, so it is in place when the answer is
        // posted.
        handler = new AboutInfoHandler(this);
        new Thread(new AboutInfoFeedbackRunnable(this)).start();
    }
}
