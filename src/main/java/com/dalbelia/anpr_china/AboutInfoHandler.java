/*
 * Handles the reply of a contact-info fetch for AboutInfoActivity. A non-null payload becomes two
 * labelled contact lines and triggers the activity's view setup. A null payload switches the
 * screen to its no-internet state. The handler writes straight into the activity's package-visible
 * fields. A Handler built with no looper argument runs on its creating thread, so it must be
 * created on the main thread for this view work to be legal.
 */
package com.dalbelia.anpr_china;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class AboutInfoHandler extends Handler {

    final AboutInfoActivity activity;

    AboutInfoHandler(AboutInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The payload's toString must hold at least two '#'-separated parts. For "A#B" the array
        // is ["A", "B"]; "A" alone or "A#" (split drops trailing empties) gives one element, and
        // index 1 then throws.
        if (msg.obj != null) {

            activity.contactInfo = msg.obj.toString().split("#");
            activity.contactInfo[0] = "商务洽谈电话:" + activity.contactInfo[0];
            activity.contactInfo[1] = "商务合作邮箱:" + activity.contactInfo[1];
            // Called only after both labels are prefixed, so initViews sees the finished strings.
            activity.initViews();

        } else {
            // The views are resolved by resource name, then the content views are hidden and the
            // no-internet layout is shown in their place.
            RelativeLayout infoLayout = activity.findViewById(activity.getResources().getIdentifier("info_about", "id", activity.getPackageName()));
            activity.qrCodeImage = activity.findViewById(activity.getResources().getIdentifier("app_qr_code_about", "id", activity.getPackageName()));
            activity.companyLogo = activity.findViewById(activity.getResources().getIdentifier("app_company_logo_about", "id", activity.getPackageName()));
            activity.appIcon = activity.findViewById(activity.getResources().getIdentifier("app_icon_about", "id", activity.getPackageName()));
            activity.backButton = activity.findViewById(activity.getResources().getIdentifier("button_back_about", "id", activity.getPackageName()));
            activity.noInternetLayout = activity.findViewById(activity.getResources().getIdentifier("no_Internet", "id", activity.getPackageName()));
            activity.noInternetText = activity.findViewById(activity.getResources().getIdentifier("no_Internet_Text", "id", activity.getPackageName()));
            infoLayout.setVisibility(View.GONE);
            activity.qrCodeImage.setVisibility(View.GONE);
            activity.companyLogo.setVisibility(View.GONE);
            activity.appIcon.setVisibility(View.GONE);
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.backButton.setOnClickListener(new ReturnToMainClickListener(this));
        }

    }
}
