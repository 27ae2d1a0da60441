/*
 * Shows each chosen car in one RecyclerView as a header row, followed by one row for each materiel
 * type the listener reports. The user can adjust per-car quantities there or remove the car. Rows
 * come in blocks of typeCount + 1, so the row kind, the car index and the type index are all
 * worked out from the position. The listener owns the MaterielType objects and their quantities,
 * while the adapter holds only the car list. Every quantity change or removal calls the listener's
 * notifyDataChanged and then redraws the whole list.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.components.personalcenter.materiel.bean.MaterielType;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplyMaterielAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_MATERIEL_TYPE = 2;

    /**
     * Must be non-null, as the constructor enforces. It supplies getTypeCount, which every
     * position calculation uses, so if that count changes, every row shifts meaning until the list
     * is redrawn.
     */
    private ApplyListener listener;

    /**
     * getCars returns this same list, so callers see live contents, and any change they make shows
     * only after a notify call.
     */
    private final List<CarInfo> cars;

    public ApplyMaterielAdapter(Context context, ApplyListener listener) {
        if (listener == null) {
            throw new NullPointerException("ApplyListener must not be null!");
        }
        this.cars = new ArrayList<>();
        this.listener = listener;
    }

    public List<CarInfo> getCars() {
        return cars;
    }

    public void addCars(List<CarInfo> cars) {
        if (cars != null) {
            this.cars.addAll(cars);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 2 cars and 3 types this gives 2 * 4 = 8 rows, a header plus three type rows per
        // car. With 0 types only headers remain.
        return cars.size() * (listener.getTypeCount() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 types, position 4 gives 4 % 4 == 0, which is the second car's header. Positions 1
        // to 3 and 5 to 7 are type rows.
        if (position % (listener.getTypeCount() + 1) == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_MATERIEL_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int typeCount = listener.getTypeCount();
        // Integer division picks the car's block: with 3 types, position 6 belongs to car 6 / 4 =
        // 1.
        int index = position / (typeCount + 1);
        CarInfo carInfo = cars.get(index);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindCar(carInfo);
        } else if (holder instanceof MaterielTypeViewHolder) {
            // Subtracting 1 skips the header slot, so position 6 maps to type 6 % 4 - 1 = 1. Type
            // 2 is the last one and gets the closing style.
            int typeIndex = (position % (typeCount + 1)) - 1;
            boolean isLast = (typeIndex == typeCount - 1);
            ((MaterielTypeViewHolder) holder).bindType(listener.getMaterielType(carInfo.getCarId(), typeIndex), isLast);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apply_materiel_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_apply_materiel_type, parent, false);
        return new MaterielTypeViewHolder(view);
    }

    /**
     * The host implements this. The type count and the per-car MaterielType lookup drive binding,
     * while removeCar and notifyDataChanged report the user's edits.
     */
    public interface ApplyListener {

        int getTypeCount();

        MaterielType getMaterielType(String carId, int position);

        void removeCar(String carId);

        void notifyDataChanged();
    }

    /**
     * 物料类型 viewHolder
     */
    class MaterielTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        protected TextView mNameTv;
        @BindView(R.id.tv_flag)
        protected TextView mFlagTv;
        @BindView(R.id.tv_price)
        protected TextView mPriceTv;
        @BindView(R.id.iv_increase)
        protected ImageView mIncreaseIv;
        @BindView(R.id.iv_decrease)
        protected ImageView mDecreaseIv;
        @BindView(R.id.tv_quantity)
        protected TextView mQuantityTv;
        @BindView(R.id.divider)
        protected View mDivider;

        /**
         * Applied only to the last type row of a car, which puts space below that car's block.
         */
        private final int bottomMargin = DensityUtils.dp2px(10f);

        private MaterielTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindType(MaterielType type, boolean last) {
            // The tag carries the bound type, so onClick changes the same object the listener
            // returned.
            itemView.setTag(type);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Both branches set the margin, the background and the divider, because a recycled
            // holder may last have been bound as the other kind of row.
            if (last) {
                lp.bottomMargin = bottomMargin;
                itemView.setBackgroundResource(R.drawable.bg_white_bottom_radius4);
                mDivider.setVisibility(View.GONE);
            } else {
                lp.bottomMargin = 0;
                itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                mDivider.setVisibility(View.VISIBLE);
            }
            itemView.setLayoutParams(lp);

            mNameTv.setText(type.getMaterialTypeDisplay());
            if (type.getMaterialType() == MaterielType.MATERIEL_TYPE_GPS && type.getAvailabeNum() == 0) {
                mFlagTv.setVisibility(View.VISIBLE);
            } else {
                mFlagTv.setVisibility(View.GONE);
            }
            mPriceTv.setText(type.getDepositDisplay());

            int quantity = type.getQuantity();
            mQuantityTv.setText(String.valueOf(quantity));

            // Increase stays enabled while quantity is below the available count, and decrease
            // while quantity is above zero. With 0 available and a quantity of 0, both are
            // disabled.
            mIncreaseIv.setEnabled(quantity < type.getAvailabeNum());

            mDecreaseIv.setEnabled(quantity > 0);
        }

        @OnClick({R.id.iv_increase, R.id.iv_decrease})
        public void onClick(View view) {
            MaterielType type = (MaterielType) itemView.getTag();
            int quantity = type.getQuantity();
            switch (view.getId()) {
                case R.id.iv_increase:
                    // Clamping repeats the enabled-state limits, so quantity stays between 0 and
                    // the available count even if a click gets through.
                    quantity = Math.min(quantity + 1, type.getAvailabeNum());
                    type.setQuantity(quantity);
                    break;
                case R.id.iv_decrease:
                    quantity = Math.max(quantity - 1, 0);
                    type.setQuantity(quantity);
                    break;
            }
            // The quantity lives in the MaterielType itself, so the listener is told first. The
            // full rebind that follows then refreshes the button states.
            ApplyMaterielAdapter.this.listener.notifyDataChanged();
            ApplyMaterielAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * 车辆 viewHolder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_car_num)
        protected TextView mCarNumTv;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCar(CarInfo car) {
            itemView.setTag(car);
            mCarNumTv.setText(car.getCarNum());
        }

        @OnClick(R.id.tv_delete)
        public void onClick(View view) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            CarInfo car = (CarInfo) itemView.getTag();
            // Removing a car drops a whole block of typeCount + 1 rows, so a full redraw follows
            // rather than a single-item notify.
            cars.remove(car);
            listener.removeCar(car.getCarId());
            listener.notifyDataChanged();
            ApplyMaterielAdapter.this.notifyDataSetChanged();
        }
    }
}
