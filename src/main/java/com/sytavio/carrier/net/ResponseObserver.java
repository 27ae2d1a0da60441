package com.sytavio.carrier.net;

import com.sytavio.carrier.common.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Base observer of the app's requests. Every error reaches onFailure as a ResponseException, and
 * onFinish runs once after the request succeeded or failed. Subclasses extend it raw, so they
 * fit any observable they subscribe to.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {
    private boolean finished;

    @Override
    public void onError(Throwable e) {
        onFailure(ResponseException.from(e));
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    /**
     * Shows the message by default.
     */
    protected void onFailure(ResponseException e) {
        ToastUtils.showShort(e.getMsg());
    }

    protected void onFinish() {
    }

    public boolean isFinished() {
        return finished;
    }

    private void finish() {
        if (!finished) {
            finished = true;
            onFinish();
        }
    }
}
