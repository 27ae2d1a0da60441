/*
 * Lists the entries of one bill day, with each row showing an item's type, amount, status and car
 * number. The adapter only inflates the row layout and hands each item to the holder. The holder's
 * bind copies display strings into the views, and the amount is the only value that passes through
 * formatting.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.bean.SingleBillItem;

public class OneDayBillListAdapter extends BaseRecyclerAdapter<SingleBillItem, OneDayBillListAdapter.ViewHolder> {
    public OneDayBillListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_day_bill_list, parent, false);
        return new ViewHolder(this, contentView);
    }

    class ViewHolder extends BaseViewHolder<SingleBillItem> {

        @BindView(R.id.tv_type)
        protected TextView tvType;
        @BindView(R.id.tv_money)
        protected TextView tvMoney;
        @BindView(R.id.tv_status)
        protected TextView tvStatus;
        @BindView(R.id.tv_car_number)
        protected TextView tvCarNumber;

        private ViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(SingleBillItem data) {
            // Every text is set on each bind, so a recycled row never shows the previous item's
            // values.
            tvType.setText(data.getFlowTypeDisplay());
            // The amount goes through AppUtils.formatThousandsSeparator rather than the raw value.
            tvMoney.setText(AppUtils.formatThousandsSeparator(data.getMoney()));
            tvStatus.setText(data.getFlowStatusDisplay());
            tvCarNumber.setText(data.getCarNum());
        }
    }
}
