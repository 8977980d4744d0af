package com.bralalix.newstudios.transport.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.v.AllowDownLoadDialog;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.account.AccountCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Arrays;

import app.events.LiveEvents;

/**
 * Job 17, the download dialog's steps: DownloadSelectHelper fetches the work's files (DOWNLOAD_LIST),
 * the chosen file is authorized (DOWNLOAD_AUTH, as DownloadSelectDialogFragment asks it), and
 * DownloadHelper turns its token into the file's address (DOWNLOAD_GET_URL_BY_TOKEN). A user whose
 * membership ran out is refused with USER_NOT_VIP, which ApiErrorHandler turns into the VIP dialog event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {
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

    private static DownloadVideoBean firstFile(String workId) throws InterruptedException {
        DownloadSelectListResult list = TestApp.await(DownloadSelectHelper.fetchDownloadSelectList(null, workId, "test")).data;
        return list.getList().get(0);
    }

    private static MagicApiRequest.RequestBuilder<JsonElement> auth(String workId, DownloadVideoBean file) {
        return MagicApiRequest.builder(JsonElement.class).get(String.format(ApiConfig.DOWNLOAD_AUTH, workId, file.getProfile_code()));
    }

    @Test
    public void memberGetsTheFileAddressFromItsToken() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        DownloadVideoBean file = firstFile("5002");
        assertEquals("720p", file.getProfile_code());
        assertEquals(256 * 1024, file.getFilesize());   // the bytes /media/ serves for it
        TestApp.await(auth("5002", file).promise());

        String url = TestApp.await(DownloadHelper.getDownloadUrlByToken(file.getDownload_token()));
        assertTrue(url, url.endsWith("/media/v5002.mp4"));
    }

    @Test
    public void expiredMemberIsSentToTheVipDialog() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
        DownloadVideoBean file = firstFile("5002");
        Exception refused = TestApp.awaitFailure(auth("5002", file).promise());

        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ApiErrorHandler.handleError(refused, screen));
        assertEquals(screen, LiveEvents.showVipDialog.getValue().getActivity());
    }

    /** The downloads list's question on mobile data (MeteredDownloadPolicy): its question and three answers read, and "Allow this time" allows it. */
    @Test
    public void theMeteredQuestionIsAnsweredThisTime() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        boolean[] dismissed = {false};
        MeteredDownloadPolicy.showAllowDownloadDialog(host.get(), () -> dismissed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        AllowDownLoadDialog dialog = (AllowDownLoadDialog) host.get().getSupportFragmentManager().getFragments().get(0);
        View shown = dialog.requireView();
        assertEquals(Arrays.asList(host.get().getString(R.string.download_allow_question), host.get().getString(R.string.download_allow_always),
                host.get().getString(R.string.download_allow_this_time), host.get().getString(R.string.download_allow_cancel)),
                AppStart.shownTexts(shown));
        View thisTime = shown.findViewById(R.id.allowed_this_time);
        assertTrue(thisTime.getWidth() > 0 && thisTime.getHeight() > 0);
        thisTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(MeteredDownloadPolicy.isMeteredAllowed());
            assertTrue(dismissed[0]);
        } finally {
            MeteredDownloadPolicy.setMeteredAllowed(false);
        }
    }
}
