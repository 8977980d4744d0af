package com.bralalix.newstudios.stock.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.v2.format.CardBeanCache;
import com.bralalix.newstudios.media.OnMediaPickFetchListener;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.stock.upload.StockUploadActivity;
import com.bralalix.newstudios.stock.upload.StockUploadFragment;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.stock.upload.provider.StockUploadDataManager;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.ns.module.common.TestApp;
import com.tencent.mmkv.MMKV;
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 39, contributing stock footage through its screens: a video picked on StockUploadActivity
 * becomes a stock item (STOCK_FORM_CREATE) and opens StockFormActivity for it (STOCK_FORM_DETAIL);
 * the form, with a category from STOCK_FORM_CATEGORY, is submitted (STOCK_FORM_SUBMIT) and
 * StockUploadUtils uploads the file (STOCK_UPLOAD_PREPARE, the part, STOCK_FORM_COMPLETE, the final
 * submit). The done item then passes STOCK_CHECK and opens its page (STOCK_DETAIL_FOR_UPLOAD), and
 * the contributor's stock card in chats counts it (STOCK_BATCH).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockFormActivityTest {
    private BackendServer backend;
    private File video;
    private HandlerThread workThread;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.mainAppInstance(true);
        workThread = new HandlerThread("work");  // MainApp.onCreate's worker (the upload list's covers)
        workThread.start();
        ReflectionHelpers.setField(MainApp.getInstance(), "workThread", workThread);
        Context app = ApplicationProvider.getApplicationContext();
        NSDownloadConnectionUtils.init(app);
        Context context = ReflectionHelpers.getStaticField(NSDownloadConnectionUtils.class, "sContext");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        TestApp.logInSampleUser();
        StockUploadUtils.getInstance().init();  // as MainApp starts it
        byte[] bytes = new byte[90_000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 13 + 5);
        video = File.createTempFile("harbour", ".mp4");
        Files.write(video.toPath(), bytes);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();  // their listeners go
        MagicSession.getInstance().logout();
        TestApp.mainAppInstance(false);
        workThread.quit();
        backend.shutdown();
        video.delete();
    }

    private StockUploadActivity uploadScreen() {
        ActivityController<StockUploadActivity> screen = Robolectric.buildActivity(StockUploadActivity.class).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Picks the video on the upload screen as its media picker answers; the form it opens. */
    private Intent pick(StockUploadActivity upload, String title) throws InterruptedException {
        PickVideoData picked = new PickVideoData();
        picked.setPath(video.getPath());
        picked.setUri(Uri.fromFile(video));
        picked.setTitle(title);
        picked.setMimeType("video/mp4");
        picked.setSize(video.length());
        OnMediaPickFetchListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(upload, "mediaPicker"), "fetchListener");
        listener.onFetchPickVideo(picked);
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(upload).getNextStartedActivity()) != null);
        assertNotNull("no form opened", next[0]);
        return next[0];
    }

    private static Bundle result(String key, ArrayList<?> list) {
        Bundle b = new Bundle();
        if (key.equals("tag_back_data")) b.putStringArrayList(key, (ArrayList<String>) list);
        else b.putParcelableArrayList(key, (ArrayList<VideoDetailFormCategoryResultBean>) list);
        return b;
    }

    private static UploadItem done(String title) {
        for (UploadItem item : StockUploadDataManager.getInstance().getDoneList()) {
            if (title.equals(item.getTitle())) return item;
        }
        return null;
    }

    /** Opens the form the upload screen started, and waits for its detail (STOCK_FORM_DETAIL). */
    private StockFormActivity open(Intent formIntent) throws InterruptedException {
        ActivityController<StockFormActivity> opened = Robolectric.buildActivity(StockFormActivity.class, formIntent).create();
        screens.add(opened);
        StockFormActivity form = opened.get();
        // The size a device's layout pass gives the cover (the form draws it into a bitmap when the
        // test video has no thumbnail; Robolectric's paused looper runs no layout frames).
        View cover = form.findViewById(R.id.cover_image);
        cover.getLayoutParams().width = 160;
        cover.getLayoutParams().height = 90;
        cover.layout(0, 0, 160, 90);
        opened.start().postCreate(null).resume().visible();
        TestApp.idleUntil(() -> ReflectionHelpers.getField(form, "formDetail") != null);
        return form;
    }

    @Test
    public void contributedFootageIsUploadedAndSubmittedForReview() throws Exception {
        StockUploadActivity upload = uploadScreen();
        Intent formIntent = pick(upload, "Harbour fog");
        String stockNo = formIntent.getStringExtra(StockFormActivity.STOCK_NO);
        assertNotNull(stockNo);

        StockFormActivity form = open(formIntent);
        StockFormModule module = ReflectionHelpers.getField(form, "formModule");
        form.findViewById(R.id.form_category_layout).performClick();
        TestApp.idleUntil(() -> ReflectionHelpers.getField(module, "mCategoryListResult") != null);
        List<VideoFormCategoryResultBean> categories = ReflectionHelpers.getField(module, "mCategoryListResult");
        assertEquals(2, categories.size());  // the web-only node "4" is left out
        VideoFormCategoryResultBean city = categories.get(1);
        form.onFragmentResult(1024, Activity.RESULT_OK, result("category_back_data", new ArrayList<>(Arrays.asList(
                new VideoDetailFormCategoryResultBean(city.getId(), city.getName(), city.getChildren().get(0))))));
        form.onFragmentResult(1025, Activity.RESULT_OK, result("tag_back_data",
                new ArrayList<>(Arrays.asList("harbour", "fog", "dawn", "boats", "sea"))));
        ((EditText) form.findViewById(R.id.form_title_input_text)).setText("Harbour fog at dawn");
        ((EditText) form.findViewById(R.id.form_price_person_input_text)).setText("120");
        form.rightText.performClick();

        TestApp.idleUntil(() -> done("Harbour fog at dawn") != null);
        UploadItem item = done("Harbour fog at dawn");
        assertNotNull("upload not done", item);
        assertTrue(form.isFinishing());
        assertEquals(stockNo, item.getFormToken());
        assertEquals(video.length(), item.getSize());  // the file's size, not the form's creation time

        // The done item, tapped on the upload list, passes STOCK_CHECK and opens its page.
        StockUploadFragment list = (StockUploadFragment) upload.getSupportFragmentManager().findFragmentById(R.id.container);
        list.startVideo(item);
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] web = new Intent[1];
        TestApp.idleUntil(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(web[0]);
        String url = web[0].getStringExtra("url");
        assertTrue(url, url.contains("/v2/stock/" + stockNo + "/detail_for_upload"));

        // The contributor's stock card in chats (CardBeanCache, STOCK_BATCH) counts it.
        MMKV.initialize(app);
        assertEquals(1L, TestApp.await(CardBeanCache.INSTANCE.fetchStock(1001L)).getStockCount());
    }

    /** The tag dialog's recommendations (STOCK_TAG_RECOMMEND) come from stock footage sharing the title's words. */
    @Test
    public void tagDialogRecommendsTagsOfRelatedFootage() throws Exception {
        StockUploadActivity upload = uploadScreen();
        StockFormActivity form = open(pick(upload, "clip"));
        ((EditText) form.findViewById(R.id.form_title_input_text)).setText("Harbour at sunrise");
        form.findViewById(R.id.form_tag_layout).performClick();
        String tag = StockFormTagDialogFragment.class.getName();
        TestApp.idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag(tag) != null);
        StockFormTagDialogFragment tags = (StockFormTagDialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("tag dialog not shown", tags);
        tags.getDialog().findViewById(R.id.refresh_recommend).performClick();
        List<String> recommended = ReflectionHelpers.getField(tags, "recommendTags");
        TestApp.idleUntil(() -> !recommended.isEmpty());
        assertEquals(Arrays.asList("harbour", "sunrise", "timelapse"), recommended);
    }
}
