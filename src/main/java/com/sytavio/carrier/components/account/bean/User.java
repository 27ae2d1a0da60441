/*
 * Holds the carrier account profile as read from JSON, with Gson SerializedName annotations
 * mapping each snake_case key to a field. Gson writes the private fields directly, so most fields
 * have only getters; agreementStatus alone also has a setter. Keys missing from the JSON leave int
 * fields at 0 and String and list fields null.
 */
package com.sytavio.carrier.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.City;

import java.util.List;

/**
 * @className: User
 */
public class User extends BaseBean{

    /**
     * Pinning this value keeps Java serialization reading back instances written earlier even
     * after fields change here; altering it makes those stored copies fail to load.
     */
    private static final long serialVersionUID = -3155311001914260466L;

    /**
     * Int status fields such as this one carry server codes that this class does not define; an
     * absent key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("agreement_status")
    private int agreementStatus;
    @SerializedName("bank_card_id")

    private String bankCardId;
    @SerializedName("business_contact_id_num")

    private String businessContactIdNum;
    @SerializedName("business_contact_name")

    private String businessContactName;
    @SerializedName("business_contact_phone")

    private String businessContactPhone;
    @SerializedName("business_license_img")

    private String businessLicenseImg;
    @SerializedName("business_license_num")

    private String businessLicenseNum;
    @SerializedName("carrier_operator_type")

    private int carrierOperatorType;
    /**
     * carrierType holds the numeric code and carrierTypeDisplay the text sent alongside it, so
     * screens can show the text without mapping the code locally.
     */
    @SerializedName("carrier_type")

    private int carrierType;
    @SerializedName("carrier_type_display")

    private String carrierTypeDisplay;
    @SerializedName("cd_mgr_name")

    private String cdMgrName;
    @SerializedName("cd_mgr_phone")

    private String cdMgrPhone;
    @SerializedName("company_address")

    private String companyAddress;
    @SerializedName("contact_name")

    private String contactName;
    @SerializedName("contact_phone")

    private String contactPhone;
    @SerializedName("cooperation_status")

    private int cooperationStatus;
    @SerializedName("ct_mgr_name")

    private String ctMgrName;
    @SerializedName("ct_mgr_phone")

    private String ctMgrPhone;
    @SerializedName("deposit_status")

    private int depositStatus;
    /**
     * Typed int although named like a yes/no flag, so the JSON must carry a number; a JSON true or
     * false here would make Gson fail the whole parse.
     */
    @SerializedName("has_wait_confirm_bills")

    private int hasWaitConfirmBills;
    @SerializedName("id_card_back")

    private String idCardBack;
    /**
     * Dates throughout are kept as the strings the server sends; nothing here parses or checks
     * them, so format handling falls to the caller.
     */
    @SerializedName("id_card_expiry_date")

    private String idCardExpiryDate;
    @SerializedName("id_card_front")

    private String idCardFront;
    @SerializedName("id_card_inhand")

    private String idCardInhand;
    @SerializedName("id_card_num")

    private String idCardNum;
    @SerializedName("info_complete_status")

    private int infoCompleteStatus;
    /**
     * Paired with infoVerifyStatusDisplay the same way carrierType is paired with its display
     * text.
     */
    @SerializedName("info_verify_status")

    private int infoVerifyStatus;
    @SerializedName("info_verify_status_display")

    private String infoVerifyStatusDisplay;
    /**
     * Also an int rather than a boolean, with the same parse rule as hasWaitConfirmBills.
     */
    @SerializedName("is_three_to_one")

    private int isThreeToOne;
    @SerializedName("legal_representative")

    private String legalRepresentative;
    @SerializedName("license_date_end")

    private String licenseDateEnd;
    @SerializedName("license_date_start")

    private String licenseDateStart;
    @SerializedName("license_img")

    private String licenseImg;
    @SerializedName("license_num")

    private String licenseNum;
    @SerializedName("locate_city_adcode")

    private String locateCityAdcode;
    @SerializedName("locate_city_name")

    private String locateCityName;
    /**
     * The key carrier_name fills the field name, so the annotation, not the field name, must match
     * the server; getName reads this value.
     */
    @SerializedName("carrier_name")

    private String name;
    @SerializedName("organization_code")

    private String organizationCode;
    @SerializedName("organization_date_end")

    private String organizationDateEnd;
    @SerializedName("organization_date_start")

    private String organizationDateStart;
    @SerializedName("organization_img")

    private String organizationImg;
    /**
     * Gson builds one City per element of the JSON array; the field is null when the key is absent
     * and an empty list for an empty array.
     */
    @SerializedName("receive_task_cities")

    private List<City> receiveTaskCities;
    @SerializedName("registered_capital")

    private String registeredCapital;
    @SerializedName("reject_reason")

    private String rejectReason;
    @SerializedName("representative_id_num")

    private String representativeIdNum;
    @SerializedName("representative_mobile")

    private String representativeMobile;
    @SerializedName("tax_regis_date_end")

    private String taxRegisDateEnd;
    @SerializedName("tax_regis_date_start")

    private String taxRegisDateStart;
    @SerializedName("tax_regis_img")

    private String taxRegisImg;
    @SerializedName("tax_regis_num")

    private String taxRegisNum;
    @SerializedName("transport_permit_date_end")

    private String transportPermitDateEnd;
    @SerializedName("transport_permit_date_start")

    private String transportPermitDateStart;
    @SerializedName("transport_permit_img")

    private String transportPermitImg;
    @SerializedName("transport_permit_num")

    private String transportPermitNum;
    /**
     * The key carrier_id fills uid, read through getUid.
     */
    @SerializedName("carrier_id")

    private String uid;

    /**
     * agreementStatus is the only field with a setter, so callers can change it in place without
     * reloading the whole profile.
     */
    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    /**
     * Getters return the fields exactly as parsed, with no defaults, so any String getter may
     * return null.
     */
    public String getBankCardId() {
        return bankCardId;
    }


    public String getBusinessContactIdNum() {
        return businessContactIdNum;
    }

    public String getBusinessContactName() {
        return businessContactName;
    }

    public String getBusinessContactPhone() {
        return businessContactPhone;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public String getBusinessLicenseNum() {
        return businessLicenseNum;
    }


    public int getCarrierOperatorType() {
        return carrierOperatorType;
    }


    public int getCarrierType() {
        return carrierType;
    }

    public String getCarrierTypeDisplay() {
        return carrierTypeDisplay;
    }

    public String getCdMgrName() {
        return cdMgrName;
    }

    public String getCdMgrPhone() {
        return cdMgrPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getCooperationStatus() {
        return cooperationStatus;
    }

    public String getCtMgrName() {
        return ctMgrName;
    }

    public String getCtMgrPhone() {
        return ctMgrPhone;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public int getHasWaitConfirmBills() {
        return hasWaitConfirmBills;
    }

    public String getIdCardBack() {
        return idCardBack;
    }


    public String getIdCardExpiryDate() {
        return idCardExpiryDate;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardInhand() {
        return idCardInhand;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public int getInfoCompleteStatus() {
        return infoCompleteStatus;
    }

    public int getInfoVerifyStatus() {
        return infoVerifyStatus;
    }

    public String getInfoVerifyStatusDisplay() {
        return infoVerifyStatusDisplay;
    }

    public int getIsThreeToOne() {
        return isThreeToOne;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getLicenseDateEnd() {
        return licenseDateEnd;
    }

    public String getLicenseDateStart() {
        return licenseDateStart;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public String getLocateCityAdcode() {
        return locateCityAdcode;
    }

    public String getLocateCityName() {
        return locateCityName;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getOrganizationDateEnd() {
        return organizationDateEnd;
    }

    public String getOrganizationDateStart() {
        return organizationDateStart;
    }

    public String getOrganizationImg() {
        return organizationImg;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; null when the
     * key was missing.
     */
    public List<City> getReceiveTaskCities() {
        return receiveTaskCities;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRepresentativeIdNum() {
        return representativeIdNum;
    }

    public String getRepresentativeMobile() {
        return representativeMobile;
    }

    public String getTaxRegisDateEnd() {
        return taxRegisDateEnd;
    }

    public String getTaxRegisDateStart() {
        return taxRegisDateStart;
    }

    public String getTaxRegisImg() {
        return taxRegisImg;
    }

    public String getTaxRegisNum() {
        return taxRegisNum;
    }

    public String getTransportPermitDateEnd() {
        return transportPermitDateEnd;
    }

    public String getTransportPermitDateStart() {
        return transportPermitDateStart;
    }

    public String getTransportPermitImg() {
        return transportPermitImg;
    }

    public String getTransportPermitNum() {
        return transportPermitNum;
    }

    /**
     * Null when the JSON had no carrier_id.
     */
    public String getUid() {
        return uid;
    }


}
