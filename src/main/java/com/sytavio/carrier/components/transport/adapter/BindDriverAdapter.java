/*
 * Lists drivers in a RecyclerView so that one can be chosen for the car whose id is passed to the
 * constructor. Each row shows the driver's name with phone and the plate numbers of the cars the
 * driver already has, and bind works out whether the current car is among them. A tap then does
 * one of three things: it shows a toast and stops, reports the driver straight to the
 * OnDriverSelectedListener, or first asks for confirmation in a dialog when the driver has other
 * cars. Until setListener is called, selections are dropped.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.bean.Driver;

import java.util.List;

/**
 * 绑定司机列表适配器
 *
 */
public class BindDriverAdapter extends BaseRecyclerAdapter {

    private OnDriverSelectedListener listener;
    /**
     * Id of the car that drivers are being bound to, compared against each bound car's id in bind;
     * TextUtils.equals also counts two nulls as equal.
     */
    private String carId;

    public BindDriverAdapter(Context context, String carId) {
        super(context);
        this.carId = carId;
    }

    class BindDriverViewHolder extends BaseViewHolder<Driver> {
        @BindView(R.id.layout)
        protected LinearLayout layout;
        @BindView(R.id.tv_name)
        protected TextView tvName;
        @BindView(R.id.tv_bound_car_number)
        protected TextView tvBoundCarNumber;

        /**
         * Reset in every bind call because holders are recycled; without the reset a previous
         * driver's match would leak into this row.
         */
        boolean hasBoundCurrentCar = false;

        private BindDriverViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        /**
         * Confirmation path for a driver who already has cars. The message embeds the comma-joined
         * plate numbers, only the positive button reports the driver, and cancel just closes the
         * dialog.
         */
        private void showBoundCarDialog(final Driver driver, final String numbers) {
            String message = BindDriverAdapter.this.mContext.getString(R.string.bound_car_number_remind, numbers);
            new CommonDialog.Builder(BindDriverAdapter.this.mContext)
                    .setMessage(message)
                    .setTitle(R.string.prompt)
                    .setIcon(R.drawable.ic_dialog_prompt)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onDriverSelected(driver);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        @Override
        public void bind(final Driver driver) {
            tvName.setText(BindDriverAdapter.this.mContext.getString(R.string.format_name_with_phone,
                    driver.getDriverName(),
                    driver.getMobile()));
            hasBoundCurrentCar = false;
            List<CarInfo> carInfoList = driver.getBoundCars();
            final StringBuilder numbers = new StringBuilder();
            // A null or empty car list leaves numbers empty. The row then shows the empty
            // placeholder, and a tap selects the driver directly.
            if (carInfoList != null && carInfoList.size() > 0) {
                int len = carInfoList.size();
                for (int i = 0; i < len; i++) {
                    numbers.append(carInfoList.get(i).getCarNum());
                    // Commas go only between entries, so plates A1 and B2 give "A1,B2" with no
                    // trailing comma.
                    if (i < len - 1) {
                        numbers.append(',');
                    }
                    // The loop keeps going after a match so that every plate number still gets
                    // listed.
                    if (TextUtils.equals(carInfoList.get(i).getCarId(), carId)) {
                        hasBoundCurrentCar = true;
                    }
                }
            }
            String boundNumbers = numbers.toString();
            tvBoundCarNumber.setText(BindDriverAdapter.this.mContext.getString(R.string.bound_car_number,
                    TextUtils.isEmpty(boundNumbers) ?
                            BindDriverAdapter.this.mContext.getString(R.string.empty) : boundNumbers));
            // A fresh listener is set on each bind, so the click acts on this row's driver rather
            // than one bound before the holder was recycled.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps refused by ClickUtils.isClickAllowed end here, before any toast, dialog
                    // or listener call.
                    if (!ClickUtils.isClickAllowed()) {
                        return;
                    }
                    // A driver already bound to this car cannot be chosen again. This check comes
                    // first, so a driver whose several cars include this one only gets the toast.
                    if (hasBoundCurrentCar) {
                        ToastUtils.showShortRes(R.string.have_bound_current_car);
                        return;
                    }
                    // numbers is the StringBuilder captured from this bind, so an empty one means
                    // the driver has no cars and is reported at once, without a dialog.
                    if (TextUtils.isEmpty(numbers)) {
                        if (listener != null) {
                            listener.onDriverSelected(driver);
                        }
                    } else {
                        // 司机已绑定其他车辆，先弹窗确认
                        showBoundCarDialog(driver, numbers.toString());
                    }
                }
            });
        }
    }

    /**
     * Inflates item_bind_driver without attaching it to parent, since RecyclerView attaches each
     * row itself.
     */
    @NonNull
    public BindDriverViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bind_driver, parent, false);
        return new BindDriverViewHolder(this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row gets the same holder class.
        return newViewHolder(parent, viewType);
    }

    public interface OnDriverSelectedListener {
        void onDriverSelected(Driver driver);
    }

    /**
     * Replaces any earlier listener; passing null stops selections from being reported.
     */
    public void setListener(OnDriverSelectedListener listener) {
        this.listener = listener;
    }
}
