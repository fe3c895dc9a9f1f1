/*
 * Builds a portrait, full-screen about page whose views are looked up by resource name, sized and
 * placed as fractions of the display's pixel size, and filled with the app label, a version string
 * from PlateIDAPI and branding chosen by package name. onCreate measures the display, inflates the
 * layout and only then calls initViews, which needs screenWidth and screenHeight already set. The
 * activity is also the click listener for the back, phone and QQ views, and onClick tells them
 * apart by comparing view ids with ids resolved by name. Back, by button or key, starts
 * MainActivity with a custom transition and finishes this page. A static tencent object is created
 * once and shared by every instance.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.kernal.plateid.PlateIDAPI;
import com.tencent.tauth.c;

public class AboutActivity extends Activity implements OnClickListener {

	/**
	 * Filled by getMetrics in onCreate; only its pixel width and height are used, copied into the
	 * two fields below.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Display size in pixels; every size and margin in initViews is a fraction of these, so they
	 * stay 0 and the views collapse if initViews runs before onCreate sets them.
	 */
	private int screenWidth;
	private int screenHeight;
	private ImageView backButton;
	private RelativeLayout aboutTitleLayout;
	private ImageView divider;
	private TextView titleText;

	private ImageView appIconView;
	private TextView appNameText;
	private TextView versionText;
	private TextView kernelVersionText;
	private TextView companyCopyrightText;
	private TextView companyCopyright01Text;
	private TextView websiteText;
	private TextView telephoneText;
	private TextView cooperationText;
	private TextView emailText;
	private ImageView companyLogo;
	private ImageView mobilePhoneIcon;
	private ImageView mobilePhoneButton;
	private ImageView qqIcon;
	private ImageView qqButton;
	/**
	 * Static, so it outlives a single activity instance; onCreate creates it only while null, and
	 * onClick hands it the QQ taps.
	 */
	public static c tencent; 


	/**
	 * Each view is found through getIdentifier, which returns 0 when a name is absent from this
	 * package; no view then matches, so every name here must exist in the activity_about layout
	 * before the layout params below are applied.
	 */
	private void initViews() {
		aboutTitleLayout = this
				.findViewById(this
						.getResources()
						.getIdentifier("re_about_product_title", "id",
								this.getPackageName()));
		backButton = this.findViewById(this.getResources()
				.getIdentifier("iv_about_product_back", "id",
						this.getPackageName()));
		divider = this.findViewById(this.getResources()
				.getIdentifier("iv_icon_about_line", "id",
						this.getPackageName()));
		titleText = this
				.findViewById(this.getResources()
						.getIdentifier("tv_about_product_title", "id",
								this.getPackageName()));

		appIconView = this.findViewById(this.getResources()
				.getIdentifier("iv_icon", "id", this.getPackageName()));
		appNameText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_app_name", "id",
						this.getPackageName()));
		versionText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_version", "id",
						this.getPackageName()));
		kernelVersionText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_kernelVersion", "id",
						this.getPackageName()));
		companyCopyrightText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_companycopyright", "id",
						this.getPackageName()));
		companyCopyright01Text = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_companycopyright01", "id",
						this.getPackageName()));
		websiteText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_website", "id",
						this.getPackageName()));
		telephoneText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_telephone", "id",
						this.getPackageName()));

		emailText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_email", "id",
						this.getPackageName()));
		cooperationText = this.findViewById(this.getResources()
				.getIdentifier("tv_about_product_cooperation", "id",
						this.getPackageName()));
		companyLogo = this.findViewById(this.getResources()
				.getIdentifier("iv_icon_about_comanylogo", "id",
						this.getPackageName()));
		mobilePhoneIcon = this.findViewById(this.getResources()
				.getIdentifier("iv_icon_mobilephone", "id",
						this.getPackageName()));
		mobilePhoneButton = this.findViewById(this.getResources()
				.getIdentifier("iv_about_mobilephone", "id",
						this.getPackageName()));
		qqIcon = this.findViewById(this.getResources()
				.getIdentifier("iv_icon_about_qq", "id", this.getPackageName()));
		qqButton = this.findViewById(this.getResources()
				.getIdentifier("iv_about_qq", "id", this.getPackageName()));

		// Worked example on a 1080 x 1920 display: the title bar is 1080 x 115 (1920 * 0.06 =
		// 115.2, truncated by the int cast), and the back button is 108 x 57 with a top margin of
		// 29 and a left margin of 21.
		LayoutParams aboutTitleLayoutParams = new LayoutParams(screenWidth,
				(int) (screenHeight * 0.06));
		aboutTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		aboutTitleLayout.setLayoutParams(aboutTitleLayoutParams);
		LayoutParams backParams = new LayoutParams((int) (screenWidth * 0.1),
				(int) (screenHeight * 0.03));
		backParams.topMargin = (int) (screenHeight * 0.0155);
		backParams.leftMargin = (int) (screenWidth * 0.02);
		backButton.setLayoutParams(backParams);
		// The back button shares onClick with the contact views and is recognised there by its
		// resolved id.
		backButton.setOnClickListener(AboutActivity.this);

		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleParams);

		// Both sides use screenWidth, so the icon stays square whatever the height: 216 x 216 on a
		// 1080-wide screen.
		LayoutParams appIconParams = new LayoutParams((int) (screenWidth * 0.2),
				(int) (screenWidth * 0.2));
		appIconParams.leftMargin = (int) (screenWidth * 0.18);
		appIconParams.topMargin = (int) (screenHeight * 0.15);
		appIconView.setLayoutParams(appIconParams);
		// Name, version and kernel version form a text column starting at 45% of the width, to the
		// right of the icon, which ends at 38%; on a 1920-high screen their rows sit at 288, 364
		// and 422 pixels.
		LayoutParams appNameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		appNameParams.leftMargin = (int) (screenWidth * 0.45);
		appNameParams.topMargin = (int) (screenHeight * 0.15);
		appNameText.setLayoutParams(appNameParams);

		LayoutParams versionParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		versionParams.leftMargin = (int) (screenWidth * 0.45);
		versionParams.topMargin = (int) (screenHeight * 0.19);
		versionText.setLayoutParams(versionParams);

		LayoutParams kernelVersionParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		kernelVersionParams.leftMargin = (int) (screenWidth * 0.45);
		kernelVersionParams.topMargin = (int) (screenHeight * 0.22);
		kernelVersionText.setLayoutParams(kernelVersionParams);
		// The text is a string resource followed directly by whatever TH_GetVersion returns, with
		// nothing added between them; a new PlateIDAPI object is made just for this call.
		kernelVersionText.setText(getString(this.getResources().getIdentifier(
				"kernelversion", "string", this.getPackageName()))
				+ new PlateIDAPI().TH_GetVersion());

		// The divider at 40% of the height separates the app block above from the company block
		// below, whose items share a 10% left margin and step down by about 3% of the height each.
		LayoutParams lineParams = new LayoutParams((int) (screenWidth * 0.8),
				LayoutParams.WRAP_CONTENT);
		lineParams.leftMargin = (int) (screenWidth * 0.1);
		lineParams.topMargin = (int) (screenHeight * 0.4);
		divider.setLayoutParams(lineParams);

		LayoutParams companyLogoParams = new LayoutParams(
				(int) (screenWidth * 0.4), (int) (screenHeight * 0.07));
		companyLogoParams.leftMargin = (int) (screenWidth * 0.1);
		companyLogoParams.topMargin = (int) (screenHeight * 0.42);
		companyLogo
				.setLayoutParams(companyLogoParams);

		LayoutParams companyCopyrightParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		companyCopyrightParams.leftMargin = (int) (screenWidth * 0.1);
		companyCopyrightParams.topMargin = (int) (screenHeight * 0.51);
		companyCopyrightText.setLayoutParams(companyCopyrightParams);

		LayoutParams companyCopyright01Params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		companyCopyright01Params.leftMargin = (int) (screenWidth * 0.1);
		companyCopyright01Params.topMargin = (int) (screenHeight * 0.54);
		companyCopyright01Text.setLayoutParams(companyCopyright01Params);

		LayoutParams websiteParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		websiteParams.leftMargin = (int) (screenWidth * 0.1);
		websiteParams.topMargin = (int) (screenHeight * 0.57);
		websiteText.setLayoutParams(websiteParams);

		LayoutParams telephoneParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		telephoneParams.leftMargin = (int) (screenWidth * 0.1);
		telephoneParams.topMargin = (int) (screenHeight * 0.6);
		telephoneText.setLayoutParams(telephoneParams);

		LayoutParams emailParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		emailParams.leftMargin = (int) (screenWidth * 0.1);
		emailParams.topMargin = (int) (screenHeight * 0.63);
		emailText.setLayoutParams(emailParams);

		LayoutParams cooperationParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cooperationParams.leftMargin = (int) (screenWidth * 0.1);
		cooperationParams.topMargin = (int) (screenHeight * 0.67);
		cooperationText.setLayoutParams(cooperationParams);
		// setText with an int treats the value as a string resource id, so the text is looked up
		// rather than shown as a number; telephoneText is set the same way further down.
		cooperationText.setText(getResources().getIdentifier("cooperation",
				"string", this.getPackageName()));

		// Icons are squares of 8% of the width at 15% from the left, so they end at 23%, and the
		// 50%-wide buttons start at 25%, leaving a 2% gap on each row.
		LayoutParams mobilePhoneIconParams = new LayoutParams(
				(int) (screenWidth * 0.08), (int) (screenWidth * 0.08));
		mobilePhoneIconParams.leftMargin = (int) (screenWidth * 0.15);
		mobilePhoneIconParams.topMargin = (int) (screenHeight * 0.74);
		mobilePhoneIcon.setLayoutParams(mobilePhoneIconParams);
		mobilePhoneIcon.setOnClickListener(this);

		LayoutParams mobilePhoneButtonParams = new LayoutParams(
				(int) (screenWidth * 0.5), LayoutParams.WRAP_CONTENT);
		mobilePhoneButtonParams.leftMargin = (int) (screenWidth * 0.25);
		mobilePhoneButtonParams.topMargin = (int) (screenHeight * 0.75);
		mobilePhoneButton.setLayoutParams(mobilePhoneButtonParams);
		mobilePhoneButton.setOnClickListener(this);

		LayoutParams qqIconParams = new LayoutParams(
				(int) (screenWidth * 0.08), (int) (screenWidth * 0.08));
		qqIconParams.leftMargin = (int) (screenWidth * 0.15);
		qqIconParams.topMargin = (int) (screenHeight * 0.81);
		qqIcon.setLayoutParams(qqIconParams);
		qqIcon.setOnClickListener(this);

		LayoutParams qqButtonParams = new LayoutParams(
				(int) (screenWidth * 0.5), LayoutParams.WRAP_CONTENT);
		qqButtonParams.leftMargin = (int) (screenWidth * 0.25);
		qqButtonParams.topMargin = (int) (screenHeight * 0.82);
		qqButton.setLayoutParams(qqButtonParams);
		qqButton.setOnClickListener(this);
		// Set visible here, whatever the layout declares, so the QQ row is shown in every package.
		qqIcon.setVisibility(ImageView.VISIBLE);
		qqButton.setVisibility(ImageView.VISIBLE);
		telephoneText.setText(this.getResources().getIdentifier("tel_about",
				"string", this.getPackageName()));
		// Default phone button image; only the third package branch below replaces it.
		mobilePhoneButton.setImageResource(this.getResources().getIdentifier(
				"contact_telephone", "drawable", this.getPackageName()));
		// Looks up this application's own package with flags 0, only to read its user-visible
		// label.
		PackageInfo packageInfo = null;
		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					this.getApplication().getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String appname = packageInfo.applicationInfo.loadLabel(
				this.getPackageManager()).toString();
		appNameText.setText(appname);
		// Icon, contact details and logo depend on which branded package is running
		if (this.getPackageName().equals("com.dalbelia.plateid.recog")
				|| this.getPackageName().equals("com.dalbelia.anpr_china")
				|| this.getPackageName().equals("com.dalbelia.plateid.free")) {
			// For a package in this first group the icon, email, website and logo use the plain
			// resource names; a package that matches no branch keeps whatever the layout defines
			// for these views.
			appIconView.setImageResource(this.getResources().getIdentifier(
					"app_icon", "drawable", this.getPackageName()));
			emailText.setText(getString(this.getResources().getIdentifier(
					"email_about_dalbelia", "string", this.getPackageName())));
			websiteText.setText(getString(this.getResources().getIdentifier(
					"webpage_about", "string", this.getPackageName())));
			companyLogo
					.setImageResource(this
							.getResources()
							.getIdentifier("app_company_logo_about",
									"drawable", this.getPackageName()));
		} else if (this.getPackageName().equals("com.sinosecu.plateid.free")) {
			// Same four views as the first branch, filled from a second set of resource names.
			appIconView.setImageResource(this.getResources().getIdentifier(
					"icon_app_001", "drawable", this.getPackageName()));
			emailText.setText(getString(this.getResources().getIdentifier(
					"email_about_sinosecu", "string", this.getPackageName())));
			websiteText.setText(getString(this
					.getResources()
					.getIdentifier("chinasafe_webpage_about", "string",
							this.getPackageName())));
			companyLogo
					.setImageResource(this
							.getResources()
							.getIdentifier("chinasafe_app_company_logo_about",
									"drawable", this.getPackageName()));
		} else if (this.getPackageName().equals("com.eparking.smartvision")) {
			// The only branch that also replaces the phone and QQ button images, on top of the
			// icon, email, website and logo.
			appIconView.setImageResource(this.getResources().getIdentifier(
					"app_icon_eparking", "drawable", this.getPackageName()));
			mobilePhoneButton.setImageResource(this.getResources()
					.getIdentifier("contact_telephone_eparking", "drawable",
							this.getPackageName()));
			emailText.setText(getString(this.getResources().getIdentifier(
					"email_about_eparking", "string", this.getPackageName())));
			websiteText
					.setText(getString(this.getResources().getIdentifier(
							"eparking_webpage_about", "string",
							this.getPackageName())));
			companyLogo.setImageResource(this
					.getResources()
					.getIdentifier("comany_logo_eparking", "drawable",
							this.getPackageName()));
			qqButton.setImageResource(this
					.getResources()
					.getIdentifier("contact_qq_eparking", "drawable",
							this.getPackageName()));
		}
	}

	/**
	 * Ids are resolved by name on every click and compared in a fixed order: back, the phone
	 * button, the phone icon, then the two QQ views, split by package name. A view matching none
	 * of them does nothing.
	 */
	@Override
	public void onClick(View view) {

		if (this.getResources().getIdentifier("iv_about_product_back", "id",
				this.getPackageName()) == view.getId()) {
			// Starts a fresh MainActivity and then finishes this page, so the about page does not
			// stay on the back stack.
			Intent intent = new Intent(this, MainActivity.class);
			this.startActivity(intent);
			// overridePendingTransition must come right after startActivity to take effect on that
			// transition; the anim names are resolved against the application's package.
			this.overridePendingTransition(this.getResources().getIdentifier(
					"zoom_enter", "anim", this.getApplication()
							.getPackageName()),
					this.getResources().getIdentifier("push_down_out", "anim",
							this.getApplication().getPackageName()));
			this.finish();
		} else if (this.getResources().getIdentifier("iv_about_mobilephone",
				"id", this.getPackageName()) == view.getId()) {

			// ACTION_DIAL only opens the dialer with the number filled in; nothing is called
			// without the user. If the device has no dialer, startActivity throws and the toast is
			// shown instead.
			try {
				Intent dialintent = new Intent();
				dialintent.setAction(Intent.ACTION_DIAL);
				// The number filled into the dialer depends only on the package name; every other
				// package gets the second number.
				if (this.getPackageName().equals("com.eparking.plateid.recog")) {
					dialintent.setData(Uri.parse("tel:10000000001"));
				} else {
					dialintent.setData(Uri.parse("tel:10000000002"));
				}
				this.startActivity(dialintent);
			} catch (Exception e) {
				Toast.makeText(this, "此设备无通话功能", Toast.LENGTH_SHORT).show();
			}
		} else if (this.getResources().getIdentifier("iv_icon_mobilephone",
				"id", this.getPackageName()) == view.getId()) {

			try {
				// Repeats the phone button branch, so tapping the icon or the button beside it
				// behaves the same.
				Intent dialintent = new Intent();
				dialintent.setAction(Intent.ACTION_DIAL);
				if (this.getPackageName().equals("com.eparking.plateid.recog")) {
					dialintent.setData(Uri.parse("tel:10000000001"));
				} else {
					dialintent.setData(Uri.parse("tel:10000000002"));
				}
				this.startActivity(dialintent);
			} catch (Exception e) {
				Toast.makeText(this, "此设备无通话功能", Toast.LENGTH_SHORT).show();
			}
		} else if (this.getPackageName().equals("com.eparking.plateid.recog")) {
			if (this.getResources().getIdentifier("iv_about_qq", "id",
					this.getPackageName()) == view.getId()) {
                // Passes this activity, an id string and an empty string to tencent.a; tencent is
                // set in onCreate, before any click can arrive.
                tencent.a(this, "100000001", "");
			} else if (this.getResources().getIdentifier("iv_icon_about_qq",
					"id", this.getPackageName()) == view.getId()) {
                tencent.a(this, "100000001", "");
			}
		} else {
			if (this.getResources().getIdentifier("iv_about_qq", "id",
					this.getPackageName()) == view.getId()) {

                tencent.a(this, "100000002", "");

			} else if (this.getResources().getIdentifier("iv_icon_about_qq",
					"id", this.getPackageName()) == view.getId()) {
                tencent.a(this, "100000002", "");
			}
		}

	}
	
	/**
	 * The order matters: window features before the content view, display metrics before
	 * initViews, and the content view before any findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// feature is requested later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Locking portrait keeps width and height in the roles the fractional layout in initViews
		// was written for.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		this.setContentView(this.getResources().getIdentifier("activity_about",
				"layout", this.getPackageName()));
		// Runs after setContentView so findViewById can see the inflated views, and after the
		// metrics so the fractions have real sizes.
		this.initViews();
		// Created only on the first onCreate in the process; later instances reuse the same static
		// object.
		if (tencent == null) {
			tencent = c.a("YOUR_QQ_APP_ID", this);
		}
	}

	/**
	 * A repeat count of 0 makes a held back key act only once; returning true consumes the event
	 * so the default back handling does not also finish the activity, while every other key goes
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(this.getResources().getIdentifier(
					"zoom_enter", "anim", this.getApplication()
							.getPackageName()),
					this.getResources().getIdentifier("push_down_out", "anim",
							this.getApplication().getPackageName()));
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
