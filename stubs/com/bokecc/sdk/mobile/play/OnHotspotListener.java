// Stand-in for the CC (bokecc) video SDK (not served here): a player callback.
package com.bokecc.sdk.mobile.play;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public interface OnHotspotListener {
    void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> hotSpotInfos);

    void onHotspots(TreeMap<Integer, String> hotspots);
}
