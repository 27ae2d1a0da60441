/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers (MyProfileActivity, BaseVehicleInfoFragment, ArrangementHistoryActivity).
 */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date/time picker: one wheel per field switched on by setType (year, month, day, hour,
 * minute, second), limited to the range, with the day count following year and month. Fields
 * without a wheel keep the initial time's values. The wheels go into the "timepicker" host of the
 * caller's layout, whose buttons call {@link #returnData()}, which hands the selected time to the
 * listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int FIELDS = 6;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] NATURAL_MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] NATURAL_MAX = {9999, 12, 31, 23, 59, 59};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /** Id (by name) of the container for the wheels in the caller's layout. */
    private static final String WHEELS_HOST_ID = "timepicker";

    private final OnTimeSelectListener listener;
    private final boolean centerLabel;
    private final int[] start;
    private final int[] end;
    private final int[] values;
    private final WheelColumn[] columns = new WheelColumn[FIELDS];

    public TimePickerView(PickerOptions options) {
        super(options.context);
        listener = options.timeSelectListener;
        centerLabel = options.isCenterLabel;

        Calendar startCalendar = options.startDate;
        Calendar endCalendar = options.endDate;
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
            startCalendar.clear();
            startCalendar.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
            endCalendar.clear();
            endCalendar.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (startCalendar.after(endCalendar)) {
            Calendar swap = startCalendar;
            startCalendar = endCalendar;
            endCalendar = swap;
        }
        start = toFields(startCalendar);
        end = toFields(endCalendar);
        values = toFields(options.date != null ? options.date : Calendar.getInstance());

        boolean[] type = options.type;
        WheelColumn.OnIndexChangedListener onChange = new WheelColumn.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(WheelColumn column, int index) {
                for (int i = 0; i < FIELDS; i++) {
                    if (columns[i] == column) {
                        values[i] = lowerBound(i) + index;
                    }
                }
                updateWheels();
            }
        };
        for (int i = 0; i < FIELDS; i++) {
            if (type != null && i < type.length && type[i]) {
                columns[i] = new WheelColumn(context, centerLabel ? LABELS[i] : null, onChange);
            }
        }
        updateWheels();

        View custom = LayoutInflater.from(context).inflate(options.layoutRes, getDialogContainerLayout(), false);
        ViewGroup host = custom.findViewById(context.getResources().getIdentifier(WHEELS_HOST_ID, "id",
                context.getPackageName()));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (WheelColumn column : columns) {
            if (column != null) {
                wheels.addView(column.view, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        host.addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContent(custom);
        options.customListener.customLayout(custom);
    }

    /** Hands the selected time to the OnTimeSelectListener. Does not dismiss the picker. */
    public void returnData() {
        if (listener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        listener.onTimeSelect(calendar.getTime(), clickView);
    }

    private static int[] toFields(Calendar calendar) {
        return new int[] {
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)
        };
    }

    /** True when every field before {@code field} equals {@code bound}'s. */
    private boolean prefixEquals(int field, int[] bound) {
        for (int i = 0; i < field; i++) {
            if (values[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int lowerBound(int field) {
        return prefixEquals(field, start) ? start[field] : NATURAL_MIN[field];
    }

    private int upperBound(int field) {
        int max = NATURAL_MAX[field];
        if (field == 2) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(values[0], values[1] - 1, 1);
            max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return prefixEquals(field, end) ? Math.min(max, end[field]) : max;
    }

    /** Clamps each field, from year down, into its range and refreshes the wheels. */
    private void updateWheels() {
        for (int i = 0; i < FIELDS; i++) {
            int lo = lowerBound(i);
            int hi = upperBound(i);
            values[i] = Math.max(lo, Math.min(values[i], hi));
            if (columns[i] == null) {
                continue;
            }
            String[] items = new String[hi - lo + 1];
            for (int v = lo; v <= hi; v++) {
                String text = i == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v);
                items[v - lo] = centerLabel ? text : text + LABELS[i];
            }
            columns[i].setItems(items, values[i] - lo);
        }
    }
}
