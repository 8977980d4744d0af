/*
 * Implements the speech engine's IWsClient on top of OkHttp WebSockets. init stores the listener,
 * startConnection opens the socket, send writes frames, and stopConnection cancels it. OkHttp
 * callbacks are turned into listener calls. The stopped flag is set by stopConnection and read in
 * onFailure, so a socket the caller closed on purpose reports no error.
 */
package speech;

import android.util.Log;

import com.bytedance.speech.speechengine.net.ws.IWsClient;
import com.bytedance.speech.speechengine.net.ws.IWsListener;
import com.bytedance.speech.speechengine.net.ws.WsConnectionConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class OkHttpWsClient implements IWsClient {
    public static final String LOG_ID_HEADER = "X-Tt-Logid";
    public final String tag = "SpeechEngine";
    public IWsListener listener;
    public WebSocket socket = null;
    public OkHttpClient client;
    public AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Reads the log-id header from a response and passes it to the listener. If the response or
     * the header is missing, it only logs an error.
     */
    private void logLogid(Response response, String type) {
        String logid = null;
        if (response != null && response.headers() != null) {
            logid = response.headers().get(LOG_ID_HEADER);
        }
        if (logid != null) {
            Log.i(tag, type + " logid: " + logid);
            if (listener != null) {
                listener.onLogid(logid);
            }
        } else {
            Log.e(tag, type + " logid not found");
        }
    }

    /**
     * First checks that the string starts with "{" and ends with "}", then parses it. For example,
     * "{}" passes, "[1]" fails the brace check, and "{x}" fails parsing.
     */
    private boolean isJsonObject(String data) {
        if (data.startsWith("{") && data.endsWith("}")) {
            try {
                new JSONObject(data);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean init(IWsListener listener) {
        this.listener = listener;
        return true;
    }

    /**
     * Returns false before startConnection or after stopConnection, because then the socket is
     * null.
     */
    @Override
    public boolean send(byte[] data) {
        if (socket == null) {
            return false;
        }
        // The bytes are decoded and trimmed only to test them. A JSON object is sent as a trimmed
        // text frame, and anything else as a binary frame of the original, untrimmed bytes.
        String json = new String(data, StandardCharsets.UTF_8).trim();
        if (isJsonObject(json)) {
            return socket.send(json);
        } else {
            return socket.send(ByteString.of(data));
        }
    }

    /**
     * Returns true as soon as the socket is requested. Whether it connected or failed arrives
     * later through the listener. Each call builds a new OkHttpClient.
     */
    @Override
    public boolean startConnection(WsConnectionConfig config) {
        client = new OkHttpClient.Builder().connectTimeout(config.connectTimeout,
                TimeUnit.MILLISECONDS).build();
        // Reset before connecting, so failures of this new connection are reported even after an
        // earlier stop.
        stopped.set(false);
        Request.Builder builder = new Request.Builder().url(config.url);
        for (Map.Entry<String, String> entry : config.headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Requires init to have set the listener first, since every callback uses it
                // without a null check.
                listener.onConnected(response.message());
                logLogid(response, "websocket onConnected");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Encodes text frames with the platform default charset before handing them to the
                // listener.
                listener.onMessage(text.getBytes());
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                listener.onMessage(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Reports the disconnect as soon as the peer starts closing. onClosed is not
                // overridden, so nothing more is sent when the close completes.
                listener.onDisconnected(reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // Skips failures that arrive after stopConnection, such as one raised by cancel,
                // so an intended stop is not reported as an error.
                if (!stopped.get()) {
                    if (response == null) {
                        if (t == null) {
                            // Without a response, both branches report code 4003. With a response,
                            // its HTTP status code and message are passed instead.
                            listener.onError(4003, "Unknown okhttp failure");
                        } else {
                            listener.onError(4003, t.getMessage());
                        }
                    } else {
                        listener.onError(response.code(), response.message());
                    }
                    logLogid(response, "websocket onError");
                }
            }
        });
        return true;
    }

    @Override
    public boolean stopConnection() {
        // Can be called more than once and always returns true. The OkHttpClient built in
        // startConnection is left in place.
        if (socket != null) {
            stopped.set(true);
            socket.cancel();
            socket = null;
        }
        return true;
    }
}
