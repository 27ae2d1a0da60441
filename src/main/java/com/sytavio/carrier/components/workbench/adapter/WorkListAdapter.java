/*
 * Feeds work records into a RecyclerView as rows built from the item_work_list layout.
 * onCreateViewHolder inflates a row and wraps it in a WorkViewHolder. That holder's bind fills
 * every view from one Work: price, start time, first and last route points, a link that opens all
 * points when there are more than two, a status badge coloured by showStatus, vehicle text, and
 * the driver's name with phone. Because holders are recycled, bind sets or resets each view on
 * every call rather than only when data is present.
 */
package com.sytavio.carrier.components.workbench.adapter;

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
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.TextHighlightUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.taskhall.dialog.TaskDialogs;
import com.sytavio.carrier.components.workbench.utils.DistributionSiteIcons;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;
import com.sytavio.carrier.components.workbench.bean.Work;

import java.util.List;

public class WorkListAdapter extends BaseRecyclerAdapter {

    public WorkListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root view RecyclerView layout
        // params. updateContentMargin casts layoutContent's params to that type, so the cast holds
        // only while layoutContent is this root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_list, parent, false);
        return new WorkViewHolder(this, view);
    }

    class WorkViewHolder extends BaseViewHolder<Work> {

        @BindView(R.id.tv_status)
        protected TextView tvStatus;

        @BindView(R.id.tv_time)
        protected TextView tvTime;

        @BindView(R.id.driver_info)
        protected TextView tvDriverInfo;

        @BindView(R.id.car_num)
        protected TextView tvCarNum;

        @BindView(R.id.car_type)
        protected TextView tvCarType;

        @BindView(R.id.tv_money)
        protected TextView tvMoney;

        @BindView(R.id.iv_start_point)
        protected ImageView mStartPointIv;

        @BindView(R.id.tv_start_location)
        protected TextView tvStartLocation;

        @BindView(R.id.iv_end_point)
        protected ImageView mEndPointIv;

        @BindView(R.id.tv_end_location)
        protected TextView tvEndLocation;

        @BindView(R.id.tv_more)
        protected TextView mMoreTv;

        @BindView(R.id.layout_content)
        protected LinearLayout layoutContent;

        private WorkViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        // Item at adapter position 1 gets a larger top margin than the rest
        private void updateContentMargin() {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutContent.getLayoutParams();
            // The position is read at bind time. Position 1 gives 10 dp; positions 0 and 2 or
            // more, and the -1 of a holder with no position, give 5 dp. setLayoutParams is needed
            // so the changed margin is applied.
            lp.topMargin = ScreenUtils.dpToPx(getAdapterPosition() == 1 ? 10.0F : 5.0F);
            layoutContent.setLayoutParams(lp);
        }

        @Override
        public void bind(Work data) {
            tvMoney.setText(WorkListAdapter.this.mContext.getString(R.string.freight_charge, data.getDealPriceDisplay()));
            tvTime.setText(data.getWorkBeginTime());
            // Kept final because the dialog listener below captures this list.
            final List<DistributionSite> points = data.getPoints();
            // With null or fewer than two points the icons go back to the layout's and the
            // addresses are cleared, so a recycled row shows none of the previous row's route.
            if (points != null && points.size() >= 2) {
                DistributionSite start = data.getPoints().get(0);
                // Only the ends are shown in the row: with four points, index 0 is the start and
                // index 3 the end, while points 1 and 2 are not shown.
                DistributionSite end = points.get(points.size() - 1);
                mStartPointIv.setImageResource(DistributionSiteIcons.getIcon(start.getType()));
                mEndPointIv.setImageResource(DistributionSiteIcons.getIcon(end.getType()));
                tvStartLocation.setText(start.getAddress());
                tvEndLocation.setText(end.getAddress());
            } else {
                mStartPointIv.setImageResource(R.drawable.ic_site_load);
                mEndPointIv.setImageResource(R.drawable.ic_site_unload);
                tvStartLocation.setText(null);
                tvEndLocation.setText(null);
            }
            // Exactly two points means the row already shows both ends, so the link is hidden;
            // three or more shows it.
            boolean hasMorePoints = points != null && points.size() > 2;
            if (hasMorePoints) {
                // A fresh listener on each bind replaces the previous one, so a recycled row opens
                // this record's points and not an earlier row's.
                mMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskDialogs.showMultiPointsDialog(WorkListAdapter.this.mContext, points, true);
                    }
                });
                mMoreTv.setVisibility(View.VISIBLE);
            } else {
                mMoreTv.setVisibility(View.GONE);
            }

            // Only showStatus 10 gets the green text and border; every other value, including 0
            // when the key is absent, gets orange.
            if (data.getShowStatus() == 10) {
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.green1));
                tvStatus.setBackground(ResourceUtils.getDrawable(R.drawable.shape_green_border_transparent));
            } else {
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.orange1));
                tvStatus.setBackground(ResourceUtils.getDrawable(R.drawable.shape_orange_border_transparent));
            }
            tvStatus.setText(data.getShowStatusDisplay());
            tvCarNum.setText(data.getCarNum());
            tvCarType.setText(data.getCarTypeName());
            final String info = WorkListAdapter.this.mContext.getString(R.string.format_name_with_phone,
                    data.getDriverName(), data.getDriverMobile());
            // Set before the text so that clickable spans in the highlighted result, if any,
            // respond to taps.
            tvDriverInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvDriverInfo.setText(TextHighlightUtils.highlightText(info, data.getDriverMobile()));
            // Run on each bind, since a recycled holder may move between position 1 and other
            // positions.
            updateContentMargin();
        }
    }
}
