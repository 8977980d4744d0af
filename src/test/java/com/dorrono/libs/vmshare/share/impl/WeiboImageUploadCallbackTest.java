package com.dorrono.libs.vmshare.share.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.ns.module.common.TestApp;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import content.item.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** A Weibo share whose picture cannot be saved for the share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboImageUploadCallbackTest {

    /** The share folder cannot take the picture (picture and web shares): the caller is told the share failed. */
    @Test
    public void aPictureThatCannotBeSavedFailsTheShare() throws Exception {
        File shareDir = ShareSdk.sShareDir;
        ShareSdk.sShareDir = new File("/nonexistent/share");
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            SdkShareHandler sharer = new SdkShareHandler(screen);
            AtomicInteger failed = new AtomicInteger();
            // UNKNOWN only keeps the callback (sending to Weibo itself is not available here).
            sharer.share(screen, SharePlatform.UNKNOWN, new ContentItem(ContentItem.TYPE_IMAGE), new ShareCallback() {
                @Override public void onSuccess(SharePlatform platform) { }
                @Override public void onFail(SharePlatform platform) { failed.incrementAndGet(); }
                @Override public void onCancel(SharePlatform platform) { }
            });
            Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            new WeiboImagePoster(sharer, new WeiboMultiMessage()).resolve(picture);
            new WeiboWebPoster(sharer, new WeiboMultiMessage()).resolve(picture);
            TestApp.idleUntil(() -> failed.get() == 2);
            assertEquals(2, failed.get());
        } finally {
            ShareSdk.sShareDir = shareDir;
        }
    }
}
