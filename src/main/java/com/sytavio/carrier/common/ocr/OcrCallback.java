package com.sytavio.carrier.common.ocr;

import com.sytavio.carrier.common.bean.BaseBean;

/**
 * Result of an OcrController recognition, delivered on the main thread. requestCode tells which
 * document was read (OcrController.REQUEST_VEHICLE_LICENSE for a vehicle licence, whose bean is a
 * VehicleLicenseBean).
 */
public interface OcrCallback {
    void onSuccess(BaseBean bean, int requestCode);

    void onError(int requestCode);
}
