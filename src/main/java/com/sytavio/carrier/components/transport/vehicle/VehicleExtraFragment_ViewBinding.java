/*
 * Connects a VehicleExtraFragment to its layout. The constructor finds each required view by id
 * inside the source view and assigns it to the matching fragment field. For fourteen clickable
 * views it installs a debouncing listener that forwards to the fragment's one onClick(View), and
 * it holds those views in private fields so unbind() can detach their listeners. Binding happens
 * once in the constructor; unbind() clears the fragment's fields and listeners, and it throws if
 * called again.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;

/**
 * Serves as the ButterKnife Unbinder handle for one fragment instance; a new binding is built for
 * each inflated view.
 */
public class VehicleExtraFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null state is the only guard against unbinding
   * twice.
   */
  private VehicleExtraFragment target;

  /**
   * The fields from here down to saveButton hold the clickable views, kept only so unbind() can
   * remove their listeners. Each also has its own fragment field, except the save button.
   */
  private View hasRegisterCertView;

  private View registerDateView;

  private View opIssueDateView;

  private View opExpiryDateView;

  private View hasCommercialInsuranceView;

  private View commercialExpiryDateView;

  private View compulsoryExpiryDateView;

  private View opCertImageView;

  private View registrationImageView;

  private View commercialImageView;

  private View compulsoryImageView;

  private View submitButton;

  private View changeButton;

  private View saveButton;

  /**
   * Any missing id, or a view of an incompatible class, makes the Utils lookups throw
   * IllegalStateException with the quoted field description. The layout must therefore contain
   * every id below.
   */
  @UiThread
  public VehicleExtraFragment_ViewBinding(final VehicleExtraFragment target, View source) {
    this.target = target;

    // Holds each clickable view through its lookup, cast, storage and listener setup before the
    // next one replaces it.
    View view;
    // Plain fields with no click handling are looked up and cast in a single call.
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
    target.mOutsideLength = Utils.findRequiredViewAsType(source, R.id.edit_outside_length, "field 'mOutsideLength'", EditText.class);
    target.mOutsideWidth = Utils.findRequiredViewAsType(source, R.id.edit_outside_width, "field 'mOutsideWidth'", EditText.class);
    target.mOutsideHeight = Utils.findRequiredViewAsType(source, R.id.edit_outside_height, "field 'mOutsideHeight'", EditText.class);
    target.mWeightEdit = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'mWeightEdit'", EditText.class);
    target.mLoadWeightEdit = Utils.findRequiredViewAsType(source, R.id.edit_load_weight, "field 'mLoadWeightEdit'", EditText.class);
    // mVehicleModelEdit is filled from R.id.edit_vehicle_brand, so a search of the layout for this
    // field must use that id.
    target.mVehicleModelEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_brand, "field 'mVehicleModelEdit'", EditText.class);
    target.mVinEdit = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'mVinEdit'", EditText.class);
    // Clickable views are first found as a plain View, then cast with the same id, so a type
    // mismatch is reported against the field description.
    view = Utils.findRequiredView(source, R.id.tv_has_vehicle_register_certificate, "field 'mHasVehicleRegisterCertificateTv' and method 'onClick'");
    target.mHasVehicleRegisterCertificateTv = Utils.castView(view, R.id.tv_has_vehicle_register_certificate, "field 'mHasVehicleRegisterCertificateTv'", TextView.class);
    hasRegisterCertView = view;
    // The listener captures target, and this link from view to fragment lasts until unbind() sets
    // the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All clickable views share one handler on the fragment, which branches on view.getId().
        target.onClick(view);
      }
    });
    // The certificate layout is bound between the toggle text and its date view but gets no
    // listener of its own.
    target.mVehicleRegisterCertificateLayout = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_register_certificate, "field 'mVehicleRegisterCertificateLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_vehicle_register_date, "field 'mVehicleRegisterDateTv' and method 'onClick'");
    target.mVehicleRegisterDateTv = Utils.castView(view, R.id.tv_vehicle_register_date, "field 'mVehicleRegisterDateTv'", TextView.class);
    registerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The inside dimensions are bound apart from the outside ones near the top; lookup order only
    // decides which missing id is reported first, since the first failing lookup throws.
    target.mInsideLength = Utils.findRequiredViewAsType(source, R.id.edit_inside_length, "field 'mInsideLength'", EditText.class);
    target.mInsideWidth = Utils.findRequiredViewAsType(source, R.id.edit_inside_width, "field 'mInsideWidth'", EditText.class);
    target.mInsideHeight = Utils.findRequiredViewAsType(source, R.id.edit_inside_height, "field 'mInsideHeight'", EditText.class);
    // Operation-certificate group: its layout and number field, followed by the two clickable date
    // views.
    target.mOCLayout = Utils.findRequiredViewAsType(source, R.id.layout_operation_certificate, "field 'mOCLayout'", ViewGroup.class);
    target.mOCNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_operation_certificate_num, "field 'mOCNumEdit'", EditText.class);
    // The issue date and expiry date below each get their own listener and their own private field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_operation_certificate_issue_date, "field 'mOCIssueDateTv' and method 'onClick'");
    target.mOCIssueDateTv = Utils.castView(view, R.id.tv_operation_certificate_issue_date, "field 'mOCIssueDateTv'", TextView.class);
    opIssueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_certificate_expiry_date, "field 'mOCExpiryDateTv' and method 'onClick'");
    target.mOCExpiryDateTv = Utils.castView(view, R.id.tv_operation_certificate_expiry_date, "field 'mOCExpiryDateTv'", TextView.class);
    opExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The commercial insurance toggle comes first, then its layout and detail fields, then its
    // clickable expiry date.
    view = Utils.findRequiredView(source, R.id.tv_has_commercial_insurance, "field 'mHasCommercialInsuranceTv' and method 'onClick'");
    target.mHasCommercialInsuranceTv = Utils.castView(view, R.id.tv_has_commercial_insurance, "field 'mHasCommercialInsuranceTv'", TextView.class);
    hasCommercialInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCommercialInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.layout_commercial_insurance, "field 'mCommercialInsuranceLayout'", ViewGroup.class);
    target.mCommercialInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.edit_commercial_insurance_company, "field 'mCommercialInsuranceCompanyEdit'", EditText.class);
    target.mCommercialInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_commercial_insurance_num, "field 'mCommercialInsuranceNumEdit'", EditText.class);
    target.mTpliAmountEdit = Utils.findRequiredViewAsType(source, R.id.edit_third_party_liability_insurance_amount, "field 'mTpliAmountEdit'", EditText.class);
    target.mDriverInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.edit_driver_insurance_amount, "field 'mDriverInsuranceAmountEdit'", EditText.class);
    target.mPassengerInsuranceAmountEdit = Utils.findRequiredViewAsType(source, R.id.edit_passenger_insurance_amount, "field 'mPassengerInsuranceAmountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commercial_insurance_expiry_date, "field 'mCommercialInsuranceExpiryDateTv' and method 'onClick'");
    target.mCommercialInsuranceExpiryDateTv = Utils.castView(view, R.id.tv_commercial_insurance_expiry_date, "field 'mCommercialInsuranceExpiryDateTv'", TextView.class);
    commercialExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Compulsory insurance gets company and number fields plus a clickable expiry date, but no
    // toggle or layout binding.
    target.mCompulsoryInsuranceCompanyEdit = Utils.findRequiredViewAsType(source, R.id.edit_compulsory_insurance_company, "field 'mCompulsoryInsuranceCompanyEdit'", EditText.class);
    target.mCompulsoryInsuranceNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_compulsory_insurance_num, "field 'mCompulsoryInsuranceNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_compulsory_insurance_expiry_date, "field 'mCompulsoryInsuranceExpiryDateTv' and method 'onClick'");
    target.mCompulsoryInsuranceExpiryDateTv = Utils.castView(view, R.id.tv_compulsory_insurance_expiry_date, "field 'mCompulsoryInsuranceExpiryDateTv'", TextView.class);
    compulsoryExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The credential captions and tip are plain text; each image view bound after its caption
    // below is clickable.
    target.mCredentialsPhotoTv = Utils.findRequiredViewAsType(source, R.id.tv_credentials_photo, "field 'mCredentialsPhotoTv'", TextView.class);
    target.mCredentialsInfoTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_credentials_info_tips, "field 'mCredentialsInfoTipsTv'", TextView.class);
    target.mOCImgTv = Utils.findRequiredViewAsType(source, R.id.tv_operation_certificate_img, "field 'mOCImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_operation_certificate_img, "field 'mOCImgIv' and method 'onClick'");
    target.mOCImgIv = Utils.castView(view, R.id.iv_operation_certificate_img, "field 'mOCImgIv'", ImageView.class);
    opCertImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each photo pair is a caption TextView with no listener, followed by a clickable ImageView
    // that is also stored for unbind.
    target.mVehicleRegistrationImgTv = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_registration_img, "field 'mVehicleRegistrationImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vehicle_registration_img, "field 'mVehicleRegistrationImgIv' and method 'onClick'");
    target.mVehicleRegistrationImgIv = Utils.castView(view, R.id.iv_vehicle_registration_img, "field 'mVehicleRegistrationImgIv'", ImageView.class);
    registrationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCommercialInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.tv_commercial_insurance_img, "field 'mCommercialInsuranceImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_commercial_insurance_img, "field 'mCommercialInsuranceImgIv' and method 'onClick'");
    target.mCommercialInsuranceImgIv = Utils.castView(view, R.id.iv_commercial_insurance_img, "field 'mCommercialInsuranceImgIv'", ImageView.class);
    commercialImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCompulsoryInsuranceImgTv = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_insurance_img, "field 'mCompulsoryInsuranceImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_compulsory_insurance_img, "field 'mCompulsoryInsuranceImgIv' and method 'onClick'");
    target.mCompulsoryInsuranceImgIv = Utils.castView(view, R.id.iv_compulsory_insurance_img, "field 'mCompulsoryInsuranceImgIv'", ImageView.class);
    compulsoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The bottom controls below use the same ids as VehicleBasicFragment_ViewBinding. Each binding
    // looks them up only within its own fragment's source view.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", ViewGroup.class);
    target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.layout_btn_save, "field 'mSaveBtnLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mChangeBtn' and method 'onClick'");
    target.mChangeBtn = Utils.castView(view, R.id.btn_change, "field 'mChangeBtn'", Button.class);
    changeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Save has no fragment field, only the click binding, so it is not cast and unbind() clears it
    // only on the listener side.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied into a local before the field is cleared, so the fragment's fields can
    // still be reached below.
    VehicleExtraFragment target = this.target;
    // A second call lands here, because the first call nulled the field on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field set in the constructor, so the fragment holds no views after
    // unbinding.
    target.mReasonTv = null;
    target.mOutsideLength = null;
    target.mOutsideWidth = null;
    target.mOutsideHeight = null;
    target.mWeightEdit = null;
    target.mLoadWeightEdit = null;
    target.mVehicleModelEdit = null;
    target.mVinEdit = null;
    target.mHasVehicleRegisterCertificateTv = null;
    target.mVehicleRegisterCertificateLayout = null;
    target.mVehicleRegisterDateTv = null;
    target.mInsideLength = null;
    target.mInsideWidth = null;
    target.mInsideHeight = null;
    target.mOCLayout = null;
    target.mOCNumEdit = null;
    target.mOCIssueDateTv = null;
    target.mOCExpiryDateTv = null;
    target.mHasCommercialInsuranceTv = null;
    target.mCommercialInsuranceLayout = null;
    target.mCommercialInsuranceCompanyEdit = null;
    target.mCommercialInsuranceNumEdit = null;
    target.mTpliAmountEdit = null;
    target.mDriverInsuranceAmountEdit = null;
    target.mPassengerInsuranceAmountEdit = null;
    target.mCommercialInsuranceExpiryDateTv = null;
    target.mCompulsoryInsuranceCompanyEdit = null;
    target.mCompulsoryInsuranceNumEdit = null;
    target.mCompulsoryInsuranceExpiryDateTv = null;
    target.mCredentialsPhotoTv = null;
    target.mCredentialsInfoTipsTv = null;
    target.mOCImgTv = null;
    target.mOCImgIv = null;
    target.mVehicleRegistrationImgTv = null;
    target.mVehicleRegistrationImgIv = null;
    target.mCommercialInsuranceImgTv = null;
    target.mCommercialInsuranceImgIv = null;
    target.mCompulsoryInsuranceImgTv = null;
    target.mCompulsoryInsuranceImgIv = null;
    target.mBottomLayout = null;
    target.mSaveBtnLayout = null;
    target.mSubmitBtn = null;
    target.mChangeBtn = null;

    // Each clickable view drops its listener, releasing the view's hold on the fragment captured
    // inside it, before this binding forgets the view.
    hasRegisterCertView.setOnClickListener(null);
    hasRegisterCertView = null;
    registerDateView.setOnClickListener(null);
    registerDateView = null;
    opIssueDateView.setOnClickListener(null);
    opIssueDateView = null;
    opExpiryDateView.setOnClickListener(null);
    opExpiryDateView = null;
    hasCommercialInsuranceView.setOnClickListener(null);
    hasCommercialInsuranceView = null;
    commercialExpiryDateView.setOnClickListener(null);
    commercialExpiryDateView = null;
    compulsoryExpiryDateView.setOnClickListener(null);
    compulsoryExpiryDateView = null;
    opCertImageView.setOnClickListener(null);
    opCertImageView = null;
    registrationImageView.setOnClickListener(null);
    registrationImageView = null;
    commercialImageView.setOnClickListener(null);
    commercialImageView = null;
    compulsoryImageView.setOnClickListener(null);
    compulsoryImageView = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
    changeButton.setOnClickListener(null);
    changeButton = null;
    // Save is handled last; its reference lived only in this binding.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
