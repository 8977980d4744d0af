package com.bralalix.newstudios.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.PrivateVideoShareBean;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 19's private share: ShareDialogUtil.fetchPrivateVideoShare (PRIVATE_SHARE) gives the author a link
 * and password to their private work, the same password each time; someone else's work is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogUtilTest {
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
    public void authorGetsALinkAndAKeptPassword() throws Exception {
        PrivateVideoShareBean share = TestApp.await(ShareDialogUtil.fetchPrivateVideoShare("5005")).data;
        assertTrue(share.getLink(), share.getLink().endsWith("/s/5005"));
        assertEquals(4, share.getPwd().length());
        assertEquals(share.getPwd(), TestApp.await(ShareDialogUtil.fetchPrivateVideoShare("5005")).data.getPwd());
    }

    @Test
    public void anotherAuthorsWorkIsRefused() throws Exception {
        Exception refused = TestApp.awaitFailure(ShareDialogUtil.fetchPrivateVideoShare("5002"));
        assertEquals("NOT_AUTHOR", ((MagicException) refused).getCode());
    }
}
