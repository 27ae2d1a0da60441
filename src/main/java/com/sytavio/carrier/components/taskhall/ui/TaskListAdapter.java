/*
 * Lists open task packets as rows where each can be confirmed or grabbed, passing the chosen
 * packet to the OnTaskActionListener given at construction. onCreateViewHolder inflates
 * item_task_list into a TaskViewHolder. bind writes the text fields, then runs updateDeadline,
 * updatePrice, setupBillingRules, updateActionButton, setTaskTypeIcon and updateContentMargin in
 * that order. Rows are recycled, so each helper writes its views on every path, showing and hiding
 * or setting and clearing listeners. The holder reaches the listener through its adapter field,
 * which only a TaskListAdapter fills.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DateUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.common.widget.TextSizeSpan;
import com.sytavio.carrier.components.common.ui.PhotoBrowseActivity;
import com.sytavio.carrier.components.taskhall.bean.Packet;
import com.sytavio.carrier.components.taskhall.dialog.QuantityFormatter;

import java.text.ParseException;
import java.util.Date;

public class TaskListAdapter extends BaseRecyclerAdapter<Packet, TaskListAdapter.TaskViewHolder> {
    
    /**
     * May be null, in which case the action click does nothing. Holders read it through their
     * adapter field.
     */
    private OnTaskActionListener listener;
    
    TaskListAdapter(Context context, OnTaskActionListener listener) {
        super(context);
        this.listener = listener;
    }
    
    @NonNull
    public TaskViewHolder createTaskViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false);
        return new TaskViewHolder(this, view);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }
    
    static class TaskViewHolder extends BaseViewHolder<Packet> {
        
        /**
         * Hidden for task rows; the history subclass shows it.
         */
        @BindView(R.id.divider_horizontal)
        protected View dividerHorizontal;
        @BindView(R.id.layout_content)
        protected ConstraintLayout layoutContent;
        @BindView(R.id.tv_task_id)
        protected TextView mTaskIdTv;
        @BindView(R.id.tv_start)
        protected TextView mStartTv;
        @BindView(R.id.tv_end)
        protected TextView mEndTv;
        @BindView(R.id.tv_multi_time)
        protected TextView mMultiTimeTv;
        @BindView(R.id.tv_line_name)
        protected TextView mLineNameTv;
        @BindView(R.id.tv_total_mileage)
        protected TextView mTotalMileageTv;
        @BindView(R.id.tv_time)
        protected TextView mTimeTv;
        @BindView(R.id.tv_car)
        protected TextView mCarTv;
        @BindView(R.id.tv_action)
        protected TextView mActionTv;
        @BindView(R.id.tv_deadline)
        protected TextView mDeadlineTv;
        @BindView(R.id.layout_price)
        protected ViewGroup mPriceLayout;
        @BindView(R.id.tv_billing_rules)
        protected TextView mBillingRulesTv;
        @BindView(R.id.tv_price)
        protected TextView mPriceTv;
        @BindView(R.id.iv_task_type)
        protected ImageView mTaskTypeIv;
    
        @BindString(R.string.format_task_id)
        protected String mTaskIdFormat;
        @BindString(R.string.format_line_name)
        protected String mLineNameFormat;
        @BindString(R.string.format_mileage_and_time)
        protected String mMileageAndTimeFormat;
        @BindString(R.string.format_begin_time)
        protected String mBeginTimeFormat;
        @BindString(R.string.format_car_requires)
        protected String mCarRequiresFormat;
        @BindString(R.string.total)
        protected String mTotal;
        @BindString(R.string.format_confirm_before)
        protected String mConfirmFormat;
        @BindString(R.string.format_multi_time_flag)
        protected String mTimeFlagFormat;
        
        /**
         * Stays null when another adapter type, such as TaskHistoryAdapter, builds the holder; the
         * action click checks for this.
         */
        private TaskListAdapter adapter;
        
        TaskViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
            if (adapter instanceof TaskListAdapter) {
                this.adapter = (TaskListAdapter) adapter;
            }
    
            // The history subclass runs after this and reverses both settings, so its changes must
            // come after super.
            mActionTv.setEnabled(true);
            dividerHorizontal.setVisibility(View.GONE);

            int margin = DensityUtils.dp2px(24.0F);
            int marginRight = DensityUtils.dp2px(20.0F);
            // The start and end addresses split the width left after 24dp and 20dp margins. For
            // example, a 1080px screen at 3x density gives 72 and 60px, so each address gets
            // (1080-72-60)/2 = 474px.
            int maxWidth = (ScreenUtils.getScreenWidth() - margin - marginRight) / 2;
            mStartTv.setMaxWidth(maxWidth);
            mEndTv.setMaxWidth(maxWidth);
        }
        
        private void updateContentMargin() {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutContent.getLayoutParams();
            // The row at adapter position 1 gets a 10dp top margin and every other row gets 5dp,
            // including NO_POSITION (-1). The cast needs layoutContent to be the item root, whose
            // params RecyclerView supplies; otherwise it throws ClassCastException.
            lp.topMargin = ScreenUtils.dpToPx(getAdapterPosition() == 1 ? 10.0F : 5.0F);
            layoutContent.setLayoutParams(lp);
        }
    
        private boolean hasMoreThanOneHourLeft(String acceptEndTime) {
            // Defaults to true, so a time that fails to parse counts as more than an hour left.
            boolean moreThanOneHour = true;
            try {
                Date date = DateUtils.dateTimeFormat.parse(acceptEndTime);
                long deadline = date.getTime();
                long currentTime = System.currentTimeMillis();
                long difference = deadline - currentTime;
                // The threshold is 3,600,000 ms. A deadline 30 minutes away (1,800,000) or already
                // past (negative) gives false; one 90 minutes away gives true.
                if (difference <= 60 * 60 * 1000) {
                    moreThanOneHour = false;
                }
            } catch (ParseException ignored) {
            }
            return moreThanOneHour;
        }

        private void setTaskTypeIcon(Packet packet) {
            // Types 1000 and 2000 each map to an icon. Any other type clears the image, so a
            // recycled row shows no stale icon. Type 1000 also drives the deadline text and the
            // confirm action.
            switch (packet.getMatchType()) {
                case 1000:
                    mTaskTypeIv.setImageResource(R.drawable.task_type_dispatch);
                    break;
                case 2000:
                    mTaskTypeIv.setImageResource(R.drawable.task_type_grab);
                    break;
                default:
                    mTaskTypeIv.setImageDrawable(null);
                    break;
            }
        }
    
        private void updatePrice(Packet packet) {
            // Shown only when the price is above zero and has display text.
            if (packet.getDealPrice() <= 0 || TextUtils.isEmpty(packet.getDealPriceDisplay())) {
                mPriceLayout.setVisibility(View.GONE);
            } else {
                // Same condition as the multi-time flag in bind.
                if (packet.getPacketType() == 20 && packet.getTaskCount() > 1) {
                    // 总运费后缀以小字体标识
                    SpannableString sp = new SpannableString(packet.getDealPriceDisplay() + mTotal);
                    // Both spans cover only the appended mTotal suffix. For a 6-character display
                    // value and a 2-character mTotal, they run from index 6 to 8. AbsoluteSizeSpan
                    // with dip true means 14dp, and TextSizeSpan gets the same 14dp converted to
                    // pixels.
                    sp.setSpan(new AbsoluteSizeSpan(14, true), sp.length() - mTotal.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int textSize = ScreenUtils.dpToPx(14f);
                    sp.setSpan(new TextSizeSpan(textSize), sp.length() - mTotal.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mPriceTv.setText(sp);
                } else {
                    mPriceTv.setText(packet.getDealPriceDisplay());
                }
                mPriceLayout.setVisibility(View.VISIBLE);
            }
        }
        
        private void setupBillingRules(Packet packet) {
            // Routing type 20 shows the entry. Any other type hides it and clears the listener, so
            // a recycled row cannot open an earlier packet's photo.
            if (packet.getRoutingType() == 20) {
                // 运费明细（计价规则）的入口
                mBillingRulesTv.setVisibility(View.VISIBLE);
                mBillingRulesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Throttled the same way as the action button.
                        if (!ClickUtils.isClickAllowed()) {
                            return;
                        }
                        // Casts the item view's context to Activity, so the list must be inflated
                        // with an Activity context or this throws ClassCastException.
                        PhotoBrowseActivity.startSingle((Activity) itemView.getContext(), packet.getTransportRulesPhoto());
                    }
                });
            } else {
                mBillingRulesTv.setVisibility(View.GONE);
                mBillingRulesTv.setOnClickListener(null);
            }
        }
        
        @Override
        public void bind(final Packet packet) {
            // Fills the plain text fields first, then the helpers. updateDeadline and
            // updateActionButton are the two that the history subclass overrides.
            mTaskIdTv.setText(String.format(mTaskIdFormat, packet.getPacketId()));
            mStartTv.setText(packet.getStartAddress());
            mEndTv.setText(packet.getEndAddress());
            mLineNameTv.setText(String.format(mLineNameFormat, packet.getLineName()));
            // Distance comes as a min and max pair, which QuantityFormatter combines and shows
            // next to the time cost.
            mTotalMileageTv.setText(String.format(mMileageAndTimeFormat,
                    QuantityFormatter.formatKm(packet.getDistanceMin(), packet.getDistanceMax()),
                    packet.getTimeCost()));
    
            // 数据格式：yyyy-MM-dd HH:mm:ss，截取到分钟
            String workBeginTime = packet.getWorkBeginTime();
            // Only a 19-character value is cut to its first 16, dropping ':ss'. Empty, null or
            // other-length values are passed on unchanged.
            if (!TextUtils.isEmpty(workBeginTime) && workBeginTime.length() == 19) {
                workBeginTime = workBeginTime.substring(0, 16);
            }
            mTimeTv.setText(String.format(mBeginTimeFormat, workBeginTime));
    
            mCarTv.setText(String.format(mCarRequiresFormat, packet.getCarTypeDisplay()));
            
            // Packet type 20 with more than one task shows the count flag; for example, taskCount
            // 3 is filled into mTimeFlagFormat.
            if (packet.getPacketType() == 20 && packet.getTaskCount() > 1) {
                mMultiTimeTv.setText(String.format(mTimeFlagFormat, packet.getTaskCount()));
                mMultiTimeTv.setVisibility(View.VISIBLE);
            } else {
                mMultiTimeTv.setVisibility(View.GONE);
            }
    
            updateDeadline(packet);
            updatePrice(packet);
            setupBillingRules(packet);
            updateActionButton(packet);
            setTaskTypeIcon(packet);
            updateContentMargin();
        }
    
        protected void updateDeadline(Packet packet) {
            // Only match type 1000 gets a deadline; other types clear the text. Visibility is not
            // changed here.
            if (packet.getMatchType() != 1000) {
                mDeadlineTv.setText(null);
                return;
            }
            try {
                String acceptEndTime = packet.getAcceptEndTime();
                // With more than an hour left, a fixed prompt is shown. Otherwise the text between
                // the first space and the last colon is trimmed: for a value ending ' 14:30:00',
                // indexOf(' ') is 10 and lastIndexOf(':') is 16, giving ' 14:30' and then '14:30'.
                if (hasMoreThanOneHourLeft(acceptEndTime)) {
                    mDeadlineTv.setText(R.string.confirm_as_soon_as_possible);
                } else {
                    // yyyy-MM-dd HH:mm:ss
                    // 截取 HH:mm
                    String time = acceptEndTime.substring(
                            acceptEndTime.indexOf(' '),
                            acceptEndTime.lastIndexOf(':')).trim();
                    mDeadlineTv.setText(String.format(mConfirmFormat, time));
                }
            } catch (Exception e) {
                // A value with no space or colon makes substring throw, and this clears the text
                // instead of failing the bind.
                mDeadlineTv.setText(null);
            }
        }
    
        protected void updateActionButton(final Packet packet) {
            // The label and the click path both follow the match type: 1000 confirms and any other
            // type grabs.
            mActionTv.setText(packet.getMatchType() == 1000 ? R.string.to_confirm : R.string.to_grab);
            mActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击
                    if (!ClickUtils.isClickAllowed()) {
                        return;
                    }
                    
                    // Null when another adapter type built the holder, as with history rows.
                    if (adapter == null) {
                        return;
                    }
                    
                    if (adapter.listener == null) {
                        return;
                    }
    
                    // Uses the packet captured at bind time. Each bind installs a new listener, so
                    // a recycled row calls back with its current packet.
                    if (packet.getMatchType() == 1000) {
                        adapter.listener.onConfirm(packet);
                    } else {
                        adapter.listener.onGrab(packet);
                    }
                }
            });
        }
    }
    
    /**
     * Receives the tapped row's packet once the click throttle, adapter and listener checks have
     * passed.
     */
    public interface OnTaskActionListener {
        void onConfirm(Packet packet);
        void onGrab(Packet packet);
    }
}
