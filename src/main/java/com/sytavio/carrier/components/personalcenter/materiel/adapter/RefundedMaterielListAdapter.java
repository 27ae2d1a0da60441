/*
 * Shows a list of returned materiel records, one row per Materiel, with the car plate, the type
 * and deposit, the apply and confirm times and a colored status. onCreateViewHolder inflates the
 * row layout and wraps it in a ViewHolder. Its bind fills the row, and for a returned item debited
 * for loss or damage it shows the red info icon and stores the debit reason as the tag of both the
 * status text and the icon. A tap on either view goes through onClick, which reads that tag and
 * opens a dialog with the reason when it is not empty.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;

/**
 * 用途：已退物料列表
 */
public class RefundedMaterielListAdapter extends BaseRecyclerAdapter {

    public RefundedMaterielListAdapter(Context context) {
        super(context);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View materielListRootView = inflater.inflate(R.layout.item_refunded_materiel, parent, false);
        return new ViewHolder(this, materielListRootView);
    }

    /**
     * Every row gets the same holder and layout whatever the viewType.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder<Materiel> {

        @BindView(R.id.tv_refunded_materiel_status) protected TextView mRefundedMaterialStatus;
        @BindView(R.id.tv_bind_car) protected TextView mBindCarTv;
        @BindView(R.id.tv_materiel_and_deposit) protected TextView mMaterielAndDepositTv;
        //申请时间
        @BindView(R.id.tv_apply_time) protected TextView mApplyTimeTv;
        //确认时间
        @BindView(R.id.tv_confirm_time) protected TextView mConfirmTimeTv;
        //扣款时显示，点击查看扣款原因
        @BindView(R.id.iv_red_info) protected ImageView mRedInfoIv;

        /**
         * Format strings filled in bind: the description takes the type name and then the deposit
         * text, and each time string takes one value.
         */
        @BindString(R.string.refunded_materiel_and_deposit) protected String mRefundedMaterialDescription;
        @BindString(R.string.apply_time) protected String mApplyTime;
        @BindString(R.string.confirm_time) protected String mConfirmTime;

        /**
         * Status text colors: confirming, returned with a debit, and returned without one.
         */
        @BindColor(R.color.orange_confirming) protected int mColorConfirming;
        @BindColor(R.color.red1) protected int mColorDebited;
        @BindColor(R.color.gray_99) protected int mColorRefunded;

        private ViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(Materiel materiel) {
            String carNum = materiel.getCarNum();
            String materielTypeDisplay = materiel.getMaterialTypeDisplay();
            String depositDisplay = materiel.getDepositDisplay();
            mBindCarTv.setText(carNum);
            // For a type name "GPS" and a deposit text "100.00", the description is formatted with
            // those two values in that order.
            mMaterielAndDepositTv.setText(String.format(mRefundedMaterialDescription, materielTypeDisplay, depositDisplay));
            // Tags and icon visibility are reset first because holders are recycled; otherwise a
            // row that once showed a debit would keep its icon and its reason.
            mRefundedMaterialStatus.setTag(null);
            mRedInfoIv.setTag(null);
            mRedInfoIv.setVisibility(View.GONE);

            String applyTime = materiel.getReturnApplyTime();
            String confirmTime = materiel.getReturnConfirmTime();

            // Null times become empty text so the format does not print the word "null".
            mApplyTimeTv.setText(String.format(mApplyTime, nullToEmpty(applyTime)));
            mConfirmTimeTv.setText(String.format(mConfirmTime, nullToEmpty(confirmTime)));

            mRefundedMaterialStatus.setText(materiel.getStatusDisplay());

            int color;
            // Status 3 gives the confirming color. Status 4 with return state 20 or 50 gives the
            // debit color and reveals the icon. Status 4 with any other return state gives the
            // refunded color.
            switch (materiel.getStatus()) {
                case Materiel.STATUS_CONFIRMING:
                    color = mColorConfirming;
                    break;
                case Materiel.STATUS_RETURNED:
                    int returnState = materiel.getReturnState();
                    switch (returnState) {
                        case Materiel.STATUS_DEDUCT_MATERIEL_LOSS:
                        case Materiel.STATUS_DEDUCT_MATERIEL_DAMAGED_NOT_MY_FAULT:
                            color = mColorDebited;
                            mRedInfoIv.setVisibility(View.VISIBLE);

                            String deductReason = materiel.getDeductReason();
                            // The reason goes on both views, so a tap on either one reaches the
                            // same reason through its tag.
                            mRefundedMaterialStatus.setTag(deductReason);
                            mRedInfoIv.setTag(deductReason);
                            break;
                        default:
                            color = mColorRefunded;
                            break;
                    }
                    break;
                default:
                    // Any other status returns before setTextColor, so the status text keeps the
                    // color it already had.
                    return;
            }
            mRefundedMaterialStatus.setTextColor(color);
        }

        @OnClick({R.id.tv_refunded_materiel_status, R.id.iv_red_info})
        protected void onClick(View v) {
            // When ClickUtils reports false, the tap is dropped before the tag is read.
            if(!ClickUtils.isClickAllowed()){
                return;
            }

            Object tag = v.getTag();
            // The tag is null unless bind found a debit, and showDeductReason treats null as
            // nothing to show.
            String deductReason = (String) tag;
            showDeductReason(deductReason);
        }

        private void showDeductReason(String deductReason) {
            // TextUtils.isEmpty is true for both null and empty text, so rows without a debit, and
            // debits with no reason, open no dialog.
            boolean reasonValid = !TextUtils.isEmpty(deductReason);
            if (reasonValid) {
                // The dialog is built on the adapter's context, and its confirm button is given no
                // listener.
                new CommonDialog.Builder(RefundedMaterielListAdapter.this.mContext).setIcon(R.drawable.ic_dialog_money).setTitle(R.string.debited_reason).setMessage(deductReason).setPositiveButton(R.string.i_know, null).show();
            }
        }

        private String nullToEmpty(String str) {
            // Turns null into empty text before formatting.
            return str == null ? "" : str;
        }
    }

}
