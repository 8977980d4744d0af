package com.bralalix.newstudios.cast;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.dorrono.libs.player2.source.NSPlayerSource;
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

/**
 * Job 18's quality rule: when casting starts, pickDefaultQuality picks the best quality the user's
 * membership allows: 1080P for the sample member once logged in (vip flag 1 from the server's login
 * answer), 720P for a visitor, from the same 4K/1080P/720P sources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastQualityKtTest {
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

    private static List<NSPlayerSource> sources() {
        List<NSPlayerSource> out = new ArrayList<>();
        for (int[] size : new int[][]{{3840, 2160}, {1920, 1080}, {1280, 720}}) {
            NSPlayerSource s = new NSPlayerSource();
            s.width = size[0];
            s.height = size[1];
            s.url = "src-" + size[1];
            out.add(s);
        }
        return out;
    }

    @Test
    public void memberCastsIn1080pAndAVisitorIn720p() throws Exception {
        assertEquals("720P", CastQualityKt.pickDefaultQuality(sources()).getSecond());
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        assertEquals("1080P", CastQualityKt.pickDefaultQuality(sources()).getSecond());
        assertEquals("src-1080", CastQualityKt.pickDefaultQuality(sources()).getFirst());
    }
}
