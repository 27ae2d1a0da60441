/*
 * Binds the profile screen's layout to MyProfileActivity with ButterKnife's lookup helpers and
 * routes the views' events to three click handlers and one text-change handler on that activity.
 * The constructor runs once: it first lets BaseTitleActivity_ViewBinding bind the title views. It
 * then finds each view in source by resource id, casts it, stores it on target and attaches
 * listeners. Six views share onClick, nine share onClickDate and eight share onClickImage, so each
 * handler must tell its callers apart by the View it receives. The private View fields keep every
 * view that got a listener, and idPeriodTextWatcher keeps the one text watcher installed.
 */
package com.sytavio.carrier.components.personalcenter.profile;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

/**
 * Extends the base title binding so one constructor call binds the title bar as well; the target
 * is typed as MyProfileActivity so the listeners below can call its handler methods directly.
 */
public class MyProfileActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The activity whose fields this binding fills. The anonymous listeners below capture the
   * constructor parameter of the same name, not this field.
   */
  private MyProfileActivity target;

  /**
   * This field and each View field below hold one view that received a listener, and they are
   * written only in the constructor. The binding therefore keeps a reference to every view whose
   * listener it installed.
   */
  private View liveCityView;

  private View typeView;

  private View idPeriodView;

  /**
   * Kept apart from idPeriodView because the id period view carries two separate listener objects:
   * the click listener and this watcher.
   */
  private TextWatcher idPeriodTextWatcher;

  private View idCardFrontView;

  private View idCardBackView;

  private View idCardInhandView;

  private View isThreeInOneView;

  private View licenseDateStartView;

  private View licenseDateEndView;

  private View organizationDateStartView;

  private View organizationDateEndView;

  private View taxRegisDateStartView;

  private View taxRegisDateEndView;

  private View transportPermitDateStartView;

  private View transportPermitDateEndView;

  private View transportPermitImgView;

  private View threeInOneImgView;

  private View licenseImgView;

  private View taxRegisImgView;

  private View organizationImgView;

  private View submitView;

  private View changeView;

  private View saveView;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. Every required
   * id named here must exist in source, including those in sections the activity may hide; a
   * missing one throws, and the constructor stops part way through.
   */
  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    // Binds the inherited title views before any profile view, so target already has its base
    // fields when the lookups below start.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is looked up once
    // untyped, cast for the field, remembered in a private field and then given its listener.
    View view;
    // Lookups like this one only fill a field and add no listener. The quoted text is the
    // description ButterKnife puts in the exception message when the id is absent or the view has
    // the wrong type.
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
    target.mContactsNameLayout = Utils.findRequiredViewAsType(source, R.id.layout_contacts_name, "field 'mContactsNameLayout'", ViewGroup.class);
    target.mContactNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_contact_name, "field 'mContactNameEdit'", EditText.class);
    target.mContactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'mContactPhoneEdit'", EditText.class);
    // The description names both the field and the method, so a failure message shows which field
    // and which handler needed this view.
    view = Utils.findRequiredView(source, R.id.tv_live_city, "field 'mLiveCityTv' and method 'onClick'");
    // castView checks the already-found view against TextView and reuses the same id and
    // description for its error, so no second search of the tree happens.
    target.mLiveCityTv = Utils.castView(view, R.id.tv_live_city, "field 'mLiveCityTv'", TextView.class);
    liveCityView = view;
    // DebouncingOnClickListener ignores a click that arrives before a previous debounced click's
    // posted re-enable has run. Its enabled flag is shared, so a quick double tap, even across two
    // different views here, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCarrierNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_carrier_name, "field 'mCarrierNameEdit'", EditText.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'mTypeLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTypeTv' and method 'onClick'");
    target.mTypeTv = Utils.castView(view, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mIndividualProfileLayout = Utils.findRequiredViewAsType(source, R.id.layout_individual_profile, "field 'mIndividualProfileLayout'", ViewGroup.class);
    target.mIdNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_id_number, "field 'mIdNumberEdit'", EditText.class);
    // This view has two bindings: a tap goes to onClickDate, and every change to its text goes to
    // onIdPeriodChanged. Setting its text in code therefore also fires the text handler.
    view = Utils.findRequiredView(source, R.id.tv_id_period, "field 'mIdPeriodTv', method 'onClickDate', and method 'onIdPeriodChanged'");
    target.mIdPeriodTv = Utils.castView(view, R.id.tv_id_period, "field 'mIdPeriodTv'", TextView.class);
    idPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    // Only onTextChanged is forwarded. If setText replaces an empty value with a 10-character
    // string, onIdPeriodChanged receives start 0, before 0 and count 10. The TextView cast when
    // the watcher is added cannot fail because castView already checked the type.
    idPeriodTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onIdPeriodChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // No handler is bound to the before or after hooks, so both do nothing.
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(idPeriodTextWatcher);
    // These three ID-card images and the five document images further down all call onClickImage,
    // which gets the tapped ImageView and must branch on it to know which picture is being set.
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'mIdCardFrontIv' and method 'onClickImage'");
    target.mIdCardFrontIv = Utils.castView(view, R.id.iv_id_card_front, "field 'mIdCardFrontIv'", ImageView.class);
    idCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'mIdCardBackIv' and method 'onClickImage'");
    target.mIdCardBackIv = Utils.castView(view, R.id.iv_id_card_back, "field 'mIdCardBackIv'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_inhand, "field 'mIdCardInhandIv' and method 'onClickImage'");
    target.mIdCardInhandIv = Utils.castView(view, R.id.iv_id_card_inhand, "field 'mIdCardInhandIv'", ImageView.class);
    idCardInhandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    // The individual and company sections are both bound on every run, whichever one the activity
    // later shows, so both sets of ids must be in the layout.
    target.mCompanyProfileLayout = Utils.findRequiredViewAsType(source, R.id.layout_company_profile, "field 'mCompanyProfileLayout'", ViewGroup.class);
    // A tap here goes to the shared onClick, together with the live city, the type and the three
    // bottom buttons.
    view = Utils.findRequiredView(source, R.id.tv_is_three_in_one, "field 'mIsThreeInOneTv' and method 'onClick'");
    target.mIsThreeInOneTv = Utils.castView(view, R.id.tv_is_three_in_one, "field 'mIsThreeInOneTv'", TextView.class);
    isThreeInOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // mThreeInOneLayout and mSeparateInfoLayout are both bound. Which of them is visible, perhaps
    // driven by mIsThreeInOneTv, is left to the activity.
    target.mThreeInOneLayout = Utils.findRequiredViewAsType(source, R.id.layout_three_in_one, "field 'mThreeInOneLayout'", ViewGroup.class);
    target.mThreeInOneNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_three_in_one_num, "field 'mThreeInOneNumEdit'", EditText.class);
    target.mSeparateInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_separate_info, "field 'mSeparateInfoLayout'", ViewGroup.class);
    target.mLicenseNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_license_num, "field 'mLicenseNumEdit'", EditText.class);
    // Each start/end date pair below is two views with two listeners, both calling onClickDate.
    // Telling start from end, or one document from another, rests entirely on the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_license_date_start, "field 'mLicenseDateStartTv' and method 'onClickDate'");
    target.mLicenseDateStartTv = Utils.castView(view, R.id.tv_license_date_start, "field 'mLicenseDateStartTv'", TextView.class);
    licenseDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_date_end, "field 'mLicenseDateEndTv' and method 'onClickDate'");
    target.mLicenseDateEndTv = Utils.castView(view, R.id.tv_license_date_end, "field 'mLicenseDateEndTv'", TextView.class);
    licenseDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    target.mOrganizationCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_organization_code, "field 'mOrganizationCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_organization_date_start, "field 'mOrganizationDateStartTv' and method 'onClickDate'");
    target.mOrganizationDateStartTv = Utils.castView(view, R.id.tv_organization_date_start, "field 'mOrganizationDateStartTv'", TextView.class);
    organizationDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_organization_date_end, "field 'mOrganizationDateEndTv' and method 'onClickDate'");
    target.mOrganizationDateEndTv = Utils.castView(view, R.id.tv_organization_date_end, "field 'mOrganizationDateEndTv'", TextView.class);
    organizationDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    target.mTaxRegisNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_tax_regis_num, "field 'mTaxRegisNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tax_regis_date_start, "field 'mTaxRegisDateStartTv' and method 'onClickDate'");
    target.mTaxRegisDateStartTv = Utils.castView(view, R.id.tv_tax_regis_date_start, "field 'mTaxRegisDateStartTv'", TextView.class);
    taxRegisDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tax_regis_date_end, "field 'mTaxRegisDateEndTv' and method 'onClickDate'");
    target.mTaxRegisDateEndTv = Utils.castView(view, R.id.tv_tax_regis_date_end, "field 'mTaxRegisDateEndTv'", TextView.class);
    taxRegisDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    target.mTransportPermitNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_transport_permit_num, "field 'mTransportPermitNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_transport_permit_date_start, "field 'mTransportPermitDateStartTv' and method 'onClickDate'");
    target.mTransportPermitDateStartTv = Utils.castView(view, R.id.tv_transport_permit_date_start, "field 'mTransportPermitDateStartTv'", TextView.class);
    transportPermitDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transport_permit_date_end, "field 'mTransportPermitDateEndTv' and method 'onClickDate'");
    target.mTransportPermitDateEndTv = Utils.castView(view, R.id.tv_transport_permit_date_end, "field 'mTransportPermitDateEndTv'", TextView.class);
    transportPermitDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDate(view);
      }
    });
    // Text-only inputs with no listeners; the activity reads and validates their values itself.
    target.mRegisteredCapitalEdit = Utils.findRequiredViewAsType(source, R.id.edit_registered_capital, "field 'mRegisteredCapitalEdit'", EditText.class);
    target.mLegalRepresentativeEdit = Utils.findRequiredViewAsType(source, R.id.edit_legal_representative, "field 'mLegalRepresentativeEdit'", EditText.class);
    target.mRepresentativeIdNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_representative_id_num, "field 'mRepresentativeIdNumEdit'", EditText.class);
    target.mRepresentativeMobileEdit = Utils.findRequiredViewAsType(source, R.id.edit_representative_mobile, "field 'mRepresentativeMobileEdit'", EditText.class);
    target.mCompanyAddressEdit = Utils.findRequiredViewAsType(source, R.id.edit_company_address, "field 'mCompanyAddressEdit'", EditText.class);
    target.mBusinessContactNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_business_contact_name, "field 'mBusinessContactNameEdit'", EditText.class);
    target.mBusinessContactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.edit_business_contact_phone, "field 'mBusinessContactPhoneEdit'", EditText.class);
    target.mBusinessContactIdNumEdit = Utils.findRequiredViewAsType(source, R.id.edit_business_contact_id_num, "field 'mBusinessContactIdNumEdit'", EditText.class);
    // Transport permit, three-in-one, license, tax registration and organization images each get
    // their own debounced listener, all calling onClickImage.
    view = Utils.findRequiredView(source, R.id.iv_transport_permit_img, "field 'mTransportPermitImgIv' and method 'onClickImage'");
    target.mTransportPermitImgIv = Utils.castView(view, R.id.iv_transport_permit_img, "field 'mTransportPermitImgIv'", ImageView.class);
    transportPermitImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three_in_one_img, "field 'mThreeInOneImgIv' and method 'onClickImage'");
    target.mThreeInOneImgIv = Utils.castView(view, R.id.iv_three_in_one_img, "field 'mThreeInOneImgIv'", ImageView.class);
    threeInOneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_license_img, "field 'mLicenseImgIv' and method 'onClickImage'");
    target.mLicenseImgIv = Utils.castView(view, R.id.iv_license_img, "field 'mLicenseImgIv'", ImageView.class);
    licenseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    // mTaxRegisImgTv and mOrganizationImgTv are plain text views next to their images, bound with
    // no listener of their own.
    target.mTaxRegisImgTv = Utils.findRequiredViewAsType(source, R.id.tv_tax_regis_img, "field 'mTaxRegisImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tax_regis_img, "field 'mTaxRegisImgIv' and method 'onClickImage'");
    target.mTaxRegisImgIv = Utils.castView(view, R.id.iv_tax_regis_img, "field 'mTaxRegisImgIv'", ImageView.class);
    taxRegisImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    target.mOrganizationImgTv = Utils.findRequiredViewAsType(source, R.id.tv_organization_img, "field 'mOrganizationImgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_organization_img, "field 'mOrganizationImgIv' and method 'onClickImage'");
    target.mOrganizationImgIv = Utils.castView(view, R.id.iv_organization_img, "field 'mOrganizationImgIv'", ImageView.class);
    organizationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage(view);
      }
    });
    // The bottom area and the save button's container are bound as layouts only, so the activity
    // can show or hide whole groups of buttons.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", ViewGroup.class);
    target.mSaveBtnLayout = Utils.findRequiredViewAsType(source, R.id.layout_btn_save, "field 'mSaveBtnLayout'", ViewGroup.class);
    // Submit and change both go to onClick, and the activity also keeps them as Button fields.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mChangeBtn' and method 'onClick'");
    target.mChangeBtn = Utils.castView(view, R.id.btn_change, "field 'mChangeBtn'", Button.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // btn_save gets a listener but no field on target; the activity reaches it only as the view
    // passed to onClick or through mSaveBtnLayout.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    // The last binding: once this listener is set, every view this class binds holds its field and
    // its handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
