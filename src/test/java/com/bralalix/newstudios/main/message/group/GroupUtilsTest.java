package com.bralalix.newstudios.main.message.group;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CreatorCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Job 48, the group members' cards (USER_BATCH) as GroupMembersActivity loads them through loadMemberCard:
 * one batch for the member ids gives each member's card; a failed batch would give none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupUtilsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void theMembersCardsComeInOneBatch() throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Object direct = GroupUtilsKt.loadMemberCard(new LinkedHashSet<>(List.of(1002L, 1004L)), new Continuation<Object>() {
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
        List<String> names = new ArrayList<>();
        for (Object card : (List<?>) outcome.get()) names.add(((CreatorCardBean) card).getUsername());
        assertEquals(List.of("Tomas Reyes", "Ada Novak"), names);
    }
}
