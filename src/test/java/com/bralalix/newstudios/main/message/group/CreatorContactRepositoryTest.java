package com.bralalix.newstudios.main.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FollowRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Job 27, the people I follow (FOLLOWEE_LIST), read back after a follow: CreatorContactRepository
 * walks the followee list for the contact picker; a creator followed with FollowRequests is in it.
 * (The followee/fans list screens' FollowUserListHttpRepository builds its requests but never sends
 * them, so those screens can't show the lists.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorContactRepositoryTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The names of the people 1001 follows, as loadContacts lists them (run while the main looper runs). */
    private static List<String> followingNames() throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Object direct = CreatorContactRepository.INSTANCE.loadContacts(1001, new Continuation<Object>() {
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
        CreatorContactRepository.Contacts contacts = (CreatorContactRepository.Contacts) outcome.get();
        assertNotNull(contacts);
        List<String> names = new ArrayList<>();
        for (CreatorCardBean user : contacts.getFollowing()) names.add(user.getUsername());
        return names;
    }

    @Test
    public void aFollowedCreatorIsInTheFolloweeList() throws Exception {
        assertEquals(List.of("Tomas Reyes", "Mei Chen"), followingNames());

        TestApp.await(FollowRequests.setFollowCreator(1004L, true, null, "test"));
        assertEquals(List.of("Tomas Reyes", "Mei Chen", "Ada Novak"), followingNames());
    }
}
