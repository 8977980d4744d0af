// Stand-in for the CC (bokecc) video SDK (not served here): there is no ad server here, so each ad request reports an
// error ("no ad") to its listener, posted to the main thread as the SDK calls back later.
package com.bokecc.sdk.mobile.ad;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.HuodeException;

public class DWMediaAD {
    private static final int ERROR_NO_AD = -1;

    private final DWMediaADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWMediaAD(DWMediaADListener listener, String userId, String videoId) {
        this.listener = listener;
    }

    public void getFrontAD() {
        mainHandler.post(() -> listener.onFrontADError(noAd()));
    }

    public void getPauseAD() {
        mainHandler.post(() -> listener.onPauseADError(noAd()));
    }

    public void getEndAD() {
        mainHandler.post(() -> listener.onEndADError(noAd()));
    }

    private static HuodeException noAd() {
        return new HuodeException(ERROR_NO_AD, "no ad: CC ad service not available");
    }
}
