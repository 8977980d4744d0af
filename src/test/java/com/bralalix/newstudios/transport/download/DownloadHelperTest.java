package com.bralalix.newstudios.transport.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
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
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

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
}
