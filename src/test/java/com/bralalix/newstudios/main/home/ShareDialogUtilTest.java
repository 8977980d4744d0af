package com.bralalix.newstudios.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.dorrono.libs.vmshare.SharePlatform;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.PrivateVideoShareBean;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.share.WebViewShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * Job 19's private share: ShareDialogUtil.fetchPrivateVideoShare (PRIVATE_SHARE) gives the author a link
 * and password to their private work, the same password each time. Sharing a private work from a list
 * (shareVideoCard) first asks for that link; for someone else's work the server refuses and the app
 * tells the user the share failed.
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
    public void sharingSomeoneElsesPrivateWorkFails() throws Exception {
        VideoCardBean work = new VideoCardBean();
        work.setId(5002);
        work.setTitle("Night Market Lights");
        work.setIs_private(true);
        work.setShare_info(new ShareVideoInfo());
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout shareLayout = new FrameLayout(screen);

        assertFalse(ShareDialogUtil.shareVideoCard(screen, work, shareLayout, SharePlatform.WEIXIN, false, "test"));
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }

    /** A page's share sheet, filled as WebViewActivity fills it (link, description, title), copies the page's link. */
    @Test
    public void aPagesShareSheetCopiesItsLink() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewShareDialog sheet = WebViewShareDialog.builder(screen)
                .setContentId("https://example.com/page/7")
                .setUrl("A page worth a look")
                .setTitle("Page seven")
                .build();
        sheet.show();
        sheet.findViewById(R.id.dialog_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("https://example.com/page/7"));
    }

    @Test
    public void aLaterPrivateWorkIsNotSharedWithTheFirstWorksLink() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout shareLayout = new FrameLayout(screen);
        VideoCardBean own = new VideoCardBean();
        own.setId(5005);
        own.setIs_private(true);
        own.setShare_info(new ShareVideoInfo());
        // The author's own private work: its link is fetched once, then the share goes through.
        TestApp.idleUntil(() -> ShareDialogUtil.shareVideoCard(screen, own, shareLayout, SharePlatform.QZONE, false, "test"));

        // Another private work must ask for its own link (refused here), not reuse the first one's.
        VideoCardBean other = new VideoCardBean();
        other.setId(5002);
        other.setIs_private(true);
        other.setShare_info(new ShareVideoInfo());
        assertFalse(ShareDialogUtil.shareVideoCard(screen, other, shareLayout, SharePlatform.QZONE, false, "test"));
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }
}
