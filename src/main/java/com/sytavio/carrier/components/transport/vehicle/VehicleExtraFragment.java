/*
 * Shows and edits a vehicle's extra details (outer and inner sizes, weights, model, VIN,
 * registration, operation certificate and two kinds of insurance) in a form bound with ButterKnife
 * and filled from the CarInfo held by the host VehicleInfoActivity. Each time a CarInfo arrives,
 * onCarInfoUpdated copies its four image URLs into path fields and fills the widgets.
 * updateEditableState then uses isEditing() and the verify statuses to decide which fields are
 * enabled, which sections show and which buttons appear. Three flags gate which sections are
 * shown, validated and sent: two come from CarInfo or yes/no pickers and one from the car type.
 * Save sends the form through updateExtraCarInfo without checks, while submit validates first and
 * then calls submitExtraCarInfo or resubmitExtraCarInfo and refills the form from the reply.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.app.Activity;
import android.arch.core.util.Function;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.notice.SuccessNotice;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.common.transformation.IdNumberTransformation;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects to be hosted by a VehicleInfoActivity: onActivityCreated, onClick, saveChanges and
 * submitForm all cast getActivity() to it to read the current CarInfo.
 */
public class VehicleExtraFragment extends BaseVehicleInfoFragment {
    /**
     * Shown only when the CarInfo carries an extra-info reject reason; otherwise it is GONE.
     */
    @BindView(R.id.tv_reason)
    protected TextView mReasonTv;
    /**
     * Holds the operation certificate fields; it is shown or hidden together with mOCImgTv and
     * mOCImgIv, depending on the car type.
     */
    @BindView(R.id.layout_operation_certificate)
    protected ViewGroup mOCLayout;
    @BindView(R.id.tv_operation_certificate_img)
    protected TextView mOCImgTv;
    @BindView(R.id.iv_operation_certificate_img)
    protected ImageView mOCImgIv;
    @BindView(R.id.edit_outside_length)
    protected EditText mOutsideLength;
    @BindView(R.id.edit_outside_width)
    protected EditText mOutsideWidth;
    @BindView(R.id.edit_outside_height)
    protected EditText mOutsideHeight;
    @BindView(R.id.edit_weight)
    protected EditText mWeightEdit;
    @BindView(R.id.edit_load_weight)
    protected EditText mLoadWeightEdit;
    @BindView(R.id.edit_vehicle_brand)
    protected EditText mVehicleModelEdit;
    @BindView(R.id.edit_vin)
    protected EditText mVinEdit;
    /**
     * A yes/no selector rather than an input: when locked it is made unclickable and loses its
     * arrow instead of being disabled.
     */
    @BindView(R.id.tv_has_vehicle_register_certificate)
    protected TextView mHasVehicleRegisterCertificateTv;
    @BindView(R.id.layout_vehicle_register_certificate)
    protected ViewGroup mVehicleRegisterCertificateLayout;
    @BindView(R.id.tv_vehicle_register_date)
    protected TextView mVehicleRegisterDateTv;
    @BindView(R.id.tv_vehicle_registration_img)
    protected TextView mVehicleRegistrationImgTv;
    @BindView(R.id.iv_vehicle_registration_img)
    protected ImageView mVehicleRegistrationImgIv;
    @BindView(R.id.edit_inside_length)
    protected EditText mInsideLength;
    @BindView(R.id.edit_inside_width)
    protected EditText mInsideWidth;
    @BindView(R.id.edit_inside_height)
    protected EditText mInsideHeight;
    @BindView(R.id.edit_operation_certificate_num)
    protected EditText mOCNumEdit;
    @BindView(R.id.tv_operation_certificate_issue_date)
    protected TextView mOCIssueDateTv;
    @BindView(R.id.tv_operation_certificate_expiry_date)
    protected TextView mOCExpiryDateTv;
    @BindView(R.id.tv_has_commercial_insurance)
    protected TextView mHasCommercialInsuranceTv;
    @BindView(R.id.layout_commercial_insurance)
    protected ViewGroup mCommercialInsuranceLayout;
    @BindView(R.id.tv_commercial_insurance_img)
    protected TextView mCommercialInsuranceImgTv;
    @BindView(R.id.iv_commercial_insurance_img)
    protected ImageView mCommercialInsuranceImgIv;
    @BindView(R.id.edit_commercial_insurance_company)
    protected EditText mCommercialInsuranceCompanyEdit;
    @BindView(R.id.edit_commercial_insurance_num)
    protected EditText mCommercialInsuranceNumEdit;
    @BindView(R.id.edit_third_party_liability_insurance_amount)
    protected EditText mTpliAmountEdit;
    @BindView(R.id.edit_driver_insurance_amount)
    protected EditText mDriverInsuranceAmountEdit;
    @BindView(R.id.edit_passenger_insurance_amount)
    protected EditText mPassengerInsuranceAmountEdit;
    @BindView(R.id.tv_commercial_insurance_expiry_date)
    protected TextView mCommercialInsuranceExpiryDateTv;
    @BindView(R.id.edit_compulsory_insurance_company)
    protected EditText mCompulsoryInsuranceCompanyEdit;
    @BindView(R.id.edit_compulsory_insurance_num)
    protected EditText mCompulsoryInsuranceNumEdit;
    @BindView(R.id.tv_compulsory_insurance_expiry_date)
    protected TextView mCompulsoryInsuranceExpiryDateTv;

    /**
     * Its bottom padding switches between 10 and 14 with isEditable in updateVerificationState.
     */
    @BindView(R.id.tv_credentials_photo)
    protected TextView mCredentialsPhotoTv;

    @BindView(R.id.iv_compulsory_insurance_img)
    protected ImageView mCompulsoryInsuranceImgIv;
    @BindView(R.id.tv_compulsory_insurance_img)
    protected TextView mCompulsoryInsuranceImgTv;

    /**
     * Visible only while isEditable is true.
     */
    @BindView(R.id.tv_credentials_info_tips)
    protected TextView mCredentialsInfoTipsTv;
    /**
     * Hidden entirely when not editing and the extra verify status is 2.
     */
    @BindView(R.id.layout_bottom)
    protected ViewGroup mBottomLayout;
    /**
     * Its label switches between submit_change and request_change in updateButtons, and onClick
     * routes its clicks by isEditing().
     */
    @BindView(R.id.btn_change)
    protected Button mChangeBtn;
    @BindView(R.id.layout_btn_save)
    protected ViewGroup mSaveBtnLayout;
    @BindView(R.id.btn_submit)
    protected Button mSubmitBtn;

    /**
     * Set only in updateEditableState. onClick reads it to choose between picking a new photo and
     * browsing the stored one, and updateVerificationState reads it for padding and tips.
     */
    private boolean isEditable;
    /**
     * Starts true until a CarInfo sets it from getCanProvideRegistrationImg(). It gates the
     * registration section's visibility, its required-field checks and the keys sent on save or
     * submit.
     */
    private boolean hasVehicleRegisterCertificate = true;
    /**
     * Starts true until a CarInfo sets it from getHasCommercialInsurance(). It gates the
     * commercial insurance section in the same three ways as the registration flag.
     */
    private boolean hasCommercialInsurance = true;
    /**
     * Starts false and is set only by updateOperationCertificateVisibility, so until a CarInfo is
     * applied the operation certificate fields are neither validated nor sent.
     */
    private boolean hasOperationCertificate;
    /**
     * The four image paths hold either the URL from the last applied CarInfo or a local path
     * returned by a photo pick. Validation and the request maps read these fields, not the CarInfo
     * values.
     */
    private String operationCertificateImgPath = null;
    private String registrationImgPath = null;
    private String commercialInsuranceImgPath = null;
    private String compulsoryInsuranceImgPath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_extra;
    }

    /**
     * Null input leaves the form untouched. The path fields are overwritten here, so a photo
     * picked but not yet sent is dropped whenever a new CarInfo is applied, including after a
     * successful add or resubmit.
     */
    @Override
    public void onCarInfoUpdated(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // Taken before fillExtraInfoForm runs, so any later validation sees the returned URLs.
        operationCertificateImgPath = carInfo.getOperationCertificateImg();
        registrationImgPath = carInfo.getRegistrationImg();
        commercialInsuranceImgPath = carInfo.getCommercialInsuranceImg();
        compulsoryInsuranceImgPath = carInfo.getCompulsoryInsuranceImg();
        fillExtraInfoForm(carInfo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Upper-case display is set before the form is filled, so values are never shown in lower
        // case when they are first set.
        setupUpperCaseInput();
        // The cast throws ClassCastException under any other host activity. If the CarInfo is
        // still null, the form stays empty until onCarInfoUpdated is called with one.
        final CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo != null) {
            onCarInfoUpdated(carInfo);
        }
    }

    /**
     * Only RESULT_OK results are handled. Request codes 1 to 4 are the ones onClick passes to
     * pickPhoto, and each stores the returned path and shows it in its image view; for example,
     * code 3 sets commercialInsuranceImgPath and loads it into mCommercialInsuranceImgIv. Any
     * other code returns before loadImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picked image path comes back as the string extra under the key "data".
            String path = data.getStringExtra("data");
            ImageView iv;
            switch (requestCode) {
                case 1:
                    operationCertificateImgPath = path;
                    iv = mOCImgIv;
                    break;
                case 2:
                    registrationImgPath = path;
                    iv = mVehicleRegistrationImgIv;
                    break;
                case 3:
                    commercialInsuranceImgPath = path;
                    iv = mCommercialInsuranceImgIv;
                    break;
                case 4:
                    compulsoryInsuranceImgPath = path;
                    iv = mCompulsoryInsuranceImgIv;
                    break;
                default:
                    return;
            }
            loadImage(iv, path);
        }
    }

    /**
     * One handler for all bound views, dispatched by view id. Clicks rejected by
     * ClickUtils.isClickAllowed are dropped before anything else happens, and the keyboard is
     * hidden from the focused view before any dialog or picker opens.
     */
    @OnClick
    protected void onClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        DensityUtils.hideKeyboard(getActivity().getCurrentFocus());
        // Read up front for the browse branches, which open the URL stored in CarInfo rather than
        // a newly picked local path.
        final CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        switch (v.getId()) {
            case R.id.tv_has_vehicle_register_certificate:
                // Index 0 is yes and 1 is no, matching the list built in showSelectDialog, and the
                // current flag picks the preselected index, so true passes 0.
                showSelectDialog(mHasVehicleRegisterCertificateTv, getString(R.string.has_vehicle_register_certificate),
                        new Function<Integer, Void>() {
                            @Override
                            public Void apply(Integer value) {
                                // Choosing yes sets the flag and shows the section, and any other
                                // index hides it. Image hint margins are then recomputed, because
                                // the first visible hint may have changed.
                                hasVehicleRegisterCertificate = value == 0;
                                setVehicleRegisterCertificateVisible(hasVehicleRegisterCertificate);
                                updateImageHints();
                                return null;
                            }
                        }, hasVehicleRegisterCertificate ? 0 : 1);
                break;
            case R.id.tv_has_commercial_insurance:
                showSelectDialog(mHasCommercialInsuranceTv, getString(R.string.has_commercial_insurance),
                        new Function<Integer, Void>() {
                            @Override
                            public Void apply(Integer value) {
                                hasCommercialInsurance = value == 0;
                                setCommercialInsuranceVisible(hasCommercialInsurance);
                                updateImageHints();
                                return null;
                            }
                        }, hasCommercialInsurance ? 0 : 1);
                break;
            // When editable, the request code passed to pickPhoto must match the case in
            // onActivityResult that stores the result: 1 operation certificate, 2 registration, 3
            // commercial insurance, 4 compulsory insurance.
            case R.id.iv_operation_certificate_img:
                if (isEditable) {
                    pickPhoto(1, R.drawable.sample_operation_certificate_img_big);
                } else {
                    browsePhoto(carInfo.getOperationCertificateImg());
                }
                break;
            case R.id.iv_vehicle_registration_img:
                if (isEditable) {
                    pickPhoto(2, R.drawable.sample_vehicle_registration_img_big);
                } else {
                    browsePhoto(carInfo.getRegistrationImg());
                }
                break;
            case R.id.iv_commercial_insurance_img:
                if (isEditable) {
                    pickPhoto(3, R.drawable.sample_commercial_insurance_img_big);
                } else {
                    browsePhoto(carInfo.getCommercialInsuranceImg());
                }
                break;
            case R.id.iv_compulsory_insurance_img:
                if (isEditable) {
                    pickPhoto(4, R.drawable.sample_compulsory_insurance_img_big);
                } else {
                    browsePhoto(carInfo.getCompulsoryInsuranceImg());
                }
                break;
            // The date fields are TextViews, not EditTexts: setFieldsEnabled locks them and both
            // send paths read their text back with getText.
            case R.id.tv_vehicle_register_date:
                showDatePicker(mVehicleRegisterDateTv, getString(R.string.vehicle_register_date));
                break;
            case R.id.tv_operation_certificate_issue_date:
                showDatePicker(mOCIssueDateTv, getString(R.string.operation_certificate_issue_date));
                break;
            case R.id.tv_operation_certificate_expiry_date:
                showDatePicker(mOCExpiryDateTv, getString(R.string.operation_certificate_expiry_date));
                break;
            case R.id.tv_commercial_insurance_expiry_date:
                showDatePicker(mCommercialInsuranceExpiryDateTv, getString(R.string.commercial_insurance_expiry_date));
                break;
            case R.id.tv_compulsory_insurance_expiry_date:
                showDatePicker(mCompulsoryInsuranceExpiryDateTv, getString(R.string.compulsory_insurance_expiry_date));
                break;
            // Submit runs the required-field checks before sending, while save sends the form as
            // it stands.
            case R.id.btn_submit:
                submitForm();
                break;
            case R.id.btn_save:
                saveChanges();
                break;
            case R.id.btn_change:
                // The same button submits while editing and otherwise starts requestChange,
                // matching the two labels set in updateButtons.
                if (isEditing()) {
                    submitForm();
                } else {
                    requestChange();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the editable state is recomputed from the
        // CarInfo returned by currentCarInfo.
        if (!hidden) {
            updateEditableState(currentCarInfo());
        }
    }

    /**
     * The same four fields (model, VIN and both insurance numbers) are upper-cased with
     * toUpperCase when read in saveChanges and submitForm, so the value sent matches the displayed
     * one. Each field gets its own transformation instance.
     */
    private void setupUpperCaseInput() {
        mVehicleModelEdit.setTransformationMethod(new IdNumberTransformation());
        mVinEdit.setTransformationMethod(new IdNumberTransformation());
        mCommercialInsuranceNumEdit.setTransformationMethod(new IdNumberTransformation());
        mCompulsoryInsuranceNumEdit.setTransformationMethod(new IdNumberTransformation());
    }

    /**
     * Only a value of exactly 1 counts as yes; any other value, including 0, sets the flag false,
     * shows no and hides the section. Margins are not updated here, because
     * updateVerificationState calls updateImageHints after both flags are set.
     */
    private void updateRegistrationCertificate(@NonNull CarInfo carInfo) {
        hasVehicleRegisterCertificate = carInfo.getCanProvideRegistrationImg() == 1;
        mHasVehicleRegisterCertificateTv.setText(hasVehicleRegisterCertificate ? R.string.yes : R.string.no);
        setVehicleRegisterCertificateVisible(hasVehicleRegisterCertificate);
    }

    /**
     * The same rule as for the registration certificate: only 1 means yes, and the section's
     * visibility follows the flag.
     */
    private void updateCommercialInsurance(@NonNull CarInfo carInfo) {
        hasCommercialInsurance = carInfo.getHasCommercialInsurance() == 1;
        mHasCommercialInsuranceTv.setText(hasCommercialInsurance ? R.string.yes : R.string.no);
        setCommercialInsuranceVisible(hasCommercialInsurance);
    }

    /**
     * Puts a 30 dp gap above each of the three image hints, then removes it from the first one
     * shown, checked in the order registration, commercial insurance, compulsory insurance. For
     * example, with no registration certificate but commercial insurance,
     * mCommercialInsuranceImgTv gets 0 and the other two keep 30. Compulsory insurance is the
     * fallback because its section has no flag, and the operation certificate hint is never
     * touched.
     */
    private void updateImageHints() {
        // Reset margin
        setTopMargin(mVehicleRegistrationImgTv, 30);
        setTopMargin(mCommercialInsuranceImgTv, 30);
        setTopMargin(mCompulsoryInsuranceImgTv, 30);

        // Set margin for the first image
        setTopMargin(hasVehicleRegisterCertificate ? mVehicleRegistrationImgTv : hasCommercialInsurance ? mCommercialInsuranceImgTv : mCompulsoryInsuranceImgTv, 0);
    }

    /**
     * Converts from dp with DensityUtils.dp2px and replaces only the top margin, keeping left,
     * right and bottom. The cast requires the view's layout params to be MarginLayoutParams, and
     * setLayoutParams is called so the changed params are applied.
     */
    private void setTopMargin(View view, int margin) {
        final int marginPx = DensityUtils.dp2px(margin);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, marginPx, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Enables or disables every text and date field. The two yes/no selectors are instead made
     * clickable or not, with the right arrow drawable shown only when enabled. Image views are not
     * touched, because their clicks branch on isEditable in onClick.
     */
    private void setFieldsEnabled(boolean enable) {
        mOutsideLength.setEnabled(enable);
        mOutsideWidth.setEnabled(enable);
        mOutsideHeight.setEnabled(enable);
        mWeightEdit.setEnabled(enable);
        mLoadWeightEdit.setEnabled(enable);
        mVehicleModelEdit.setEnabled(enable);
        mVinEdit.setEnabled(enable);
        mHasVehicleRegisterCertificateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, enable ? R.drawable.arrow_right : 0, 0);
        mHasVehicleRegisterCertificateTv.setClickable(enable);
        mVehicleRegisterDateTv.setEnabled(enable);
        mInsideLength.setEnabled(enable);
        mInsideWidth.setEnabled(enable);
        mInsideHeight.setEnabled(enable);
        mOCNumEdit.setEnabled(enable);
        mOCIssueDateTv.setEnabled(enable);
        mOCExpiryDateTv.setEnabled(enable);
        mHasCommercialInsuranceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, enable ? R.drawable.arrow_right : 0, 0);
        mHasCommercialInsuranceTv.setClickable(enable);
        mCommercialInsuranceCompanyEdit.setEnabled(enable);
        mCommercialInsuranceNumEdit.setEnabled(enable);
        mTpliAmountEdit.setEnabled(enable);
        mDriverInsuranceAmountEdit.setEnabled(enable);
        mPassengerInsuranceAmountEdit.setEnabled(enable);
        mCommercialInsuranceExpiryDateTv.setEnabled(enable);
        mCompulsoryInsuranceCompanyEdit.setEnabled(enable);
        mCompulsoryInsuranceNumEdit.setEnabled(enable);
        mCompulsoryInsuranceExpiryDateTv.setEnabled(enable);
    }

    /**
     * Copies every CarInfo value into its widget: numeric values go through zeroToNull and text
     * values are set as they are. Image views load the CarInfo URLs, which equal the path fields
     * when called from onCarInfoUpdated. The method ends with updateEditableState, so enabled
     * state, section visibility and buttons follow the newly filled values.
     */
    private void fillExtraInfoForm(@Nullable CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // The reason line is hidden when the reason is null or empty; otherwise it is shown
        // through the format_verify_reject_reason string.
        if (TextUtils.isEmpty(carInfo.getExtraVerifyRejectReason())) {
            mReasonTv.setVisibility(View.GONE);
        } else {
            mReasonTv.setText(getString(R.string.format_verify_reject_reason, carInfo.getExtraVerifyRejectReason()));
            mReasonTv.setVisibility(View.VISIBLE);
        }
        mOutsideLength.setText(zeroToNull(carInfo.getOutsideLength()));
        mOutsideWidth.setText(zeroToNull(carInfo.getOutsideWidth()));
        mOutsideHeight.setText(zeroToNull(carInfo.getOutsideHeight()));
        mWeightEdit.setText(zeroToNull(carInfo.getWeight()));
        mLoadWeightEdit.setText(zeroToNull(carInfo.getLoadWeight()));
        mVehicleModelEdit.setText(carInfo.getModel());
        mVinEdit.setText(carInfo.getVin());
        mVehicleRegisterDateTv.setText(carInfo.getRegisterDate());
        mInsideLength.setText(zeroToNull(carInfo.getInsideLength()));
        mInsideWidth.setText(zeroToNull(carInfo.getInsideWidth()));
        mInsideHeight.setText(zeroToNull(carInfo.getInsideHeight()));
        mOCNumEdit.setText(carInfo.getOperationCertificateNum());
        mOCIssueDateTv.setText(carInfo.getOperationCertificateIssueDate());
        mOCExpiryDateTv.setText(carInfo.getOperationCertificateExpiryDate());
        mCommercialInsuranceCompanyEdit.setText(carInfo.getCommercialInsuranceCompany());
        mCommercialInsuranceNumEdit.setText(carInfo.getCommercialInsuranceNum());
        mTpliAmountEdit.setText(zeroToNull(carInfo.getThirdPartyLiabilityInsuranceAmount()));
        mDriverInsuranceAmountEdit.setText(zeroToNull(carInfo.getDriverInsuranceAmount()));
        mPassengerInsuranceAmountEdit.setText(zeroToNull(carInfo.getPassengerInsuranceAmount()));
        mCommercialInsuranceExpiryDateTv.setText(carInfo.getCommercialInsuranceExpiryDate());
        mCompulsoryInsuranceCompanyEdit.setText(carInfo.getCompulsoryInsuranceCompany());
        mCompulsoryInsuranceNumEdit.setText(carInfo.getCompulsoryInsuranceNum());
        mCompulsoryInsuranceExpiryDateTv.setText(carInfo.getCompulsoryInsuranceExpiryDate());

        loadImage(mOCImgIv, carInfo.getOperationCertificateImg());
        loadImage(mVehicleRegistrationImgIv, carInfo.getRegistrationImg());
        loadImage(mCommercialInsuranceImgIv, carInfo.getCommercialInsuranceImg());
        loadImage(mCompulsoryInsuranceImgIv, carInfo.getCompulsoryInsuranceImg());

        updateEditableState(carInfo);
    }

    /**
     * A missing CarTypeInfo counts as needing the certificate; when one is present, only
     * getNeedOperationCertificate() == 1 does. The layout, hint and image are toggled together,
     * and the flag also gates validation and the keys that saveChanges and submitForm send.
     */
    private void updateOperationCertificateVisibility(@NonNull CarInfo carInfo) {
        CarInfo.CarTypeInfo carTypeInfo = carInfo.getCarTypeInfo();
        hasOperationCertificate = (carTypeInfo == null || carTypeInfo.getNeedOperationCertificate() == 1);
        mOCLayout.setVisibility(hasOperationCertificate ? View.VISIBLE : View.GONE);
        mOCImgTv.setVisibility(hasOperationCertificate ? View.VISIBLE : View.GONE);
        mOCImgIv.setVisibility(hasOperationCertificate ? View.VISIBLE : View.GONE);
    }

    /**
     * isEditing() overrides the statuses, and when editing only mChangeBtn shows, labeled
     * submit_change. Otherwise extra status 2 hides the bottom bar, and 3 shows only mChangeBtn
     * labeled request_change. Any other value shows the save layout plus submit, unless basic
     * status is 5, which hides submit; for example, extra status 0 with basic status 5 shows save
     * alone.
     */
    private void updateButtons(int basicVerifyStatus, int extraVerifyStatus) {
        if (isEditing()) {
            mChangeBtn.setText(R.string.submit_change);
            mChangeBtn.setVisibility(View.VISIBLE);
            mSaveBtnLayout.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else switch (extraVerifyStatus) {
            case 2:
                mBottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                mBottomLayout.setVisibility(View.VISIBLE);
                mChangeBtn.setText(R.string.request_change);
                mChangeBtn.setVisibility(View.VISIBLE);
                mSaveBtnLayout.setVisibility(View.GONE);
                mSubmitBtn.setVisibility(View.GONE);
                break;
            default:
                mBottomLayout.setVisibility(View.VISIBLE);
                mChangeBtn.setVisibility(View.GONE);
                mSaveBtnLayout.setVisibility(View.VISIBLE);
                mSubmitBtn.setVisibility(basicVerifyStatus == 5 ?
                        View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Must run after isEditable is assigned, because the padding and the tips visibility read it.
     * setPadding takes raw pixels, unlike setTopMargin's dp. updateImageHints runs last because it
     * reads both flags that the two preceding calls set.
     */
    private void updateVerificationState(@NonNull CarInfo carInfo) {
        mCredentialsPhotoTv.setPadding(mCredentialsPhotoTv.getPaddingLeft(), mCredentialsPhotoTv.getPaddingTop(), mCredentialsPhotoTv.getPaddingRight(),
                isEditable ? 10 : 14);
        mCredentialsInfoTipsTv.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        updateOperationCertificateVisibility(carInfo);
        updateRegistrationCertificate(carInfo);
        updateCommercialInsurance(carInfo);
        updateImageHints();
    }

    /**
     * Null input changes nothing. isEditable is assigned first, then the fields are enabled, then
     * updateVerificationState reads isEditable, and updateButtons runs last.
     */
    private void updateEditableState(@Nullable CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        // The field combines the base-class isEditing() result with the status: the form is
        // editable whenever that call is true, or when the extra verify status is neither 2 nor 3.
        // With status 3 and isEditing() false, the fields stay locked.
        isEditable = isEditing() || carInfo.getExtraVerifyStatus() != 2 &&
                carInfo.getExtraVerifyStatus() != 3;
        setFieldsEnabled(isEditable);
        updateVerificationState(carInfo);
        updateButtons(carInfo.getBasicVerifyStatus(), carInfo.getExtraVerifyStatus());
    }

    /**
     * The options are listed yes then no, so the callback receives 0 for yes and 1 for no, and
     * value preselects by the same index.
     */
    private void showSelectDialog(final TextView view, String title, Function<Integer, Void> callback, int value) {
        showOptionPicker(view, title, callback, Arrays.asList(getString(R.string.yes), getString(R.string.no)), value);
    }

    /**
     * Builds a request from the form without any required-field checks, so partly filled forms can
     * be saved. Blank numeric fields pass through emptyToZero before being handed to putIfNotNull.
     * Sections whose flag is false contribute no keys at all.
     */
    private void saveChanges() {
        final CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }
        final String outsideLength = mOutsideLength.getText().toString().trim();
        final String outsideWidth = mOutsideWidth.getText().toString().trim();
        final String outsideHeight = mOutsideHeight.getText().toString().trim();
        final String weight = mWeightEdit.getText().toString().trim();
        final String loadWeight = mLoadWeightEdit.getText().toString().trim();
        final String model = mVehicleModelEdit.getText().toString().trim().toUpperCase();
        final String vin = mVinEdit.getText().toString().trim().toUpperCase();
        // The stored flags are ints, so both sides are compared as strings; a true flag gives "1"
        // against String.valueOf of the stored value.
        final String canProvideRegistrationImg = String.valueOf(hasVehicleRegisterCertificate ? 1 : 0);
        final String registerDate = mVehicleRegisterDateTv.getText().toString().trim();
        final String insideLength = mInsideLength.getText().toString().trim();
        final String insideWidth = mInsideWidth.getText().toString().trim();
        final String insideHeight = mInsideHeight.getText().toString().trim();
        final String operationCertificateNum = mOCNumEdit.getText().toString().trim();
        final String operationCertificateIssueDate = mOCIssueDateTv.getText().toString().trim();
        final String operationCertificateExpiryDate = mOCExpiryDateTv.getText().toString().trim();
        final String hasCommercialInsuranceFlag = String.valueOf(this.hasCommercialInsurance ? 1 : 0);
        final String commercialInsuranceCompany = mCommercialInsuranceCompanyEdit.getText().toString().trim();
        final String commercialInsuranceNum = mCommercialInsuranceNumEdit.getText().toString().trim().toUpperCase();
        final String thirdPartyLiabilityInsuranceAmount = mTpliAmountEdit.getText().toString().trim();
        final String driverInsuranceAmount = mDriverInsuranceAmountEdit.getText().toString().trim();
        final String passengerInsuranceAmount = mPassengerInsuranceAmountEdit.getText().toString().trim();
        final String commercialInsuranceExpiryDate = mCommercialInsuranceExpiryDateTv.getText().toString().trim();
        final String compulsoryInsuranceCompany = mCompulsoryInsuranceCompanyEdit.getText().toString().trim();
        final String compulsoryInsuranceNum = mCompulsoryInsuranceNumEdit.getText().toString().trim().toUpperCase();
        final String compulsoryInsuranceExpiryDate = mCompulsoryInsuranceExpiryDateTv.getText().toString().trim();

        // Each putIfNotNull call receives the CarInfo value, the form value and the request key,
        // in that order.
        Map<String, String> params = new HashMap<>();
        putIfNotNull(params, carInfo.getOutsideLength(), emptyToZero(outsideLength), "outside_length");
        putIfNotNull(params, carInfo.getOutsideWidth(), emptyToZero(outsideWidth), "outside_width");
        putIfNotNull(params, carInfo.getOutsideHeight(), emptyToZero(outsideHeight), "outside_height");
        putIfNotNull(params, carInfo.getWeight(), emptyToZero(weight), "weight");
        putIfNotNull(params, carInfo.getLoadWeight(), emptyToZero(loadWeight), "load_weight");
        putIfNotNull(params, carInfo.getModel(), model, "model");
        putIfNotNull(params, carInfo.getVin(), vin, "vin");
        putIfNotNull(params, String.valueOf(carInfo.getCanProvideRegistrationImg()), canProvideRegistrationImg, "can_provide_registration_img");
        // Registration fields, including the registration image path, are considered only while
        // the registration section is shown.
        if (hasVehicleRegisterCertificate) {
            putIfNotNull(params, carInfo.getRegisterDate(), registerDate, "register_date");
            putIfNotNull(params, carInfo.getInsideLength(), emptyToZero(insideLength), "inside_length");
            putIfNotNull(params, carInfo.getInsideWidth(), emptyToZero(insideWidth), "inside_width");
            putIfNotNull(params, carInfo.getInsideHeight(), emptyToZero(insideHeight), "inside_height");
            putIfNotNull(params, carInfo.getRegistrationImg(), registrationImgPath, "registration_img");
        }
        if (hasOperationCertificate) {
            putIfNotNull(params, carInfo.getOperationCertificateNum(), operationCertificateNum, "operation_certificate_num");
            putIfNotNull(params, carInfo.getOperationCertificateIssueDate(), operationCertificateIssueDate, "operation_certificate_issue_date");
            putIfNotNull(params, carInfo.getOperationCertificateExpiryDate(), operationCertificateExpiryDate, "operation_certificate_expiry_date");
            putIfNotNull(params, carInfo.getOperationCertificateImg(), operationCertificateImgPath, "operation_certificate_img");
        }
        putIfNotNull(params, String.valueOf(carInfo.getHasCommercialInsurance()), hasCommercialInsuranceFlag, "has_commercial_insurance");
        if (hasCommercialInsurance) {
            putIfNotNull(params, carInfo.getCommercialInsuranceCompany(), commercialInsuranceCompany, "commercial_insurance_company");
            putIfNotNull(params, carInfo.getCommercialInsuranceNum(), commercialInsuranceNum, "commercial_insurance_num");
            putIfNotNull(params, carInfo.getThirdPartyLiabilityInsuranceAmount(), emptyToZero(thirdPartyLiabilityInsuranceAmount), "third_party_liability_insurance_amount");
            putIfNotNull(params, carInfo.getDriverInsuranceAmount(), emptyToZero(driverInsuranceAmount), "driver_insurance_amount");
            putIfNotNull(params, carInfo.getPassengerInsuranceAmount(), emptyToZero(passengerInsuranceAmount), "passenger_insurance_amount");
            putIfNotNull(params, carInfo.getCommercialInsuranceExpiryDate(), commercialInsuranceExpiryDate, "commercial_insurance_expiry_date");
            putIfNotNull(params, carInfo.getCommercialInsuranceImg(), commercialInsuranceImgPath, "commercial_insurance_img");
        }
        // Compulsory insurance has no flag, so its fields and image are always considered.
        putIfNotNull(params, carInfo.getCompulsoryInsuranceCompany(), compulsoryInsuranceCompany, "compulsory_insurance_company");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceNum(), compulsoryInsuranceNum, "compulsory_insurance_num");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceExpiryDate(), compulsoryInsuranceExpiryDate, "compulsory_insurance_expiry_date");
        putIfNotNull(params, carInfo.getCompulsoryInsuranceImg(), compulsoryInsuranceImgPath, "compulsory_insurance_img");

        // car_id is added only after this check, so it never makes an otherwise empty map count as
        // changed, and it is left out when the CarInfo has no id.
        if (params.size() == 0) {
            ToastUtils.showShortRes(R.string.hint_nothing_changed);
            return;
        }

        if (!TextUtils.isEmpty(carInfo.getCarId())) {
            params.put("car_id", carInfo.getCarId());
        }

        // Unlike submitForm, a save always uses the same endpoint and leaves the activity open.
        submitSave(params);
    }

    /**
     * Validates the required fields for the visible sections, then sends only the changed values,
     * as a resubmission when isEditing() is true and as a first submission otherwise.
     */
    private void submitForm() {
        final CarInfo carInfo = ((VehicleInfoActivity) getActivity()).getCarInfo();
        if (carInfo == null) {
            return;
        }

        // Values are trimmed, so whitespace-only input counts as empty in the checks below.
        final String outsideLength = mOutsideLength.getText().toString().trim();
        final String outsideWidth = mOutsideWidth.getText().toString().trim();
        final String outsideHeight = mOutsideHeight.getText().toString().trim();
        final String weight = mWeightEdit.getText().toString().trim();
        final String loadWeight = mLoadWeightEdit.getText().toString().trim();
        final String model = mVehicleModelEdit.getText().toString().trim().toUpperCase();
        final String vin = mVinEdit.getText().toString().trim().toUpperCase();
        final String canProvideRegistrationImg = String.valueOf(hasVehicleRegisterCertificate ? 1 : 0);
        final String registerDate = mVehicleRegisterDateTv.getText().toString().trim();
        final String insideLength = mInsideLength.getText().toString().trim();
        final String insideWidth = mInsideWidth.getText().toString().trim();
        final String insideHeight = mInsideHeight.getText().toString().trim();
        final String operationCertificateNum = mOCNumEdit.getText().toString().trim();
        final String operationCertificateIssueDate = mOCIssueDateTv.getText().toString().trim();
        final String operationCertificateExpiryDate = mOCExpiryDateTv.getText().toString().trim();
        final String hasCommercialInsuranceFlag = String.valueOf(this.hasCommercialInsurance ? 1 : 0);
        final String commercialInsuranceCompany = mCommercialInsuranceCompanyEdit.getText().toString().trim();
        final String commercialInsuranceNum = mCommercialInsuranceNumEdit.getText().toString().trim().toUpperCase();
        final String thirdPartyLiabilityInsuranceAmount = mTpliAmountEdit.getText().toString().trim();
        final String driverInsuranceAmount = mDriverInsuranceAmountEdit.getText().toString().trim();
        final String passengerInsuranceAmount = mPassengerInsuranceAmountEdit.getText().toString().trim();
        final String commercialInsuranceExpiryDate = mCommercialInsuranceExpiryDateTv.getText().toString().trim();
        final String compulsoryInsuranceCompany = mCompulsoryInsuranceCompanyEdit.getText().toString().trim();
        final String compulsoryInsuranceNum = mCompulsoryInsuranceNumEdit.getText().toString().trim().toUpperCase();
        final String compulsoryInsuranceExpiryDate = mCompulsoryInsuranceExpiryDateTv.getText().toString().trim();

        // Checks run in form order and stop at the first empty value, showing that field's hint.
        // Section fields are required only when their flag is set, and the four image paths are
        // checked last. For example, with no registration certificate, an empty register date is
        // skipped and checking continues with the operation certificate fields.
        if (TextUtils.isEmpty(outsideLength)) {
            ToastUtils.showShortRes(R.string.hint_outside_length);
        } else if (TextUtils.isEmpty(outsideWidth)) {
            ToastUtils.showShortRes(R.string.hint_outside_width);
        } else if (TextUtils.isEmpty(outsideHeight)) {
            ToastUtils.showShortRes(R.string.hint_outside_height);
        } else if (TextUtils.isEmpty(weight)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_weight);
        } else if (TextUtils.isEmpty(loadWeight)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_load_weight);
        } else if (TextUtils.isEmpty(model)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_brand);
        } else if (TextUtils.isEmpty(vin)) {
            ToastUtils.showShortRes(R.string.hint_vin);
        } else if (hasVehicleRegisterCertificate && TextUtils.isEmpty(registerDate)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_register_date);
        } else if (hasVehicleRegisterCertificate && TextUtils.isEmpty(insideLength)) {
            ToastUtils.showShortRes(R.string.hint_inside_length);
        } else if (hasVehicleRegisterCertificate && TextUtils.isEmpty(insideWidth)) {
            ToastUtils.showShortRes(R.string.hint_inside_width);
        } else if (hasVehicleRegisterCertificate && TextUtils.isEmpty(insideHeight)) {
            ToastUtils.showShortRes(R.string.hint_inside_height);
        } else if (hasOperationCertificate && TextUtils.isEmpty(operationCertificateNum)) {
            ToastUtils.showShortRes(R.string.hint_operation_certificate_num);
        } else if (hasOperationCertificate && TextUtils.isEmpty(operationCertificateIssueDate)) {
            ToastUtils.showShortRes(R.string.hint_operation_certificate_issue_date);
        } else if (hasOperationCertificate && TextUtils.isEmpty(operationCertificateExpiryDate)) {
            ToastUtils.showShortRes(R.string.hint_operation_certificate_expiry_date);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(commercialInsuranceCompany)) {
            ToastUtils.showShortRes(R.string.hint_commercial_insurance_company);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(commercialInsuranceNum)) {
            ToastUtils.showShortRes(R.string.hint_commercial_insurance_num);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(thirdPartyLiabilityInsuranceAmount)) {
            ToastUtils.showShortRes(R.string.hint_third_party_liability_insurance_amount);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(driverInsuranceAmount)) {
            ToastUtils.showShortRes(R.string.hint_driver_insurance_amount);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(passengerInsuranceAmount)) {
            ToastUtils.showShortRes(R.string.hint_passenger_insurance_amount);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(commercialInsuranceExpiryDate)) {
            ToastUtils.showShortRes(R.string.hint_commercial_insurance_expiry_date);
        } else if (TextUtils.isEmpty(compulsoryInsuranceCompany)) {
            ToastUtils.showShortRes(R.string.hint_compulsory_insurance_company);
        } else if (TextUtils.isEmpty(compulsoryInsuranceNum)) {
            ToastUtils.showShortRes(R.string.hint_compulsory_insurance_num);
        } else if (TextUtils.isEmpty(compulsoryInsuranceExpiryDate)) {
            ToastUtils.showShortRes(R.string.hint_compulsory_insurance_expiry_date);
        } else if (hasOperationCertificate && TextUtils.isEmpty(operationCertificateImgPath)) {
            ToastUtils.showShortRes(R.string.hint_operation_certificate_img);
        } else if (hasVehicleRegisterCertificate && TextUtils.isEmpty(registrationImgPath)) {
            ToastUtils.showShortRes(R.string.hint_vehicle_registration_img);
        } else if (hasCommercialInsurance && TextUtils.isEmpty(commercialInsuranceImgPath)) {
            ToastUtils.showShortRes(R.string.hint_commercial_insurance_img);
        } else if (TextUtils.isEmpty(compulsoryInsuranceImgPath)) {
            ToastUtils.showShortRes(R.string.hint_compulsory_insurance_img);
        } else {
            // No emptyToZero here. Every numeric value that can be sent was already required
            // non-empty above: the inside sizes are sent only with the registration flag and the
            // amounts only with the commercial insurance flag, the same flags their checks use.
            Map<String, String> params = new HashMap<>();
            putIfNotNull(params, carInfo.getOutsideLength(), outsideLength, "outside_length");
            putIfNotNull(params, carInfo.getOutsideWidth(), outsideWidth, "outside_width");
            putIfNotNull(params, carInfo.getOutsideHeight(), outsideHeight, "outside_height");
            putIfNotNull(params, carInfo.getWeight(), weight, "weight");
            putIfNotNull(params, carInfo.getLoadWeight(), loadWeight, "load_weight");
            putIfNotNull(params, carInfo.getModel(), model, "model");
            putIfNotNull(params, carInfo.getVin(), vin, "vin");
            putIfNotNull(params, String.valueOf(carInfo.getCanProvideRegistrationImg()), canProvideRegistrationImg, "can_provide_registration_img");
            if (hasVehicleRegisterCertificate) {
                putIfNotNull(params, carInfo.getRegisterDate(), registerDate, "register_date");
                putIfNotNull(params, carInfo.getInsideLength(), insideLength, "inside_length");
                putIfNotNull(params, carInfo.getInsideWidth(), insideWidth, "inside_width");
                putIfNotNull(params, carInfo.getInsideHeight(), insideHeight, "inside_height");
                putIfNotNull(params, carInfo.getRegistrationImg(), registrationImgPath, "registration_img");
            }
            if (hasOperationCertificate) {
                putIfNotNull(params, carInfo.getOperationCertificateNum(), operationCertificateNum, "operation_certificate_num");
                putIfNotNull(params, carInfo.getOperationCertificateIssueDate(), operationCertificateIssueDate, "operation_certificate_issue_date");
                putIfNotNull(params, carInfo.getOperationCertificateExpiryDate(), operationCertificateExpiryDate, "operation_certificate_expiry_date");
                putIfNotNull(params, carInfo.getOperationCertificateImg(), operationCertificateImgPath, "operation_certificate_img");
            }
            putIfNotNull(params, String.valueOf(carInfo.getHasCommercialInsurance()), hasCommercialInsuranceFlag, "has_commercial_insurance");
            if (hasCommercialInsurance) {
                putIfNotNull(params, carInfo.getCommercialInsuranceCompany(), commercialInsuranceCompany, "commercial_insurance_company");
                putIfNotNull(params, carInfo.getCommercialInsuranceNum(), commercialInsuranceNum, "commercial_insurance_num");
                putIfNotNull(params, carInfo.getThirdPartyLiabilityInsuranceAmount(), thirdPartyLiabilityInsuranceAmount, "third_party_liability_insurance_amount");
                putIfNotNull(params, carInfo.getDriverInsuranceAmount(), driverInsuranceAmount, "driver_insurance_amount");
                putIfNotNull(params, carInfo.getPassengerInsuranceAmount(), passengerInsuranceAmount, "passenger_insurance_amount");
                putIfNotNull(params, carInfo.getCommercialInsuranceExpiryDate(), commercialInsuranceExpiryDate, "commercial_insurance_expiry_date");
                putIfNotNull(params, carInfo.getCommercialInsuranceImg(), commercialInsuranceImgPath, "commercial_insurance_img");
            }
            putIfNotNull(params, carInfo.getCompulsoryInsuranceCompany(), compulsoryInsuranceCompany, "compulsory_insurance_company");
            putIfNotNull(params, carInfo.getCompulsoryInsuranceNum(), compulsoryInsuranceNum, "compulsory_insurance_num");
            putIfNotNull(params, carInfo.getCompulsoryInsuranceExpiryDate(), compulsoryInsuranceExpiryDate, "compulsory_insurance_expiry_date");
            putIfNotNull(params, carInfo.getCompulsoryInsuranceImg(), compulsoryInsuranceImgPath, "compulsory_insurance_img");

            // Even a fully valid form is not sent when the map is empty.
            if (params.size() == 0) {
                ToastUtils.showShortRes(R.string.hint_nothing_changed);
                return;
            }

            if (!TextUtils.isEmpty(carInfo.getCarId())) {
                params.put("car_id", carInfo.getCarId());
            }

            // Which endpoint is used depends on isEditing(), not on the isEditable field set from
            // the verify status.
            if (isEditing()) {
                submitChange(params);
            } else {
                submitAdd(params);
            }
        }
    }

    /**
     * On success it posts a SuccessNotice on the default EventBus and stores the returned CarInfo
     * with setCarInfo. It then refills the form through onCarInfoUpdated, which also replaces
     * picked image paths with the returned URLs, and shows the review dialog that closes the
     * activity.
     */
    private void submitAdd(Map<String, String> params) {
        ServiceFactory.getService(CarApi.class)
                .submitExtraCarInfo(params)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<CarInfo> response) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SuccessNotice());
                        final CarInfo carInfo = response.getInfo();
                        setCarInfo(carInfo);
                        onCarInfoUpdated(carInfo);
                        showReviewDialog();
                    }
                });
    }

    /**
     * Same success handling as submitAdd; only the call differs, resubmitExtraCarInfo instead of
     * submitExtraCarInfo.
     */
    private void submitChange(Map<String, String> params) {
        ServiceFactory.getService(CarApi.class)
                .resubmitExtraCarInfo(params)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<CarInfo> response) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SuccessNotice());
                        final CarInfo carInfo = response.getInfo();
                        setCarInfo(carInfo);
                        onCarInfoUpdated(carInfo);
                        showReviewDialog();
                    }
                });
    }

    /**
     * On success it shows the response message, posts a SuccessNotice and stores the returned
     * CarInfo. It does not call onCarInfoUpdated or showReviewDialog, so the form keeps what the
     * user typed and the activity stays open.
     */
    private void submitSave(Map<String, String> params) {
        ServiceFactory.getService(CarApi.class)
                .updateExtraCarInfo(params)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<CarInfo> response) {
                        ToastUtils.showShort(response.getMsg());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SuccessNotice());
                        setCarInfo(response.getInfo());
                    }
                });
    }

    /**
     * Not cancelable, so back presses and outside taps do not dismiss it. The only way out is the
     * i_know button, which finishes the host activity.
     */
    private void showReviewDialog() {
        new CommonDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_dialog_yes)
                .setTitle(R.string.material_in_review)
                .setMessage(R.string.tips_material_in_review)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(false)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section takes no space. The hint and image are
     * toggled with the layout, so the margin choice in updateImageHints matches what is shown.
     */
    private void setVehicleRegisterCertificateVisible(boolean isVisible) {
        final int flag = isVisible ? View.VISIBLE : View.GONE;
        mVehicleRegisterCertificateLayout.setVisibility(flag);
        mVehicleRegistrationImgTv.setVisibility(flag);
        mVehicleRegistrationImgIv.setVisibility(flag);
    }

    /**
     * Counterpart for commercial insurance, called from updateCommercialInsurance and from the
     * yes/no picker callback in onClick.
     */
    private void setCommercialInsuranceVisible(boolean isVisible) {
        final int flag = isVisible ? View.VISIBLE : View.GONE;
        mCommercialInsuranceLayout.setVisibility(flag);
        mCommercialInsuranceImgTv.setVisibility(flag);
        mCommercialInsuranceImgIv.setVisibility(flag);
    }
}
