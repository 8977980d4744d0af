// Stand-in for the ByteDance (Volcengine) speech engine SDK (not served here): the websocket client
// the app supplies to the engine.
package com.bytedance.speech.speechengine.net.ws;

public interface IWsClient {
    boolean init(IWsListener listener);

    boolean send(byte[] data);

    boolean startConnection(WsConnectionConfig config);

    boolean stopConnection();
}
