/*
 * Shows a driver management list in a RecyclerView, one row per Driver. bind fills a row in a
 * fixed order: a circular avatar, the name, the status labels, a tappable phone number, and then a
 * summary of the first bound car. The status and car steps set visibility both ways, because a
 * recycled holder keeps whatever the previous driver left. The adapter itself only inflates the
 * row layout and creates holders.
 */
package com.sytavio.carrier.components.transport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.utils.PhoneUtil;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.adapter.BaseViewHolder;
import com.sytavio.carrier.common.widget.LinkSpan;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.bean.Driver;

import java.util.List;

/**
 * 司机管理列表适配器
 *
 */
public class DriverManageAdapter extends BaseRecyclerAdapter {

    class DriverViewHolder extends BaseViewHolder<Driver> {
        @BindView(R.id.iv_avatar)
        protected ImageView mAvatarIv;
        @BindView(R.id.tv_name)
        protected TextView mNameTv;
        @BindView(R.id.tv_status)
        protected TextView mStatusTv;
        @BindView(R.id.tv_verify_status)
        protected TextView mVerifyStatusTv;
        @BindView(R.id.tv_train_status)
        protected TextView mTrainStatusTv;
        @BindView(R.id.tv_mobile)
        protected TextView mMobileTv;
        @BindView(R.id.divider)
        protected View mDivider;
        @BindView(R.id.tv_car_info)
        protected TextView mCarInfoTv;
        @BindView(R.id.tv_car_number)
        protected TextView mCarNumberTv;

        /**
         * The options are obtained once per holder and set up in the constructor, so every bind
         * reuses the same circle-crop and placeholder settings.
         */
        private ImageLoader.ImageLoaderOptions imageOptions =
                ImageLoader.ImageLoaderOptions.obtain();

        private DriverViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
            imageOptions.setCircleCrop(true);
            imageOptions.setPlaceholder(R.drawable.avatar_default);
            // LinkMovementMethod makes the TextView pass taps to the clickable span set in
            // bindMobile; without it the number would show but not respond.
            mMobileTv.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight color stops the TextView from drawing a colored flash over
            // the link when it is pressed.
            mMobileTv.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        }

        private void bindMobile(final String mobile) {
            SpannableString spannableString = new SpannableString(mobile);
            // The span covers the whole number, from 0 to its length, so a tap anywhere on it
            // calls PhoneUtil.call with that same string.
            spannableString.setSpan(new LinkSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    PhoneUtil.call(mobile);
                }
            }, 0, mobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMobileTv.setText(spannableString);
        }

        private void bindStatus(Driver driver) {
            mStatusTv.setText(driver.getStatusDisplay());
            mVerifyStatusTv.setText(driver.getInfoVerifyStatusDisplay());
            mTrainStatusTv.setText(driver.getTrainStatusDisplay());
            // A status of 1 hides the status label and any other value shows it. The text is set
            // before visibility, so a shown label never carries a previous driver's text.
            mStatusTv.setVisibility(driver.getStatus() == 1 ?
                    View.GONE : View.VISIBLE);
            // Likewise, an info verify status of 3 hides its label. The train status label is
            // never hidden here.
            mVerifyStatusTv.setVisibility(driver.getInfoVerifyStatus() ==
                    3 ? View.GONE : View.VISIBLE);
        }

        private void bindCarInfo(Driver driver) {
            List<CarInfo> carInfoList = driver.getBoundCars();
            // With no bound cars, the divider, car info and plate are all hidden before returning,
            // so a recycled row keeps no stale car.
            if (carInfoList == null || carInfoList.size() == 0) {
                mDivider.setVisibility(View.GONE);
                mCarInfoTv.setVisibility(View.GONE);
                mCarNumberTv.setVisibility(View.GONE);
                return;
            }
            // Only the first bound car is shown, even when the driver has several.
            CarInfo carInfo = carInfoList.get(0);
            mCarNumberTv.setText(carInfo.getCarNum());
            mDivider.setVisibility(View.VISIBLE);
            mCarNumberTv.setVisibility(View.VISIBLE);
            CarInfo.CarTypeInfo carTypeInfo = carInfo.getCarTypeInfo();
            // Without type info the plate still shows, but the car info line is hidden.
            if (carTypeInfo == null) {
                mCarInfoTv.setVisibility(View.GONE);
                return;
            }
            StringBuilder carTypeString = new StringBuilder();
            carTypeString.append(carTypeInfo.getCarTypeName());
            //假如有车辆属性，需要拼接车辆属性。
            List<CarAttrsValue> carAttrsValueList = carTypeInfo.getAttributes();
            // Attribute value names are joined with spaces inside parentheses, so type Van with
            // values Cold and Closed gives "Van(Cold Closed)". A null or empty list leaves just
            // the type name.
            if (carAttrsValueList != null && carAttrsValueList.size() > 0) {
                carTypeString.append("(");
                for (int i = 0; i < carAttrsValueList.size(); i++) {
                    if (i > 0) {
                        carTypeString.append(" ");
                    }
                    carTypeString.append(carAttrsValueList.get(i).getValueName());
                }
                carTypeString.append(")");
            }

            mCarInfoTv.setText(carTypeString);
            mCarInfoTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(Driver driver) {
            // The avatar load receives this holder's prepared options, giving a circular crop with
            // avatar_default as the placeholder.
            ImageLoader.displayWithOptions(DriverManageAdapter.this.mContext, driver.getAvatar(), mAvatarIv, imageOptions);
            mNameTv.setText(driver.getDriverName());
            bindStatus(driver);
            bindMobile(driver.getMobile());
            bindCarInfo(driver);
        }
    }

    public DriverManageAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates item_driver_manage without attaching it to parent; the holder constructor then
     * configures the phone field.
     */
    @NonNull
    public DriverViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_driver_manage, parent, false);
        return new DriverViewHolder(this, view);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used; every row gets a DriverViewHolder.
        return newViewHolder(parent, viewType);
    }
}
