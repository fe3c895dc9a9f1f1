/*
 * Settings screen with three checkboxes backed by PreferenceUtils: sound under SOUND_SWITCH,
 * accurate mode and speed mode. initViews restores the stored values, and only afterwards does
 * bindListeners attach the listeners, so the restore writes nothing back. The two mode listeners
 * reach each other's box through package-visible fields and keep the boxes opposite. Back, by
 * button or key, opens MainActivity and finishes this screen.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kernal.plateid.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity {
    private RelativeLayout titleBar;
    private CheckBox soundCheckBox;
    /**
     * Package-visible so SpeedModelListener can set it; AccurateModelListener does the same with
     * speedCheckBox.
     */
    CheckBox accurateCheckBox;
    CheckBox speedCheckBox;
    private ImageView backButton;

    /**
     * Must run after initViews. setChecked fires an attached listener on a real change, so binding
     * first would rewrite the preferences while they are being restored.
     */
    private void bindListeners() {
        soundCheckBox.setOnCheckedChangeListener(new SoundSwitchListener(this));
        accurateCheckBox.setOnCheckedChangeListener(new AccurateModelListener(this));
        speedCheckBox.setOnCheckedChangeListener(new SpeedModelListener(this));
    }


    /**
     * Starts nextActivity and then finishes this screen; callers apply their transition right
     * after it returns.
     */
    final void navigateTo(Class nextActivity) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, nextActivity);
        SettingActivity.this.startActivity(intent);
        SettingActivity.this.finish();
    }


    private void initViews() {
        titleBar = this.findViewById(getResources().getIdentifier("title_bar_setting", "id", getApplication().getPackageName()));
        if (getPackageName().equals("com.sinosecu.plateid.free")) {
            titleBar.setBackgroundResource(getResources().getIdentifier("title_bg", "drawable", getPackageName()));
        }
        soundCheckBox = this.findViewById(getResources().getIdentifier("checkBox_sound_turn_setting", "id", getApplication().getPackageName()));
        accurateCheckBox = this.findViewById(getResources().getIdentifier("checkBox_accurate_setting", "id", getApplication().getPackageName()));
        speedCheckBox = this.findViewById(getResources().getIdentifier("checkBox_speediness_setting", "id", getApplication().getPackageName()));
        backButton = findViewById(getResources().getIdentifier("button_back_setting", "id", getApplication().getPackageName()));
        // Missing values default to sound on, accurate on and speed off, so a fresh install shows
        // accurate selected.
        if (PreferenceUtils.getBoolean(this, "SOUND_SWITCH", true)) {
            soundCheckBox.setChecked(true);
        } else {
            soundCheckBox.setChecked(false);
        }

        if (PreferenceUtils.getBoolean(this, "Accurate_Model", true)) {
            accurateCheckBox.setChecked(true);
        } else {
            accurateCheckBox.setChecked(false);

        }
        if (PreferenceUtils.getBoolean(this, "Speediness_Model", false)) {
            speedCheckBox.setChecked(true);
        } else {
            speedCheckBox.setChecked(false);
        }
        backButton.setOnClickListener(new BackToMainClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(getResources().getIdentifier("activity_setting", "layout", this.getApplication().getPackageName()));
        initViews();
        bindListeners();
    }

    // 后退键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first Back event of a press, with the same route and animations as the
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            navigateTo(MainActivity.class);
            this.overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()),
                    getResources().getIdentifier("push_left_out", "anim", getApplication().getPackageName()));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume for MobclickAgent session reporting.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
