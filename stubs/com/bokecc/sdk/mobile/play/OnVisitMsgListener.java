// Stand-in for the CC (bokecc) video SDK (not served here): a player callback.
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

public interface OnVisitMsgListener {
    void onVisitMsg(int appearTime, String imageURL, int isJump, String jumpURL, String title, String visitorId, JSONArray visitorMessage);
}
