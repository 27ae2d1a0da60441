/*
 * Lists finance flow entries. Each row's bind copies the type and time texts straight from the
 * entry, then three helpers each own one view. Driver info is shown only when a driver name
 * exists, and the status label only for two status codes. The amount gets a colour and, when it is
 * not negative, a positive format. The format strings come from resources that the holder's view
 * binding fills in.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.bean.Flow;

public class FlowListAdapter extends BaseRecyclerAdapter<Flow, FlowListAdapter.BusinessViewHolder> {

    public FlowListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_list,
                parent, false);

        return new BusinessViewHolder(this, contentView);
    }

    class BusinessViewHolder extends BaseViewHolder<Flow> {
        @BindView(R.id.tv_type)
        protected TextView tvType;
        @BindView(R.id.tv_time)
        protected TextView tvTime;
        @BindView(R.id.tv_driver_info)
        protected TextView mDriverInfoTv;
        @BindView(R.id.tv_status)
        protected TextView tvStatus;
        @BindView(R.id.tv_money)
        protected TextView tvMoney;

        @BindString(R.string.money)
        protected String mMoneyFormat;
        @BindString(R.string.money_negative)
        protected String mNegativeMoneyFormat;
        @BindString(R.string.money_positive)
        protected String mPositiveMoneyFormat;
        @BindString(R.string.format_name_with_phone)
        protected String mDriverInfoFormat;

        private BusinessViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        public void bind(Flow data) {
            tvType.setText(data.getTypeDesc());

            tvTime.setText(data.getCreatedTime());

            bindDriverInfo(data);

            bindStatus(data);

            bindMoney(data);
        }

        private void bindDriverInfo(Flow flow) {
            // TextUtils.isEmpty treats a null name and an empty name alike, so either one hides
            // the line; the phone is not checked.
            if (TextUtils.isEmpty(flow.getDriverName())) {
                mDriverInfoTv.setVisibility(View.GONE);
            } else {
                // The driver format takes the name as its first argument and the phone as its
                // second.
                mDriverInfoTv.setText(String.format(mDriverInfoFormat, flow.getDriverName(),
                        flow.getDriverPhone()));

                // Visibility is set on the shown branch too, because a recycled holder may have
                // hidden the view for a previous row.
                mDriverInfoTv.setVisibility(View.VISIBLE);
            }
        }

        private void bindStatus(Flow flow) {
            int status = flow.getStatus();
            // Only codes 20 and 30 show a label, coloured red and gray_99 respectively; any other
            // code, such as 10, hides it.
            if (status == 20) {
                tvStatus.setText(flow.getStatusDesc());
                tvStatus.setTextColor(FlowListAdapter.this.mContext.getResources().getColor(R.color.red));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (status == 30) {
                tvStatus.setText(flow.getStatusDesc());
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.gray_99));
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        }

        private void bindMoney(Flow flow) {
            // The shown text comes from the display string, while the sign test below uses the
            // numeric amount.
            String money = flow.getMoneyDisplay();
            // Zero counts as non-negative, so an amount of 0 gets the gray_33 colour and the
            // positive format. An amount such as -5 keeps its display text unchanged and only
            // turns red.
            if (flow.getMoney() >= 0) {
                tvMoney.setTextColor(ResourceUtils.getColor(R.color.gray_33));
                money = String.format(mPositiveMoneyFormat, money);
            } else {
                tvMoney.setTextColor(ResourceUtils.getColor(R.color.red));
            }

            tvMoney.setText(money);
        }
    }
}
