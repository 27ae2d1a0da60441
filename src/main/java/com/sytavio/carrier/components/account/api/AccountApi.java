/*
 * Declares the carrier account endpoints for Retrofit, each returning an RxJava Observable of the
 * server's response wrapper. The form-encoded calls send their arguments as form fields under the
 * names in their annotations, and confirmAgreement posts with no parameters. No request is made
 * until the returned Observable is subscribed.
 */
package com.sytavio.carrier.components.account.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.components.account.bean.LoginBean;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @className: AccountApi
 */
public interface AccountApi {

    /**
     * 同意协议
     */
    @POST("/v1/carrier/confirm_agreement")
    Observable<BaseResponse<BaseBean>> confirmAgreement();

    @FormUrlEncoded
    @POST("/v1/carrier/send_reset_sms")
    Observable<BaseResponse<BaseBean>> sendResetSms(@Field("lessee_name") String lesseeName,
                                           @Field("mobile") String mobile);

    /**
     * Only login is typed to return a LoginBean payload; the other calls carry the base bean.
     */
    @FormUrlEncoded
    @POST("/v1/carrier/login")
    Observable<BaseResponse<LoginBean>> login(@Field("lessee_name") String lesseeName,
                                     @Field("mobile") String mobile,
                                     @Field("password") String password);

    /**
     * A null argument is left out of the form body by Retrofit rather than sent as an empty field.
     */
    @FormUrlEncoded
    @POST("/v1/carrier/reset_password")
    Observable<BaseResponse<BaseBean>> resetPassword(@Field("lessee_name") String lesseeName,
                                            @Field("mobile") String mobile,
                                            @Field("verify_code") String verifyCode,
                                            @Field("password") String password);

}
