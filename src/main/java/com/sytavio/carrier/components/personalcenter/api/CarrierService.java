/*
 * Declares the Retrofit endpoints for the carrier's own account: password change, profile update,
 * first and repeat submission of audit info, profile fetch and logout. The form-encoded POSTs send
 * their arguments as form fields. The map-based calls send every entry of the caller's map as one
 * field each. Every call wraps its payload in a BaseResponse, and the payload is User, BaseBean or
 * Void depending on what the server returns.
 */
package com.sytavio.carrier.components.personalcenter.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 个人中心相关接口
 */
public interface CarrierService {
    /**
     * 更新密码
     *
     * @param oldPassword old password
     * @param newPassword new password
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_password")
    Observable<BaseResponse<BaseBean>> updatePassword(@Field("old_password") String oldPassword,
                                             @Field("new_password") String newPassword);

    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_carrier_info")
    Observable<BaseResponse<User>> updateCarrierInfo(@FieldMap Map<String, String> fieldMap);

    // 提交认证信息
    @FormUrlEncoded
    @POST("/v1/carrier/submit_audit_info")
    Observable<BaseResponse<Void>> submitAuditInfo(@FieldMap Map<String, String> fieldMap);

    // 重新提交认证信息
    @FormUrlEncoded
    @POST("/v1/carrier/resubmit_audit_info")
    Observable<BaseResponse<Void>> resubmitAuditInfo(@FieldMap Map<String, String> fieldMap);

    // 获取个人信息
    @GET("/v1/carrier/info")
    Observable<BaseResponse<User>> getCarrierInfo();

    /**
     * Takes no parameters and is not form-encoded, so the logout request carries no fields.
     */
    @POST("/v1/carrier/logout")
    Observable<BaseResponse<Void>> logout();
}
