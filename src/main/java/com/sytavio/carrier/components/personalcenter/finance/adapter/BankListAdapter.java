/*
 * Shows a list of banks, where each row shows either the bank's icon or its name. The constructor
 * hands the list to the base adapter, and onCreateViewHolder inflates one row layout per holder.
 * The holder's bind then decides which of the two views is visible from whether the bank has a
 * non-empty image URL.
 */
package com.sytavio.carrier.components.personalcenter.finance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bank;

import java.util.List;

public class BankListAdapter extends BaseRecyclerAdapter<Bank, BankListAdapter.BankViewHolder> {
    public BankListAdapter(Context context, List<Bank> list) {
        super(context);
        setData(list);
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_bank,
                parent, false);

        return new BankViewHolder(this, contentView);
    }

    class BankViewHolder extends BaseViewHolder<Bank> {
        @BindView(R.id.tv_name)
        protected TextView mNameTv;
        @BindView(R.id.imageView)
        protected ImageView mImageView;

        private BankViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bind(Bank data) {
            mNameTv.setText(data.getOpeningBank());

            ImageLoader.display(BankListAdapter.this.mContext, data.getBankImg(), mImageView);
            // 有银行图标时显示图标，否则显示银行名称
            boolean hasImage = !TextUtils.isEmpty(data.getBankImg());
            // When an icon URL is present the icon is shown and the name hidden; with no URL the
            // name shows instead.
            mNameTv.setVisibility(hasImage ? View.GONE : View.VISIBLE);
            // Both views get an explicit visibility on every bind because a recycled holder keeps
            // the state of its previous row. For example, a bank with no URL bound after one with
            // a URL turns the name back on and the icon off.
            mImageView.setVisibility(!hasImage ? View.GONE : View.VISIBLE);
        }
    }
}
