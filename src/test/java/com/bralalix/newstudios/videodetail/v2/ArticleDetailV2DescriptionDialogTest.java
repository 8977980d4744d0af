package com.bralalix.newstudios.videodetail.v2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VideoDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The work description's recent likers (ARTICLE_RECENT_LIKE) from a server that pages them: the first page's
 * first eight are shown with the add button, which shows the rest and the next page's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleDetailV2DescriptionDialogTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean second = request.getPath().contains("page=2");
                StringBuilder list = new StringBuilder();
                for (int i = 1; i <= (second ? 3 : 9); i++) {
                    list.append(i > 1 ? "," : "").append("{\"user_info\":{\"id\":").append(second ? 2100 + i : 2000 + i)
                            .append(",\"username\":\"Liker ").append(i).append("\"}}");
                }
                String next = second ? "null" : "\"/v2/article/5001/recent_like?page=2&page_size=18\"";
                return new MockResponse().setBody("{\"status\":0,\"code\":0,\"success\":true,\"data\":{\"list\":[" + list
                        + "],\"total\":12,\"next_page_url\":" + next + "}}");
            }
        });
        server.start(BackendServer.DEFAULT_PORT);  // where the app's API points
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAddButtonShowsTheNextPagesLikers() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        VideoDetailBean work = new VideoDetailBean();
        work.setId(5001);
        work.setTitle("Harbour at Dawn");
        Bundle args = new Bundle();
        args.putParcelable(ArticleDetailV2DescriptionDialog.KEY_A_DETAIL, work);
        ArticleDetailV2DescriptionDialog dialog = new ArticleDetailV2DescriptionDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "description");
        TestApp.idleUntil(() -> dialog.getView() != null);
        ((SwitchCompat) dialog.requireView().findViewById(R.id.recent_section_switch)).setChecked(true);
        ViewGroup likers = dialog.requireView().findViewById(R.id.recent_like_section_container);
        TestApp.idleUntil(() -> avatars(likers) == 8);
        assertEquals(8, avatars(likers));

        ViewGroup lastRow = (ViewGroup) likers.getChildAt(likers.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();  // the add button
        TestApp.idleUntil(() -> avatars(likers) == 12);
        assertEquals(12, avatars(likers));
    }

    private static int avatars(ViewGroup container) {
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getId() == R.id.avatar) {
                count++;
            } else if (child instanceof ViewGroup) {
                count += avatars((ViewGroup) child);
            }
        }
        return count;
    }
}
