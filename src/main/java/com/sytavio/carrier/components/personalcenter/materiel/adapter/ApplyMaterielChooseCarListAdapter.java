/*
 * Lists cars for the user to pick, keeping a selected list that each row click toggles and greying
 * out rows for cars passed in as disabled. The onClick override runs the base adapter's onClick
 * first. It then reads the row position from the view's tag, rejects any car whose basic verify
 * status is not 3 with a toast, and toggles the selection before redrawing. getSelectedCars
 * returns the live selection list itself.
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

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplyMaterielChooseCarListAdapter extends BaseRecyclerAdapter {

    /**
     * Copied when the adapter is built, so later edits to the caller's list have no effect here. A
     * null argument becomes an empty list.
     */
    private List<CarInfo> disabledCars;
    private List<CarInfo> selectedCars = new ArrayList<>();

    public ApplyMaterielChooseCarListAdapter(
        Context context,
        List<CarInfo> cars,
        List<CarInfo> disabledCars
    ) {
        super(context, cars);
        if (disabledCars == null) {
            this.disabledCars = new ArrayList<>();
        } else {
            this.disabledCars = new ArrayList<>(disabledCars);
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_apply_materiel_choose_car, parent, false);
        return new ViewHolder(this, view);
    }

    public List<CarInfo> getSelectedCars() {
        return selectedCars;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Relies on the clicked view's tag holding the row position as an Integer.
        int position = (int) view.getTag();
        CarInfo car = (CarInfo) getItem(position);
        if (car.getBasicVerifyStatus() != 3) {
            ToastUtils.showShortRes(R.string.tips_apply_materiel_before_car_verify_passed);
            return;
        }

        // contains and remove use CarInfo equality, so a second click on the same car deselects
        // it.
        if (selectedCars.contains(car)) {
            selectedCars.remove(car);
        } else {
            selectedCars.add(car);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder<CarInfo> {

        @BindView(R.id.tv_car_num)
        protected TextView mCarNumberTv;
        @BindView(R.id.iv_selected)
        protected ImageView mSelectedIv;

        private ViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(CarInfo data) {
            // The enabled state and the selection marker are recomputed from both lists on every
            // bind, since holders are reused across rows.
            boolean enabled = !(disabledCars.contains(data));
            itemView.setEnabled(enabled);
            mCarNumberTv.setEnabled(enabled);
            mCarNumberTv.setText(data.getCarNum());
            mSelectedIv.setVisibility(selectedCars.contains(data) ? View.VISIBLE : View.GONE);
        }
    }
}
