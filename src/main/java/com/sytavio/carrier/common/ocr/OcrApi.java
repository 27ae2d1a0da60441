package com.sytavio.carrier.common.ocr;

import com.sytavio.carrier.common.ocr.baidu.bean.BaiduVehicleLicense;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Recognition service on the app's server. It takes the fields of the Baidu OCR API and answers
 * with Baidu's JSON as it is (words_result, or error_code and error_msg), not in the app's
 * {code, msg, info} envelope.
 */
public interface OcrApi {
    /**
     * 行驶证识别
     *
     * @param image the photo, Base64 without line breaks; left out when it can't be read
     * @param url   the uploaded photo's address
     */
    @FormUrlEncoded
    @POST("/v1/ocr/vehicle_license")
    Observable<BaiduVehicleLicense> recognizeVehicleLicense(@Field("image") String image,
                                                           @Field("url") String url);
}
