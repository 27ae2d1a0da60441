/*
 * A list row that shows a city title, a check box and a divider, and reports its checked state
 * through Checkable by forwarding isChecked, setChecked and toggle to the inner CheckBox, which
 * alone holds that state.
 */
package com.sytavio.carrier.components.personalcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.carrier.R;

public final class OrderCityItemView extends LinearLayout implements Checkable {
    private TextView titleView;
    private CheckBox checkBox;
    private View dividerView;

    public OrderCityItemView(Context context) {
        this(context, null);
    }

    public OrderCityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so the layout is inflated and the child views
     * are looked up once per instance.
     */
    public OrderCityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added to it.
        View v = LayoutInflater.from(context).inflate(R.layout.view_order_city_item, this, true);
        titleView = v.findViewById(R.id.item_text);
        checkBox = v.findViewById(R.id.item_cb);
        dividerView = v.findViewById(R.id.divider);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    public void showDivider() {
        dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
