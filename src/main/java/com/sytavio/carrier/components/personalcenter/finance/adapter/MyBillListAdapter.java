/*
 * Lists bills, with each row showing its date range and a status label. bind rewrites both dates
 * with dots in place of hyphens and fills them into a string resource. It then styles the label
 * red with a bordered background for status code 20, and gray with no background for any other
 * code.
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
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bill;

public class MyBillListAdapter extends BaseRecyclerAdapter<Bill, MyBillListAdapter.ViewHolder> {
    public MyBillListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bill_list, parent, false);

        return new ViewHolder(this, contentView);
    }

    class ViewHolder extends BaseViewHolder<Bill> {

        @BindView(R.id.tv_status)
        protected TextView tvStatus;
        @BindView(R.id.tv_bill)
        protected TextView tvBill;

        private ViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(Bill data) {
            // replace swaps every hyphen, so a yyyy-MM-dd value becomes yyyy.MM.dd; a null date
            // would throw NullPointerException here.
            String beginDate = data.getBeginDate().replace("-", ".");
            String endDate = data.getEndDate().replace("-", ".");

            // The range resource receives the begin date as its first argument and the end date as
            // its second.
            tvBill.setText(MyBillListAdapter.this.mContext.getString(R.string.bill_from_to, beginDate, endDate));
            tvStatus.setText(data.getStatusDisplay());
            int status = data.getStatus();
            if (status == 20) {
                tvStatus.setTextColor(MyBillListAdapter.this.mContext.getResources().getColor(R.color.red));
                tvStatus.setBackground(ResourceUtils.getDrawable(R.drawable.shape_red_border_3dp));
            } else {
                tvStatus.setTextColor(MyBillListAdapter.this.mContext.getResources().getColor(R.color.gray_99));
                // The background is cleared explicitly so that a recycled row which last showed
                // code 20 loses its border.
                tvStatus.setBackground(null);
            }
        }
    }
}
