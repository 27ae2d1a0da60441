package com.sytavio.carrier.net.response;

import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ResponseObserver;

public abstract class ResponseSubscriber<T> extends ResponseObserver {

    protected abstract void onSuccess(BaseResponse<T> result);

    public final void handleResponse(BaseResponse<T> result) {
        // Any non-zero code goes to onError as a ResponseException carrying the server code and
        // message.
        if (result.getCode() == 0) {
            onSuccess(result);
        } else {
            onError(new ResponseException(result.getCode(), result.getMsg()));
        }
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast. A value that is not a BaseResponse fails here with ClassCastException.
        handleResponse((BaseResponse<T>) o);
    }
}
