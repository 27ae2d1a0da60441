/*
 * Shows the carrier's verification profile from the session user and lets them edit it, save it as
 * a draft, or send it for review. bindUser fills every field and seeds photoPaths with the stored
 * image URLs. It then calls applyOperatorLayout and updateEditableState, which decide which
 * sections, buttons and inputs are active. Pickers, the city selector and PickPhotoActivity write
 * their results back into the views, into locateCityAdcode and into photoPaths. saveDraft and
 * submitForm read those values back, build a key/value map and send it through CarrierService. The
 * shared flags editable and changeRequested decide whether an image tap picks or previews, and
 * which request a submit uses.
 */
package com.sytavio.carrier.components.personalcenter.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DateUtils;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.StringUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.common.transformation.IdNumberTransformation;
import com.sytavio.carrier.components.common.ui.PhotoBrowseActivity;
import com.sytavio.carrier.components.common.ui.PickPhotoActivity;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.personalcenter.api.CarrierService;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.service.UserInfoService;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 个人认证资料详细页面
 */

public class MyProfileActivity extends BaseTitleActivity {
    @BindView(R.id.btn_submit)
    protected Button mSubmitBtn;
    @BindView(R.id.btn_change)
    protected Button mChangeBtn;
    @BindView(R.id.layout_btn_save)
    protected ViewGroup mSaveBtnLayout;
    /**
     * Hidden entirely when the audit status is 2. For any other status updateBottomButtons shows
     * it, holding either the change button alone (status 3) or the save and submit buttons.
     */
    @BindView(R.id.layout_bottom)
    protected ViewGroup mBottomLayout;
    /**
     * Only visible when the session user has a non-empty reject reason; bindUser formats that
     * reason into R.string.format_verify_reject_reason.
     */
    @BindView(R.id.tv_reason)
    protected TextView mReasonTv;
    @BindView(R.id.edit_contact_name)
    protected EditText mContactNameEdit;
    /**
     * Hidden for users whose carrier operator type is 10, the same value submitForm treats as an
     * operator. For such users the contact name is not validated and not sent.
     */
    @BindView(R.id.layout_contacts_name)
    protected ViewGroup mContactsNameLayout;
    @BindView(R.id.edit_contact_phone)
    protected EditText mContactPhoneEdit;
    /**
     * Only shows the city name. The value that is validated and sent is locateCityAdcode, so the
     * text and the adcode must always be updated together, as onActivityResult does.
     */
    @BindView(R.id.tv_live_city)
    protected TextView mLiveCityTv;
    @BindView(R.id.edit_carrier_name)
    protected EditText mCarrierNameEdit;
    /**
     * Its text is compared with R.string.type_individual in submitForm and saveDraft to decide
     * between the individual and company paths. Any text other than that string counts as company.
     */
    @BindView(R.id.tv_type)
    protected TextView mTypeTv;
    @BindView(R.id.layout_type)
    protected ViewGroup mTypeLayout;

    // 人员资料表单框
    @BindView(R.id.layout_individual_profile)
    protected ViewGroup mIndividualProfileLayout;
    @BindView(R.id.edit_id_number)
    protected EditText mIdNumberEdit;
    /**
     * May show either a yyyy-MM-dd date or the R.string.long_term text. submitForm and saveDraft
     * turn the long-term text back into 9999-12-31 before sending.
     */
    @BindView(R.id.tv_id_period)
    protected TextView mIdPeriodTv;
    @BindView(R.id.iv_id_card_front)
    protected ImageView mIdCardFrontIv;
    @BindView(R.id.iv_id_card_back)
    protected ImageView mIdCardBackIv;
    @BindView(R.id.iv_id_card_inhand)
    protected ImageView mIdCardInhandIv;

    // 公司资料表单框
    @BindView(R.id.layout_company_profile)
    protected ViewGroup mCompanyProfileLayout;
    /**
     * Holds R.string.yes or R.string.no. Its text, not a separate flag, is what submitForm,
     * saveDraft and the carrier type picker read to know whether three-in-one applies.
     */
    @BindView(R.id.tv_is_three_in_one)
    protected TextView mIsThreeInOneTv;
    /**
     * Together with mSeparateInfoLayout this is switched by setThreeInOneState, so exactly one of
     * the two is visible for a company.
     */
    @BindView(R.id.layout_three_in_one)
    protected ViewGroup mThreeInOneLayout;
    @BindView(R.id.edit_three_in_one_num)
    protected EditText mThreeInOneNumEdit;
    @BindView(R.id.iv_three_in_one_img)
    protected ImageView mThreeInOneImgIv;
    @BindView(R.id.layout_separate_info)
    protected ViewGroup mSeparateInfoLayout;
    @BindView(R.id.edit_license_num)
    protected EditText mLicenseNumEdit;
    @BindView(R.id.tv_license_date_start)
    protected TextView mLicenseDateStartTv;
    @BindView(R.id.tv_license_date_end)
    protected TextView mLicenseDateEndTv;
    @BindView(R.id.iv_license_img)
    protected ImageView mLicenseImgIv;
    @BindView(R.id.edit_organization_code)
    protected EditText mOrganizationCodeEdit;
    @BindView(R.id.tv_organization_date_start)
    protected TextView mOrganizationDateStartTv;
    @BindView(R.id.tv_organization_date_end)
    protected TextView mOrganizationDateEndTv;
    /**
     * This label and the tax label below are hidden and shown together with their image views in
     * setThreeInOneState.
     */
    @BindView(R.id.tv_organization_img)
    protected TextView mOrganizationImgTv;
    @BindView(R.id.iv_organization_img)
    protected ImageView mOrganizationImgIv;
    @BindView(R.id.edit_tax_regis_num)
    protected EditText mTaxRegisNumEdit;
    @BindView(R.id.tv_tax_regis_date_start)
    protected TextView mTaxRegisDateStartTv;
    @BindView(R.id.tv_tax_regis_date_end)
    protected TextView mTaxRegisDateEndTv;
    @BindView(R.id.tv_tax_regis_img)
    protected TextView mTaxRegisImgTv;
    @BindView(R.id.iv_tax_regis_img)
    protected ImageView mTaxRegisImgIv;
    @BindView(R.id.edit_transport_permit_num)
    protected EditText mTransportPermitNumEdit;
    @BindView(R.id.tv_transport_permit_date_start)
    protected TextView mTransportPermitDateStartTv;
    @BindView(R.id.tv_transport_permit_date_end)
    protected TextView mTransportPermitDateEndTv;
    @BindView(R.id.iv_transport_permit_img)
    protected ImageView mTransportPermitImgIv;
    @BindView(R.id.edit_registered_capital)
    protected EditText mRegisteredCapitalEdit;
    @BindView(R.id.edit_legal_representative)
    protected EditText mLegalRepresentativeEdit;
    @BindView(R.id.edit_representative_id_num)
    protected EditText mRepresentativeIdNumEdit;
    @BindView(R.id.edit_representative_mobile)
    protected EditText mRepresentativeMobileEdit;
    @BindView(R.id.edit_company_address)
    protected EditText mCompanyAddressEdit;
    @BindView(R.id.edit_business_contact_name)
    protected EditText mBusinessContactNameEdit;
    @BindView(R.id.edit_business_contact_phone)
    protected EditText mBusinessContactPhoneEdit;
    @BindView(R.id.edit_business_contact_id_num)
    protected EditText mBusinessContactIdNumEdit;

    /**
     * 时间选择器。
     */
    private com.bigkoo.pickerview.view.TimePickerView pickerView;

    /**
     * 上传用户提供的资料的对应关系。
     */
    private SparseArray<String> photoPaths = new SparseArray<>();

    /**
     * Snapshot taken in onCreate. It is used for previews, for the reject reason and by
     * confirmChangeRequest. submitForm and saveDraft read a fresh user from SessionManager
     * instead.
     */
    private User user;
    /**
     * 记录地址所在城市的adcode。
     */
    private String locateCityAdcode;
    /**
     * 记录当前是否可编辑。
     */
    private boolean editable;
    /**
     * 记录在待更新页面中是否按下了变更请求按钮。
     */
    private boolean changeRequested = false;

    /**
     * 统一处理任意时间选择框上的按钮点击事件。<br/>
     * 对于长期选项，TextView的tag为对应的时间选择控件id。
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops taps that ClickUtils.isClickAllowed rejects, before the picker is touched.
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            // After a first tap has cleared the field, later taps on the same picker's buttons end
            // here.
            if (pickerView == null) {
                return;
            }
            // The three buttons belong to R.layout.dialog_date_picker, which showDatePicker wires
            // to this listener. Any other id falls through to the shared cleanup below.
            switch (v.getId()) {
                case R.id.tv_ok:
                    pickerView.returnData();
                    break;
                case R.id.tv_cancel:
                    // DO NOTING ...
                    break;
                case R.id.tv_forever:
                    // The tag was set to the target view's resource id in showDatePicker. For the
                    // ID period, for example, this finds mIdPeriodTv and writes the long-term text
                    // into it instead of a date.
                    TextView tv = findViewById((Integer) v.getTag());
                    tv.setText(R.string.long_term);
                    break;
                default:
                    break;
            }
            // Every handled button ends here, whichever was pressed, and the field is nulled so
            // the next showDatePicker starts from a clean state.
            pickerView.dismiss();
            pickerView = null;
        }
    };

    /**
     * A null context is ignored silently rather than throwing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        setTitle(R.string.my_profile);
        // 身份证号码输入框使用掩码显示
        setupIdNumberMasking();
        // If the session has no user, bindUser returns at once, editable keeps its default false,
        // and image taps will try to preview.
        user = SessionManager.getInstance().getUser();
        bindUser(user);
    }

    /**
     * A TransformationMethod only changes how the text is drawn. getText still returns the full
     * number, which submitForm upper-cases and validates.
     */
    private void setupIdNumberMasking() {
        mIdNumberEdit.setTransformationMethod(new IdNumberTransformation());
        mRepresentativeIdNumEdit.setTransformationMethod(new IdNumberTransformation());
        mBusinessContactIdNumEdit.setTransformationMethod(new IdNumberTransformation());
    }

    /**
     * Order matters here. Plain text fields are filled first, and applyOperatorLayout and
     * updateEditableState run last, because they replace mTypeTv's text with a fixed string and
     * override the visibility and enabled state of the views filled above.
     */
    private void bindUser(User user) {
        if (user == null) {
            return;
        }
        // 绑定时先处理驳回原因
        if (TextUtils.isEmpty(this.user.getRejectReason())) {
            mReasonTv.setVisibility(View.GONE);
        } else {
            mReasonTv.setText(getString(R.string.format_verify_reject_reason, this.user.getRejectReason()));
            mReasonTv.setVisibility(View.VISIBLE);
        }
        // Kept apart from the displayed city name, because only the adcode is checked and sent.
        locateCityAdcode = user.getLocateCityAdcode();
        // 以请求码为键记录各证件照片
        savePhotoPath(2, user.getIdCardFront());
        // savePhotoPath skips null URLs, so a missing image leaves no key. submitForm then also
        // checks the user's stored URL before asking for the photo.
        savePhotoPath(3, user.getIdCardBack());
        savePhotoPath(4, user.getIdCardInhand());
        savePhotoPath(5, user.getBusinessLicenseImg());
        savePhotoPath(6, user.getLicenseImg());
        savePhotoPath(7, user.getTransportPermitImg());
        savePhotoPath(8, user.getTaxRegisImg());
        savePhotoPath(9, user.getOrganizationImg());


        mContactNameEdit.setText(user.getContactName());
        mContactPhoneEdit.setText(user.getContactPhone());
        mLiveCityTv.setText(user.getLocateCityName());
        mCarrierNameEdit.setText(user.getName());
        mTypeTv.setText(user.getCarrierTypeDisplay());

        // 绑定人员资质表单框中的数据
        mIdNumberEdit.setText(user.getIdCardNum());
        mIdPeriodTv.setText(user.getIdCardExpiryDate());
        loadImage(mIdCardFrontIv, user.getIdCardFront());
        loadImage(mIdCardBackIv, user.getIdCardBack());
        loadImage(mIdCardInhandIv, user.getIdCardInhand());

        // 绑定公司资质表单框中的数据
        mIsThreeInOneTv.setText(user.getIsThreeToOne() == 1 ? R.string.yes : R.string.no);
        mThreeInOneNumEdit.setText(user.getBusinessLicenseNum());
        loadImage(mThreeInOneImgIv, user.getBusinessLicenseImg());

        mLicenseNumEdit.setText(user.getLicenseNum());
        mLicenseDateStartTv.setText(user.getLicenseDateStart());
        mLicenseDateEndTv.setText(user.getLicenseDateEnd());
        loadImage(mLicenseImgIv, user.getLicenseImg());

        mOrganizationCodeEdit.setText(user.getOrganizationCode());
        mOrganizationDateStartTv.setText(user.getOrganizationDateStart());
        mOrganizationDateEndTv.setText(user.getOrganizationDateEnd());
        loadImage(mOrganizationImgIv, user.getOrganizationImg());

        mTaxRegisNumEdit.setText(user.getTaxRegisNum());
        mTaxRegisDateStartTv.setText(user.getTaxRegisDateStart());
        mTaxRegisDateEndTv.setText(user.getTaxRegisDateEnd());
        loadImage(mTaxRegisImgIv, user.getTaxRegisImg());

        mTransportPermitNumEdit.setText(user.getTransportPermitNum());
        mTransportPermitDateStartTv.setText(user.getTransportPermitDateStart());
        mTransportPermitDateEndTv.setText(user.getTransportPermitDateEnd());
        loadImage(mTransportPermitImgIv, user.getTransportPermitImg());

        // The server value "0" is shown as an empty field. This pairs with blankToZero in
        // saveDraft, so a draft saved with an empty capital is sent as "0" and comes back empty.
        mRegisteredCapitalEdit.setText(zeroToNull(user.getRegisteredCapital()));
        mLegalRepresentativeEdit.setText(user.getLegalRepresentative());
        mRepresentativeIdNumEdit.setText(user.getRepresentativeIdNum());
        mRepresentativeMobileEdit.setText(user.getRepresentativeMobile());
        mCompanyAddressEdit.setText(user.getCompanyAddress());
        mBusinessContactNameEdit.setText(user.getBusinessContactName());
        mBusinessContactPhoneEdit.setText(user.getBusinessContactPhone());
        mBusinessContactIdNumEdit.setText(user.getBusinessContactIdNum());
        // Visibility is decided first, and the enabled state and bottom buttons after it. Neither
        // method depends on the other's result.
        applyOperatorLayout(user);
        updateEditableState(user);
    }

    /**
     * 对于运营商，去掉那些不需要显示在界面上的字段。
     */
    private void applyOperatorLayout(User user) {
        // Operator type 10 hides the contact name, individual and company sections together. Other
        // users get the contact name back and the section matching their carrier type.
        if (user.getCarrierOperatorType() == 10) {
            mContactsNameLayout.setVisibility(View.GONE);
            mIndividualProfileLayout.setVisibility(View.GONE);
            mCompanyProfileLayout.setVisibility(View.GONE);
        } else {
            mContactsNameLayout.setVisibility(View.VISIBLE);
            boolean isThreeInOne = user.getIsThreeToOne() == 1;
            // Three-in-one is taken from the stored user here. The type picker reads it from
            // mIsThreeInOneTv instead.
            applyCarrierType(user.getCarrierType(), isThreeInOne);
        }
    }

    /**
     * Type 20 shows the individual section and 10 the company section. Any other value changes
     * nothing, so mTypeTv keeps the getCarrierTypeDisplay text set in bindUser and both sections
     * keep their previous visibility.
     */
    private void applyCarrierType(int type, boolean isThreeInOne) {
        if (type == 20) {
            mTypeTv.setText(R.string.type_individual);
            mIndividualProfileLayout.setVisibility(View.VISIBLE);
            mCompanyProfileLayout.setVisibility(View.GONE);
        } else if (type == 10) { // 公司
            mTypeTv.setText(R.string.type_company);
            mIndividualProfileLayout.setVisibility(View.GONE);
            mCompanyProfileLayout.setVisibility(View.VISIBLE);
            // Only a company needs the three-in-one split, so individuals skip it and its views
            // stay as they were.
            setThreeInOneState(isThreeInOne);
        }
    }

    /**
     * Also called directly by the three-in-one picker. That is why it rewrites mIsThreeInOneTv's
     * text, which the submit methods later read back.
     */
    private void setThreeInOneState(boolean isThreeInOne) {
        mIsThreeInOneTv.setText(isThreeInOne ? R.string.yes : R.string.no);
        // 如果公司类型并且用户选择了“是否三证合一”-是，展示三证合一图片，隐藏其他证件的图片
        if (isThreeInOne) {
            mThreeInOneLayout.setVisibility(View.VISIBLE);
            mThreeInOneImgIv.setVisibility(View.VISIBLE);
            mSeparateInfoLayout.setVisibility(View.GONE);
            mLicenseImgIv.setVisibility(View.GONE);
            mTaxRegisImgTv.setVisibility(View.GONE);
            mTaxRegisImgIv.setVisibility(View.GONE);
            mOrganizationImgTv.setVisibility(View.GONE);
            mOrganizationImgIv.setVisibility(View.GONE);
        } else {
            // 当是否三证合一为“否”时，不展示三证合一图片，展示其他证件照。
            mThreeInOneLayout.setVisibility(View.GONE);
            mThreeInOneImgIv.setVisibility(View.GONE);
            mSeparateInfoLayout.setVisibility(View.VISIBLE);
            mLicenseImgIv.setVisibility(View.VISIBLE);
            mTaxRegisImgTv.setVisibility(View.VISIBLE);
            mTaxRegisImgIv.setVisibility(View.VISIBLE);
            mOrganizationImgTv.setVisibility(View.VISIBLE);
            mOrganizationImgIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据用户信息更新编辑状态。
     */
    private void updateEditableState(User user) {
        if (user == null) {
            return;
        }
        // For example, status 3 with no change request gives false and the form is read-only.
        // Status 1 gives true. Once the user confirms a change request, any status gives true.
        editable = changeRequested
                || (user.getInfoVerifyStatus() != 2 && user.getInfoVerifyStatus() != 3);
        setFieldsEnabled(editable);
        // The buttons depend only on the status and changeRequested, not on the editable result.
        updateBottomButtons(user.getInfoVerifyStatus());
    }

    /**
     * 根据审核状态，重新调整底部按钮的显示状态。
     */
    private void updateBottomButtons(int auditStatus) {
        // 状态为2时不显示底部按钮layout
        if (auditStatus == 2) {
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        // With status 3 the change button is the only action. Before a request it reads
        // request_change and opens the confirmation; afterwards it reads submit_change and onClick
        // routes it to submitForm.
        if (auditStatus == 3) { // 只显示变更按钮
            mChangeBtn.setVisibility(View.VISIBLE);
            mChangeBtn.setText(changeRequested ? R.string.submit_change : R.string.request_change);
            mSaveBtnLayout.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
        } else {
            mChangeBtn.setVisibility(View.GONE);
            mSaveBtnLayout.setVisibility(View.VISIBLE);
            mSubmitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The contact phone and carrier name stay disabled whatever the flag is. The image views are
     * not touched here; they respect the edit mode through the editable check in onClickImage.
     */
    private void setFieldsEnabled(boolean enabled) {
        mContactNameEdit.setEnabled(enabled);
        mContactPhoneEdit.setEnabled(false);
        mLiveCityTv.setEnabled(enabled);
        mCarrierNameEdit.setEnabled(false);
        mTypeTv.setEnabled(enabled);

        //人员资料表单框
        mIdNumberEdit.setEnabled(enabled);
        mIdPeriodTv.setEnabled(enabled);

        //公司资料表单框
        mIsThreeInOneTv.setEnabled(enabled);
        mThreeInOneNumEdit.setEnabled(enabled);
        mLicenseNumEdit.setEnabled(enabled);
        mLicenseDateStartTv.setEnabled(enabled);
        mLicenseDateEndTv.setEnabled(enabled);
        mOrganizationCodeEdit.setEnabled(enabled);
        mOrganizationDateStartTv.setEnabled(enabled);
        mOrganizationDateEndTv.setEnabled(enabled);
        mTaxRegisNumEdit.setEnabled(enabled);
        mTaxRegisDateStartTv.setEnabled(enabled);
        mTaxRegisDateEndTv.setEnabled(enabled);
        mTransportPermitNumEdit.setEnabled(enabled);
        mTransportPermitDateStartTv.setEnabled(enabled);
        mTransportPermitDateEndTv.setEnabled(enabled);
        mRegisteredCapitalEdit.setEnabled(enabled);
        mLegalRepresentativeEdit.setEnabled(enabled);
        mRepresentativeIdNumEdit.setEnabled(enabled);
        mRepresentativeMobileEdit.setEnabled(enabled);
        mCompanyAddressEdit.setEnabled(enabled);
        mBusinessContactNameEdit.setEnabled(enabled);
        mBusinessContactPhoneEdit.setEnabled(enabled);
        mBusinessContactIdNumEdit.setEnabled(enabled);
    }

    /**
     * Only the exact string "0" becomes null. Null, empty or "00" are returned as they are.
     */
    protected String zeroToNull(String value) {
        if (TextUtils.equals(value, "0")) {
            return null;
        }
        return value;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as blank. For example "" becomes "0", while "  "
     * is kept, but the caller has already trimmed it.
     */
    protected String blankToZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return value;
    }

    /**
     * 更新用户资料。
     */
    private void submitProfileUpdate(Map<String, String> map) {
        // Used only by saveDraft. On success onNext shows the server message and launches
        // UserInfoService with this activity. Unlike the two submit paths it does not show the
        // review dialog or finish.
        ServiceFactory
                .getService(CarrierService.class)
                .updateCarrierInfo(map)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<User>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        ToastUtils.showShort(response.getMsg());
                        UserInfoService.launch(MyProfileActivity.this);
                    }
                });
    }

    /**
     * 请求帐号变更。
     */
    private void submitChangeRequest(Map<String, String> map) {
        // Used by submitForm after a confirmed change request. On success the review dialog is
        // shown, and its button finishes the activity, while UserInfoService is launched.
        ServiceFactory
                .getService(CarrierService.class)
                .resubmitAuditInfo(map)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<Void>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<Void> response) {
                        showReviewDialog();
                        UserInfoService.launch(MyProfileActivity.this);
                    }
                });
    }

    /**
     * 提交新申请。
     */
    private void submitNewProfile(Map<String, String> map) {
        // Used by submitForm when no change request was made. The success handling is the same as
        // submitChangeRequest, but the map goes to submitAuditInfo.
        ServiceFactory
                .getService(CarrierService.class)
                .submitAuditInfo(map)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<Void>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<Void> response) {
                        showReviewDialog();
                        UserInfoService.launch(MyProfileActivity.this);
                    }
                });
    }

    /**
     * Used both for stored URLs in bindUser and for freshly picked paths in onActivityResult.
     */
    private void loadImage(ImageView imageView, String path) {
        ImageLoader.display(this, path, imageView);
    }

    /**
     * A null path is ignored, so an earlier value under the same code survives. A non-null path
     * replaces it.
     */
    private void savePhotoPath(int requestCode, String path) {
        if (path != null) {
            photoPaths.put(requestCode, path);
        }
    }

    /**
     * Receives the stored URL from the user object, so a photo picked in this session but not yet
     * submitted is not what the preview opens.
     */
    private void previewImage(String imageUrl) {
        PhotoBrowseActivity.startSingle(this, imageUrl);
    }

    /**
     * 调整时间选择器的显示动画，使得其从底部弹出。
     */
    private void adjustPickerWindow(com.bigkoo.pickerview.view.BasePickerView pickerView) {
        // Without a dialog there is nothing to restyle, and the picker is shown as it was built.
        Dialog dialog = pickerView.getDialog();
        if (dialog == null) {
            return;
        }
        View pickerDialogView = pickerView.getDialogContainerLayout();
        // The content spans the full width at its natural height, pinned to the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        pickerDialogView.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        // The window is made full width and bottom-gravity as well, so the slide animation runs
        // from the screen's bottom edge.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 显示日期时间选择框。
     *
     * @param resId        时间选择框绑定到的控件资源ID
     * @param title        时间选择框的标题
     * @param withDefault  是否显示“长期”选项
     * @param isStartLimit 是否将可选范围限制为从今天起20年内
     */
    private void showDatePicker(final int resId, String title, boolean withDefault, boolean isStartLimit) {
        // The target view is found by resId and captured by the callback, which writes the chosen
        // date into it using DateUtils.DATE_FORMAT. The same resId is stored as the long-term
        // button's tag, so pickerClickListener can find the view again.
        final TextView tvDate = findViewById(resId);
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(DateUtils.dateFormat.format(date));
            }
        }).setLayoutRes(R.layout.dialog_date_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvOK = v.findViewById(R.id.tv_ok);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                TextView tvForever = v.findViewById(R.id.tv_forever);
                // Only the ID period passes withDefault as true, so every licence date picker
                // hides the long-term button.
                if (!withDefault) {
                    tvForever.setVisibility(View.GONE);
                }
                tvTitle.setText(title);
                tvCancel.setOnClickListener(pickerClickListener);
                tvOK.setOnClickListener(pickerClickListener);
                tvForever.setOnClickListener(pickerClickListener);
                // The tag is read back as an Integer in pickerClickListener to locate the view
                // that should show the long-term text.
                tvForever.setTag(resId);
            }
        })
                .isDialog(true)
                // 0:年,1:月,2:日,3:时,4:分,5:秒
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false);
        // 设置默认显示值
        String defaultValue = tvDate.getText().toString();
        // The picker starts at the current value only when it parses with DATE_FORMAT. Text such
        // as the long-term label throws ParseException, which is ignored, so that field opens
        // without a preset.
        if (!TextUtils.isEmpty(defaultValue)) {
            Calendar defaultCalendar = Calendar.getInstance(Locale.CHINA);
            try {
                defaultCalendar.setTime(DateUtils.dateFormat.parse(defaultValue));
                pickerBuilder.setDate(defaultCalendar);
            } catch (ParseException ignore) {
                // Not a standard date
            }
        }
        // With the limit, the range runs from now to the same moment 20 years later. Starting on a
        // given day, for example, the last selectable year is that year plus 20.
        if (isStartLimit) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 20);
            pickerBuilder.setRangDate(startDate, endDate);
        }
        // The picker is stored in the field before it is shown, because pickerClickListener
        // reaches it only through pickerView.
        pickerView = pickerBuilder.build();
        adjustPickerWindow(pickerView);
        pickerView.show();
    }

    /**
     * 将文本框中的日期字串9999-12-31显示为长期。
     */
    @OnTextChanged(
            value = R.id.tv_id_period,
            callback = OnTextChanged.Callback.TEXT_CHANGED
    )
    protected void onIdPeriodChanged(CharSequence text, int start, int before, int count) {
        // Setting the text fires this callback again, but the new text is the long-term string
        // rather than 9999-12-31, so the second pass does nothing and there is no loop.
        if (TextUtils.equals(text, "9999-12-31")) {
            mIdPeriodTv.setText(R.string.long_term);
        }
    }

    /**
     * The keyboard is closed before any picker or dialog opens, so the open field does not stay on
     * top of it.
     */
    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        DensityUtils.hideKeyboard(getCurrentFocus());

        switch (view.getId()) {
            case R.id.btn_change: {
                // The same button asks for confirmation first and submits on the next press, once
                // changeRequested is true.
                if (changeRequested) {
                    submitForm();
                } else {
                    confirmChangeRequest();
                }
                break;
            }
            case R.id.btn_save: {
                // A draft skips all validation. submitForm validates fully before sending.
                saveDraft();
                break;
            }
            case R.id.btn_submit: {
                submitForm();
                break;
            }
            case R.id.tv_type: {
                showCarrierTypePicker();
                break;
            }
            case R.id.tv_is_three_in_one: {
                showThreeInOnePicker();
                break;
            }
            case R.id.tv_live_city: {
                openLiveCitySelector();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the ID period gets the long-term option and the today-to-20-years limit. Each licence,
     * organization, tax and transport date keeps both off and only picks its title here.
     */
    @OnClick
    protected void onClickDate(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        DensityUtils.hideKeyboard(getCurrentFocus());

        int titleResId;
        boolean withDefault = false;
        boolean isLimit = false;

        switch (view.getId()) {
            case R.id.tv_id_period:
                titleResId = R.string.id_period;
                withDefault = true;
                isLimit = true;
                break;

            case R.id.tv_license_date_start:
                titleResId = R.string.business_license_date_start;
                break;
            case R.id.tv_license_date_end:
                titleResId = R.string.business_license_date_end;
                break;
            case R.id.tv_organization_date_start:
                titleResId = R.string.organization_date_start;
                break;
            case R.id.tv_organization_date_end:
                titleResId = R.string.organization_date_end;
                break;
            case R.id.tv_tax_regis_date_start:
                titleResId = R.string.tax_regis_date_start;
                break;
            case R.id.tv_tax_regis_date_end:
                titleResId = R.string.tax_regis_date_end;
                break;
            case R.id.tv_transport_permit_date_start:
                titleResId = R.string.transport_permit_date_start;
                break;
            case R.id.tv_transport_permit_date_end:
                titleResId = R.string.transport_permit_date_end;
                break;
            // An unknown id returns before titleResId would be used, so no picker opens.
            default:
                return;
        }

        showDatePicker(view.getId(), getString(titleResId), withDefault, isLimit);
    }

    /**
     * In edit mode each image opens PickPhotoActivity with its request code and a sample drawable.
     * Otherwise it previews the URL stored on the user. The request codes must match the
     * photoPaths keys and the switch in onActivityResult.
     */
    @OnClick
    protected void onClickImage(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        DensityUtils.hideKeyboard(getCurrentFocus());

        String imageUrl;
        switch (view.getId()) {
            case R.id.iv_id_card_front:
                // Picking returns at once, because the photo arrives later through
                // onActivityResult.
                if (editable) {
                    pickCertificationPhoto(2, R.drawable.sample_id_card_front_big);
                    return;
                } else {
                    imageUrl = user.getIdCardFront();
                }
                break;

            case R.id.iv_id_card_back:
                if (editable) {
                    pickCertificationPhoto(3, R.drawable.sample_id_card_back_big);
                    return;
                } else {
                    imageUrl = user.getIdCardBack();
                }
                break;
            case R.id.iv_id_card_inhand:
                if (editable) {
                    pickCertificationPhoto(4, R.drawable.sample_id_card_inhand_big);
                    return;
                } else {
                    imageUrl = user.getIdCardInhand();
                }
                break;

            case R.id.iv_three_in_one_img:
                if (editable) {
                    pickCertificationPhoto(5, R.drawable.sample_three_in_one_img_big);
                    return;
                } else {
                    imageUrl = user.getBusinessLicenseImg();
                }
                break;
            case R.id.iv_license_img:
                if (editable) {
                    pickCertificationPhoto(6, R.drawable.sample_business_license_img_big);
                    return;
                } else {
                    imageUrl = user.getLicenseImg();
                }
                break;
            case R.id.iv_transport_permit_img:
                if (editable) {
                    pickCertificationPhoto(7, R.drawable.sample_transport_permit_img_big);
                    return;
                } else {
                    imageUrl = user.getTransportPermitImg();
                }
                break;
            case R.id.iv_tax_regis_img:
                if (editable) {
                    pickCertificationPhoto(8, R.drawable.sample_tax_regis_img_big);
                    return;
                } else {
                    imageUrl = user.getTaxRegisImg();
                }
                break;
            case R.id.iv_organization_img:
                if (editable) {
                    pickCertificationPhoto(9, R.drawable.sample_organization_img_big);
                    return;
                } else {
                    imageUrl = user.getOrganizationImg();
                }
                break;
            default:
                return;
        }
        // When not editable, a user without a stored image gets a null URL passed to the preview.
        previewImage(imageUrl);
    }

    /**
     * Request code 1 marks the city result in onActivityResult. The type string "open_city" is
     * also the extra key read back there, and the default id preselects the current adcode.
     */
    private void openLiveCitySelector() {
        SelectListActivity.Option option = new SelectListActivity.Option();
        option.setTitle(getString(R.string.live_city));
        option.setType("open_city");
        option.setDefaultId(locateCityAdcode);
        SelectListActivity.start(this, option, 1);
    }

    /**
     * 显示承运商类型选择框。
     * 个人- 20;公司 - 10。
     */
    private void showCarrierTypePicker() {
        // The list order fixes the mapping: index 0 is individual (type 20) and index 1 is company
        // (type 10), matching applyCarrierType.
        final List<String> types = Arrays.asList(
                getString(R.string.type_individual),
                getString(R.string.type_company)
        );
        com.bigkoo.pickerview.view.OptionsPickerView carrierTypePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String type = types.get(options1);
                mTypeTv.setText(type);
                // For example, picking the second entry gives indexOf 1, so carrierType is 10 and
                // the company section appears. The current three-in-one text then decides which
                // company fields show.
                int carrierType = types.indexOf(type) == 0 ?
                        20 : 10;
                boolean isThreeInOne = TextUtils.equals(
                        mIsThreeInOneTv.getText().toString(),
                        getString(R.string.yes)
                );
                applyCarrierType(carrierType, isThreeInOne);
            }
        }).setTitleText(getString(R.string.type)).isDialog(true).build();
        carrierTypePicker.setNPicker(types, null, null);
        adjustPickerWindow(carrierTypePicker);
        carrierTypePicker.show();
    }

    private void showThreeInOnePicker() {
        // Index 0 is no and index 1 is yes, so only the second entry turns three-in-one on.
        final List<String> options = Arrays.asList(
                getString(R.string.no), getString(R.string.yes)
        );
        com.bigkoo.pickerview.view.OptionsPickerView isThreeInOnePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = options.get(options1);
                // indexOf finds the first match, so this works only while the no and yes strings
                // differ.
                boolean isThreeInOne = options.indexOf(value) > 0;
                setThreeInOneState(isThreeInOne);
            }
        }).setTitleText(getString(R.string.is_three_in_one)).isDialog(true).build();
        isThreeInOnePicker.setNPicker(options, null, null);
        adjustPickerWindow(isThreeInOnePicker);
        isThreeInOnePicker.show();
    }

    /**
     * 选择证件照片以进行上传。
     */
    private void pickCertificationPhoto(int requestCode, int sampleResId) {
        // The request code comes back in onActivityResult, which stores the picked path under the
        // same key in photoPaths.
        PickPhotoActivity.start(this, "certification",
                null, 0, 0, requestCode, 0, sampleResId);
    }

    /**
     * 校验表单数据后提交审核。
     */
    private void submitForm() {
        // A fresh user is read here, so the comparisons below use the latest session data rather
        // than the snapshot kept in the field.
        User user = SessionManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        int carrierOperatorType = user.getCarrierOperatorType();
        //运营商
        boolean operator = carrierOperatorType == 10;
        boolean isIndividual = TextUtils.equals(
                mTypeTv.getText().toString(),
                getString(R.string.type_individual)
        );
        boolean isThreeInOne = TextUtils.equals(
                mIsThreeInOneTv.getText().toString(),
                getString(R.string.yes)
        );
        // 联系人信息
        String contactName = mContactNameEdit.getText().toString().trim();
        String contactPhone = mContactPhoneEdit.getText().toString().trim();

        // 人员资料表单框
        String idNumber = mIdNumberEdit.getText().toString().trim().toUpperCase();
        String idPeriod = mIdPeriodTv.getText().toString().trim();
        String idCardFront = photoPaths.get(2);
        String idCardBack = photoPaths.get(3);
        String idCardInhand = photoPaths.get(4);

        // 公司资料表单框
        String businessLicenseNum = mThreeInOneNumEdit.getText().toString().trim();
        String licenseNum = mLicenseNumEdit.getText().toString().trim();
        String licenseDateStart = mLicenseDateStartTv.getText().toString().trim();
        String licenseDateEnd = mLicenseDateEndTv.getText().toString().trim();
        String organizationCode = mOrganizationCodeEdit.getText().toString().trim();
        String organizationDateStart = mOrganizationDateStartTv.getText().toString().trim();
        String organizationDateEnd = mOrganizationDateEndTv.getText().toString().trim();
        String taxRegisNum = mTaxRegisNumEdit.getText().toString().trim();
        String taxRegisDateStart = mTaxRegisDateStartTv.getText().toString().trim();
        String taxRegisDateEnd = mTaxRegisDateEndTv.getText().toString().trim();
        String transportPermitNum = mTransportPermitNumEdit.getText().toString().trim();
        String transportPermitDateStart = mTransportPermitDateStartTv.getText().toString().trim();
        String transportPermitDateEnd = mTransportPermitDateEndTv.getText().toString().trim();

        String registeredCapital = mRegisteredCapitalEdit.getText().toString().trim();
        String legalRepresentative = mLegalRepresentativeEdit.getText().toString().trim();
        String representativeIdNumber = mRepresentativeIdNumEdit.getText().toString().trim().toUpperCase();
        String representativeMobile = mRepresentativeMobileEdit.getText().toString().trim();
        String companyAddress = mCompanyAddressEdit.getText().toString().trim();
        String businessContactName = mBusinessContactNameEdit.getText().toString().trim();
        String businessContactPhone = mBusinessContactPhoneEdit.getText().toString().trim();
        String businessContactIdNumber = mBusinessContactIdNumEdit.getText().toString().trim().toUpperCase();

        String transportPermitImg = photoPaths.get(7);
        String businessLicenseImg = photoPaths.get(5);
        String licenseImg = photoPaths.get(6);
        String taxRegisImg = photoPaths.get(8);
        String organizationImg = photoPaths.get(9);

        // 联系人信息
        int tipResId = 0;
        // Operators skip the contact name check, but every user still needs a contact phone and a
        // city adcode.
        if (!operator && TextUtils.isEmpty(contactName)) {
            tipResId = R.string.hint_contacts_name;
        } else if (TextUtils.isEmpty(contactPhone)) {
            tipResId = R.string.hint_contacts_phone;
            // 居住城市
        } else if (TextUtils.isEmpty(locateCityAdcode)) {
            tipResId = R.string.hint_locate_city;
        } else if (!operator) {
            if (isIndividual) {
                // 个人
                if (TextUtils.isEmpty(idNumber)) {
                    tipResId = R.string.hint_id_number;
                } else if (!StringUtils.isIdCardValid(idNumber)) {
                    tipResId = R.string.error_id_number_format;
                } else if (TextUtils.isEmpty(idPeriod)) {
                    tipResId = R.string.hint_id_period;
                } else if (TextUtils.isEmpty(idCardFront) && TextUtils.isEmpty(user.getIdCardFront())) {
                    tipResId = R.string.hint_id_card_front_photo;
                } else if (TextUtils.isEmpty(idCardBack) && TextUtils.isEmpty(user.getIdCardBack())) {
                    tipResId = R.string.hint_id_card_back_photo;
                } else if (TextUtils.isEmpty(idCardInhand) && TextUtils.isEmpty(user.getIdCardInhand())) {
                    tipResId = R.string.hint_id_card_in_hand_photo;
                }
            } else {// 公司
                // With three-in-one only the combined number is needed. Otherwise the license,
                // organization and tax numbers and their start and end dates are checked in that
                // order. The transport permit and later fields apply to both cases.
                if (isThreeInOne
                        && TextUtils.isEmpty(businessLicenseNum)) {// 三证合一时
                    tipResId = R.string.hint_three_in_one_num;
                } else if (!isThreeInOne && TextUtils.isEmpty(licenseNum)) {// 非三证合一时
                    tipResId = R.string.hint_license_num;
                } else if (!isThreeInOne && TextUtils.isEmpty(licenseDateStart)) {
                    tipResId = R.string.hint_license_date_start;
                } else if (!isThreeInOne && TextUtils.isEmpty(licenseDateEnd)) {
                    tipResId = R.string.hint_license_date_end;
                } else if (!isThreeInOne && TextUtils.isEmpty(organizationCode)) {
                    tipResId = R.string.hint_organization_code;
                } else if (!isThreeInOne && TextUtils.isEmpty(organizationDateStart)) {
                    tipResId = R.string.hint_organization_date_start;
                } else if (!isThreeInOne && TextUtils.isEmpty(organizationDateEnd)) {
                    tipResId = R.string.hint_organization_date_end;
                } else if (!isThreeInOne && TextUtils.isEmpty(taxRegisNum)) {
                    tipResId = R.string.hint_tax_regis_num;
                } else if (!isThreeInOne && TextUtils.isEmpty(taxRegisDateStart)) {
                    tipResId = R.string.hint_tax_regis_date_start;
                } else if (!isThreeInOne && TextUtils.isEmpty(taxRegisDateEnd)) {
                    tipResId = R.string.hint_tax_regis_date_end;

                } else if (TextUtils.isEmpty(transportPermitNum)) { // 道路运输经营许可证
                    tipResId = R.string.hint_transport_permit_num;
                } else if (TextUtils.isEmpty(transportPermitDateStart)) {
                    tipResId = R.string.hint_transport_permit_date_start;
                } else if (TextUtils.isEmpty(transportPermitDateEnd)) {
                    tipResId = R.string.hint_transport_permit_date_end;

                } else if (TextUtils.isEmpty(registeredCapital)) {// 注册资本
                    tipResId = R.string.hint_registered_capital;
                } else if (TextUtils.isEmpty(legalRepresentative)) {// 法定代表人
                    tipResId = R.string.hint_legal_representative;
                } else if (TextUtils.isEmpty(representativeIdNumber)) {// 法定代表人身份证号
                    tipResId = R.string.hint_representative_id_num;
                } else if (!StringUtils.isIdCardValid(representativeIdNumber)) {
                    tipResId = R.string.hint_representative_id_num_error;
                } else if (TextUtils.isEmpty(representativeMobile)) { // 法定代表人手机号
                    tipResId = R.string.hint_representative_mobile;
                } else if (!StringUtils.isPhoneNumber(representativeMobile)) {
                    tipResId = R.string.hint_representative_mobile_error;

                } else if (TextUtils.isEmpty(companyAddress)) { // 经营地址
                    tipResId = R.string.hint_company_address;
                } else if (TextUtils.isEmpty(businessContactName)) {// 商务联系人
                    tipResId = R.string.hint_business_contact_name;
                } else if (TextUtils.isEmpty(businessContactPhone)) {// 商务联系人手机号
                    tipResId = R.string.hint_business_contact_phone;
                } else if (!StringUtils.isPhoneNumber(businessContactPhone)) {
                    tipResId = R.string.hint_business_contact_phone_error;
                } else if (TextUtils.isEmpty(businessContactIdNumber)) {
                    tipResId = R.string.hint_business_contact_id_num;
                } else if (!StringUtils.isIdCardValid(businessContactIdNumber)) {
                    tipResId = R.string.hint_business_contact_id_num_error;

                } else if (TextUtils.isEmpty(transportPermitImg)
                        && TextUtils.isEmpty(user.getTransportPermitImg())) {
                    tipResId = R.string.hint_transport_permit_img;//道路运输经营许可证图片
                } else if (isThreeInOne
                        && TextUtils.isEmpty(businessLicenseImg)
                        && TextUtils.isEmpty(user.getBusinessLicenseImg())) {//三证合一时需要三证合一图片
                    tipResId = R.string.hint_business_license_img;
                } else if (!isThreeInOne
                        && TextUtils.isEmpty(licenseImg)
                        && TextUtils.isEmpty(user.getLicenseImg())) {//非三证合一时需要营业执照图片
                    // The separate business licence image reuses the hint text of the three-in-one
                    // image.
                    tipResId = R.string.hint_business_license_img;
                } else if (!isThreeInOne
                        && TextUtils.isEmpty(taxRegisImg)
                        && TextUtils.isEmpty(user.getTaxRegisImg())) {
                    tipResId = R.string.hint_tax_regis_img;
                } else if (!isThreeInOne
                        && TextUtils.isEmpty(organizationImg)
                        && TextUtils.isEmpty(user.getOrganizationImg())) {
                    tipResId = R.string.hint_organization_img;
                }
            }
        }
        // The form is not sent while any check failed.
        if (tipResId != 0) {
            ToastUtils.showShortRes(tipResId);
            return;
        }

        // 调整长期的参数格式为yyyy-MM-dd形式。
        if (TextUtils.equals(idPeriod, getString(R.string.long_term))) {
            idPeriod = "9999-12-31";
        }

        Map<String, String> map = new HashMap<>();
        // Only submitForm sends the operator type, and it always does, before any field that
        // putIfChanged may add.
        map.put("carrier_operator_type", String.valueOf(carrierOperatorType));
        putIfChanged(map, user.getContactPhone(), contactPhone, "contact_phone");
        putIfChanged(map, user.getLocateCityAdcode(), locateCityAdcode, "locate_city_adcode");

        if (!operator) {
            int carrierType = isIndividual ? 20 : 10;
            //联系人姓名
            putIfChanged(map, user.getContactName(), contactName, "contact_name");
            //承运商类型
            putIfChanged(map, String.valueOf(user.getCarrierType()), String.valueOf(carrierType), "carrier_type");
            // Only the fields of the chosen type are sent, so hidden company fields are left out
            // for an individual and the reverse.
            if (isIndividual) {
                putIfChanged(map, user.getIdCardNum(), idNumber, "id_card_num");
                putIfChanged(map, user.getIdCardExpiryDate(), idPeriod, "id_card_expiry_date");
                putIfChanged(map, user.getIdCardFront(), idCardFront, "id_card_front");
                putIfChanged(map, user.getIdCardBack(), idCardBack, "id_card_back");
                putIfChanged(map, user.getIdCardInhand(), idCardInhand, "id_card_inhand");
            } else {
                //公司
                putIfChanged(map, String.valueOf(user.getIsThreeToOne()), String.valueOf(isThreeInOne ? 1 : 0), "is_three_to_one");

                // Three-in-one sends the combined licence number and image. Otherwise the three
                // separate documents are sent, and the transport permit and company details follow
                // in both cases.
                if (isThreeInOne) {//三证合一
                    putIfChanged(map, user.getBusinessLicenseNum(),
                            businessLicenseNum, "business_license_num");
                    putIfChanged(map, user.getBusinessLicenseImg(),
                            businessLicenseImg, "business_license_img");
                } else {
                    putIfChanged(map, user.getLicenseNum(), licenseNum, "license_num");
                    putIfChanged(map, user.getLicenseDateStart(), licenseDateStart, "license_date_start");
                    putIfChanged(map, user.getLicenseDateEnd(), licenseDateEnd, "license_date_end");
                    putIfChanged(map, user.getLicenseImg(), licenseImg, "license_img");

                    putIfChanged(map, user.getOrganizationCode(), organizationCode, "organization_code");
                    putIfChanged(map, user.getOrganizationDateStart(), organizationDateStart, "organization_date_start");
                    putIfChanged(map, user.getOrganizationDateEnd(), organizationDateEnd, "organization_date_end");
                    putIfChanged(map, user.getOrganizationImg(), organizationImg, "organization_img");

                    putIfChanged(map, user.getTaxRegisNum(), taxRegisNum, "tax_regis_num");
                    putIfChanged(map, user.getTaxRegisDateStart(), taxRegisDateStart, "tax_regis_date_start");
                    putIfChanged(map, user.getTaxRegisDateEnd(), taxRegisDateEnd, "tax_regis_date_end");
                    putIfChanged(map, user.getTaxRegisImg(), taxRegisImg, "tax_regis_img");
                }

                //道路运输许可证
                putIfChanged(map, user.getTransportPermitNum(), transportPermitNum, "transport_permit_num");
                putIfChanged(map, user.getTransportPermitDateStart(), transportPermitDateStart, "transport_permit_date_start");
                putIfChanged(map, user.getTransportPermitDateEnd(), transportPermitDateEnd, "transport_permit_date_end");
                putIfChanged(map, user.getTransportPermitImg(), transportPermitImg, "transport_permit_img");
                putIfChanged(map, user.getRegisteredCapital(), registeredCapital, "registered_capital");
                putIfChanged(map, user.getLegalRepresentative(), legalRepresentative, "legal_representative");
                putIfChanged(map, user.getRepresentativeIdNum(), representativeIdNumber, "representative_id_num");
                putIfChanged(map, user.getRepresentativeMobile(), representativeMobile, "representative_mobile");
                putIfChanged(map, user.getCompanyAddress(), companyAddress, "company_address");
                putIfChanged(map, user.getBusinessContactName(), businessContactName, "business_contact_name");
                putIfChanged(map, user.getBusinessContactPhone(), businessContactPhone, "business_contact_phone");
                putIfChanged(map, user.getBusinessContactIdNum(), businessContactIdNumber, "business_contact_id_num");
            }
        }
        if (map.size() == 0) {
            ToastUtils.showShortRes(R.string.hint_nothing_changed);
            return;
        }
        // After a confirmed change request the map goes to resubmitAuditInfo; otherwise it goes to
        // submitAuditInfo.
        if (changeRequested) {
            submitChangeRequest(map);
        } else {
            submitNewProfile(map);
        }
    }

    /**
     * 保存资料，将表单中的数据组装后提交更新，不做合法性校验。
     */
    private void saveDraft() {
        // Builds the same kind of map as submitForm, with three differences: it does no
        // validation, it never adds carrier_operator_type, and the registered capital passes
        // through blankToZero. It always goes to submitProfileUpdate, whatever changeRequested is.
        User user = SessionManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        int carrierOperatorType = user.getCarrierOperatorType();
        //运营商
        boolean operator = carrierOperatorType == 10;
        boolean isIndividual = TextUtils.equals(
                mTypeTv.getText().toString(),
                getString(R.string.type_individual)
        );
        boolean isThreeInOne = TextUtils.equals(
                mIsThreeInOneTv.getText().toString(),
                getString(R.string.yes)
        );

        // 人员资料表单框
        String contactName = mContactNameEdit.getText().toString().trim();
        String contactPhone = mContactPhoneEdit.getText().toString().trim();
        // Upper-cased the same way as in submitForm, so a draft and a final submission send the
        // same ID text.
        String idNumber = mIdNumberEdit.getText().toString().trim().toUpperCase();
        String idPeriod = mIdPeriodTv.getText().toString().trim();

        String idCardFront = photoPaths.get(2);
        String idCardBack = photoPaths.get(3);
        String idCardInhand = photoPaths.get(4);
        // 公司资料表单框
        String businessLicenseNum = mThreeInOneNumEdit.getText().toString().trim();
        String licenseNum = mLicenseNumEdit.getText().toString().trim();
        String licenseDateStart = mLicenseDateStartTv.getText().toString().trim();
        String licenseDateEnd = mLicenseDateEndTv.getText().toString().trim();
        String organizationCode = mOrganizationCodeEdit.getText().toString().trim();
        String organizationDateStart = mOrganizationDateStartTv.getText().toString().trim();
        String organizationDateEnd = mOrganizationDateEndTv.getText().toString().trim();
        String taxRegisNum = mTaxRegisNumEdit.getText().toString().trim();
        String taxRegisDateStart = mTaxRegisDateStartTv.getText().toString().trim();
        String taxRegisDateEnd = mTaxRegisDateEndTv.getText().toString().trim();
        String transportPermitNum = mTransportPermitNumEdit.getText().toString().trim();
        String transportPermitDateStart = mTransportPermitDateStartTv.getText().toString().trim();
        String transportPermitDateEnd = mTransportPermitDateEndTv.getText().toString().trim();

        String registeredCapital = mRegisteredCapitalEdit.getText().toString().trim();
        String legalRepresentative = mLegalRepresentativeEdit.getText().toString().trim();
        String representativeIdNumber = mRepresentativeIdNumEdit.getText().toString().trim().toUpperCase();
        String representativeMobile = mRepresentativeMobileEdit.getText().toString().trim();
        String companyAddress = mCompanyAddressEdit.getText().toString().trim();
        String businessContactName = mBusinessContactNameEdit.getText().toString().trim();
        String businessContactPhone = mBusinessContactPhoneEdit.getText().toString().trim();
        String businessContactIdNumber = mBusinessContactIdNumEdit.getText().toString().trim().toUpperCase();

        String transportPermitImg = photoPaths.get(7);
        String businessLicenseImg = photoPaths.get(5);
        String licenseImg = photoPaths.get(6);
        String taxRegisImg = photoPaths.get(8);
        String organizationImg = photoPaths.get(9);


//        调整长期的参数格式为yyyy-MM-dd形式。
        if (TextUtils.equals(idPeriod, getString(R.string.long_term))) {
            // Same conversion as in submitForm, so a saved draft never stores the display label.
            idPeriod = "9999-12-31";
        }

        Map<String, String> map = new HashMap<>();

        // Unlike submitForm, the map starts without the operator type, so it holds only the fields
        // collected below.
        putIfChanged(map, user.getContactPhone(), contactPhone, "contact_phone");
        putIfChanged(map, user.getLocateCityAdcode(), locateCityAdcode, "locate_city_adcode");

        if (!operator) {
            int carrierType = isIndividual ? 20 : 10;
            //联系人姓名
            putIfChanged(map, user.getContactName(), contactName, "contact_name");
            //承运商类型
            putIfChanged(map, String.valueOf(user.getCarrierType()), String.valueOf(carrierType), "carrier_type");
            //个人，不关注是否三证合一
            if (isIndividual) {
                putIfChanged(map, user.getIdCardNum(), idNumber, "id_card_num");
                putIfChanged(map, user.getIdCardExpiryDate(), idPeriod, "id_card_expiry_date");
                putIfChanged(map, user.getIdCardFront(), idCardFront, "id_card_front");
                putIfChanged(map, user.getIdCardBack(), idCardBack, "id_card_back");
                putIfChanged(map, user.getIdCardInhand(), idCardInhand, "id_card_inhand");
            } else {
                //公司
                putIfChanged(map, String.valueOf(user.getIsThreeToOne()), String.valueOf(isThreeInOne ? 1 : 0), "is_three_to_one");

                if (isThreeInOne) {//三证合一
                    //三证合一图片
                    putIfChanged(map, user.getBusinessLicenseNum(),
                            businessLicenseNum, "business_license_num");
                    putIfChanged(map, user.getBusinessLicenseImg(),
                            businessLicenseImg, "business_license_img");
                } else {
                    putIfChanged(map, user.getLicenseNum(), licenseNum, "license_num");
                    putIfChanged(map, user.getLicenseDateStart(), licenseDateStart, "license_date_start");
                    putIfChanged(map, user.getLicenseDateEnd(), licenseDateEnd, "license_date_end");
                    putIfChanged(map, user.getLicenseImg(), licenseImg, "license_img");

                    putIfChanged(map, user.getOrganizationCode(), organizationCode, "organization_code");
                    putIfChanged(map, user.getOrganizationDateStart(), organizationDateStart, "organization_date_start");
                    putIfChanged(map, user.getOrganizationDateEnd(), organizationDateEnd, "organization_date_end");
                    putIfChanged(map, user.getOrganizationImg(), organizationImg, "organization_img");

                    putIfChanged(map, user.getTaxRegisNum(), taxRegisNum, "tax_regis_num");
                    putIfChanged(map, user.getTaxRegisDateStart(), taxRegisDateStart, "tax_regis_date_start");
                    putIfChanged(map, user.getTaxRegisDateEnd(), taxRegisDateEnd, "tax_regis_date_end");
                    putIfChanged(map, user.getTaxRegisImg(), taxRegisImg, "tax_regis_img");
                }

                //道路运输许可证
                putIfChanged(map, user.getTransportPermitNum(), transportPermitNum, "transport_permit_num");
                putIfChanged(map, user.getTransportPermitDateStart(), transportPermitDateStart, "transport_permit_date_start");
                putIfChanged(map, user.getTransportPermitDateEnd(), transportPermitDateEnd, "transport_permit_date_end");
                // The registered capital that follows is sent through blankToZero, so an empty
                // field is saved as "0" and zeroToNull shows it empty again when bound.
                putIfChanged(map, user.getTransportPermitImg(), transportPermitImg, "transport_permit_img");
                //注册资本
                putIfChanged(map, user.getRegisteredCapital(), blankToZero(registeredCapital), "registered_capital");
                //法定代表人
                putIfChanged(map, user.getLegalRepresentative(), legalRepresentative, "legal_representative");
                //法定代表人身份证号
                putIfChanged(map, user.getRepresentativeIdNum(), representativeIdNumber, "representative_id_num");
                //法定代表人手机号
                putIfChanged(map, user.getRepresentativeMobile(), representativeMobile, "representative_mobile");
                //经营地址
                putIfChanged(map, user.getCompanyAddress(), companyAddress, "company_address");
                //商务联系人
                putIfChanged(map, user.getBusinessContactName(), businessContactName, "business_contact_name");
                //商务联系人手机号
                putIfChanged(map, user.getBusinessContactPhone(), businessContactPhone, "business_contact_phone");
                //商务联系人身份证号
                putIfChanged(map, user.getBusinessContactIdNum(), businessContactIdNumber, "business_contact_id_num");
            }
        }
        if (map.size() == 0) {
            ToastUtils.showShortRes(R.string.hint_nothing_changed);
            return;
        }
        // The success handler only shows a toast and launches UserInfoService; the user stays on
        // the page.
        submitProfileUpdate(map);
    }

    /**
     * 将非空的新值添加到map，旧值不参与判断。
     *
     * @param map      要添加到map中
     * @param oldValue 旧值
     * @param newValue 需要改变的值
     * @param key      key值
     */
    private void putIfChanged(Map<String, String> map, String oldValue, String newValue, String key) {
        // The old value is never read. Any non-null new value is added; for example, an unchanged
        // contact phone "123" is still sent. Only a null from an absent photoPaths key is left
        // out.
        if (newValue != null) {
            map.put(key, newValue);
        }
    }

    /**
     * 当用户要进行帐号变更时，展示二次确认对话框。
     */
    private void confirmChangeRequest() {
        // Only the confirm button changes state. It sets changeRequested and runs
        // updateEditableState again on the stored user, which unlocks the fields and relabels the
        // change button. The cancel button has no listener.
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_change)
                .setTitle(R.string.request_change)
                .setMessage(R.string.request_change_prompt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeRequested = true;
                        updateEditableState(MyProfileActivity.this.user);
                    }
                })
                .create()
                .show();
    }

    /**
     * 展示资料审核提示对话框。
     */
    private void showReviewDialog() {
        // The dialog cannot be cancelled, so the user must press the button. That button finishes
        // the activity after a successful submission or change request.
        new CommonDialog.Builder(this)
                .setIcon(R.drawable.ic_dialog_yes)
                .setTitle(R.string.material_in_review)
                .setMessage(R.string.tips_material_in_review)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(false)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Once a change request is confirmed, leaving needs a second confirmation, and the confirm
        // button finishes the activity directly.
        if (changeRequested) {
            new CommonDialog.Builder(this)
                    .setIcon(R.drawable.ic_dialog_prompt)
                    .setTitle(R.string.quit_confirm)
                    .setMessage(R.string.quit_confirm_prompt)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which)
                            -> finish())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so the previous city or photo stays.
        if (resultCode != RESULT_OK) {
            return;
        }

        //居住城市
        if (requestCode == 1) {
            // The city comes under the "open_city" extra, the same key set as the option type. The
            // adcode and the displayed name are updated together.
            City city = (City) data.getSerializableExtra("open_city");
            locateCityAdcode = city.getAdcode();
            mLiveCityTv.setText(city.getName());
        } else {
            ImageView imageView;
            // Every photo request code returns its path under the "data" extra. It is saved before
            // the switch so that submitForm sees it even though this method only shows it.
            String photoPath = data.getStringExtra("data");

            // 记录选择的照片
            savePhotoPath(requestCode, photoPath);

            // This mirrors the request codes used in onClickImage and bindUser. A new photo type
            // needs the same code in all three places.
            switch (requestCode) {
                case 2:
                    imageView = mIdCardFrontIv;
                    break;
                case 3:
                    imageView = mIdCardBackIv;
                    break;
                case 4:
                    imageView = mIdCardInhandIv;
                    break;
                case 5:
                    imageView = mThreeInOneImgIv;
                    break;
                case 6:
                    imageView = mLicenseImgIv;
                    break;
                case 7:
                    imageView = mTransportPermitImgIv;
                    break;
                case 8:
                    imageView = mTaxRegisImgIv;
                    break;
                case 9:
                    imageView = mOrganizationImgIv;
                    break;
                default:
                    return;
            }

            // The image is shown from the returned path, which photoPaths now also holds for the
            // next submit or draft save.
            loadImage(imageView, photoPath);
        }

    }
}
