/*
 * Renders each check item as a title plus a content line whose text, colour and click action
 * depend on the item's code. Code 0 rows are grey, disabled and have no listener. Every other code
 * is blue and clickable. A click on code 400 dials the phone, 200 opens OperatingDepositActivity,
 * and 100 opens MyProfileActivity; afterwards the hosting activity finishes. The context given to
 * the constructor is cast to Activity on click, so it must be one.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.PhoneUtil;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.deposit.OperatingDepositActivity;
import com.sytavio.carrier.components.personalcenter.profile.MyProfileActivity;
import com.sytavio.carrier.components.taskhall.bean.AcceptTaskCheck;

import java.util.List;

public class AcceptTaskCheckAdapter extends BaseRecyclerAdapter {

    /**
     * The contact number, used only for code 400 rows: it is shown as text and dialled on click.
     */
    private String phone;

    public AcceptTaskCheckAdapter(Context context,
                                  List<AcceptTaskCheck.CheckItem> list,
                                  String phone) {
        super(context);
        this.phone = phone;
        setData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCheckViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses the same item layout. Inflating with attachToRoot
     * false leaves attaching the view to the RecyclerView.
     */
    @NonNull
    public ViewHolder createCheckViewHolder(@NonNull ViewGroup parent, @SuppressWarnings("unused")
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accept_task_check, parent, false);
        return new ViewHolder(this, view);
    }

    class ViewHolder extends BaseViewHolder<AcceptTaskCheck.CheckItem> {

        @BindView(R.id.tv_title)
        protected TextView mTitleTv;

        @BindView(R.id.tv_content)
        protected TextView mContentTv;

        private ViewHolder(BaseRecyclerAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        public void bind(final AcceptTaskCheck.CheckItem item) {
            mTitleTv.setText(item.getTitle());
            // code 400: show the contact phone instead of the content
            mContentTv.setText(item.getCode() == AcceptTaskCheck.CheckItem.CODE_MAKE_CALL
                    ? ResourceUtils.getFormattedString(R.string.format_contact, phone) : item.getContent());

            // Both branches set the enabled state, the listener and the colour, because holders
            // are recycled. Without this, a code 0 row reusing a holder from a clickable row would
            // keep the old listener and blue colour.
            if (item.getCode() == AcceptTaskCheck.CheckItem.CODE_NONE) {
                mContentTv.setEnabled(false);
                mContentTv.setOnClickListener(null);
                mContentTv.setTextColor(ResourceUtils.getColor(R.color.gray_66));
            } else {
                mContentTv.setEnabled(true);
                mContentTv.setTextColor(ResourceUtils.getColor(R.color.blue));
                mContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A code other than 400, 200 or 100 matches no case, yet the activity
                        // still finishes after the switch. For example, code 300 just closes the
                        // screen.
                        switch (item.getCode()) {
                            case AcceptTaskCheck.CheckItem.CODE_MAKE_CALL:
                                PhoneUtil.call(phone);
                                break;
                            case AcceptTaskCheck.CheckItem.CODE_DEPOSIT:
                                // mContext comes from the constructor's context. The cast here and
                                // the finish call both require it to be an Activity.
                                OperatingDepositActivity.start((Activity) AcceptTaskCheckAdapter.this.mContext);
                                break;
                            case AcceptTaskCheck.CheckItem.CODE_FILL_DRIVER_INFO:
                                MyProfileActivity.start(AcceptTaskCheckAdapter.this.mContext);
                                break;
                        }

                        ((Activity) AcceptTaskCheckAdapter.this.mContext).finish();
                    }
                });
            }

        }
    }
}
