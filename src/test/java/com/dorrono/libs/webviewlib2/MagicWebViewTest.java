package com.dorrono.libs.webviewlib2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 59, the web pages' JS bridge (MagicWebView): a page's call to a registered native handler
 * reaches it with its data, and the handler's answer goes back to the page under the page's
 * callback id; a call naming no registered handler reaches nothing and gets no answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicWebViewTest {
    private MagicWebView web;

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        web = new MagicWebView(page);
        page.setContentView(web);                          // on a page, as the web screens hold it
    }

    /** What the page's bridge script calls (window._WebViewJavascriptBridge._handleMessageFromJs). */
    private void callFromPage(String data, String callbackId, String handlerName) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_WebViewJavascriptBridge");
        Method fromJs = bridge.getClass().getMethod("_handleMessageFromJs",
                String.class, String.class, String.class, String.class, String.class);
        fromJs.setAccessible(true);
        fromJs.invoke(bridge, data, null, null, callbackId, handlerName);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the last script handed to the page's WebViewJavascriptBridge._handleMessageFromJava. */
    private JSONObject lastMessageToPage() throws Exception {
        String script = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromJava('";
        assertTrue(script, script != null && script.startsWith(prefix));
        String escaped = script.substring(prefix.length(), script.length() - "');".length());
        return new JSONObject(escaped.replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    @Test
    public void aPageCallReachesItsHandlerAndTheAnswerGoesBackUnderItsCallbackId() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        web.registerHandler("getUserInfo", (data, callback) -> {
            received.set(data);
            callback.onCallback("{\"id\":1001,\"nickname\":\"Lina Park\"}");
        });

        callFromPage("{\"fields\":\"nickname\"}", "cb_7", "getUserInfo");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"fields\":\"nickname\"}", received.get());
        JSONObject answer = lastMessageToPage();
        assertEquals("cb_7", answer.getString("responseId"));
        assertEquals(1001, new JSONObject(answer.getString("responseData")).getInt("id"));
    }

    @Test
    public void aCallToNoRegisteredHandlerReachesNothing() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        web.registerHandler("getUserInfo", (data, callback) -> received.set(data));

        callFromPage("{}", "cb_8", "closePage");

        assertNull(received.get());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
