/*
 * A row that shows one car attribute's name and its current value text, and lets the user pick a
 * new value from a dialog. The constructor stores the attribute and its value list, then inflates
 * the layout. When modifying is allowed, tapping the value text builds a single-choice dialog fed
 * by the inner adapter, which marks the entry whose id equals checkedItemId. A pick goes to the
 * listener and the dialog closes; the row's text and checked id change only when the caller sets
 * them again.
 */
package com.sytavio.carrier.components.transport.attribute;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.components.transport.bean.CarAttribute;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;

import java.util.List;

public class CarAttributeView extends LinearLayout implements View.OnClickListener {

    private boolean canModify = true;
    private Context context;
    private List<CarAttrsValue> values;
    private LayoutInflater inflater;
    private TextView tvAttrValue, tvAttrName;
    private CarAttribute carAttribute;
    /**
     * Starts at 0, so until setCheckedItemId is called, a value whose id is 0 shows as checked.
     */
    private int checkedItemId;

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setCheckedItemId(int checkedItemId) {
        this.checkedItemId = checkedItemId;
    }

    /**
     * Backs the dialog's list. Each row is inflated anew rather than reusing convertView, and
     * getCount reports 0 for a null or empty value list.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            if (values != null && values.size() > 0) {
                return values.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_car_attribute, null);

            TextView tvValue = view.findViewById(R.id.tv_car_attribute);
            tvValue.setText(values.get(position).getValueName());

            ImageView imgCheck = view.findViewById(R.id.img_check);
            // Only the value matching the current checked id shows the icon; every other row hides
            // it with GONE so it takes no space.
            if (checkedItemId == values.get(position).getValueId()) {
                imgCheck.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(context, R.drawable.arrow_blue, imgCheck);
            } else {
                imgCheck.setVisibility(View.GONE);
            }

            return view;
        }
    };

    private OnValueSelectedListener listener;

    public CarAttributeView(Context context, CarAttribute data) {
        super(context);
        this.context = context;
        this.carAttribute = data;
        this.values = data.getValues();
        inflater = LayoutInflater.from(context);
        // Runs last because it reads carAttribute for the name label.
        initView(context);
    }

    private void showChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.hint_choose);
        // The current value's position is preselected, none when no value matches; the visible
        // mark comes from the adapter's icon.
        int checkedPosition = -1;
        // With ids 5, 7 and 9 and checkedItemId 7, this yields position 1; if several ids match,
        // the last one wins.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getValueId() == checkedItemId) checkedPosition = i;
        }
        builder.setSingleChoiceItems(adapter, checkedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // which is the tapped row's position, indexing the same list the adapter
                    // shows.
                    listener.onValueSelected(values.get(which));
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void initView(Context context) {
        // Attaching to this makes v the row itself, so the lookups below search the inflated
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_car_attribute, this, true);

        tvAttrName = v.findViewById(R.id.tv_car_attr_name);
        tvAttrValue = v.findViewById(R.id.tv_car_attr_value);
        tvAttrValue.setOnClickListener(this);

        tvAttrName.setText(carAttribute.getAttrName());
    }

    @Override
    public void onClick(View v) {
        if (v == tvAttrValue) {
            if (canModify) {
                showChoiceDialog();
            }
        }
    }

    /**
     * Only changes the displayed text; the checked id the dialog uses is set separately.
     */
    public void setCarAttrValue(String value) {
        tvAttrValue.setText(value);
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(CarAttrsValue value);
    }
}
