/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers (MyProfileActivity, BaseVehicleInfoFragment, ArrangementHistoryActivity).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the time picked in a TimePickerView when it is confirmed (returnData()). */
public interface OnTimeSelectListener {
    /** {@code v} is the picker's own confirm button when that was pressed, otherwise null. */
    void onTimeSelect(Date date, View v);
}
