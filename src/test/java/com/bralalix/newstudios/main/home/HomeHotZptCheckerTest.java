package com.bralalix.newstudios.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.ArticlePublishCheckZptDialog;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ArticleCheckPublishZptTipBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.DeepLinkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Job 35, the home "hot" tab's promotion dot: HomeHotZptChecker asks USER_HOT_ZPT_CHECK with the time
 * the hot tab was last opened; a promotion started since then lights it, and once the tab is opened
 * (HomeNewFragment stores the time in seconds) it is off. The author's promotion tip opens the promotion page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeHotZptCheckerTest {
    private BackendServer backend;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(0L);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private Boolean hasHotZpt() throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        HomeHotZptChecker.INSTANCE.checkHotZpt(LifecycleOwnerKt.getLifecycleScope(screen), has -> {
            answer.set(has);
            return Unit.INSTANCE;
        });
        TestApp.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aPromotionSinceTheLastVisitLightsTheDotUntilTheTabIsOpened() throws Exception {
        BackendServer.recordPromotion(7002, 1002);          // someone's promotion on the hot list
        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(0L);
        assertEquals(true, hasHotZpt());

        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(System.currentTimeMillis() / 1000);
        assertEquals(false, hasHotZpt());
    }

    /** The promotion tip the work screen shows its author (ARTICLE_CHECK_ZPT_TIP): its button opens the promotion page in the app. */
    @Test
    public void thePromotionTipsButtonOpensThePromotionPage() throws Exception {
        DeepLinkUtils.initSchemeAndHost();   // as MainApp does
        MagicSession.getInstance().logout();            // 1004, author of "Rain Study" (5004), not promoted
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000004", null, "sample-pass-4", null, null, null, null)).data);
        Bundle tip = new Bundle();
        tip.putParcelable(ArticlePublishCheckZptDialog.KEY_INTENT_CHECK, TestApp.await(MagicApiRequest.builder(ArticleCheckPublishZptTipBean.class)
                .post(String.format(ApiConfig.ARTICLE_CHECK_ZPT_TIP, "5004")).promise()).data);
        ArticlePublishCheckZptDialog dialog = new ArticlePublishCheckZptDialog();
        dialog.setArguments(tip);
        dialog.show(screen.getSupportFragmentManager(), null);
        TestApp.idleUntil(() -> dialog.getView() != null);
        dialog.requireView().findViewById(R.id.ok).performClick();
        AtomicReference<Intent> opened = new AtomicReference<>();
        TestApp.idleUntil(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("com.zalnenex.module.webview.WebViewActivity", opened.get().getComponent().getClassName());
        assertTrue(opened.get().getStringExtra("url"), opened.get().getStringExtra("url").endsWith("?article_id=5004"));
    }
}
