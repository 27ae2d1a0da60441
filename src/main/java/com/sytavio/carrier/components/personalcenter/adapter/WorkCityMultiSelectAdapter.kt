/*
 * Supplies a list view with one OrderCityItemView row per city, showing each city's name. Rows are
 * recycled through a ViewHolder kept in the view tag, and only the last row hides its divider.
 */
package com.sytavio.carrier.components.personalcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.sytavio.carrier.R
import com.sytavio.carrier.common.bean.City
import com.sytavio.carrier.components.personalcenter.view.OrderCityItemView

class WorkCityMultiSelectAdapter(private val context: Context,private val list:List<City>?):BaseAdapter() {
    override fun getCount(): Int {
        // A null or empty list gives zero rows, so getItem and getView are never asked for a
        // position and their non-null assertions hold.
        return if(list.isNullOrEmpty()) 0 else list.size
    }

    override fun getItem(position: Int): Any {
        return list!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder:ViewHolder
        var view = convertView
        if (view == null) {
            // The item layout's root must be an OrderCityItemView, or the cast below throws a
            // ClassCastException.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_city_select, null)
            holder = ViewHolder()
            holder.customCheckTextView = view as OrderCityItemView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.customCheckTextView.setTitle(list!![position].name)
        // Only the last row hides its divider; every other row shows it again, since a recycled
        // view may come from the last position.
        if (position==list.size-1){

            holder.customCheckTextView.hideDivider()
        } else {
            holder.customCheckTextView.showDivider()
        }
        return view
    }
    /**
     * Caches the row view so recycled rows skip the cast and lookup.
     */
    class ViewHolder{
        lateinit var customCheckTextView: OrderCityItemView
    }
}
