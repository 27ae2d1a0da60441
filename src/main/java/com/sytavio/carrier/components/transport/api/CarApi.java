package com.sytavio.carrier.components.transport.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.transport.bean.CarAttribute;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.components.transport.bean.CarType;
import com.sytavio.carrier.components.transport.bean.Driver;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.h;

import java.util.Map;

import retrofit2.b.c;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Retrofit interface for car and driver endpoints. Every method returns an RxJava stream wrapping
 * BaseResponse; GET methods pass values as query parameters, POST methods as form-encoded fields,
 * so each POST needs the form-encoding annotation alongside its field parameters.
 */
public interface CarApi {
    /**
     * 车辆类型列表
     */
    @f(a = "/v1/car_type/get_list")
    h<BaseResponse<ListData<CarType>>> getCarTypeList();

    /**
     * 车辆属性列表
     */
    @f(a = "/v1/car_type/get_car_attribute_list")
    h<BaseResponse<ListData<CarAttribute>>> getCarAttributeList(@t(a = "car_type_id") int id);

    /**
     * 车辆列表
     */
    @f(a = "/v1/carrier/car_list")
    h<BaseResponse<ListData<CarInfo>>> getCarList(@t(a = "page") int page,
                                                  @t(a = "perpage") int perpage);

    /**
     * 删除车辆
     */
    @e
    @o(a = "/v1/carrier/remove_car")
    h<BaseResponse<BaseBean>> removeCar(@c(a = "car_id") String carId);

    /**
     * 绑定司机与车辆
     */
    @e
    @o(a = "/v1/carrier/bind_driver_car")
    h<BaseResponse<BaseBean>> bindDriverCar(@c(a = "car_id") String carId,
                                            @c(a = "driver_id") String driverId);

    /**
     * 更新车辆信息
     */
    @e
    @o(a = "/v1/carrier/update_car_info")
    h<BaseResponse<BaseBean>> updateCarInfo(@d Map<String, String> map);

    /**
     * 司机列表
     */
    @f(a = "/v1/carrier/driver_list")
    h<BaseResponse<ListData<Driver>>> getDriverList(@t(a = "page") int page,
                                                    @t(a = "perpage") int perpage);

    /**
     * 解绑司机与车辆
     */
    @e
    @o(a = "/v1/carrier/unbind_driver_car")
    h<BaseResponse<BaseBean>> unbindDriverCar(@c(a = "car_id") String carId,
                                              @c(a = "driver_id") String driverId);

    /**
     * 添加车辆
     */
    @e
    @o(a = "/v1/carrier/add_car")
    h<BaseResponse<CarInfo>> addCar(@d Map<String, String> body);

    /**
     * 添加并且提交车辆
     */
    @e
    @o(a = "/v1/carrier/add_and_submit_car")
    h<BaseResponse<CarInfo>> addAndSubmitCar(@d Map<String, String> body);

    /**
     * 更新基础信息
     */
    @e
    @o(a = "/v1/carrier/update_basic_car_info")
    h<BaseResponse<CarInfo>> updateBasicCarInfo(@d Map<String, String> body);

    /**
     * 更新车辆附加信息
     */
    @e
    @o(a = "/v1/carrier/update_extra_car_info")
    h<BaseResponse<CarInfo>> updateExtraCarInfo(@d Map<String, String> body);

    /**
     * 提交基础信息车辆信息
     */
    @e
    @o(a = "/v1/carrier/submit_basic_car_info")
    h<BaseResponse<CarInfo>> submitBasicCarInfo(@d Map<String, String> body);

    /**
     * 提交车辆附加信息
     */
    @e
    @o(a = "/v1/carrier/submit_extra_car_info")
    h<BaseResponse<CarInfo>> submitExtraCarInfo(@d Map<String, String> body);

    /**
     * 重新提交基础信息车辆信息
     */
    @e
    @o(a = "/v1/carrier/resubmit_basic_car_info")
    h<BaseResponse<CarInfo>> resubmitBasicCarInfo(@d Map<String, String> body);

    /**
     * 重新提交车辆附加信息
     */
    @e
    @o(a = "/v1/carrier/resubmit_extra_car_info")
    h<BaseResponse<CarInfo>> resubmitExtraCarInfo(@d Map<String, String> body);
}
