/*
 * Shows cars and the drivers bound to each in one list, and lets the user pick at most maxSelect
 * drivers, one per car. addCars flattens the cars into items, with each car followed by its
 * drivers, and records each car's index in carByPosition. That index decides the row type and,
 * searched backwards, the car a driver row belongs to. A driver-row click goes through
 * toggleDriver, which updates the selectedDrivers map keyed by car and redraws the list, and
 * getSelectedDrivers turns that map into pairs of driver id and car number.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.components.taskhall.bean.SelectedDriver;
import com.sytavio.carrier.components.transport.bean.BoundDriver;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDriverNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A flat row list mixing CarInfo headers and BoundDriver rows. getItemViewType takes the row
     * type from carByPosition, not from the element's class.
     */
    private final List<Object> items;
    private final SparseArray<CarInfo> carByPosition;
    private int maxSelect;
    /**
     * Holds at most one driver per car, since a second pick under the same car replaces the first.
     * Its size is what maxSelect limits.
     */
    private Map<CarInfo, BoundDriver> selectedDrivers;

    public ChooseDriverNewAdapter(Context context, int maxSelect) {
        this.maxSelect = maxSelect;
        items = new ArrayList<>();
        carByPosition = new SparseArray<>();
        selectedDrivers = new HashMap<>(maxSelect);
    }

    /**
     * Walks back from position to the nearest header row. With items [carA, d1, d2, carB], a call
     * with 2 tries 2, then 1, then 0 and returns carA; if no header is found, it returns null.
     */
    private CarInfo findCarAt(int position) {
        CarInfo carInfo = null;
        do {
            carInfo = carByPosition.get(position);
            position--;
        } while (carInfo == null && position >= 0);

        return carInfo;
    }

    private void selectDriver(CarInfo carInfo, BoundDriver driver) {
        // A car that already has an entry may switch drivers even at the limit; only a new car is
        // refused. With maxSelect 2 and cars A and B chosen, a driver under A replaces A's driver,
        // while a driver under a third car only shows the limit toast.
        if (selectedDrivers.size() >= maxSelect && !selectedDrivers.containsKey(carInfo)) {
            ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.format_choose_driver_limit,
                    maxSelect));
            return;
        }

        selectedDrivers.put(carInfo, driver);
    }

    private void deselectDriver(CarInfo carInfo, BoundDriver driver) {
        // Removes the entry by car alone; the driver argument is not used.
        selectedDrivers.remove(carInfo);
    }

    public ArrayList<SelectedDriver> getSelectedDrivers() {
        // The order follows the hash map's iteration, not the order of rows on screen.
        ArrayList<SelectedDriver> result = new ArrayList<>(selectedDrivers.size());
        for (Map.Entry<CarInfo, BoundDriver> entry : selectedDrivers.entrySet()) {
            result.add(new SelectedDriver(entry.getValue().getDriverId(),
                    entry.getKey().getCarNum()));
        }
        return result;
    }

    public void setCars(List<CarInfo> cars) {
        items.clear();
        // The position index is cleared along with the rows so that stale header positions do not
        // mark new driver rows as cars.
        carByPosition.clear();
        addCars(cars);
    }

    public void addCars(List<CarInfo> cars) {
        if (cars != null) {
            // Counting starts at the current size so that appended cars get indexes after the
            // existing rows. Starting empty, car A with two drivers and car B with none put A at
            // 0, its drivers at 1 and 2, and B at 3.
            int position = items.size();
            for (CarInfo car : cars) {
                carByPosition.put(position++, car);
                items.add(car);

                List<BoundDriver> drivers = car.getBoundDrivers();
                if (drivers != null && drivers.size() > 0) {
                    items.addAll(drivers);
                    position += drivers.size();
                }
            }
        }
        notifyDataSetChanged();
    }

    private boolean isGroupEnd(int position) {
        // A row ends its group when it is the last row or the next row is a car header. A header
        // that ends its own group is therefore a car with no drivers.
        if (position == getItemCount() - 1) {
            return true;
        }
        return items.get(position + 1) instanceof CarInfo;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a car header and type 2 a driver row; onCreateViewHolder relies on the same
        // values.
        CarInfo carInfo = carByPosition.get(position);
        if (carInfo != null) {
            return 1;
        }
        return 2;
    }

    private void toggleDriver(int position) {
        CarInfo carInfo = findCarAt(position);
        BoundDriver driver = (BoundDriver) items.get(position);

        // A doAccept of 0 ignores the click and leaves the selection as it is.
        if (driver.getDoAccept() == 0) {
            return;
        }

        // Membership is tested by the row's own driver object (BoundDriver has no equals), so a
        // driver bound under two cars is a separate entry under each of them.
        if (selectedDrivers.containsValue(driver)) {
            deselectDriver(carInfo, driver);
        } else {
            selectDriver(carInfo, driver);
        }
        // The whole list is redrawn, not just this row, because a pick may replace the driver
        // chosen earlier under the same car, whose check mark must then clear.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag before binding because CarViewHolder.bind reads it for
        // the divider and DriverViewHolder reads it on click.
        holder.itemView.setTag(position);

        if (holder instanceof CarViewHolder) {
            ((CarViewHolder) holder).bind((CarInfo) items.get(position), isGroupEnd(position));
        } else if (holder instanceof DriverViewHolder) {
            ((DriverViewHolder) holder).bind((BoundDriver) items.get(position),
                    isGroupEnd(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_driver_car, parent, false);
            return new CarViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_driver_driver, parent, false);
        return new DriverViewHolder(view);
    }

    class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_car_info)
        protected TextView mCarInfoTv;

        @BindView(R.id.tv_car_number)
        protected TextView mCarNumberTv;

        @BindView(R.id.tv_empty)
        protected TextView mEmptyTv;

        @BindView(R.id.divider)
        protected View mDividerView;

        private CarViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void bind(CarInfo carInfo, boolean isGroupEnd) {
            mCarNumberTv.setText(carInfo.getCarNum());
            // The empty note shows only for a car with no drivers, that is, a header whose group
            // ends at itself.
            mEmptyTv.setVisibility(isGroupEnd ? View.VISIBLE : View.GONE);
            // Only the row at position 0 hides its divider.
            mDividerView.setVisibility((int) itemView.getTag() != 0 ? View.VISIBLE : View.GONE);

            CarInfo.CarTypeInfo carTypeInfo = carInfo.getCarTypeInfo();

            // Without type info the row hides the type line and returns early.
            if (carTypeInfo == null) {
                mCarInfoTv.setVisibility(View.GONE);
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(carTypeInfo.getCarTypeName());

            List<CarAttrsValue> attrsValues = carTypeInfo.getAttributes();
            // Attributes go in parentheses separated by spaces, so a type with two attributes
            // reads name(a b). With no attributes, only the type name is shown.
            if (attrsValues != null && attrsValues.size() > 0) {
                sb.append("(");
                for (int i = 0; i < attrsValues.size(); i++) {
                    if (i > 0) {
                        sb.append(" ");
                    }

                    sb.append(attrsValues.get(i).getValueName());
                }
                sb.append(")");
            }

            mCarInfoTv.setText(sb);
            mCarInfoTv.setVisibility(View.VISIBLE);
        }
    }

    class DriverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.space)
        protected View mSpace;

        @BindView(R.id.iv_avatar)
        protected ImageView mAvatarIv;

        @BindView(R.id.view_check)
        protected CheckedTextView mCheckView;

        @BindView(R.id.tv_name)
        protected TextView mNameTv;

        @BindView(R.id.tv_status)
        protected TextView mStatusTv;

        private DriverViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        private void updateStatus(BoundDriver driver) {
            // Only a doAccept of 1 counts as available. Any other value shows the row disabled,
            // with doAcceptMsg in place of the check mark.
            if (driver.getDoAccept() == 1) {
                // 可接单
                mNameTv.setEnabled(true);
                mCheckView.setEnabled(true);
                mStatusTv.setVisibility(View.GONE);
                mCheckView.setVisibility(View.VISIBLE);
            } else {
                // 禁用
                mNameTv.setEnabled(false);
                mCheckView.setEnabled(false);
                mStatusTv.setText(driver.getDoAcceptMsg());
                mStatusTv.setVisibility(View.VISIBLE);
                mCheckView.setVisibility(View.GONE);
            }
        }

        public void bind(BoundDriver driver, boolean isGroupEnd) {
            mNameTv.setText(driver.getDriverName());
            // The check state is recomputed from the shared map on every bind, so a recycled row
            // never keeps a stale mark.
            mCheckView.setChecked(selectedDrivers.containsValue(driver));
            mSpace.setVisibility(isGroupEnd ? View.VISIBLE : View.GONE);

            updateStatus(driver);
        }

        @Override
        public void onClick(View view) {
            // Clicks that ClickUtils rejects are dropped before any change to the selection.
            if (!ClickUtils.isClickAllowed()) {
                return;
            }

            toggleDriver((int) itemView.getTag());
        }
    }
}
