/*
 * Retrofit declaration of the three workbench GET endpoints: the current arrangement list, one
 * waybill's orders, and the history list. Each returns an Observable that emits a BaseResponse
 * wrapping a paged ListData. The first two take page and perpage query values, and
 * WorkbenchFragment asks for 20 per page. The history call sends every entry of the given map as a
 * query parameter.
 */
package com.sytavio.carrier.components.workbench.api;

import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.workbench.bean.HistoryWork;
import com.sytavio.carrier.components.workbench.bean.OrderListItem;
import com.sytavio.carrier.components.workbench.bean.Work;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WorkbenchApi {

    /**
     * 工作台-任务列表
     */
    @GET("/v1/waybill/arrangement/list")
    Observable<BaseResponse<ListData<Work>>> getArrangements(
            @Query("page") int page,
            @Query("perpage") int perPage
    );

    /**
     * 工作台-查看多个货单
     *
     * @param waybillId 运单id
     * @param page      页码
     * @param perpage   每页数量
     */
    @GET("/v1/waybill/order/list")
    Observable<BaseResponse<ListData<OrderListItem>>> getOrders(
            @Query("waybill_id") String waybillId,
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    /**
     * 工作台-历史列表
     *
     * @param args 过滤参数
     */
    @GET("/v1/waybill/history/list")
    Observable<BaseResponse<ListData<HistoryWork>>> getHistory(
            @QueryMap Map<String, Object> args
    );

}
