/*
 * Shows past task packets by reusing the task-list row holder with a history layout that adds a
 * driver and car block. Creation runs onCreateViewHolder, then createHistoryViewHolder, then
 * HistoryViewHolder. That constructor runs after the base constructor and reverses its choices: no
 * deadline, a disabled grey action label with no background, and a visible divider. bind fills the
 * base row first and then the driver block. updateDeadline is emptied and updateActionButton only
 * shows the record status, so history rows get no action click from the base.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.components.taskhall.bean.Packet;

public class TaskHistoryAdapter extends BaseRecyclerAdapter<Packet, TaskHistoryAdapter.HistoryViewHolder> {
    
    public TaskHistoryAdapter(Context context) {
        super(context);
    }
    
    @NonNull
    public HistoryViewHolder createHistoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_history, parent, false);
        return new HistoryViewHolder(this, view);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the parent chain's creation path, so history rows use their own layout and
        // holder.
        return createHistoryViewHolder(parent, viewType);
    }
    
    static class HistoryViewHolder extends TaskListAdapter.TaskViewHolder {
    
        @BindView(R.id.layout_driver_info)
        protected ViewGroup mDriverInfoLayout;
        @BindView(R.id.tv_driver_name)
        protected TextView mDriverNameTv;
        @BindView(R.id.tv_car_info)
        protected TextView mCarInfoTv;
        
        @BindString(R.string.format_driver_name_and_mobile)
        protected String mDriverInfoFormat;
        @BindString(R.string.format_car_num_and_type)
        protected String mCarInfoFormat;
    
        /**
         * Runs after the base constructor, so these settings override its enabled action view and
         * hidden divider.
         */
        private HistoryViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
            
            // Deadline text stays hidden, and updateDeadline is emptied to match.
            mDeadlineTv.setVisibility(View.GONE);

            // The action view becomes a grey status label with no background instead of a tappable
            // button.
            mActionTv.setEnabled(false);
            mActionTv.setTextColor(ResourceUtils.getColor(R.color.gray_99));
            mActionTv.setBackground(null);

            dividerHorizontal.setVisibility(View.VISIBLE);
        }
    
        @Override
        public void bind(Packet packet) {
            // Base bind fills the shared row, including the status label through the overridden
            // updateActionButton, before the driver block.
            super.bind(packet);
            Packet.DriverInfo driverInfo = packet.getDriverInfo();
            Packet.CarInfo carInfo = packet.getCarInfo();
            // Hidden if either driver or car info is missing. The other path sets it VISIBLE
            // again, since a recycled row may have hidden it.
            if (driverInfo == null || carInfo == null) {
                mDriverInfoLayout.setVisibility(View.GONE);
            } else {
                mDriverNameTv.setText(String.format(mDriverInfoFormat, driverInfo.getDriverName(), driverInfo.getMobile()));
                mCarInfoTv.setText(String.format(mCarInfoFormat, carInfo.getCarNum(), carInfo.getCarTypeName()));
                mDriverInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    
        @Override
        protected void updateDeadline(Packet packet) {
            // do nothing
        }
        
        @Override
        protected void updateActionButton(Packet packet) {
            // Shows the record status and sets no click listener, unlike the base version.
            mActionTv.setText(packet.getTaskRecordStatus());
        }
    }
}
