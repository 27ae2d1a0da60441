package com.sytavio.carrier.service.api;

import com.sytavio.carrier.net.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for batched location upload. A code of 0 in the reply means the batch was
 * accepted.
 */
public interface LocationApi {

    @POST("/api/location/upload")
    Call<BaseResponse<Void>> uploadLocation(@Body String json);
}
