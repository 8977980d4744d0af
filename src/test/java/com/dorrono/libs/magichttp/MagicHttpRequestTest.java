package com.dorrono.libs.magichttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dorrono.libs.magichttp.cookieStore.PersistentCookieStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A request through the HTTP layer: StringMagicRequest on a queue from HttpManager, sent by
 * OkHttp3Stack to a local server, with its JSON body and headers, and the cookie the server set
 * sent back on the next request.
 */
@RunWith(RobolectricTestRunner.class)
// a library test: the plain Application, not the manifest's MainApp
@Config(application = android.app.Application.class)
public class MagicHttpRequestTest {
    private MockWebServer server;
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Context context = ApplicationProvider.getApplicationContext();
        HttpManager.init(context.getCacheDir(), HttpManager.generateOkHttpStack(
                context, new PersistentCookieStore(context), new OkHttpClient()));
        queue = HttpManager.getDefault().newRequestQueue();
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    private String send(StringMagicRequest request, AtomicReference<String> body, AtomicReference<VolleyError> error)
            throws InterruptedException {
        queue.add(request);
        long deadline = System.currentTimeMillis() + 10_000;
        while (body.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw new AssertionError("request failed", error.get());
        }
        return body.get();
    }

    @Test
    public void postsJsonAndKeepsCookies() throws Exception {
        server.enqueue(new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Set-Cookie", "session=abc; Path=/")
                .setBody("{\"status\":0,\"data\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("second"));

        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        StringMagicRequest post = new StringMagicRequest(Request.Method.POST,
                server.url("/v2/test").toString(), body::set, error::set);
        post.setShouldCache(false);
        post.addHeader("X-Test", "1");
        post.setJsonEntity(new JSONObject().put("id", 7));

        assertEquals("{\"status\":0,\"data\":\"ok\"}", send(post, body, error));

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(recorded);
        assertEquals("POST", recorded.getMethod());
        assertEquals("/v2/test", recorded.getPath());
        assertEquals("1", recorded.getHeader("X-Test"));
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/json"));
        assertEquals(7, new JSONObject(recorded.getBody().readUtf8()).getInt("id"));

        AtomicReference<String> body2 = new AtomicReference<>();
        StringMagicRequest get = new StringMagicRequest(Request.Method.GET,
                server.url("/v2/next").toString(), body2::set, error::set);
        get.setShouldCache(false);
        get.addParams("page", "2");
        assertEquals("second", send(get, body2, error));

        RecordedRequest recorded2 = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(recorded2);
        assertEquals("/v2/next?page=2", recorded2.getPath());
        assertEquals("session=abc", recorded2.getHeader("Cookie"));
    }
}
