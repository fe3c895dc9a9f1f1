/*
 * Mirror of AccurateModelListener. A change to the speed box is stored under Speediness_Model,
 * accurateCheckBox is set to the opposite, and that opposite is stored under Accurate_Model.
 * setChecked fires a listener only on a real change, so the callback this triggers from the
 * accurate box writes the same values and the chain stops there.
 */
package com.dalbelia.anpr_china;

import android.widget.CompoundButton;

import com.kernal.plateid.PreferenceUtils;

class SpeedModelListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SpeedModelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceUtils.putValue(activity, "Speediness_Model", true);
            activity.accurateCheckBox.setChecked(false);
            PreferenceUtils.putValue(activity, "Accurate_Model", false);
        } else {
            PreferenceUtils.putValue(activity, "Speediness_Model", false);
            activity.accurateCheckBox.setChecked(true);
            PreferenceUtils.putValue(activity, "Accurate_Model", true);
        }
    }
}
