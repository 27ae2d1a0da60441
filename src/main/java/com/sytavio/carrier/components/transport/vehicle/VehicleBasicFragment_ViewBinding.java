/*
 * Wires a VehicleBasicFragment to the views of its inflated layout. The constructor looks up each
 * view by id inside the source view and stores it in the fragment's fields. Eight clickable views
 * also get a debouncing listener that forwards to the fragment's single onClick(View), and each of
 * them is kept in a private field so unbind() can later remove its listener. The constructor must
 * run before the fragment reads any bound field, and unbind() may run only once: a second call
 * throws.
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
 * Implements ButterKnife's Unbinder, so the owner releases every view reference with one unbind()
 * call.
 */
public class VehicleBasicFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), which nulls it; that null is the only sign
   * that the bindings were already cleared.
   */
  private VehicleBasicFragment target;

  /**
   * These private view fields exist only so unbind() can detach the click listeners; the
   * fragment's own fields for the same views are cleared separately.
   */
  private View licenseIssueDateView;

  private View vehicleRegDateView;

  private View vehicleTypeView;

  private View licensePicView;

  private View submitButton;

  private View changeButton;

  private View choosePartView;

  private View saveButton;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the
   * quoted field, when an id is absent or its view has another type. A layout change that drops or
   * retypes any id below therefore fails here, not later with a NullPointerException.
   */
  @UiThread
  public VehicleBasicFragment_ViewBinding(final VehicleBasicFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field with the
    // same id, remembered for unbind, then given its listener.
    View view;
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
    target.mCarInfoFromLicenseLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_info_from_license, "field 'mCarInfoFromLicenseLayout'", ViewGroup.class);
    target.mVehicleNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_number, "field 'mVehicleNumberEdit'", EditText.class);
    target.mVehicleOwnerEdit = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_owner, "field 'mVehicleOwnerEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_driving_license_issue_date,
        "field 'mDriverLicenseIssueDateTv' and method 'onClick'");
    target.mDriverLicenseIssueDateTv = Utils.castView(view, R.id.tv_driving_license_issue_date,
        "field 'mDriverLicenseIssueDateTv'", TextView.class);
    licenseIssueDateView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind() clears the listener. The debouncing base class drops a repeat click that arrives
    // before its pending reset runs, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view calls this same onClick, which must tell them apart by
        // view.getId().
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_reg_date, "field 'mVehicleRegDateTv' and method 'onClick'");
    target.mVehicleRegDateTv = Utils.castView(view, R.id.tv_vehicle_reg_date, "field 'mVehicleRegDateTv'", TextView.class);
    vehicleRegDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_type, "field 'mVehicleTypeTv' and method 'onClick'");
    target.mVehicleTypeTv = Utils.castView(view, R.id.tv_vehicle_type, "field 'mVehicleTypeTv'", TextView.class);
    vehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLoadCapacityEdit = Utils.findRequiredViewAsType(source, R.id.edit_load_capacity, "field 'mLoadCapacityEdit'", EditText.class);
    target.mVehicleLicensePhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_license_photo, "field 'mVehicleLicensePhotoLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_vehicle_license_pic, "field 'mVehicleLicensePicIv' and method 'onClick'");
    target.mVehicleLicensePicIv = Utils.castView(view, R.id.iv_vehicle_license_pic, "field 'mVehicleLicensePicIv'", ImageView.class);
    licensePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_choose_part, "field 'tvChoosePart' and method 'onClick'");
    target.tvChoosePart = Utils.castView(view, R.id.tv_choose_part, "field 'tvChoosePart'", TextView.class);
    choosePartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The save button has no field on the fragment, only the click binding, so the description
    // names just the method and no cast is made.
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
    // Target is copied into a local before the field is nulled, so the fragment's fields can still
    // be cleared below.
    VehicleBasicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes a later unbind() stop at the check above instead of running
    // twice.
    this.target = null;

    target.mReasonTv = null;
    target.mCarInfoFromLicenseLayout = null;
    target.mVehicleNumberEdit = null;
    target.mVehicleOwnerEdit = null;
    target.mDriverLicenseIssueDateTv = null;
    target.mVehicleRegDateTv = null;
    target.mVehicleTypeTv = null;
    target.mLoadCapacityEdit = null;
    target.mVehicleLicensePhotoLayout = null;
    target.mVehicleLicensePicIv = null;
    target.mBottomLayout = null;
    target.mSaveBtnLayout = null;
    target.mSubmitBtn = null;
    target.mChangeBtn = null;
    target.tvChoosePart = null;

    // Removing each listener drops the view's reference to the listener, and through it to the
    // fragment. The private view fields are then nulled so this binding holds no views either.
    licenseIssueDateView.setOnClickListener(null);
    licenseIssueDateView = null;
    vehicleRegDateView.setOnClickListener(null);
    vehicleRegDateView = null;
    vehicleTypeView.setOnClickListener(null);
    vehicleTypeView = null;
    licensePicView.setOnClickListener(null);
    licensePicView = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
    changeButton.setOnClickListener(null);
    changeButton = null;
    choosePartView.setOnClickListener(null);
    choosePartView = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
