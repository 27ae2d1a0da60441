/*
 * Lists the drivers bound to a car as text rows of name and phone, built from the
 * format_name_with_phone string resource. Each row view is inflated once and reused, with its
 * TextView kept in a ViewHolder stored in the view's tag.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.components.transport.bean.BoundDriver;

import java.util.List;

public class BoundDriverAdapter extends BaseAdapter {

    private List<BoundDriver> drivers;
    private LayoutInflater inflater;
    private Context context;

    public BoundDriverAdapter(Context context, List<BoundDriver> drivers) {
        this.context = context;
        this.drivers = drivers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so a grid handed a null list shows nothing instead
        // of throwing.
        return (drivers != null && drivers.size() > 0) ? drivers.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return drivers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A null parent is passed here, so layout_* attributes on the row's root view are not
            // applied.
            view = inflater.inflate(R.layout.item_driver_mobile, null);
            holder = new ViewHolder();
            holder.tvDriver = view.findViewById(R.id.tv_driver);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so findViewById runs only when
            // a row is first inflated.
            holder = (ViewHolder) view.getTag();
        }
        holder.tvDriver.setText(context.getString(R.string.format_name_with_phone, drivers.get(i).getDriverName(), drivers.get(i).getMobile()));
        return view;
    }

    static class ViewHolder {
        TextView tvDriver;
    }

}
