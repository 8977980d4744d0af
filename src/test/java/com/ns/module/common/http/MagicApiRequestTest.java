package com.ns.module.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.bralalix.backend.BackendServer;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request path the app's calls take: MagicApiRequest on Volley, with MagicSession's
 * interceptor (joined as MainApp joins them, TestApp), to the backend stand-in on
 * loopback: a success, a business error, the session kept from a login, and a 401.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicApiRequestTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Before
    public void setUp() {
        TestApp.join();
        if (MagicSession.getInstance().isLoggedIn()) {
            MagicSession.getInstance().logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static final class Outcome {
        final AtomicReference<MagicApiResponse<JsonElement>> response = new AtomicReference<>();
        final AtomicReference<VolleyError> error = new AtomicReference<>();
    }

    private static Outcome send(MagicApiRequest.RequestBuilder<JsonElement> builder) throws InterruptedException {
        Outcome outcome = new Outcome();
        builder.setResponseListener(outcome.response::set).setErrorListener(outcome.error::set).send();
        TestApp.idleUntil(() -> outcome.response.get() != null || outcome.error.get() != null);
        return outcome;
    }

    private static MagicApiRequest.RequestBuilder<JsonElement> login(String password) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.USER_LOGIN)
                .param("type", "phone").param("regionCode", "+86")
                .param("phone", "13800000001").param("password", password);
    }

    @Test
    public void successReachesTheResponseListenerWithItsData() throws Exception {
        Outcome outcome = send(MagicApiRequest.jsonBuilder().get(ApiConfig.APP_CONFIG));
        assertNull(outcome.error.get());
        assertTrue(outcome.response.get().isSuccess);
        assertNotNull(outcome.response.get().data);
    }

    @Test
    public void businessFailureReachesTheErrorListenerAsMagicExceptionWithItsCode() throws Exception {
        Outcome outcome = send(login("wrong-password"));
        assertNull(outcome.response.get());
        assertTrue(outcome.error.get() instanceof MagicException);
        assertEquals("LOGIN_FAILED", ((MagicException) outcome.error.get()).getCode());
    }

    @Test
    public void loginKeepsTheSessionForLaterRequestsAnd401EndsIt() throws Exception {
        Outcome loggedIn = send(login("sample-pass-1"));
        assertTrue(loggedIn.response.get().isSuccess);
        assertNotNull(MagicSession.getInstance().getAuthorization());

        Outcome me = send(MagicApiRequest.jsonBuilder().get(ApiConfig.USER));
        assertNull(me.error.get());
        assertEquals(1001, me.response.get().data.getAsJsonObject().getAsJsonObject("baseInfo").get("id").getAsLong());

        // the server forgets the session: the next call answers 401, which the error listener
        // gets once no one takes the unauthorized event
        backend.data().expireSessions();
        Outcome expired = send(MagicApiRequest.jsonBuilder().get(ApiConfig.USER));
        assertEquals(401, expired.error.get().networkResponse.statusCode);
    }

    @Test
    public void unauthorizedRequestWaitsForAListenerAndFailsWhenNoLoginFollows() throws Exception {
        AtomicBoolean told = new AtomicBoolean();
        MagicSession.UserEventUnAuthorized listener = data -> told.set(true);
        MagicSession.getInstance().addEventListener(listener);
        try {
            Outcome outcome = new Outcome();
            MagicApiRequest.jsonBuilder().get(ApiConfig.USER)
                    .setResponseListener(outcome.response::set).setErrorListener(outcome.error::set).send();
            TestApp.idleUntil(told::get);
            assertTrue(told.get());
            assertNull(outcome.error.get());
            MagicApiRequest.wakeWaiters();
            TestApp.idleUntil(() -> outcome.error.get() != null);
            assertFalse(MagicSession.getInstance().isLoggedIn());
            assertEquals(401, outcome.error.get().networkResponse.statusCode);
        } finally {
            MagicSession.getInstance().removeEventListener(listener);
        }
    }
}
