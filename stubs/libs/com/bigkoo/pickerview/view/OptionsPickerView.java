/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written
 * from the app's callers (MyProfileActivity, BaseVehicleInfoFragment).
 */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Up to three wheels over lists of items (shown with toString()), under a title bar with cancel
 * and confirm. Confirm hands the selected indexes to the OnOptionsSelectListener and dismisses.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final LinearLayout wheels;
    private final WheelColumn[] columns = new WheelColumn[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options.context, options.isDialog);
        listener = options.optionsSelectListener;
        selected[0] = Math.max(0, options.option1);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createTitleBar(options.titleText, new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        }));
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContent(content);
    }

    /** One wheel over {@code optionsItems}. */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Independent wheels, one per non-null list. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        List<?>[] lists = new List<?>[] {options1Items, options2Items, options3Items};
        WheelColumn.OnIndexChangedListener onChange = new WheelColumn.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(WheelColumn column, int index) {
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i] == column) {
                        selected[i] = index;
                    }
                }
            }
        };
        for (int i = 0; i < lists.length; i++) {
            List<?> items = lists[i];
            if (items == null) {
                columns[i] = null;
                selected[i] = 0;
                continue;
            }
            String[] texts = new String[items.size()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = String.valueOf(items.get(j));
            }
            WheelColumn column = new WheelColumn(context, null, onChange);
            column.setItems(texts, selected[i]);
            selected[i] = column.getIndex();
            columns[i] = column;
            wheels.addView(column.view, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
