/*
 * Declares car and driver endpoints as a Retrofit interface, with each call returning an RxJava
 * Observable of a BaseResponse wrapper. Reads use GET with query parameters, and the two list
 * calls page with page and perpage. Writes use POST with form-encoded fields: named fields for
 * remove, bind and unbind, or a whole field map for adding, updating, submitting and resubmitting
 * cars. addCar and the basic and extra update, submit and resubmit calls return the resulting
 * CarInfo, while removeCar, bindDriverCar, unbindDriverCar and updateCarInfo return only a
 * BaseBean.
 */
package com.sytavio.carrier.components.transport.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.transport.bean.CarAttribute;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.bean.CarType;
import com.sytavio.carrier.components.transport.bean.Driver;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths start with a slash, which Retrofit resolves from the root of the base URL's host, dropping
 * any path the base URL carries. The Observables are cold: no request goes out until something
 * subscribes, and each new subscription sends the request again. In the FieldMap calls, the map
 * keys become the form field names exactly as given, and Retrofit throws on a null key or value.
 * Renaming a Query or Field value changes the parameter name the server receives.
 */
public interface CarApi {
    /**
     * 车辆类型列表
     */
    @GET("/v1/car_type/get_list")
    Observable<BaseResponse<ListData<CarType>>> getCarTypeList();

    /**
     * 车辆属性列表
     */
    @GET("/v1/car_type/get_car_attribute_list")
    Observable<BaseResponse<ListData<CarAttribute>>> getCarAttributeList(@Query("car_type_id") int id);

    /**
     * 车辆列表
     */
    @GET("/v1/carrier/car_list")
    Observable<BaseResponse<ListData<CarInfo>>> getCarList(@Query("page") int page,
                                                  @Query("perpage") int perpage);

    /**
     * 删除车辆
     */
    @FormUrlEncoded
    @POST("/v1/carrier/remove_car")
    Observable<BaseResponse<BaseBean>> removeCar(@Field("car_id") String carId);

    /**
     * 绑定司机与车辆
     */
    @FormUrlEncoded
    @POST("/v1/carrier/bind_driver_car")
    Observable<BaseResponse<BaseBean>> bindDriverCar(@Field("car_id") String carId,
                                            @Field("driver_id") String driverId);

    /**
     * 更新车辆信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_car_info")
    Observable<BaseResponse<BaseBean>> updateCarInfo(@FieldMap Map<String, String> map);

    /**
     * 司机列表
     */
    @GET("/v1/carrier/driver_list")
    Observable<BaseResponse<ListData<Driver>>> getDriverList(@Query("page") int page,
                                                    @Query("perpage") int perpage);

    /**
     * 解绑司机与车辆
     */
    @FormUrlEncoded
    @POST("/v1/carrier/unbind_driver_car")
    Observable<BaseResponse<BaseBean>> unbindDriverCar(@Field("car_id") String carId,
                                              @Field("driver_id") String driverId);

    /**
     * 添加车辆
     */
    @FormUrlEncoded
    @POST("/v1/carrier/add_car")
    Observable<BaseResponse<CarInfo>> addCar(@FieldMap Map<String, String> body);

    /**
     * 添加并且提交车辆
     */
    @FormUrlEncoded
    @POST("/v1/carrier/add_and_submit_car")
    Observable<BaseResponse<CarInfo>> addAndSubmitCar(@FieldMap Map<String, String> body);

    /**
     * 更新基础信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_basic_car_info")
    Observable<BaseResponse<CarInfo>> updateBasicCarInfo(@FieldMap Map<String, String> body);

    /**
     * 更新车辆附加信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_extra_car_info")
    Observable<BaseResponse<CarInfo>> updateExtraCarInfo(@FieldMap Map<String, String> body);

    /**
     * 提交基础信息车辆信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/submit_basic_car_info")
    Observable<BaseResponse<CarInfo>> submitBasicCarInfo(@FieldMap Map<String, String> body);

    /**
     * 提交车辆附加信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/submit_extra_car_info")
    Observable<BaseResponse<CarInfo>> submitExtraCarInfo(@FieldMap Map<String, String> body);

    /**
     * 重新提交基础信息车辆信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/resubmit_basic_car_info")
    Observable<BaseResponse<CarInfo>> resubmitBasicCarInfo(@FieldMap Map<String, String> body);

    /**
     * 重新提交车辆附加信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/resubmit_extra_car_info")
    Observable<BaseResponse<CarInfo>> resubmitExtraCarInfo(@FieldMap Map<String, String> body);
}
