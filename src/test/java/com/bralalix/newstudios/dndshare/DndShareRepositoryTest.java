package com.bralalix.newstudios.dndshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.DndShareLoginData;
import com.ns.module.common.bean.DndShareSpace;
import com.ns.module.common.bean.DndShareSpaceLimit;
import com.ns.module.common.bean.DndShareSpaceList;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Job 45, the DnD team space: after DndShareSession swaps the passport session for a DnD token,
 * DndShareRepository (over DndShareApi's OkHttp client) creates a space that the space list then
 * shows; a user without membership, once at the space limit, is told by
 * users/check/spaceOverMax (the check before the create dialog) and a further create is refused
 * with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndShareRepositoryTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        DndShareSession.clearSession();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        DndShareSession.clearSession();
        backend.shutdown();
    }

    /** Runs a repository call; answers its data, or the failure in failed. */
    private static <T> T call(Consumer<DndShareApi.ResultCallback<T>> request, AtomicReference<Throwable> failed)
            throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new DndShareApi.ResultCallback<T>() {
            @Override public void onSuccess(T data) { result.set(data); }
            @Override public void onFailure(Throwable error) { failed.set(error); }
        });
        TestApp.idleUntil(() -> result.get() != null || failed.get() != null);
        return result.get();
    }

    private static <T> T call(Consumer<DndShareApi.ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<Throwable> failed = new AtomicReference<>();
        T data = call(request, failed);
        assertNull(failed.get());
        return data;
    }

    /** Swaps the passport session for a DnD token, as DndShareSession does on login. */
    private static void signIn() throws InterruptedException {
        AtomicReference<DndShareLoginData> in = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        DndShareSession.signIn(new DndShareSession.RefreshCallback() {
            @Override public void onSuccess(DndShareLoginData data) { in.set(data); }
            @Override public void onFailure(Throwable error) { failed.set(error); }
        });
        TestApp.idleUntil(() -> in.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertEquals(in.get().getAccess(), DndShareSession.INSTANCE.getAccess());
    }

    @Test
    public void createdSpaceIsListed() throws Exception {
        TestApp.logInSampleUser();
        signIn();
        DndShareSpaceList before = call(DndShareRepository.INSTANCE::listSpaces);
        assertTrue(before.getList().isEmpty());

        DndShareSpace created = call(cb -> DndShareRepository.INSTANCE.createSpace("  Film A ", cb));
        assertEquals("Film A", created.getName());
        assertEquals("owner", created.getRole());
        DndShareSpaceList after = call(DndShareRepository.INSTANCE::listSpaces);
        assertEquals(1, after.getList().size());
        assertEquals(created.getId(), after.getList().get(0).getId());
    }

    @Test
    public void nonMemberAtTheSpaceLimitIsStopped() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        signIn();
        DndShareSpaceLimit limit = call(DndShareRepository.INSTANCE::fetchSpaceOverLimit);
        assertFalse(limit.getSpaceOverMax());
        DndShareSpace mine = call(cb -> DndShareRepository.INSTANCE.createSpace("Mine", cb));
        assertEquals("Mine", mine.getName());

        DndShareSpaceLimit full = call(DndShareRepository.INSTANCE::fetchSpaceOverLimit);
        assertTrue(full.getSpaceOverMax());
        AtomicReference<Throwable> failed = new AtomicReference<>();
        DndShareSpace second = call(cb -> DndShareRepository.INSTANCE.createSpace("Second", cb), failed);
        assertNull(second);
        assertEquals(4003, ((DndShareApi.DndShareApiException) failed.get()).getCode());
    }
}
