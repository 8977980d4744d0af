// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): socket events a
// websocket client reports to the engine.
package com.bytedance.speech.speechengine.net.ws;

public interface IWsListener {
    void onConnected(String message);

    void onMessage(byte[] bytes);

    void onDisconnected(String message);

    void onError(int code, String message);

    void onLogid(String logid);
}
