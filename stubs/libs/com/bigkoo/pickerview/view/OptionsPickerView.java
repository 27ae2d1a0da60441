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
 * One wheel over a list of items (shown with toString()), under a title bar with cancel and
 * confirm. Confirm hands the selected index to the OnOptionsSelectListener and dismisses.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final LinearLayout wheels;
    private int selected;

    public OptionsPickerView(PickerOptions options) {
        super(options.context);
        listener = options.optionsSelectListener;
        selected = Math.max(0, options.option1);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createTitleBar(options.titleText, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(selected, 0, 0, clickView);
                }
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

    /** One wheel over {@code options1Items}; every caller passes null for the other two. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        String[] texts = new String[options1Items.size()];
        for (int j = 0; j < texts.length; j++) {
            texts[j] = String.valueOf(options1Items.get(j));
        }
        WheelColumn column = new WheelColumn(context, null, new WheelColumn.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(WheelColumn column, int index) {
                selected = index;
            }
        });
        column.setItems(texts, selected);
        selected = column.getIndex();
        wheels.addView(column.view, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
