package com.bralalix.newstudios.ai.chat.mention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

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

/**
 * Job 44, the AI chat's @ picker: NSAIChatAtSearchDialog searches both of its tabs through
 * MentionSearchClient.searchMentions (AI_CHAT_MENTIONS_SEARCH); the works tab offers the public works
 * holding the word with their author, the creators tab the people whose trade holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MentionSearchClientTest {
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

    private static NSAIChatMentionPage search(String query, String type) throws InterruptedException {
        AtomicReference<NSAIChatMentionPage> page = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        new MentionSearchClient().searchMentions(query, type, 0, (e, p) -> {
            error.set(e);
            page.set(p);
            return kotlin.Unit.INSTANCE;
        });
        TestApp.idleUntil(() -> page.get() != null || error.get() != null);
        assertNull(error.get());
        return page.get();
    }

    @Test
    public void bothTabsOfferWhatTheQueryNames() throws Exception {
        NSAIChatMentionPage works = search("study", NSAIChatMentionItem.TYPE_ARTICLE);
        List<String> titles = new ArrayList<>();
        for (NSAIChatMentionItem item : works.getItems()) titles.add(item.getDisplayName() + " / " + item.getSubtitle());
        assertEquals(List.of("Paper Birds (motion study) / Mei Chen", "Rain Study / Ada Novak"), titles);
        assertFalse(works.getHasMore());

        NSAIChatMentionPage creators = search("cinematographer", NSAIChatMentionItem.TYPE_CREATOR);
        assertEquals(1, creators.getItems().size());
        assertEquals("Tomas Reyes", creators.getItems().get(0).getDisplayName());
        assertEquals(NSAIChatMentionItem.TYPE_CREATOR, creators.getItems().get(0).getType());
    }
}
