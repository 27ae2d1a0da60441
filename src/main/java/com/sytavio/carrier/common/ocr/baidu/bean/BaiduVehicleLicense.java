/*
 * Models the "words_result" part of a vehicle licence OCR JSON response so Gson can bind it. The
 * outer object holds one WordsResult, and each WordsResult field is bound to a Chinese JSON key
 * and holds a Word with the recognised text. A key absent from the response leaves its field null,
 * so callers such as VehicleLicenseBean must check a field for null before calling getWords().
 */
package com.sytavio.carrier.common.ocr.baidu.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.carrier.common.bean.BaseBean;

public class BaiduVehicleLicense extends BaseBean {
    private static final long serialVersionUID = 7632511213798131105L;

    /**
     * Bound to the snake_case JSON key; stays null when the response has no such key, for example
     * in an error response.
     */
    @SerializedName("words_result")
    private WordsResult wordsResult;

    public WordsResult getWordsResult() {
        return wordsResult;
    }

    /**
     * Gson matches each field's key exactly, so a response key that differs even by one character
     * leaves that field null.
     */
    public static class WordsResult extends BaseBean {

        private static final long serialVersionUID = 4755830725628350646L;

        // 住址
        @SerializedName("住址")
        private Word address;

        // 号牌号码
        @SerializedName("号牌号码")
        private Word carNumber;

        // 品牌型号
        @SerializedName("品牌型号")
        private Word model;

        // 发证日期
        @SerializedName("发证日期")
        private Word openingDate;

        // 所有人
        @SerializedName("所有人")
        private Word owner;

        // 注册登记日期
        @SerializedName("注册登记日期")
        private Word registerDate;

        // 注册日期
        @SerializedName("注册日期")
        private Word registerDateAlternative;

        // 使用性质
        @SerializedName("使用性质")
        private Word usingNature;

        // 车辆识别代号
        @SerializedName("车辆识别代号")
        private Word vehicleIdentificationNumber;

        // 车辆类型
        @SerializedName("车辆类型")
        private Word vehicleType;

        // 发动机号码
        @SerializedName("发动机号码")
        private Word engineNumber;

        public Word getAddress() {
            return address;
        }

        public Word getCarNumber() {
            return carNumber;
        }

        public Word getModel() {
            return model;
        }

        public Word getOpeningDate() {
            return openingDate;
        }

        public Word getOwner() {
            return owner;
        }

        public Word getRegisterDate() {
            return registerDate;
        }

        /**
         * Holds the second registration-date key; VehicleLicenseBean reads it only when the first
         * one is absent.
         */
        public Word getRegisterDateAlternative() {
            return registerDateAlternative;
        }

        public Word getUsingNature() {
            return usingNature;
        }

        public Word getVehicleIdentificationNumber() {
            return vehicleIdentificationNumber;
        }

        public Word getVehicleType() {
            return vehicleType;
        }

        public Word getEngineNumber() {
            return engineNumber;
        }
    }
}
