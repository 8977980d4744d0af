package com.bralalix.newstudios.userinfo.privates.pan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.PrivatePanEntries;
import com.ns.module.common.bean.PrivatePanEntry;
import com.ns.module.common.bean.PrivatePanTask;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Job 20's private space, through PrivatePanApi (the repository of the private-space view model, on
 * "/v2/privateVideo/pan/..."): the sample member creates a space, finds it listed, copies an own work
 * into it and finds the copy there; someone else's work is refused as a rejection the screen shows.
 * The API's request queue reads its context through MainApp.getInstance().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivatePanApiTest {
    private BackendServer backend;
    private PrivatePanApi api;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.mainAppInstance(true);
        TestApp.logInSampleUser();
        api = new PrivatePanApi(MagicSession.getInstance().getUserId());
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
        TestApp.mainAppInstance(false);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** Runs one API call and answers its result's value, or its failure (kotlin.Result unboxed). */
    private static Object call(Consumer<Function1<Object, Unit>> request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(r -> {
            result.set(r);
            return Unit.INSTANCE;
        });
        TestApp.idleUntil(() -> result.get() != null);
        Object value = ReflectionHelpers.getField(result.get(), "value");
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : value;
    }

    private List<String> names(PrivatePanFileNode at) throws InterruptedException {
        PrivatePanEntries entries = (PrivatePanEntries) (at == null
                ? call(done -> api.listSpaces((Function1) done))
                : call(done -> api.listFolders(at, (Function1) done)));
        List<String> out = new ArrayList<>();
        for (PrivatePanEntry e : entries.getList()) out.add(e.getName());
        return out;
    }

    @Test
    public void spaceIsCreatedListedAndHoldsACopiedWork() throws Exception {
        PrivatePanEntry space = (PrivatePanEntry) call(done -> api.createSpace("Client cuts", (Function1) done));
        assertEquals(List.of("Client cuts"), names(null));

        PrivatePanFileNode top = new PrivatePanFileNode(space.getId(), "", space.getName());
        PrivatePanTask task = (PrivatePanTask) call(done -> api.copy(5001L, top, (Function1) done));
        assertTrue(task.getReady());
        assertEquals(List.of("Harbour at Dawn"), names(top));
    }

    @Test
    public void anotherAuthorsWorkIsRejected() throws Exception {
        PrivatePanEntry space = (PrivatePanEntry) call(done -> api.createSpace("Refs", (Function1) done));
        Object refused = call(done -> api.copy(5002L, new PrivatePanFileNode(space.getId(), "", "Refs"), (Function1) done));
        assertTrue(String.valueOf(refused), refused instanceof PrivatePanRejected);
    }

    @Test
    public void goingBackToTheRootAtTheRootStillListsTheSpaces() throws Exception {
        call(done -> api.createSpace("Client cuts", (Function1) done));
        PrivatePanViewModel model = new PrivatePanViewModel(new SavedStateHandle());
        model.loadDestinations();
        model.goBackTo(-1);
        TestApp.idleUntil(() -> model.getDestinations().isReady());
        assertEquals(1, model.getDestinations().getChildren().size());
    }
}
