// Stand-in for the GDT (Tencent ads) SDK (not served here): there is no ad server here, so a fetch
// reports "no ad" through onNoAD (posted to the main thread, as the SDK calls back), the ad is never
// valid, and showing it adds nothing to the container.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int ERROR_NO_AD = 5004;

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeoutMillis) {
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: ad SDK not available")));
    }

    public boolean isValid() {
        return false;
    }

    public void setDeveloperLogo(int resId) {
    }

    public void showFullScreenAd(ViewGroup container) {
    }
}
