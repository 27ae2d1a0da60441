package com.sytavio.carrier.components.common.api;

import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bank;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Lists shared by several screens: open cities, open car types and the banks that can be bound.
 */
public interface CommonApi {
    @GET("/v1/common/open_cities")
    Observable<BaseResponse<ListData<City>>> getOpenCities();

    @GET("/v1/common/open_car_types")
    Observable<BaseResponse<ListData<Object>>> getOpenCarTypes();

    @GET("/v1/common/support_banks")
    Observable<BaseResponse<ListData<Bank>>> getSupportBankList();
}
