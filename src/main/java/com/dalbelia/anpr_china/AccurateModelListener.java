/*
 * Keeps accurate and speed mode mutually exclusive by storing each box's state and forcing the
 * other box to the opposite. Example: checking accurate while speed is on unchecks speed;
 * SpeedModelListener then writes speed false and accurate true, and this method writes speed false
 * again.
 */
package com.dalbelia.anpr_china;

import android.widget.CompoundButton;

import com.kernal.plateid.PreferenceUtils;

class AccurateModelListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    AccurateModelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceUtils.putValue(activity, "Accurate_Model", true);
            activity.speedCheckBox.setChecked(false);
            PreferenceUtils.putValue(activity, "Speediness_Model", false);
        } else {
            PreferenceUtils.putValue(activity, "Accurate_Model", false);
            activity.speedCheckBox.setChecked(true);
            PreferenceUtils.putValue(activity, "Speediness_Model", true);
        }
    }
}
