package com.ns.module.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.UserPrivacySettingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.events.LiveEvents;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Job 54, the privacy switch (invisible visits): USER_PRIVACY_SETTING sent through ApiRequests as the
 * "我看过谁" screen (MyVisitorRecordsActivity) sends it, then USER_PRIVACY_GET_SETTING read back as
 * that screen reads it. The screen itself can't be created here: its layout lacks the title-bar views
 * BaseMagicActivity.onContentChanged needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The request MyVisitorRecordsActivity.onPrivacyToggled sends. */
    private static Flow<JsonElement> switchInvisibleVisits(boolean on) {
        return ApiRequests.Companion.create2(JsonElement.class)
                .withPutUrl(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "isPrivateVisitPersonalHome")
                .withJsonField("setStatus", on ? "on" : "off")
                .asFlow(null);
    }

    /** Collects the flow to its end while the main looper runs; answers the failure, or null on success. */
    private static Throwable collect(Flow<JsonElement> flow) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Object direct = FlowKt.toList(flow, new ArrayList<>(), new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                outcome.set(result);
            }
        });
        if (direct != IntrinsicsKt.getCOROUTINE_SUSPENDED()) outcome.set(direct);
        TestApp.idleUntil(() -> outcome.get() != null);
        return outcome.get() instanceof Result.Failure ? ((Result.Failure) outcome.get()).exception : null;
    }

    private static boolean invisibleVisitsOn() throws InterruptedException {
        UserPrivacySettingBean settings = TestApp.await(MagicApiRequest.builder(UserPrivacySettingBean.class)
                .get(String.format(ApiConfig.USER_PRIVACY_GET_SETTING, MagicSession.getInstance().getUserId()))
                .promise()).data;
        return Boolean.TRUE.equals(settings.isPrivateVisitPersonalHome());
    }

    @Test
    public void aMembersSwitchIsSavedAndReadBack() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        assertFalse(invisibleVisitsOn());

        assertEquals(null, collect(switchInvisibleVisits(true)));
        assertTrue(invisibleVisitsOn());

        assertEquals(null, collect(switchInvisibleVisits(false)));
        assertFalse(invisibleVisitsOn());
    }

    @Test
    public void someoneWhoIsNotAMemberIsSentToTheVipDialog() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);

        Throwable refused = collect(switchInvisibleVisits(true));
        // the screen's catch: ApiErrorHandler takes the error and raises the VIP dialog event
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ApiErrorHandler.handleError((MagicException) refused, screen));
        assertEquals(screen, LiveEvents.showVipDialog.getValue().getActivity());
        assertFalse(invisibleVisitsOn());
    }
}
