/*
 * Connects the speech engine's native bridge to an IWsClient. The engine calls dispatch with a
 * message type, and the client's events return through the IWsListener methods. These forward to
 * bridge.onNetEvent tagged with netHandle, while log ids go to the speech listener. The client,
 * bridge and handle must be set before use. Type 0 must be dispatched before type 1, because it
 * makes this object the client's listener.
 */
package speech;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.bridge.SpeechBridge;
import com.bytedance.speech.speechengine.net.ws.IWsClient;
import com.bytedance.speech.speechengine.net.ws.IWsListener;
import com.bytedance.speech.speechengine.net.ws.WsConnectionConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SpeechNetBridge implements IWsListener {
    public SpeechEngine.SpeechListener listener;
    public SpeechBridge bridge;
    public IWsClient client;
    /**
     * Events are dropped while this is -1. Its default value is 0, not -1.
     */
    public long netHandle;

    /**
     * Empty data gives a default config with headers untouched. If JSON parsing fails, the fields
     * set so far are kept. For example, {"url":"u","conn_timeout":5000,"headers":{"A":"b"}} gives
     * url u, a 5000 ms timeout and the header A=b. A missing conn_timeout becomes 0.
     */
    private WsConnectionConfig parseConfig(byte[] data) {
        WsConnectionConfig config = new WsConnectionConfig();
        if (data == null || data.length == 0) {
            return config;
        }
        try {
            JSONObject jsonObject = new JSONObject(new String(data));
            config.url = jsonObject.optString("url");
            config.connectTimeout = jsonObject.optInt("conn_timeout");
            config.headers = new HashMap<>();
            // optString also returns a nested object as its JSON text, so headers can be given
            // either as an object or as a string holding one.
            String headerStr = jsonObject.optString("headers");
            if (!headerStr.isEmpty()) {
                JSONObject headers = new JSONObject(headerStr);
                Iterator<String> iterator = headers.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    config.headers.put(key, headers.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public void setNetHandle(long handle) {
        this.netHandle = handle;
    }

    public void setListener(SpeechEngine.SpeechListener listener) {
        this.listener = listener;
    }

    public void setBridge(SpeechBridge bridge) {
        this.bridge = bridge;
    }

    public void setClient(IWsClient client) {
        this.client = client;
    }

    public boolean hasClient() {
        return (client != null);
    }

    /**
     * Returns false when there is no client or the type is unknown. Otherwise it returns the
     * client's result: 0 runs init, 1 runs startConnection, 2 runs send and 3 runs stopConnection.
     */
    public boolean dispatch(int msgType, byte[] data) {
        if (client == null) {
            return false;
        }
        // Replaced with an empty array so that parseConfig and send never get null.
        if (data == null) {
            data = new byte[0];
        }
        switch (msgType) {
            case 0:
                return client.init(this);
            case 1:
                return client.startConnection(parseConfig(data));
            case 2:
                return client.send(data);
            case 3:
                return client.stopConnection();
            default:
                return false;
        }
    }

    /**
     * Forwarded as event 10 with code 0. A null message becomes empty bytes.
     */
    @Override
    public void onConnected(String message) {
        if (bridge != null && netHandle != -1) {
            bridge.onNetEvent(netHandle, 10, 0, (message != null ? message : "").getBytes());
        }
    }

    @Override
    public void onMessage(byte[] bytes) {
        if (bridge != null && netHandle != -1) {
            bridge.onNetEvent(netHandle, 12, 0, bytes != null ? bytes : new byte[0]);
        }
    }

    @Override
    public void onDisconnected(String message) {
        if (bridge != null && netHandle != -1) {
            bridge.onNetEvent(netHandle, 11, 0, (message != null ? message : "").getBytes());
        }
    }

    @Override
    public void onError(int code, String message) {
        if (bridge != null && netHandle != -1) {
            bridge.onNetEvent(netHandle, 13, code, (message != null ? message : "").getBytes());
        }
    }

    @Override
    public void onLogid(String logid) {
        if (listener != null && logid != null) {
            listener.onSpeechLogid(logid);
        }
    }
}
