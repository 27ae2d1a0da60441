/*
 * Shows the user's materiel records, one row per Materiel with its type name, status, bound car,
 * materiel number and deposit. The holder's bind sets every view from a single Materiel, so a
 * recycled row keeps nothing from its earlier item. Status text is gray once a record leaves the
 * waiting state and uses a fixed highlight color while it waits.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;

public class MaterielListAdapter extends BaseRecyclerAdapter {

    public MaterielListAdapter(Context context) {
        super(context);
    }

    @NonNull
    public MaterielViewHolder createMaterielViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_materiel_list, parent, false);
        return new MaterielViewHolder(this, itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMaterielViewHolder(parent, viewType);
    }

    /**
     * Being a static nested class, the holder holds no hidden reference to the adapter, only the
     * one it passes to BaseViewHolder.
     */
    static class MaterielViewHolder extends BaseViewHolder<Materiel> {

        @BindView(R.id.view_check)
        protected CheckedTextView mCheckView;
        @BindView(R.id.tv_name)
        protected TextView mNameTv;
        @BindView(R.id.tv_status)
        protected TextView mStatusTv;
        @BindView(R.id.tv_money)
        protected TextView mMoneyTv;
        @BindView(R.id.tv_car)
        protected TextView mCarTv;
        @BindView(R.id.tv_number)
        protected TextView mNumberTv;

        @BindString(R.string.format_number)
        protected String mNumberFormat;
        @BindString(R.string.format_bind_car)
        protected String mBindCarFormat;
        @BindColor(R.color.gray_99)
        protected int mHandledColor;
        /**
         * Parsed once per holder from a fixed hex value and used only for waiting-status text.
         */
        private int highlightColor = Color.parseColor("#FF8440");

        MaterielViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        public void bind(Materiel data) {
            mNameTv.setText(data.getMaterialTypeDisplay());

            mStatusTv.setText(data.getStatusDisplay());
            // Any status other than STATUS_WAITING counts as handled and uses the gray color bound
            // from resources.
            mStatusTv.setTextColor(data.getStatus() != Materiel.STATUS_WAITING
                ? mHandledColor
                : highlightColor);

            // The car number is placed into the bound format string rather than shown on its own.
            mCarTv.setText(String.format(mBindCarFormat, data.getCarNum()));

            // TextUtils.isEmpty treats null and "" alike, so both show the fixed placeholder
            // string instead of going through the number format.
            if (TextUtils.isEmpty(data.getMaterialNum())) {
                mNumberTv.setText(R.string.number_null);
            } else {
                mNumberTv.setText(String.format(mNumberFormat, data.getMaterialNum()));
            }

            mMoneyTv.setText(data.getDepositDisplay());
        }
    }
}
