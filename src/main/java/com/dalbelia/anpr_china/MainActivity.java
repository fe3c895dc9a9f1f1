/*
 * Home screen. onCreate goes full screen, starts the Umeng analytics SDK, then resolves its layout
 * and views by resource name and attaches a listener to each of the camera, info and setting
 * buttons. Under one specific package name the separate icon is hidden and alternate drawables are
 * used. navigateTo is the shared way to another screen and finishes this one. onPause and onResume
 * report to MobclickAgent so sessions are counted.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MainActivity extends Activity {
    private RelativeLayout mainLayout;
    private ImageView appIcon;
    private ImageView cameraButton;
    private ImageView infoButton;
    private ImageView settingButton;


    /**
     * Runs from onCreate, so the SDK is set up before the first MobclickAgent.onResume. null is
     * passed for the push secret.
     */
    private void initUmeng() {

        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // 普通统计场景
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置session时长
        MobclickAgent.setSessionContinueMillis(40000);
    }


    /**
     * Starts nextActivity and finishes this screen, so the home screen does not stay on the back
     * stack. Callers wanting a custom transition must call overridePendingTransition right after
     * this returns.
     */
    final void navigateTo(Class nextActivity) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, nextActivity);
        MainActivity.this.startActivity(intent);
        MainActivity.this.finish();
    }

    /**
     * Every id and drawable is resolved through getIdentifier, which returns 0 for a name missing
     * from the package's resources. A renamed resource therefore fails here at runtime, not at
     * compile time.
     */
    private void initViews() {
        mainLayout = findViewById(getResources().getIdentifier("relative_main", "id", getPackageName()));
        appIcon = findViewById(getResources().getIdentifier("app_icon_main", "id", getPackageName()));
        cameraButton = findViewById(getResources().getIdentifier("button_camera_main", "id", getPackageName()));
        infoButton = findViewById(getResources().getIdentifier("button_info_main", "id", getPackageName()));
        settingButton = findViewById(getResources().getIdentifier("button_setting_main", "id", getPackageName()));

        // Under this one package name the icon drawable becomes the layout background instead of
        // the icon view. The info button's image is set as its background here rather than as its
        // image.
        if (getPackageName().equals("com.sinosecu.plateid.free")) {
            appIcon.setVisibility(View.GONE);
            mainLayout.setBackgroundResource(getResources().getIdentifier("app_icon_main_sinosecu", "drawable", getPackageName()));
            cameraButton.setImageResource(getResources().getIdentifier("button_camera_main_sinosecu_001", "drawable", getPackageName()));
            infoButton.setBackgroundResource(getResources().getIdentifier("button_info_main_sinosecu", "drawable", getPackageName()));
            settingButton.setImageResource(getResources().getIdentifier("button_setting_main_sinosecu", "drawable", getPackageName()));
        } else {
            appIcon.setImageResource(getResources().getIdentifier("app_icon_main", "drawable", getPackageName()));
            cameraButton.setImageResource(getResources().getIdentifier("button_camera_main_selector", "drawable", getPackageName()));
            infoButton.setImageResource(getResources().getIdentifier("button_info_main_selector", "drawable", getPackageName()));
            settingButton.setImageResource(getResources().getIdentifier("button_setting_main_selector", "drawable", getPackageName()));
        }
        cameraButton.setOnClickListener(new MainMemoryCameraClickListener(this));
        infoButton.setOnClickListener(new MainInfoClickListener(this));
        settingButton.setOnClickListener(new MainSettingClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the layout is set only after
        // the window setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));

        initUmeng();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call; MobclickAgent measures the session between them.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
