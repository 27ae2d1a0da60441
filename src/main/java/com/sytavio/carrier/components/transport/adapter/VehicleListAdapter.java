/*
 * Lists a carrier's vehicles in a RecyclerView, one row per CarInfo. Each row shows the plate
 * number, a colored status, the type name with its attribute values, and the bound drivers. The
 * first driver goes in a text view and the rest go in a grid filled by BoundDriverAdapter. Taps on
 * the bind, unbind, remove and type views are passed, with that row's CarInfo, to the one Listener
 * given to setListener. While no listener is set, taps do nothing.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.common.widget.GridViewInScroll;
import com.sytavio.carrier.components.transport.bean.BoundDriver;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseRecyclerAdapter {

    /**
     * Read when a tap happens, not at bind time, so a listener set after rows are bound still
     * receives their taps.
     */
    private Listener listener;

    public VehicleListAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates item_vehicle using the parent's layout params without attaching it, since the
     * RecyclerView adds the row itself. Wraps it with this adapter as owner.
     */
    @NonNull
    public VehicleViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new VehicleViewHolder(this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Non-static, so bind and its click handlers can reach the enclosing adapter's listener and
     * mContext.
     */
    class VehicleViewHolder extends BaseViewHolder<CarInfo> {

        @BindView(R.id.tv_car_type)
        protected TextView tvCarType;
        @BindView(R.id.tv_car_num)
        protected TextView tvCarNum;
        @BindView(R.id.tv_unbind_driver)
        protected TextView tvUnbindDriver;
        @BindView(R.id.tv_bind_driver)
        protected TextView tvBindDriver;

        @BindView(R.id.tv_remove_vehicle)
        protected TextView mRemoveVehicleTv;
        @BindView(R.id.drivers_grid)
        protected GridViewInScroll driversGrid;
        @BindView(R.id.tv_no_driver)
        protected TextView tvNoDriver;

        @BindView(R.id.tv_status)
        protected TextView mStatusTv;

        private VehicleViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(final CarInfo car) {
            tvCarNum.setText(car.getCarNum());
            mStatusTv.setText(car.getCarStatusDisplay());
            String status = car.getCarStatusDisplay();
            // Three exact status strings turn the text red1; any other value, including null or
            // empty, uses gray_99. Both branches set a color because a recycled holder keeps the
            // previous row's color.
            if (!TextUtils.isEmpty(status) && (status.equals("未提交") || status.equals("审核未通过") || status.equals("补充信息审核未通过"))) {
                mStatusTv.setTextColor(ResourceUtils.getColor(R.color.red1));
            } else {
                mStatusTv.setTextColor(ResourceUtils.getColor(R.color.gray_99));
            }
            CarInfo.CarTypeInfo carTypeInfo = car.getCarTypeInfo();
            if (carTypeInfo != null) {
                // Builds the label as the type name followed by the attribute value names in
                // parentheses, separated by commas. For name "X" with values A and B this gives
                // "X(A,B)"; with no attributes it gives just "X".
                StringBuilder stringBuilder = new StringBuilder(carTypeInfo.getCarTypeName());
                List<CarAttrsValue> list = carTypeInfo.getAttributes();
                if (list != null && list.size() > 0) {
                    stringBuilder.append('(');
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        stringBuilder.append(list.get(i).getValueName());
                        // The comma goes only between values, so the last value is followed
                        // directly by ')'.
                        if (i < count - 1) {
                            stringBuilder.append(',');
                        }
                    }
                    stringBuilder.append(')');
                }
                tvCarType.setText(stringBuilder.toString());
            } else {
                // Cleared so a recycled row does not keep the previous car's type label.
                tvCarType.setText("");
            }

            // The listeners are replaced on every bind, so each callback receives this row's car
            // and not the car a recycled holder showed before.
            tvUnbindDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.unbindDriver(car);
                    }
                }
            });

            tvBindDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.bindDriver(car);
                    }
                }
            });

            // The type and attributes open the car's city and attributes screen, which needs the type.
            tvCarType.setOnClickListener(carTypeInfo == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.updateVehicle(car);
                    }
                }
            });

            mRemoveVehicleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.removeVehicle(car);
                    }
                }
            });
            final List<BoundDriver> drivers = car.getBoundDrivers();
            if (drivers != null && drivers.size() > 0) {
                // The first driver is shown in tvNoDriver and the grid lists only the drivers
                // after it. With three bound drivers, the grid gets two entries.
                tvNoDriver.setText(mContext.getString(R.string.format_name_with_phone, drivers.get(0).getDriverName(), drivers.get(0).getMobile()));
                // Copies the sublist so the grid adapter does not hold a view backed by the
                // car's own list; with one driver it is empty, so a recycled row shows no stale
                // drivers.
                List<BoundDriver> list = new ArrayList<>(drivers.subList(1, drivers.size()));
                driversGrid.setAdapter(new BoundDriverAdapter(mContext, list));
                driversGrid.setVisibility(View.VISIBLE);
                // When drivers are bound, unbinding is offered and removal is hidden; the else
                // branch reverses both.
                tvUnbindDriver.setVisibility(View.VISIBLE);
                mRemoveVehicleTv.setVisibility(View.GONE);
            } else {
                driversGrid.setVisibility(View.VISIBLE);
                // The grid stays visible but gets a null adapter, so it shows no entries.
                // tvNoDriver gets the empty string resource.
                driversGrid.setAdapter(null);
                tvNoDriver.setText(R.string.empty);
                tvUnbindDriver.setVisibility(View.GONE);
                mRemoveVehicleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null stops taps from being
     * forwarded.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row taps, each given the tapped row's CarInfo. updateVehicle comes only from
     * the type view, which has no click handler when the car has no type info.
     */
    public interface Listener {
        void bindDriver(CarInfo car);

        void unbindDriver(CarInfo car);

        void removeVehicle(CarInfo car);

        void updateVehicle(CarInfo car);
    }
}
