package com.sytavio.carrier.components.common.api;

import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bank;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Lists shared by several screens: open cities, open car types and the banks that can be bound;
 * and the photo upload of PickPhotoActivity.
 */
public interface CommonApi {
    @GET("/v1/common/open_cities")
    Observable<BaseResponse<ListData<City>>> getOpenCities();

    @GET("/v1/common/open_car_types")
    Observable<BaseResponse<ListData<Object>>> getOpenCarTypes();

    @GET("/v1/common/support_banks")
    Observable<BaseResponse<ListData<Bank>>> getSupportBankList();

    /**
     * Uploads one image (part "file") of a kind (part "type", e.g. "certification"); info is the
     * URL the server stores it under.
     */
    @Multipart
    @POST("/v1/common/upload_image")
    Observable<BaseResponse<String>> uploadImage(@Part("type") String type, @Part MultipartBody.Part file);
}
