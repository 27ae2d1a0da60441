/*
 * Shows and submits a vehicle's basic registration data: plate number, vehicle type with its
 * attributes, load capacity, owner, two dates and a license photo. Car data arrives through
 * onCarInfoUpdated, which stores the type selection and image URL, then fillForm copies the values
 * into the views and sets which fields and buttons are usable. Taking the license photo runs OCR,
 * and its callbacks overwrite the form fields and cache the recognized result. On submit,
 * submitForReview compares the form with that cached result to compute the auto-audit flag before
 * choosing one of three server calls. The success handlers push the returned CarInfo back through
 * setCarInfo.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.constant.AutoReviewFailReason;
import com.sytavio.carrier.common.notice.SuccessNotice;
import com.sytavio.carrier.common.ocr.OcrController;
import com.sytavio.carrier.common.ocr.OcrCallback;
import com.sytavio.carrier.common.ocr.baidu.bean.BaiduVehicleLicense;
import com.sytavio.carrier.common.ocr.bean.VehicleLicenseBean;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.common.widget.ProvinceDialog;
import com.sytavio.carrier.components.common.transformation.IdNumberTransformation;
import com.sytavio.carrier.components.common.ui.PhotoBrowseActivity;
import com.sytavio.carrier.components.common.ui.PickPhotoActivity;
import com.sytavio.carrier.components.transport.api.CarApi;
import com.sytavio.carrier.components.transport.bean.CarAttrsValue;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the OcrCallback for its own OcrController. Request codes 1 (vehicle type picker) and 2
 * (license photo) are told apart in onActivityResult.
 */
public class VehicleBasicFragment extends BaseVehicleInfoFragment implements OcrCallback {

  @BindView(R.id.tv_choose_part)
  protected TextView tvChoosePart;
  @BindView(R.id.edit_vehicle_number)
  protected EditText mVehicleNumberEdit;
  @BindView(R.id.tv_vehicle_type)
  protected TextView mVehicleTypeTv;
  @BindView(R.id.edit_load_capacity)
  protected EditText mLoadCapacityEdit;
  @BindView(R.id.edit_vehicle_owner)
  protected EditText mVehicleOwnerEdit;
  @BindView(R.id.tv_driving_license_issue_date)
  protected TextView mDriverLicenseIssueDateTv;
  @BindView(R.id.tv_vehicle_reg_date)
  protected TextView mVehicleRegDateTv;
  @BindView(R.id.layout_btn_save)
  protected ViewGroup mSaveBtnLayout;
  @BindView(R.id.btn_submit)
  protected Button mSubmitBtn;
  @BindView(R.id.btn_change)
  protected Button mChangeBtn;
  @BindView(R.id.tv_reason)
  protected TextView mReasonTv;
  @BindView(R.id.iv_vehicle_license_pic)
  protected ImageView mVehicleLicensePicIv;
  @BindView(R.id.layout_car_info_from_license)
  protected ViewGroup mCarInfoFromLicenseLayout;
  @BindView(R.id.layout_vehicle_license_photo)
  protected ViewGroup mVehicleLicensePhotoLayout;
  @BindView(R.id.layout_bottom)
  protected ViewGroup mBottomLayout;
  /**
   * Loaded from R.array.province in onActivityCreated. Index 0 is the fallback prefix whenever a
   * plate has no usable province character.
   */
  private String[] provinces;
  /**
   * Plate prefix and remainder split out of CarInfo.getCarNum() by fillForm. Saving rebuilds the
   * full plate from the views, not from these fields.
   */
  private String plateProvince;
  private String plateNumber;
  /**
   * Current type selection. It is seeded from the server's CarTypeInfo and replaced by the picker
   * result. A value of 0 or below blocks submitForReview.
   */
  private int carTypeId;
  private String carTypeName;
  /**
   * Null until a type info or picker result supplies it. Saving then falls back to the server's
   * attribute list.
   */
  private List<CarAttrsValue> carAttrs;
  /**
   * Holds the server image URL, or the local path returned by the photo picker. An empty value
   * blocks both save and submit.
   */
  private String licenseImageUrl;
  private OcrController ocrHelper;
  /**
   * Computed in updateEditState. Besides enabling fields, it decides whether tapping the license
   * image takes a new photo or only previews it.
   */
  private boolean editable; // 是否可以编辑
  /**
   * Filled only by a successful OCR. These values are sent only under the conditions checked in
   * saveDraft and submitForReview.
   */
  private String model = ""; // 车辆型号
  private String vin = ""; // 车辆识别代码
  /**
   * Set to true by both OCR callbacks, including onError. It gates sending "model", and in
   * submitForReview also "vin".
   */
  private boolean fromLicense = false; // 标识是否通过行驶证回传解析获取车辆信息
  /**
   * Written by submitForReview just before the request is sent. The success callbacks read it
   * later to choose the dialog title.
   */
  private boolean autoAuditPassed = false; // 是否自动审核通过

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_vehicle_basic;
  }

  /**
   * Stores the type selection and image URL first, because fillForm reads licenseImageUrl when
   * loading the picture. A null carInfo changes nothing.
   */
  @Override
  public void onCarInfoUpdated(CarInfo carInfo) {
    if (carInfo == null) {
      return;
    }
    CarInfo.CarTypeInfo carTypeInfo = carInfo.getCarTypeInfo();
    if (carTypeInfo != null) {
      carTypeId = carTypeInfo.getCarTypeId();
      carTypeName = carTypeInfo.getCarTypeName();
      carAttrs = carTypeInfo.getAttributes();
    }

    licenseImageUrl = carInfo.getDrivingLicenseImg();

    fillForm(carInfo);
  }

  /**
   * Order matters here. provinces must be loaded before onCarInfoUpdated, because fillForm reads
   * provinces[0]. The OCR controller is created last, so it exists before any photo result can
   * arrive.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    provinces = getResources().getStringArray(R.array.province);

    setupPlateInput();

    onCarInfoUpdated(currentCarInfo());

    ocrHelper = new OcrController(getActivity(), this);
  }

  /**
   * Only RESULT_OK results are handled. Request code 1 matches the startActivityForResult call in
   * openVehicleTypeSelect.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent extraData) {
    super.onActivityResult(requestCode, resultCode, extraData);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          carTypeId = extraData.getIntExtra("extra_vehicle_id", 0);
          carTypeName = extraData.getStringExtra("extra_vehicle_name");
          // The picker returns the attribute list as a Serializable under "data", the same key
          // openVehicleTypeSelect uses to send the current list in. The loop below only logs it.
          carAttrs = (List<CarAttrsValue>) extraData.getSerializableExtra("data");
          for (int i = 0; i < carAttrs.size(); i++) {
            CarAttrsValue carAttrsValue = carAttrs.get(i);
            LogUtils.d("attrid = " + carAttrsValue.getAttrId() + "--valueName=" + carAttrsValue
                .getValueName() + "--valueId=" + carAttrsValue.getValueId());
          }
          LogUtils.d("vehicleId  = " + carTypeId + "--vehicleName = " + carTypeName);
          mVehicleTypeTv.setText(carTypeName);
          break;
        // Photo result. The image is shown at once; OCR runs only when a file path also came back,
        // and it reports through onSuccess or onError.
        case 2:
          String imagePath = extraData.getStringExtra("data");
          ImageLoader.display(getActivity(), imagePath, mVehicleLicensePicIv);
          String filePath = extraData.getStringExtra("extra_file_path");
          if (!TextUtils.isEmpty(filePath)) {
            LogUtils.d("filePath = " + filePath);
            ocrHelper.onRecognize(imagePath, filePath);
          }
          // Stored even when OCR is skipped, so save and submit see a picture as present.
          licenseImageUrl = imagePath;
          break;
      }
    }
  }

  /**
   * 提交基本信息
   */
  private void submitVehicleBasic(Map<String, String> params) {
    (params.containsKey("car_id") ?
        ServiceFactory.getService(CarApi.class).submitBasicCarInfo(params) : ServiceFactory.getService(CarApi.class).addAndSubmitCar(params))
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
          // Runs after a first submission or an add-and-submit. Refilling the form from the
          // returned CarInfo recomputes the editable state and the buttons before the dialog
          // opens.
          @Override
          protected void onSuccess(BaseResponse<CarInfo> info) {
            EventBus.getDefault().post(new SuccessNotice());
            CarInfo carInfo = info.getInfo();
            setCarInfo(carInfo);
            onCarInfoUpdated(carInfo);
            showSubmitResultDialog(autoAuditPassed, false);
          }
        });
  }

  /**
   * Both paths use the same icon and a non-cancelable dialog, so the user can only leave through
   * the button. isVerified only picks the title and message.
   */
  private void showSubmitResultDialog(boolean isVerified/*是否审核通过*/, boolean isEdit) {
    CommonDialog.Builder builder = new CommonDialog.Builder(getActivity())
        .setIcon(R.drawable.ic_dialog_yes)
        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
        .setCancelable(false)
        .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // A first submission moves the host activity on to its extra-info step. A change
            // submission closes the screen instead. Both casts assume the host is
            // VehicleInfoActivity.
            if (!isEdit) {
              // 提交认证状态跳转
              ((VehicleInfoActivity) getActivity()).showExtraWithInfo();
            } else {
              // 编辑状态，提交后关闭页面
              getActivity().finish();
            }
          }
        });
    if (isVerified) {
      builder.setTitle(R.string.material_verified);
    } else {
      builder.setTitle(R.string.material_in_review)
          .setMessage(R.string.tips_material_in_review);
    }

    builder.show();
  }

  /**
   * Example: basic status 3 while editing, with extra status 2, shows only the change button,
   * labelled submit_and_change_extra_info. Any status other than 2 or 3 shows the save and submit
   * buttons and hides the change button.
   */
  private void updateButtons(int basicVerifyStatus, int extraVerifyStatus) {
    if (basicVerifyStatus == 2) { // 不显示按钮
      mBottomLayout.setVisibility(View.GONE);
    } else {
      mBottomLayout.setVisibility(View.VISIBLE);
      if (basicVerifyStatus == 3) {
        if (isEditing()) {
          if (extraVerifyStatus == 2
              || extraVerifyStatus == 3) {
            mChangeBtn.setText(R.string.submit_and_change_extra_info);
          } else {
            mChangeBtn.setText(R.string.submit_change);
          }
        } else {
          mChangeBtn.setText(R.string.request_change);
        }
        mChangeBtn.setVisibility(View.VISIBLE);
        mSaveBtnLayout.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.GONE);
      } else {
        mChangeBtn.setVisibility(View.GONE);
        mSaveBtnLayout.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.VISIBLE);
      }
    }
  }

  // 申请变更
  private void submitChangeRequest(Map<String, String> params) {
    // Read before the request, because onSuccess replaces the stored CarInfo through setCarInfo.
    // The branch below must see the status from before the resubmission.
    int basicVerifyStatus = currentCarInfo().getBasicVerifyStatus();
    ServiceFactory.getService(CarApi.class).resubmitBasicCarInfo(params)
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
          @Override
          protected void onSuccess(BaseResponse<CarInfo> info) {
            EventBus.getDefault().post(new SuccessNotice());

            setCarInfo(info.getInfo());
            // With the earlier status outside 2 and 3, the user sees the result dialog in edit
            // mode, which then closes the page. Otherwise the server message is toasted and the
            // flow jumps straight to the extra-info step.
            if (basicVerifyStatus != 2
                && basicVerifyStatus != 3) {
              showSubmitResultDialog(autoAuditPassed, true);
            } else {
              ToastUtils.showShort(info.getMsg());
              ((VehicleInfoActivity) getActivity()).showExtraWithInfo();
            }
          }
        });
  }

  /**
   * The license image is not disabled here. Its click is routed through the editable field
   * instead.
   */
  private void setFieldsEnabled(boolean enabled) {
    tvChoosePart.setEnabled(enabled);
    mVehicleNumberEdit.setEnabled(enabled);
    mVehicleOwnerEdit.setEnabled(enabled);

    mDriverLicenseIssueDateTv.setEnabled(enabled);
    mVehicleRegDateTv.setEnabled(enabled);
    mVehicleTypeTv.setEnabled(enabled);
    mLoadCapacityEdit.setEnabled(enabled);

    updateArrowDrawables(enabled);
  }

  /**
   * Fills every field from carInfo, then updates the reject-reason label, the edit state and the
   * buttons. It does not touch model or vin.
   */
  private void fillForm(CarInfo carInfo) {
    if (carInfo == null) {
      return;
    }
    if (TextUtils.isEmpty(carInfo.getBasicVerifyRejectReason())) {
      mReasonTv.setVisibility(View.GONE);
    } else {
      mReasonTv.setText(
          getString(R.string.format_verify_reject_reason, carInfo.getBasicVerifyRejectReason()));
      mReasonTv.setVisibility(View.VISIBLE);
    }

    String fullCarNumber = carInfo.getCarNum();

    // Example: "XA1234" gives prefix "X" and number "A1234". A value of two characters or fewer,
    // or null, leaves provinces[0] and an empty number.
    plateNumber = "";
    plateProvince = provinces[0];
    if (fullCarNumber != null && fullCarNumber.length() > 2) {
      plateProvince = fullCarNumber.substring(0, 1);
      plateNumber = fullCarNumber.substring(1);
    }

    tvChoosePart.setText(plateProvince);
    mVehicleNumberEdit.setText(plateNumber);

    CarInfo.CarTypeInfo carTypeInfo = carInfo.getCarTypeInfo();
    String carTypeName = carTypeInfo == null ? null : carTypeInfo.getCarTypeName();
    mVehicleTypeTv.setText(carTypeName);
    mLoadCapacityEdit.setText(zeroToNull(carInfo.getLoadingCapacity()));
    mVehicleOwnerEdit.setText(carInfo.getOwner());
    mDriverLicenseIssueDateTv.setText(carInfo.getDrivingLicenseIssueDate());
    mVehicleRegDateTv.setText(carInfo.getRegDate());
    // The recognition layout is shown only when an image URL exists. Nothing in this method hides
    // it again.
    loadImage(mVehicleLicensePicIv, licenseImageUrl);
    if (!TextUtils.isEmpty(licenseImageUrl)) {
      mCarInfoFromLicenseLayout.setVisibility(View.VISIBLE);
    }

    // Must run after the fields are filled, because setFieldsEnabled and updateButtons act on
    // those views.
    updateEditState(carInfo);
  }

  /**
   * Draft save without review. A "car_id" key selects the update endpoint, and its absence selects
   * adding a new car.
   */
  private void saveVehicleInfo(Map<String, String> params) {
    (params.containsKey("car_id") ?
        ServiceFactory.getService(CarApi.class).updateBasicCarInfo(params) : ServiceFactory.getService(CarApi.class).addCar(params))
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new DialogSubscriber<CarInfo>(getActivity()) {
          @Override
          protected void onSuccess(BaseResponse<CarInfo> info) {
            ToastUtils.showShort(info.getMsg());
            EventBus.getDefault().post(new SuccessNotice());

            setCarInfo(info.getInfo());
          }
        });
  }

  /**
   * Arrows appear only while the fields are editable, as a hint that the plate prefix and vehicle
   * type can be chosen.
   */
  private void updateArrowDrawables(boolean editable) {
    if (editable) {
      tvChoosePart
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
      mVehicleTypeTv
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
    } else {
      tvChoosePart
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      mVehicleTypeTv
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  /**
   * Editing mode always allows changes. Outside it, fields stay editable unless the basic status
   * is 2 or 3.
   */
  private void updateEditState(CarInfo carInfo) {
    if (carInfo == null) {
      return;
    }
    editable = isEditing() ||
        (carInfo.getBasicVerifyStatus() != 2
            && carInfo.getBasicVerifyStatus() != 3);

    setFieldsEnabled(editable);

    updateButtons(carInfo.getBasicVerifyStatus(), carInfo.getExtraVerifyStatus());
  }

  /**
   * The editable flag is passed on, so the picker can be opened read-only to view the current type
   * and attributes.
   */
  private void openVehicleTypeSelect(boolean modifiable) {
    Intent intent = new Intent(getActivity(), VehicleTypeSelectActivity.class);
    intent.putExtra("extra_vehicle_modify", modifiable);
    intent.putExtra("extra_vehicle_name", carTypeName);
    intent.putExtra("extra_vehicle_id", carTypeId);
    intent.putExtra("data", (Serializable) carAttrs);
    startActivityForResult(intent, 1);
  }

  private void setupPlateInput() {
    mVehicleNumberEdit.setTransformationMethod(new IdNumberTransformation());
  }

  /**
   * Recognition failed. The fields are cleared for manual entry, and an empty recognition result
   * is cached in place of any earlier one, so submitForReview compares against that instead of
   * stale data.
   */
  @Override
  public void onError(int requestCode) {
    fromLicense = true;
    mCarInfoFromLicenseLayout.setVisibility(View.VISIBLE);
    resetPhotoLayoutMargin();
    // 识别失败的话显示空，在上传的图片上重新点击进入拍照
    tvChoosePart.setText(provinces[0]);
    mVehicleNumberEdit.setText(null);
    mVehicleOwnerEdit.setText(null);
    mVehicleRegDateTv.setText(null);
    mDriverLicenseIssueDateTv.setText(null);
    CacheUtils.putObject("vehicle_license",
        new VehicleLicenseBean(new BaiduVehicleLicense()));
  }

  /**
   * Only the bottom margin changes, to 0 dp, to make room for the now-visible recognition layout.
   * The other margins keep their values.
   */
  private void resetPhotoLayoutMargin() {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVehicleLicensePhotoLayout
        .getLayoutParams();
    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
        DensityUtils.dp2px(0.0F));
  }

  /**
   * Only the vehicle-license request is handled; other request codes are ignored. Each recognized
   * field either replaces the form value or clears it when empty.
   */
  @Override
  public void onSuccess(BaseBean baseBean, int requestCode) {
    if(requestCode == OcrController.REQUEST_VEHICLE_LICENSE) {
      fromLicense = true;
      VehicleLicenseBean vehicleLicenseBean = (VehicleLicenseBean) baseBean;
      LogUtils.d("vehicleLicenseBean== " + vehicleLicenseBean.toString());
      mCarInfoFromLicenseLayout.setVisibility(View.VISIBLE);
      resetPhotoLayoutMargin();
      String carNumber = vehicleLicenseBean.getCarNumber(); // 车牌号码
      if (TextUtils.isEmpty(carNumber)) {
        tvChoosePart.setText(provinces[0]);
        mVehicleNumberEdit.setText(null);
      } else {
        // The first character is accepted only if it matches an entry in provinces. Otherwise
        // provinces[0] is shown while the rest of the plate is still used.
        String provinceName = carNumber.substring(0, 1);
        boolean provinceFound = false;
        for (String province: provinces) {
          if(TextUtils.equals(provinceName, province)) {
            tvChoosePart.setText(provinceName);
            provinceFound = true;
          }
        }
        if(!provinceFound) {
          tvChoosePart.setText(provinces[0]);
        }
        String carNum = carNumber.substring(1);

        if (!TextUtils.isEmpty(carNum)) {
          mVehicleNumberEdit.setText(carNum);
        } else {
          mVehicleNumberEdit.setText(null);
        }
      }
      String owner = vehicleLicenseBean.getOwner();
      if (TextUtils.isEmpty(owner)) {
        mVehicleOwnerEdit.setText(null);
      } else {
        mVehicleOwnerEdit.setText(owner);
      }
      String registerDate = vehicleLicenseBean.getRegisterDate();
      if (TextUtils.isEmpty(registerDate)) {
        mVehicleRegDateTv.setText(null);
      } else {
        mVehicleRegDateTv.setText(registerDate);
      }
      String drivingLicenseIssueDate = vehicleLicenseBean.getOpeningDate();
      if (TextUtils.isEmpty(drivingLicenseIssueDate)) {
        mDriverLicenseIssueDateTv.setText(null);
      } else {
        mDriverLicenseIssueDateTv.setText(drivingLicenseIssueDate);
      }
      // Kept for submission, because the form has no fields for them.
      model = vehicleLicenseBean.getModel();
      vin = vehicleLicenseBean.getVehicleIdentificationNumber();
      // The cached bean is the reference that submitForReview compares the edited form against.
      CacheUtils.putObject("vehicle_license", vehicleLicenseBean);
    }
  }

  /**
   * ClickUtils throttles rapid repeat taps. The keyboard is hidden before any dialog or activity
   * opens.
   */
  @OnClick
  protected void onClick(View v) {
    if (!ClickUtils.isClickAllowed()) { // 防快速点击
      return;
    }

    DensityUtils.hideKeyboard(getActivity().getCurrentFocus());

    int id = v.getId();
    switch (id) {
      case R.id.tv_choose_part:
        // The selected state marks the prefix view while the dialog is open. Cancelling the dialog
        // clears it.
        tvChoosePart.setSelected(true);
        ProvinceDialog provinceDialog = new ProvinceDialog(getActivity(), -1,
            new ProvinceDialog.OnCancelListener() {
              @Override
              public void onCancel() {
                tvChoosePart.setSelected(false);
              }
            });
        provinceDialog.setListener(new ProvinceDialog.OnProvinceSelectListener() {
          @Override
          public void onProvinceSelected(ProvinceDialog provinceDialog, int item) {
            // item is used directly as an index into provinces.
            tvChoosePart.setText(provinces[item]);
            provinceDialog.cancel();
          }
        });
        provinceDialog.show();
        break;
      case R.id.tv_vehicle_type:
        onVehicleTypeClick();
        break;
      case R.id.btn_save:
        saveDraft();
        break;
      case R.id.btn_submit:
        submitForReview();
        break;
      case R.id.btn_change:
        // In editing mode the change button submits for review. Otherwise it requests a change.
        if (isEditing()) { // 提交审核
          submitForReview();
        } else { // 申请变更
          requestChange();
        }
        break;
      case R.id.iv_vehicle_license_pic:
        // 可编辑的情况 不预览，直接拍照
        if (editable) {
          PickPhotoActivity.start(VehicleBasicFragment.this,
              "certification", null,
              0,
              0, 2, 0, R.drawable.sample_vehicle_license_pic_big);
        } else { // 预览图片
          PhotoBrowseActivity.startSingle(getActivity(), licenseImageUrl);
        }

        break;
      case R.id.tv_vehicle_reg_date:
        showDatePicker(mVehicleRegDateTv, getString(R.string.vehicle_reg_date));
        break;
      case R.id.tv_driving_license_issue_date:
        showDatePicker(mDriverLicenseIssueDateTv, getString(R.string.driving_license_issue_date));
        break;
    }
  }

  /**
   * The editable flag chooses between opening the picker to change the type or only to view it.
   */
  private void onVehicleTypeClick() {
    openVehicleTypeSelect(editable);
  }

  /**
   * A draft needs only the license image and the plate number. Other fields may be empty. If
   * currentCarInfo() is null, nothing happens.
   */
  private void saveDraft() {
    CarInfo carInfo = currentCarInfo();
    if (null == carInfo) {
      return;
    }
    // Trimmed and uppercased before the province prefix is added, so the same text is what gets
    // compared and sent.
    String carNum = mVehicleNumberEdit.getText().toString().trim().toUpperCase();
    String loadingCapacity = mLoadCapacityEdit.getText().toString().trim();
    String owner = mVehicleOwnerEdit.getText().toString().trim();
    String drivingLicenseIssueDate = mDriverLicenseIssueDateTv.getText().toString().trim();
    String regDate = mVehicleRegDateTv.getText().toString().trim();

    int errorMessageId = 0;
    if (TextUtils.isEmpty(licenseImageUrl)) {
      errorMessageId = R.string.hint_vehicle_license_pic;
    } else if (TextUtils.isEmpty(carNum)) {
      errorMessageId = R.string.hint_vehicle_number_empty;
    } else {
      String choosePart = tvChoosePart.getText().toString();
      String fullCarNumber = choosePart + carNum;
      Map<String, String> params = new HashMap<>();

      // Each call passes the stored server value, the form value and the request key.
      putIfNotNull(params, carInfo.getCarNum(), fullCarNumber, "car_num");
      putIfNotNull(params, String.valueOf(carInfo.getCarTypeId()), String.valueOf(carTypeId), "car_type_id");
      loadingCapacity = emptyToZero(loadingCapacity);
      putIfNotNull(params, carInfo.getLoadingCapacity(), loadingCapacity, "loading_capacity");
      putIfNotNull(params, carInfo.getOwner(), owner, "owner");
      putIfNotNull(params, carInfo.getDrivingLicenseIssueDate(), drivingLicenseIssueDate, "driving_license_issue_date");
      putIfNotNull(params, carInfo.getRegDate(), regDate, "reg_date");
      putIfNotNull(params, carInfo.getDrivingLicenseImg(), licenseImageUrl, "driving_license_img");

      // Unlike submitForReview, vin is sent here whenever OCR filled it, even without fromLicense.
      if (fromLicense) {
        putIfNotNull(params, carInfo.getModel(), model, "model");
      }
      if (!TextUtils.isEmpty(vin)) {
        putIfNotNull(params, carInfo.getVin(), vin, "vin");
      }

      // The attributes come from the user's picker choice when there is one, otherwise from the
      // server's type info, otherwise an empty list. They are always sent as JSON.
      List<CarAttrsValue> originalCarAttrs = new ArrayList<>();
      originalCarAttrs =
          carInfo.getCarTypeInfo() != null ? carInfo.getCarTypeInfo().getAttributes()
              : originalCarAttrs;
      List<CarAttrsValue> attrs = carAttrs != null ? carAttrs : originalCarAttrs;
      params.put("attributes", new Gson().toJson(attrs));

      if (params.size() != 0) {
        // car_id is added only for an existing car. Its presence makes saveVehicleInfo update
        // instead of add.
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
          params.put("car_id", carInfo.getCarId());
        }
        saveVehicleInfo(params);
        return;
      }
      errorMessageId = R.string.hint_nothing_changed;
    }

    ToastUtils.showShortRes(errorMessageId);
  }

  /**
   * Checks run in a fixed order and the first failure sets the toast message. The order is image,
   * plate, owner, registration date, issue date, type, then capacity.
   */
  private void submitForReview() {
    CarInfo carInfo = currentCarInfo();
    if (null == carInfo) {
      return;
    }
    String carNum = mVehicleNumberEdit.getText().toString().trim().toUpperCase();
    String loadingCapacity = mLoadCapacityEdit.getText().toString().trim();
    String owner = mVehicleOwnerEdit.getText().toString().trim();
    String drivingLicenseIssueDate = mDriverLicenseIssueDateTv.getText().toString().trim();
    String regDate = mVehicleRegDateTv.getText().toString().trim();

    int errorMessageId = 0;
    if (TextUtils.isEmpty(licenseImageUrl)) {
      errorMessageId = R.string.hint_vehicle_license_pic;
    } else if (TextUtils.isEmpty(carNum)) {
      errorMessageId = R.string.hint_vehicle_number_empty;
    } else if (TextUtils.isEmpty(owner)) {
      errorMessageId = R.string.hint_vehicle_owner;
    } else if (TextUtils.isEmpty(regDate)) {
      errorMessageId = R.string.hint_vehicle_reg_date;
    } else if (TextUtils.isEmpty(drivingLicenseIssueDate)) {
      errorMessageId = R.string.hint_driving_license_issue_date;
    } else if (carTypeId <= 0) {
      errorMessageId = R.string.hint_vehicle_type;
    } else if (TextUtils.isEmpty(loadingCapacity)) {
      errorMessageId = R.string.hint_load_capacity;
    } else {
      String choosePart = tvChoosePart.getText().toString();
      String fullCarNumber = choosePart + carNum;

      Map<String, String> params = new HashMap<>();

      VehicleLicenseBean cacheVehicleLicense = (VehicleLicenseBean) CacheUtils
          .getObject("vehicle_license");
      // Passes only when an OCR result is cached and all four values match it exactly. Example:
      // editing the owner after recognition makes the flag false.
      autoAuditPassed = cacheVehicleLicense != null &&
          TextUtils.equals(fullCarNumber, cacheVehicleLicense.getCarNumber()) &&
          TextUtils.equals(owner, cacheVehicleLicense.getOwner()) &&
          TextUtils.equals(regDate, cacheVehicleLicense.getRegisterDate()) &&
          TextUtils.equals(drivingLicenseIssueDate, cacheVehicleLicense.getOpeningDate());

      // The flag is sent as "1" or "0".
      putIfNotNull(params, "false", String.valueOf(autoAuditPassed? 1:0), "if_auto_audit_pass");
      if (!autoAuditPassed) {
        // Reason codes are added only for fields that differ from the cached result. With no
        // cached result, no reasons are collected and the key is left out.
        ArrayList<Integer> autoAuditFailedReason = new ArrayList<>();

        if (cacheVehicleLicense != null
            && !TextUtils.equals(fullCarNumber, cacheVehicleLicense.getCarNumber())) {
          autoAuditFailedReason.add(AutoReviewFailReason.VehicleBasicInfo.CAR_NUM.getValue());
        }
        if (cacheVehicleLicense != null
            && !TextUtils.equals(owner, cacheVehicleLicense.getOwner())) {
          autoAuditFailedReason.add(AutoReviewFailReason.VehicleBasicInfo.OWNER.getValue());
        }
        if (cacheVehicleLicense != null
            && !TextUtils.equals(regDate, cacheVehicleLicense.getRegisterDate())) {
          autoAuditFailedReason.add(AutoReviewFailReason.VehicleBasicInfo.REG_DATE.getValue());
        }
        if (cacheVehicleLicense != null
            && !TextUtils.equals(drivingLicenseIssueDate, cacheVehicleLicense.getOpeningDate())) {
          autoAuditFailedReason.add(AutoReviewFailReason.VehicleBasicInfo.DRIVING_LICENSE_ISSUE_DATE.getValue());
        }

        if (!autoAuditFailedReason.isEmpty()) {
          // The codes are joined with a trailing comma, which is then removed. Two codes a and b
          // become "a,b".
          StringBuilder builder = new StringBuilder();
          for (Integer reason: autoAuditFailedReason) {
            builder.append(reason).append(",");
          }
          if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
          }
          putIfNotNull(params, "", builder.toString(), "auto_audit_failed_reason");
        }
      }

      putIfNotNull(params, carInfo.getCarNum(), fullCarNumber, "car_num");
      putIfNotNull(params, carInfo.getOwner(), owner, "owner");
      putIfNotNull(params, carInfo.getRegDate(), regDate, "reg_date");
      putIfNotNull(params, carInfo.getDrivingLicenseIssueDate(), drivingLicenseIssueDate, "driving_license_issue_date");
      putIfNotNull(params, String.valueOf(carInfo.getCarTypeId()), String.valueOf(carTypeId), "car_type_id");
      putIfNotNull(params, carInfo.getLoadingCapacity(), loadingCapacity, "loading_capacity");
      putIfNotNull(params, carInfo.getDrivingLicenseImg(), licenseImageUrl, "driving_license_img");
      // model and vin are sent only when the values came from a license recognition, successful or
      // not.
      if (fromLicense) {
        putIfNotNull(params, carInfo.getModel(), model, "model");
        if (!TextUtils.isEmpty(vin)) {
          putIfNotNull(params, carInfo.getVin(), vin, "vin");
        }
      }

      List<CarAttrsValue> originalCarAttrs = new ArrayList<>();
      originalCarAttrs =
          carInfo.getCarTypeInfo() != null ? carInfo.getCarTypeInfo().getAttributes()
              : originalCarAttrs;
      List<CarAttrsValue> attrs = carAttrs != null ? carAttrs : originalCarAttrs;
      params.put("attributes", new Gson().toJson(attrs));

      if (params.size() != 0) {
        if (!TextUtils.isEmpty(carInfo.getCarId())) {
          params.put("car_id", carInfo.getCarId());
        }
        // Editing mode resubmits through submitChangeRequest. Otherwise submitVehicleBasic picks
        // between submit and add-and-submit by whether "car_id" is present.
        if (isEditing()) {
          submitChangeRequest(params);
        } else {
          submitVehicleBasic(params);
        }
        return;
      }
      errorMessageId = R.string.hint_nothing_changed;
    }

    ToastUtils.showShortRes(errorMessageId);
  }
}
