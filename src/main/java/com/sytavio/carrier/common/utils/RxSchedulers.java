package com.sytavio.carrier.common.utils;

import android.arch.lifecycle.Lifecycle;

/**
 * RxJava工具类
 */
public class RxSchedulers {

	/**
	 * 只关注销毁生命周期的自动解订阅方法。
	 *
	 * @param owner 要观察生命周期的对象。
	 * @return 自动解订阅的转换对象。
	 */
	public static <T> com.uber.autodispose.AutoDisposeConverter<T> autoDisposeOnDestroy(android.arch.lifecycle.LifecycleOwner owner) {
		// The ON_DESTROY event is the only lifecycle event passed, together with the owner.
		return com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(owner,
				Lifecycle.Event.ON_DESTROY));
	}

	/**
	 * 切换调度线程的变换。
	 *
	 * @return 变换对象。
	 */
	public static <T> io.reactivex.ObservableTransformer<T, T> ioMainSchedulers() {
		// A new transformer is made on each call. Element type T passes through unchanged.
		return new io.reactivex.ObservableTransformer<T, T>() {
			@Override
			public io.reactivex.ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
				return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
			}
		};
	}
}
