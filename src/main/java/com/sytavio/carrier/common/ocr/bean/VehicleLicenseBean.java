/*
 * Flattens a parsed OCR vehicle licence into plain strings for the app. The constructor copies
 * each recognised Word's text and turns a missing Word into an empty string. It also reformats
 * both date fields through DateUtils, from the compact date format to the regular one. All fields
 * are filled once at construction, and there are no setters afterwards.
 */
package com.sytavio.carrier.common.ocr.bean;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.ocr.baidu.bean.BaiduVehicleLicense;
import com.sytavio.carrier.common.utils.DateUtils;

public class VehicleLicenseBean extends BaseBean {
    private static final long serialVersionUID = 4372706092045430957L;

    // 品牌型号
    private String model;
    // 发证日期
    private String openingDate;
    // 使用性质
    private String usingNature;
    // 发动机号码
    private String engineNumber;
    // 注册日期
    private String registerDate;
    // 号牌号码
    private String carNumber;
    // 所有人
    private String owner;
    // 住址
    private String address;
    // 车辆识别代号
    private String vehicleIdentificationNumber;
    // 车辆类型
    private String vehicleType;

    /**
     * A null argument or a null words result returns early and leaves every field null rather than
     * empty; otherwise every field is set. Only the Word itself is null-checked, so a present Word
     * whose words is null also yields null.
     */
    public VehicleLicenseBean(BaiduVehicleLicense baiduVehicleLicense) {
        if (baiduVehicleLicense == null) return;

        final BaiduVehicleLicense.WordsResult wordsResult = baiduVehicleLicense.getWordsResult();

        if (wordsResult == null) return;

        model = wordsResult.getModel() == null ? "" : wordsResult.getModel().getWords();

        // A missing issue date becomes "" and is still passed through convertDateFormat, so
        // openingDate holds whatever that method returns for an empty input.
        String openingDateTemp =
                wordsResult.getOpeningDate() == null ? "" : wordsResult.getOpeningDate().getWords();
        openingDate =
                DateUtils.convertDateFormat(openingDateTemp, DateUtils.compactDateFormat, DateUtils.dateFormat);

        usingNature = wordsResult.getUsingNature() == null ? "" : wordsResult.getUsingNature().getWords();
        engineNumber = wordsResult.getEngineNumber() == null ? "" : wordsResult.getEngineNumber().getWords();

        // Prefers the first registration-date key and falls back to the alternative. Only when
        // both are absent is the date set to "" without going through DateUtils.
        if (wordsResult.getRegisterDate() == null && wordsResult.getRegisterDateAlternative() == null) {
            registerDate = "";
        } else {
            if (wordsResult.getRegisterDate() != null) {
                registerDate = DateUtils.convertDateFormat(wordsResult.getRegisterDate().getWords(),
                        DateUtils.compactDateFormat, DateUtils.dateFormat);
            } else {
                if (wordsResult.getRegisterDateAlternative() != null) {
                    registerDate = DateUtils.convertDateFormat(wordsResult.getRegisterDateAlternative().getWords(),
                            DateUtils.compactDateFormat, DateUtils.dateFormat);
                }
            }
        }

        carNumber = wordsResult.getCarNumber() == null ? "" : wordsResult.getCarNumber().getWords();
        owner = wordsResult.getOwner() == null ? "" : wordsResult.getOwner().getWords();
        address = wordsResult.getAddress() == null ? "" : wordsResult.getAddress().getWords();
        vehicleIdentificationNumber =
                wordsResult.getVehicleIdentificationNumber() == null ? ""
                        : wordsResult.getVehicleIdentificationNumber().getWords();
        vehicleType = wordsResult.getVehicleType() == null ? "" : wordsResult.getVehicleType().getWords();
    }

    public String getAddress() {
        return address;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getModel() {
        return model;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getUsingNature() {
        return usingNature;
    }

    public String getVehicleIdentificationNumber() {
        return vehicleIdentificationNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    @Override
    public String toString() {
        return "VehicleLicenseBean{" +
                "model='" + model + '\'' +
                ", openingDate='" + openingDate + '\'' +
                ", usingNature='" + usingNature + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", owner='" + owner + '\'' +
                ", address='" + address + '\'' +
                ", vehicleIdentificationNumber='" + vehicleIdentificationNumber + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                '}';
    }
}
