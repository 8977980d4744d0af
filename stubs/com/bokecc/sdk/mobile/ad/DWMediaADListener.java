// Stand-in for the CC (bokecc) video SDK (not served here): what an ad request reports.
package com.bokecc.sdk.mobile.ad;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface DWMediaADListener {
    void onFrontAD(FrontADInfo info);

    void onFrontADError(HuodeException e);

    void onPauseAD(PauseADInfo info);

    void onPauseADError(HuodeException e);

    void onEndAD(EndADInfo info);

    void onEndADError(HuodeException e);
}
