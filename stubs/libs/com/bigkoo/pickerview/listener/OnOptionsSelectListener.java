/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers (MyProfileActivity, BaseVehicleInfoFragment).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the selected index of each wheel of an OptionsPickerView when it is confirmed. */
public interface OnOptionsSelectListener {
    /** Indexes into the lists given to the picker; a wheel that is not shown reports 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
