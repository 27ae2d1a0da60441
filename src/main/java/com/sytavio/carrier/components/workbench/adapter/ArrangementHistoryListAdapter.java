/*
 * Renders past waybills as rows of a recycler list. Each row shows the fee, start time, first and
 * last stop, the car, the driver, and either a cancel reason or a receipt state.
 * onCreateViewHolder inflates the row and ArrangementHistoryViewHolder.bind fills it from one
 * HistoryWork. Because rows are recycled, bind sets the text and visibility of every view it
 * touches on each call, so no value from an earlier waybill stays behind. Rows can open a dialog
 * listing all stops and the waybill's order list screen, and the last step of each bind sets the
 * row's top margin from its adapter position.
 */
package com.sytavio.carrier.components.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.utils.TextHighlightUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.taskhall.dialog.TaskDialogs;
import com.sytavio.carrier.components.workbench.OrderListActivity;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;
import com.sytavio.carrier.components.workbench.bean.HistoryWork;
import com.sytavio.carrier.components.workbench.utils.DistributionSiteIcons;

import java.util.List;

/**
 * 运单历史记录列表
 */
public class ArrangementHistoryListAdapter extends BaseRecyclerAdapter {

    /**
     * mContext, used by the holder for strings and navigation, comes from this context. The order
     * list link casts it to Activity.
     */
    public ArrangementHistoryListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ArrangementHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself and the row
        // keeps its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrangement_history, parent, false);
        return new ArrangementHistoryViewHolder(this, itemView);
    }

    /**
     * Holds one row. Its views are assigned by the generated ViewBinding class.
     */
    class ArrangementHistoryViewHolder extends BaseViewHolder<HistoryWork> {

        @BindView(R.id.tv_time)
        protected TextView tvTime;
        @BindView(R.id.tv_abnormal_status)
        protected TextView tvAbnormalStatus;
        @BindView(R.id.tv_money)
        protected TextView tvMoney;
        @BindView(R.id.iv_start_point)
        protected ImageView mStartPointIv;
        @BindView(R.id.tv_start_location)
        protected TextView tvStartLocation;
        @BindView(R.id.layout_content)
        protected LinearLayout layoutContent;
        @BindView(R.id.iv_end_point)
        protected ImageView mEndPointIv;
        @BindView(R.id.tv_end_location)
        protected TextView tvEndLocation;
        @BindView(R.id.tv_more)
        protected TextView mMoreTv;
        @BindView(R.id.driver_info)
        protected TextView tvDriverInfo;
        @BindView(R.id.car_num)
        protected TextView tvCarNum;
        @BindView(R.id.car_type)
        protected TextView tvCarType;
        @BindView(R.id.receipt_status)
        protected TextView tvReceiptStatus;
        @BindView(R.id.receipt_remind)
        protected TextView tvReceiptRemind;
        @BindView(R.id.layout_receipt_status)
        protected LinearLayout layoutReceiptStatus;
        @BindView(R.id.tv_cancel_reason)
        protected TextView tvCancelReason;
        @BindView(R.id.tv_order_list)
        protected TextView tvOrderList;

        private ArrangementHistoryViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        /**
         * Position 1 gets a 10dp top margin and every other position gets 5dp. For example,
         * position 1 gives 10dp and position 4 gives 5dp. The cast only succeeds when
         * layoutContent's params are RecyclerView.LayoutParams, that is, when it is the row's root
         * view.
         */
        private void adjustTopMargin() {
            int position = getAdapterPosition();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutContent.getLayoutParams();
            //设置item上边距
            float topMargin = position == 1 ? 10.0F : 5.0F;
            params.topMargin = ScreenUtils.dpToPx(topMargin);
            layoutContent.setLayoutParams(params);
        }

        @Override
        public void bind(final HistoryWork work) {

            // The display price is put into the freight charge format string.
            tvMoney.setText(mContext.getString(R.string.freight_charge, work.getDealPriceDisplay()));

            tvTime.setText(work.getWorkBeginTime());

            final List<DistributionSite> points = work.getPoints();

            // At least two points are needed to fill in a start and an end. With fewer, the icons
            // go back to the layout's and the addresses are cleared, so a recycled row shows none
            // of another waybill's.
            if (points != null && points.size() >= 2) {
                DistributionSite firstPoint = work.getPoints().get(0);
                DistributionSite lastPoint = points.get(points.size() - 1);

                // The icons follow each stop's type through DistributionSiteIcons, so a first stop
                // of a different type shows that type's icon.
                mStartPointIv.setImageResource(DistributionSiteIcons.getIcon(firstPoint.getType()));
                mEndPointIv.setImageResource(DistributionSiteIcons.getIcon(lastPoint.getType()));

                tvStartLocation.setText(firstPoint.getAddress());
                tvEndLocation.setText(lastPoint.getAddress());
            } else {
                mStartPointIv.setImageResource(R.drawable.ic_site_load);
                mEndPointIv.setImageResource(R.drawable.ic_site_unload);
                tvStartLocation.setText(null);
                tvEndLocation.setText(null);
            }

            // More than two stops shows the more link. For example, 3 stops shows it and 2 hides
            // it. When hidden, the listener from an earlier bind stays attached, but the view
            // cannot be tapped.
            boolean hasMultiPoints = points != null && points.size() > 2;
            if (hasMultiPoints) {
                mMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog gets the stop list captured for this row's waybill.
                        TaskDialogs.showMultiPointsDialog(mContext, points, true);
                    }
                });
                mMoreTv.setVisibility(View.VISIBLE);
            } else {
                mMoreTv.setVisibility(View.GONE);
            }

            tvCarNum.setText(work.getCarNum());
            tvCarType.setText(work.getCarTypeName());

            // Name and mobile are joined in one format string, then the mobile part is passed for
            // highlighting.
            String driverInfo = mContext
                    .getString(
                            R.string.format_name_with_phone,
                            work.getDriverName(),
                            work.getDriverMobile()
                    );

            // Lets any clickable span in the highlighted text react to touches. Without it the
            // text would only show them.
            tvDriverInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvDriverInfo.setText(TextHighlightUtils.highlightText(driverInfo, work.getDriverMobile()));

            // A status of 40 replaces the receipt block with the cancel reason. Every other status
            // shows the receipt block.
            if (work.getStatus() == 40) {
                tvCancelReason.setVisibility(View.VISIBLE);
                layoutReceiptStatus.setVisibility(View.GONE);

                String cancelReason = mContext.getString(R.string.cancel_reason, work.getCancelReason());
                tvCancelReason.setText(cancelReason);

            } else {
                tvCancelReason.setVisibility(View.GONE);
                layoutReceiptStatus.setVisibility(View.VISIBLE);
                // The reminder is hidden first and shown again only for receipt status 30, so a
                // recycled row never keeps it.
                tvReceiptRemind.setVisibility(View.GONE);

                tvReceiptStatus.setText(work.getReceiptStatusDisplay());

                int receiptStatus = work.getReceiptStatus();
                // Receipt status 30 is red and shows the reminder, 40 is green, and any other
                // value is orange.
                if (receiptStatus == 30) {
                    tvReceiptStatus.setTextColor(ResourceUtils.getColor(R.color.red));
                    tvReceiptRemind.setVisibility(View.VISIBLE);
                } else if (receiptStatus == 40) {
                    tvReceiptStatus.setTextColor(ResourceUtils.getColor(R.color.green1));
                } else {
                    tvReceiptStatus.setTextColor(ResourceUtils.getColor(R.color.orange1));
                }
            }

            tvOrderList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs the adapter's context to be an Activity, or this cast throws when the
                    // link is tapped.
                    OrderListActivity.start((Activity) mContext, work.getWaybillId());
                }
            });

            // The order list link is shown only for routing type 20. The listener above is set for
            // every row either way.
            if (work.getRoutingType() == 20) {
                tvOrderList.setVisibility(View.VISIBLE);
            } else {
                tvOrderList.setVisibility(View.GONE);
            }

            // Runs last, after the content is set, and reads the holder's current adapter
            // position.
            adjustTopMargin();
        }
    }
}
