/*
 * Declares the Retrofit endpoints for the packet task hall: paged packet lists and history, packet
 * detail, a pre-accept check, and the dispatch and grab flows. Each method returns an RxJava
 * Observable wrapping a BaseResponse, so the HTTP call runs when a caller subscribes. The dispatch
 * and grab flows mirror each other: callers list cars by the carrier id, then accept with that id
 * and a driver list. Only dispatch also has a reject call.
 */
package com.sytavio.carrier.components.taskhall.api;

import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.taskhall.bean.AcceptTaskCheck;
import com.sytavio.carrier.components.taskhall.bean.Packet;
import com.sytavio.carrier.components.taskhall.bean.PacketDetail;
import com.sytavio.carrier.components.transport.bean.CarInfo;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PacketService {

    /**
     * Paging is sent as page and perpage query values together with a timestamp string;
     * getPacketHistory takes the same three parameters.
     */
    @GET("/v1/packet/list")
    Observable<BaseResponse<ListData<Packet>>> getPacketList(
            @Query("page") int page,
            @Query("perpage") int perPage,
            @Query("timestamp") String timestamp);

    @GET("/v1/packet/detail")
    Observable<BaseResponse<PacketDetail>> getPacketDetail(
            @Query("packet_id") String packetId);

    /**
     * FormUrlEncoded makes each Field a form pair in the POST body rather than a query parameter.
     */
    @FormUrlEncoded
    @POST("/v1/packet/dispatch/reject")
    Observable<BaseResponse<Void>> rejectDispatch(
            @Field("dispatch_carrier_id") String dispatchCarrierId);

    /**
     * The driver list travels as a single form string, so callers must serialize the chosen
     * drivers before calling.
     */
    @FormUrlEncoded
    @POST("/v1/packet/dispatch/accept")
    Observable<BaseResponse<Void>> acceptDispatch(
            @Field("dispatch_carrier_id") String dispatchCarrierId,
            @Field("driver_list") String driverList);

    @FormUrlEncoded
    @POST("/v1/packet/grab/accept")
    Observable<BaseResponse<Void>> acceptGrabTask(
            @Field("grab_carrier_id") String grabCarrierId,
            @Field("driver_list") String driverList);

    @GET("/v1/packet/history")
    Observable<BaseResponse<ListData<Packet>>> getPacketHistory(
            @Query("page") int page,
            @Query("perpage") int perPage,
            @Query("timestamp") String timestamp);

    @GET("/v1/packet/dispatch_car_list")
    Observable<BaseResponse<ListData<CarInfo>>> getDispatchCarList(
            @Query("dispatch_carrier_id") String dispatchCarrierId,
            @Query("page") int page,
            @Query("perpage") int perPage);

    @GET("/v1/packet/grab_car_list")
    Observable<BaseResponse<ListData<CarInfo>>> getGrabCarList(
            @Query("grab_carrier_id") String grabCarrierId,
            @Query("page") int page,
            @Query("perpage") int perPage);
    @GET("/v1/packet/accept_task_check")
    Observable<BaseResponse<AcceptTaskCheck>> getAcceptTaskCheck(
            @Query("packet_id") String packetId);
}
