package com.ns.module.note.print.v2.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.NoteApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 42, a note topic's page (/note/topic_detail, topic_id): it shows the topic of NOTE2_TOPIC_DETAIL,
 * and its follow button follows the topic (NOTE2_TOPIC_DETAIL_FOLLOW), which the topic's detail then
 * reads back as followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Note2TopicDetailActivityTest {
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

    @Test
    public void pageShowsTheTopicAndItsButtonFollowsIt() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Note2TopicDetailActivity.class)
                .putExtra("topic_id", 8001L);
        Note2TopicDetailActivity page = Robolectric.buildActivity(Note2TopicDetailActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.title);
        TestApp.idleUntil(() -> "#Night lenses".contentEquals(title.getText()));
        assertEquals("#Night lenses", title.getText().toString());

        page.findViewById(R.id.topic_follow_button).performClick();
        TestApp.idleUntil(() -> page.findViewById(R.id.topic_follow_button).isSelected());
        assertTrue(page.findViewById(R.id.topic_follow_button).isSelected());
        assertTrue(TestApp.await(TestApp.promiseOf(new NoteApi().getTopicDetail(8001L))).is_followed());
    }
}
