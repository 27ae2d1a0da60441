/*
 * RxJava helpers for Android screens. One is a converter that disposes a subscription when the
 * given lifecycle owner reaches ON_DESTROY. The other is a transformer that runs the upstream on
 * the io scheduler and delivers results on the main thread. Both can be applied to one chain,
 * through as() and compose().
 */
package com.sytavio.carrier.common.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
	public static <T> AutoDisposeConverter<T> autoDisposeOnDestroy(LifecycleOwner owner) {
		// Only ON_DESTROY ends the subscription, so one started in onResume stays alive through
		// onPause and onStop.
		return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner,
				Lifecycle.Event.ON_DESTROY));
	}

	/**
	 * 切换调度线程的变换。
	 *
	 * @return 变换对象。
	 */
	public static <T> ObservableTransformer<T, T> ioMainSchedulers() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(Observable<T> upstream) {
				// subscribeOn sets where the source runs. observeOn moves every later step onto
				// the main thread.
				return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
