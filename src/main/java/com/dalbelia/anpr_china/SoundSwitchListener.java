/*
 * Mirrors the sound checkbox into SOUND_SWITCH on every change. SettingActivity reads it back with
 * a default of true, so sound counts as on until the box is first cleared.
 */
package com.dalbelia.anpr_china;

import android.widget.CompoundButton;

import com.kernal.plateid.PreferenceUtils;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {


    final SettingActivity activity;

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceUtils.putValue(activity, "SOUND_SWITCH", true);
        } else {
            PreferenceUtils.putValue(activity, "SOUND_SWITCH", false);
        }
    }
}
