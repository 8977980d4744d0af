/*
 * Contract for sharing a ContentItem to social platforms: share takes the platform as an argument,
 * while each named method covers one target, and the outcome goes to the given ShareCallback.
 * handleActivityResult lets the host activity pass its results on to the implementation.
 */
package com.dorrono.libs.vmshare.share;

import android.app.Activity;
import android.content.Intent;

import com.dorrono.libs.vmshare.SharePlatform;

import content.item.ContentItem;

public interface IShare {

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void shareQQ(Activity activity, ContentItem item, ShareCallback callback);

    void shareWechat(Activity activity, ContentItem item, ShareCallback callback);

    void shareSina(Activity activity, ContentItem item, ShareCallback callback);

    void shareQZone(Activity activity, ContentItem item, ShareCallback callback);

    void shareWechatCircle(Activity activity, ContentItem item, ShareCallback callback);

    void shareMiniProgram(Activity activity, ContentItem item, ShareCallback callback);

    void share(Activity activity, SharePlatform platform, ContentItem item, ShareCallback callback);
}
