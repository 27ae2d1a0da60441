/*
 * Lists distribution sites, each row showing an icon for its type and either the bare address or,
 * when showStatus is set, a line built from the site's status and times. Data reaches the base
 * adapter through setData. onCreateViewHolder delegates to newViewHolder, which inflates the row
 * and passes this adapter to the holder.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;
import com.sytavio.carrier.components.workbench.utils.DistributionSiteIcons;

import java.util.List;

public class MultiPointsAdapter extends BaseRecyclerAdapter {
    /**
     * Fixed at construction, it decides for every row whether status text or only the address is
     * shown.
     */
    private boolean showStatus;

    public MultiPointsAdapter(Context context, List<DistributionSite> data, boolean showStatus) {
        super(context);

        this.showStatus = showStatus;
        setData(data);
    }

    private void setNoNeedText(TextView tv, int type, String address) {
        String text = null;
        // Types 10, 20 and 30 pick the no_need_load1, no_need_unload1 and no_need_back1 formats
        // with the address filled in. For any other type, text stays null and the view keeps
        // whatever text it had before.
        switch (type) {
            case 10:
                text = mContext.getString(R.string.no_need_load1, address);
                break;
            case 20:
                text = mContext.getString(R.string.no_need_unload1, address);
                break;
            case 30:
                text = mContext.getString(R.string.no_need_back1, address);
                break;
        }

        if (text != null) {
            tv.setText(text);
        }
    }

    @NonNull
    public ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_points, parent, false);
        return new ViewHolder(this, view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder<DistributionSite> {
        @BindView(R.id.iv_type)
        protected ImageView mTypeIv;

        @BindView(R.id.tv_address)
        protected TextView mTitleTv;

        private ViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        public void bind(DistributionSite data) {
            mTypeIv.setImageResource(DistributionSiteIcons.getIcon(data.getType()));

            int status = data.getStatus();
            String text = null;

            if (showStatus) {
                if (status == 20) {
                    // 20 已到达 30 已完成
                    text = ResourceUtils.getFormattedString(R.string.arrive_time, data.getAddress(),
                            data.getArrivedTime());
                } else if (status == 30) {
                    // A finished site of type 30 shows only its finish time, through the
                    // single-time format. Other finished sites show the arrival and finish times
                    // together.
                    if (data.getType() == 30) {
                        text = ResourceUtils.getFormattedString(R.string.arrive_time, data.getAddress(),
                                data.getFinishedTime());
                    } else {
                        text = ResourceUtils.getFormattedString(R.string.arrive_complete_time,
                                data.getAddress(), data.getArrivedTime(), data.getFinishedTime());
                    }
                } else if (status == 40) {
                    // 无需
                    setNoNeedText(mTitleTv, data.getType(), data.getAddress());
                    // Returning here stops the final setText from overwriting the text that
                    // setNoNeedText just wrote with null.
                    return;
                } else {
                    // 未到达 未操作
                    text = ResourceUtils.getFormattedString(R.string.not_arrive, data.getAddress());
                }
            } else {
                // Without showStatus the status is ignored and the row shows the address alone.
                text = data.getAddress();
            }

            mTitleTv.setText(text);
        }
    }
}
