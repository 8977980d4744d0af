package com.bralalix.newstudios.ai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Job 44, the AI chat assistant's settings: ModelRegistry fetches AI_CHAT_CONFIG and
 * AI_CHAT_UPLOAD_CONFIG from the server (the picker's models, the upload limits); a member gets the
 * VIP-only default model and may pick it, while for a user without membership the VIP-only model is
 * passed over for the free one and picking it is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRegistryTest {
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

    private static void fetch() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        ModelRegistry.INSTANCE.fetchConfigs(() -> {
            done.set(true);
            return Unit.INSTANCE;
        });
        TestApp.idleUntil(done::get);
        assertTrue(ModelRegistry.INSTANCE.isConfigReady());
    }

    @Test
    public void memberGetsServerModelsAndTheVipDefault() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        fetch();
        assertEquals(4, ModelRegistry.INSTANCE.getMaxFilesPerMessage());
        assertEquals(3, ModelRegistry.INSTANCE.getAllowedMimeTypes().size());
        ModelRegistry.ModelUiConfig ui = ModelRegistry.INSTANCE.getModelUiConfig();
        assertTrue(ui.getEnabled());
        assertEquals(2, ui.getOptions().size());
        assertTrue(ui.getOptions().get(1).getVipRequired());
        assertEquals("studio-pro", ModelRegistry.INSTANCE.resolveModelSelection().getSelectedKey());
        assertTrue(ModelRegistry.INSTANCE.selectModel("studio-pro"));
    }

    @Test
    public void nonMemberIsKeptOffTheVipModel() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        fetch();
        assertEquals("studio-lite", ModelRegistry.INSTANCE.resolveModelSelection().getSelectedKey());
        assertFalse(ModelRegistry.INSTANCE.selectModel("studio-pro"));
    }
}
