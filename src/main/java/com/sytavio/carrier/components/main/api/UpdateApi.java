/*
 * Declares the update check request: a GET on /check_update whose reply is a BaseResponse wrapping
 * an UpdateBean.
 */
package com.sytavio.carrier.components.main.api;

import com.sytavio.carrier.components.main.bean.UpdateBean;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UpdateApi {
    @GET("/check_update")
    Observable<BaseResponse<UpdateBean>> checkUpdate();
}
