/*
 * Lists car types in a RecyclerView for the user to pick from. Each item_car_type row shows only
 * the CarType's name, and this class adds no click handling of its own.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.transport.bean.CarType;

public class VehicleTypeSelectAdapter extends BaseRecyclerAdapter {
    public VehicleTypeSelectAdapter(Context context) {
        super(context);
    }

    /**
     * Static, unlike the vehicle row holder, because it needs nothing from the enclosing adapter.
     */
    static class CarTypeViewHolder extends BaseViewHolder<CarType> {

        @BindView(R.id.tv_car_type)
        protected TextView mCarTypeTv;

        private CarTypeViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(CarType carType) {
            mCarTypeTv.setText(carType.getCarTypeName());
        }

    }

    @NonNull
    public CarTypeViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params but the RecyclerView
        // adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        return new CarTypeViewHolder(this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

}
