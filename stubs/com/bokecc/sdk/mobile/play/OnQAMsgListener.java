// Stand-in for the CC (bokecc) video SDK (not served here): a player callback.
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

public interface OnQAMsgListener {
    void onQAMessage(JSONArray qaMessages);
}
