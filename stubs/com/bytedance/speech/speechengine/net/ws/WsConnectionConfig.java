// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): where and how a
// websocket client connects.
package com.bytedance.speech.speechengine.net.ws;

import java.util.HashMap;
import java.util.Map;

public class WsConnectionConfig {
    public String url = "";
    public int connectTimeout;
    public Map<String, String> headers = new HashMap<>();
}
