/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers. Not used by the app: one wheel of a picker, built on Android's
 * NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

/** A wheel over a list of texts, with an optional fixed label beside it. */
final class WheelColumn {

    interface OnIndexChangedListener {
        void onIndexChanged(WheelColumn column, int index);
    }

    private static final int LABEL_COLOR = 0xFF333333;

    final LinearLayout view;
    private final NumberPicker picker;
    private String[] items = new String[0];

    WheelColumn(Context context, String label, final OnIndexChangedListener listener) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);

        picker = new NumberPicker(context);
        // Values are chosen by scrolling only, not typed in.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onIndexChanged(WheelColumn.this, newVal);
                }
            }
        });
        view.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(LABEL_COLOR);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    context.getResources().getDisplayMetrics()));
            view.addView(labelView, params);
        }
    }

    /** Replaces the texts (only when they differ) and selects {@code index}, clamped. */
    void setItems(String[] newItems, int index) {
        if (!Arrays.equals(items, newItems)) {
            items = newItems.clone();
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            if (items.length == 0) {
                picker.setMaxValue(0);
                picker.setDisplayedValues(new String[] {""});
                picker.setEnabled(false);
            } else {
                picker.setMaxValue(items.length - 1);
                picker.setDisplayedValues(items);
                picker.setEnabled(true);
            }
            picker.setWrapSelectorWheel(false);
        }
        int clamped = Math.max(0, Math.min(index, items.length - 1));
        if (picker.getValue() != clamped) {
            picker.setValue(clamped);
        }
    }

    int getIndex() {
        return items.length == 0 ? 0 : picker.getValue();
    }
}
