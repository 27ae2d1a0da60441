/*
 * Lists the days of one month's bill, with each row taking one OneMonthBill.OneDayBill. The row
 * shows the day's date with dots in place of hyphens. It also fills two string resources with the
 * day's pending and frozen totals.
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
import com.sytavio.carrier.components.personalcenter.finance.bean.OneMonthBill;

public class OneMonthBillListAdapter extends BaseRecyclerAdapter<OneMonthBill.OneDayBill, OneMonthBillListAdapter.ViewHolder> {
    public OneMonthBillListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, which leaves attaching them to the
        // RecyclerView.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_month_bill_list, parent, false);
        return new ViewHolder(this, contentView);
    }

    /**
     * Shows each day's pending total and frozen total, both formatted with
     * AppUtils.formatThousandsSeparator.
     */
    class ViewHolder extends BaseViewHolder<OneMonthBill.OneDayBill> {
        @BindView(R.id.tv_date)
        protected TextView tvDate;
        @BindView(R.id.tv_waiting_for_money)
        protected TextView tvWaitingForMoney;
        @BindView(R.id.tv_freezing_money)
        protected TextView tvFreezingMoney;

        private ViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(OneMonthBill.OneDayBill data) {
             // Every hyphen becomes a dot, so a yyyy-MM-dd value reads yyyy.MM.dd; a null date
             // throws NullPointerException.
             String date = data.getBillDate().replace("-", ".");
             tvDate.setText(date);
             // The formatted amount is the only argument filled into the resource, so the resource
             // supplies the surrounding text.
             tvWaitingForMoney.setText(OneMonthBillListAdapter.this.mContext.getString(R.string.waiting_for_money_format, AppUtils.formatThousandsSeparator(data.getTotalMoney())));
             // Same shape as the line above, using the frozen total and its own resource.
             tvFreezingMoney.setText(OneMonthBillListAdapter.this.mContext.getString(R.string.freezing_money_format, AppUtils.formatThousandsSeparator(data.getTotalFreezeMoney())));
        }
    }
}
