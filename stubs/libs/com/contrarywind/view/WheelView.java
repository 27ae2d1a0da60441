/*
 * Stand-in for the wheel view of Android-PickerView (com.contrarywind:wheelview, not served by any
 * registry), written from the app's caller: res/layout/dialog_date_picker.xml declares one per
 * time field (ids year, month, day, hour, min, second) inside its "timepicker" container.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A slot for one wheel of a custom time-picker layout. TimePickerView puts the wheel of the
 * matching field into it, or hides it when that field is not picked.
 */
public class WheelView extends FrameLayout {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
