/*
 * Lists the orders of one waybill. Each row shows the order number, a major or subsidiary tag,
 * upload time, load and unload addresses, cargo lines and a status label. onCreateViewHolder
 * inflates the row and OrderViewHolder.bind fills it from one OrderListItem. Cargo text is built
 * by the adapter's buildCargoText, which the holder reaches through the enclosing instance. Each
 * optional part is shown or hidden on every bind, so recycled rows keep nothing from an earlier
 * order.
 */
package com.sytavio.carrier.components.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.DateUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.workbench.bean.OrderListItem;

import java.util.List;

/**
 * mContext comes from the constructor's context. buildCargoText uses it for the fallback label.
 */
public class OrderListAdapter extends BaseRecyclerAdapter {

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null for a null list and an empty string for an empty list. Each cargo item becomes
     * its type label, or the count string when the label is empty, followed by "：" and its info
     * when the info is present. Items are joined by line breaks. For example, [A with info 5,
     * null, an item with empty type and no info] gives "A：5", a blank line, then the count string,
     * because a null item still gets its separator.
     */
    private String buildCargoText(List<OrderListItem.Cargo> cargo) {
        if (cargo == null) {
            return null;
        }
        StringBuilder cargoText = new StringBuilder();
        OrderListItem.Cargo item;
        int size = cargo.size();
        for (int i = 0; i < size; i++) {
            item = cargo.get(i);
            if (item != null) {
                String cargoType = item.getCargoTypeDisplay();
                if (TextUtils.isEmpty(cargoType)) {
                    cargoType = mContext.getString(R.string.count);
                }
                cargoText.append(cargoType);
                String cargoInfo = item.getCargoInfo();
                if (!TextUtils.isEmpty(cargoInfo)) {
                    cargoText.append("：").append(cargoInfo);
                }
            }
            // No break after the last entry, so the text never ends in an empty line.
            if (i < size - 1) {
                cargoText.append("\n");
            }
        }
        return cargoText.toString();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new OrderViewHolder(this, itemView);
    }

    class OrderViewHolder extends BaseViewHolder<OrderListItem> {
        @BindView(R.id.tv_order_number)
        protected TextView tvOrderNumber;
        @BindView(R.id.tv_order_type)
        protected TextView tvOrderType;
        @BindView(R.id.tv_upload_time)
        protected TextView tvUploadTime;
        @BindView(R.id.tv_start_location)
        protected TextView tvStartLocation;
        @BindView(R.id.tv_end_location)
        protected TextView tvEndLocation;
        @BindView(R.id.tv_cargo_count)
        protected TextView tvCargoCount;
        @BindView(R.id.load_point_layout)
        protected RelativeLayout loadPointLayout;
        @BindView(R.id.unload_point_layout)
        protected RelativeLayout unloadPointLayout;
        @BindView(R.id.tv_order_status)
        protected TextView tvOrderStatus;
        @BindView(R.id.view_divider)
        protected View viewDivider;

        private OrderViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        /**
         * A third-party id takes priority. Only when it is empty is the order id shown instead, in
         * the same format string.
         */
        private void bindOrderNumber(@NonNull OrderListItem item) {
            // 运单编号优先级：第三方订单编号 > 货单编号
            if (!TextUtils.isEmpty(item.getThirdPartyId())) {
                tvOrderNumber.setText(ResourceUtils.getFormattedString(R.string.order_number, item.getThirdPartyId()));
            } else {
                tvOrderNumber.setText(ResourceUtils.getFormattedString(R.string.order_number, item.getOrderId()));
            }
        }

        @Override
        public void bind(OrderListItem item) {
            String uploadTime = item.getCreateTime();
            // Only a 19-character time is converted to the short format. Any other non-empty value
            // is shown unchanged.
            if (!TextUtils.isEmpty(uploadTime) && uploadTime.length() == 19) {
                uploadTime = DateUtils.convertDateFormat(uploadTime, DateUtils.dateTimeFormat, DateUtils.shortDateTimeFormat);
            }
            tvUploadTime.setText(uploadTime);
            bindOrderNumber(item);
            // 1 gives a blue major tag, 0 gives an orange subsidiary tag, and any other value
            // hides the tag.
            switch (item.getIsMajor()) {
                case 1:
                    tvOrderType.setText(R.string.order_major);
                    tvOrderType.setTextColor(ResourceUtils.getColor(R.color.blue));
                    tvOrderType.setBackground(ResourceUtils.getDrawable(R.drawable.bg_blue_border_transparent_2dp));
                    tvOrderType.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    tvOrderType.setText(R.string.order_subsidiary);
                    tvOrderType.setTextColor(ResourceUtils.getColor(R.color.orange2));
                    tvOrderType.setBackground(ResourceUtils.getDrawable(R.drawable.bg_orange_border_transparent_2dp));
                    tvOrderType.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvOrderType.setVisibility(View.GONE);
            }
            // An empty address hides the whole point container, not only its text.
            if (!TextUtils.isEmpty(item.getLoadAddress())) {
                tvStartLocation.setText(item.getLoadAddress());
                loadPointLayout.setVisibility(View.VISIBLE);
            } else {
                loadPointLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUnloadAddress())) {
                tvEndLocation.setText(item.getUnloadAddress());
                unloadPointLayout.setVisibility(View.VISIBLE);
            } else {
                unloadPointLayout.setVisibility(View.GONE);
            }
            // A null list hides the cargo line. An empty list still shows it, with empty text.
            if (null == item.getCargo()) {
                tvCargoCount.setVisibility(View.GONE);
            } else {
                tvCargoCount.setText(buildCargoText(item.getCargo()));
                tvCargoCount.setVisibility(View.VISIBLE);
            }
            viewDivider.setVisibility(View.VISIBLE);
            // Status 130 shows the status label. Other statuses use INVISIBLE, so the label keeps
            // its space and rows line up.
            if (item.getStatus() == 130) {
                tvOrderStatus.setVisibility(View.VISIBLE);
            } else {
                tvOrderStatus.setVisibility(View.INVISIBLE);
            }
        }
    }
}
