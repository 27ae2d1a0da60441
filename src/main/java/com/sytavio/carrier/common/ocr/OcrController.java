package com.sytavio.carrier.common.ocr;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.sytavio.carrier.common.ocr.baidu.bean.BaiduVehicleLicense;
import com.sytavio.carrier.common.ocr.bean.VehicleLicenseBean;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.net.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Reads a vehicle licence photo through the server's recognition service (OcrApi) and hands the
 * result, as a VehicleLicenseBean, to the callback on the main thread. Any failure, or an answer
 * without words_result, ends in onError. Nothing is delivered once the activity is finishing.
 */
public class OcrController {
    /**
     * Request code of a vehicle licence recognition.
     */
    public static final int REQUEST_VEHICLE_LICENSE = 4;

    private final Activity activity;
    private final OcrCallback callback;

    public OcrController(Activity activity, OcrCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param imageUrl      the uploaded photo's address
     * @param localFilePath the photo on this device; sent along when it can be read
     */
    public void onRecognize(final String imageUrl, final String localFilePath) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return readBase64(localFilePath);
            }
        }).flatMap(new Function<String, ObservableSource<BaiduVehicleLicense>>() {
            @Override
            public ObservableSource<BaiduVehicleLicense> apply(String image) {
                return ServiceFactory.getService(OcrApi.class)
                        .recognizeVehicleLicense(TextUtils.isEmpty(image) ? null : image, imageUrl);
            }
        }).compose(RxSchedulers.<BaiduVehicleLicense>ioMainSchedulers())
                .subscribe(new DisposableObserver<BaiduVehicleLicense>() {
                    @Override
                    public void onNext(BaiduVehicleLicense license) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (license.getWordsResult() == null) {
                            callback.onError(REQUEST_VEHICLE_LICENSE);
                        } else {
                            callback.onSuccess(new VehicleLicenseBean(license), REQUEST_VEHICLE_LICENSE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("vehicle license recognition failed", e);
                        if (!activity.isFinishing()) {
                            callback.onError(REQUEST_VEHICLE_LICENSE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Base64 of the file without line breaks, or "" when there is no readable file.
     */
    private static String readBase64(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("can't read " + path, e);
            return "";
        }
    }
}
