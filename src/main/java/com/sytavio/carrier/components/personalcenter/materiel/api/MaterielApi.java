package com.sytavio.carrier.components.personalcenter.materiel.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;
import com.sytavio.carrier.components.personalcenter.materiel.bean.MaterielType;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the materiel endpoints. Each call returns an unstarted Observable
 * wrapping the server's BaseResponse, so nothing is sent until it is subscribed.
 */
public interface MaterielApi {

    /**
     * 申请物料
     */
    @FormUrlEncoded
    @POST("/v1/material/apply_collect")
    Observable<BaseResponse<PayDepositResultInfo>> applyCollect(
        @Field("pay_info") String payInfo,
        @Field("total_deposit") String totalDeposit,
        @Field("order_channel") int payPlatform
    );

    /**
     * 已申请物料列表
     */
    @GET("/v1/material/get_applied_list")
    Observable<BaseResponse<ListData<Materiel>>> getAppliedList(
        @Query("page") int page,
        @Query("perpage") int pageSize
    );

    /**
     * 已回收物料列表
     */
    @GET("/v1/material/get_returned_list")
    Observable<BaseResponse<ListData<Materiel>>> getReturnedList(
        @Query("page") int page,
        @Query("perpage") int pageSize
    );

    /**
     * 获取可申请的物料类型
     */
    @GET("/v1/material/get_type_list")
    Observable<BaseResponse<Map<String, List<MaterielType>>>> getTypeList(@Query("car_ids[]") List<String> carIds);

    /**
     * 退物料
     */
    @FormUrlEncoded
    @POST("/v1/material/return_materials")
    Observable<BaseResponse<ListData<BaseBean>>> returnMaterials(
        @Field("record_ids[]") List<String> recordIds
    );
}
