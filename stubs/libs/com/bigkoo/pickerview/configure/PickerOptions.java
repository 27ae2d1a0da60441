/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers. Not used by the app directly: it carries the builders' settings to the
 * picker views, which live in another package.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Settings collected by TimePickerBuilder / OptionsPickerBuilder. */
public class PickerOptions {
    public final Context context;

    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Time picker: the layout with the app's buttons and the "timepicker" host of the wheels. */
    public int layoutRes;
    public CustomListener customListener;
    /** Options picker: the title in its bar. */
    public String titleText;

    /** Time picker: which of year, month, day, hour, minute, second have a wheel. */
    public boolean[] type = new boolean[] {true, true, true, false, false, false};
    /** Time picker: true shows the unit once beside each wheel, false on every item. */
    public boolean isCenterLabel = true;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    /** Options picker: initially selected index of the first wheel. */
    public int option1;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
