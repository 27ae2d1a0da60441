/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers (TimePickerBuilder.setLayoutRes in MyProfileActivity and others).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the root of the layout given to setLayoutRes, after it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
