/*
 * Binds each IListItem row from item_select_list: the item's name goes into tv_title, and the
 * img_selected mark is made visible only when isSelected is true, otherwise it is set gone.
 */
package com.sytavio.carrier.components.common.ui.list;

import android.content.Context;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.IListItem;
import com.sytavio.carrier.common.view.adapter2.BaseListAdapter;
import com.sytavio.carrier.common.view.adapter2.ViewHolder;

public class SelectListAdapter extends BaseListAdapter<IListItem> {

    public SelectListAdapter(Context context) {
        super(context, R.layout.item_select_list);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, IListItem data) {
        holder.setText(R.id.tv_title, data.getName());
        if (data.isSelected()) {
            holder.setVisible(R.id.img_selected);
        } else {
            holder.setGone(R.id.img_selected);
        }
    }
}
