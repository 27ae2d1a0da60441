/*
 * Shows a full-width, bottom-anchored dialog that lays out the entries of a string array resource
 * as a grid and reports taps to a listener the caller sets. The caller passes the index to
 * highlight and a cancel callback at construction. onCreate inflates the layout, wires the item
 * click, sizes the window and only then attaches the adapter. A tap does not close the dialog: the
 * listener gets the dialog and the tapped position and decides whether to dismiss. Back presses
 * and outside touches go through cancel, which also fires the cancel callback.
 */
package com.sytavio.carrier.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ScreenUtils;

public class ProvinceDialog extends Dialog {

    private View rootView;
    private GridView provinceGrid;
    private Context context;
    private OnProvinceSelectListener listener;
    private int selectedIndex;
    private OnCancelListener cancelListener;

    public ProvinceDialog(Context context, int selectedIndex, OnCancelListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.cancelListener = cancelListener;
    }

    public interface OnProvinceSelectListener {
        void onProvinceSelected(ProvinceDialog dialog, int index);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setListener(OnProvinceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Fires the cancel callback after the platform cancel, so it runs for back presses and outside
     * touches too; a plain dismiss does not reach it.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.DialogWindowAnim);

        rootView = View.inflate(context, R.layout.dialog_province, null);
        provinceGrid = rootView.findViewById(R.id.grv_province);
        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The listener is read on each click, so it may still be null here, and a
                // setListener call made after show still takes effect.
                if (listener != null) {
                    listener.onProvinceSelected(ProvinceDialog.this, position);
                }
            }
        });
        setContentView(rootView);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        onWindowAttributesChanged(lp);

        setCanceledOnTouchOutside(true);
        provinceGrid.setAdapter(new ProvinceAdapter(context, selectedIndex));
    }

    private static class ProvinceAdapter extends BaseAdapter {
        private Context context;
        private String[] provinces;
        private int selectedIndex;

        private ProvinceAdapter(Context context, int selectedIndex) {
            this.context = context;
            this.selectedIndex = selectedIndex;
            provinces = context.getResources().getStringArray(R.array.province);
        }

        public int getCount() {
            return provinces.length;
        }

        public Object getItem(int position) {
            return provinces[position];
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View v, ViewGroup vg) {
            ProvinceViewHolder holder;
            // Reuses a recycled row and the holder stored in its tag, so findViewById runs only
            // when a new row is inflated.
            if (null == v) {
                holder = new ProvinceViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_choose_province, null);
                holder.provinceText = v.findViewById(R.id.tv_province);
                v.setTag(holder);
            } else {
                holder = (ProvinceViewHolder) v.getTag();
            }

            holder.provinceText.setText(provinces[position]);
            // Sets false as well as true, so a recycled row loses a stale mark; only the position
            // equal to the construction index is marked, and an index such as -1 marks none.
            holder.provinceText.setSelected(position == selectedIndex);
            return v;
        }
    }

    private static class ProvinceViewHolder {
        public TextView provinceText;
    }
}
