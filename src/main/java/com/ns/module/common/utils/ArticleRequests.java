package com.ns.module.common.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.PrivateShareStatusSettingBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import app.status.CollectState;
import app.status.StatusBus;
import me.galterix.utils.async.Promise;

/**
 * The requests about one work (article): like, collect, delete, its private share settings, and
 * the zpt coupon count. Each sends at once and returns the reply's promise, as FollowRequests does.
 */
public final class ArticleRequests {

    private ArticleRequests() {
    }

    /**
     * Likes (POST) or takes the like back (DELETE). from names the screen; without it the card's
     * own from is sent, and nothing when both are empty.
     */
    public static Promise<MagicApiResponse<JsonElement>> setArticleLiked(String articleId, boolean like,
                                                                        @Nullable VideoCardBean card, @Nullable String from) {
        MagicApiRequest.RequestBuilder<JsonElement> builder = MagicApiRequest.builder(JsonElement.class);
        builder = like ? builder.post(ApiConfig.ARTICLE_LIKE) : builder.delete(ApiConfig.ARTICLE_LIKE);
        builder.addParam("article_id", articleId);
        addFrom(builder, card, from);
        return builder.promise();
    }

    /**
     * Collects (POST) or uncollects (DELETE) the work. With notify, a successful reply is posted on
     * StatusBus's collect stream, so other screens showing the work update.
     */
    public static Promise<MagicApiResponse<JsonElement>> setArticleCollected(String articleId, boolean collect, boolean notify,
                                                                            @Nullable VideoCardBean card, @Nullable String from) {
        MagicApiRequest.RequestBuilder<JsonElement> builder = MagicApiRequest.builder(JsonElement.class);
        builder = collect ? builder.post(ApiConfig.ARTICLE_COLLECT) : builder.delete(ApiConfig.ARTICLE_COLLECT);
        builder.addParam("article_id", articleId);
        addFrom(builder, card, from);
        if (notify) {
            builder.setResponseListener(response -> {
                CollectState state = new CollectState();
                state.setItemId(Long.parseLong(articleId));
                state.setCollected(collect);
                state.setUpdatedAt(System.currentTimeMillis());
                StatusBus.getCollectLiveData().setValue(state);
            });
        }
        return builder.promise();
    }

    /** Deletes the work; prepublish tells the server it comes from the not yet published list. */
    public static Promise<MagicApiResponse<JsonElement>> deleteArticle(long articleId, boolean prepublish) {
        return MagicApiRequest.builder(JsonElement.class)
                .post(ApiConfig.ARTICLE_DELETE)
                .addParam("article_id", String.valueOf(articleId))
                .addParam("prepublish", String.valueOf(prepublish))
                .promise();
    }

    /** The private work's share status (closed, allow_watch, allow_watch_download) and watermarks. */
    public static Promise<MagicApiResponse<PrivateShareStatusBean>> getPrivateShareStatus(long articleId) {
        return MagicApiRequest.builder(PrivateShareStatusBean.class)
                .get(ApiConfig.ARTICLE_PRIVATE_SHARE_STATUS)
                .addParam("article_id", String.valueOf(articleId))
                .promise();
    }

    /**
     * Shares the private work: allowDownload gives allow_watch_download, else allow_watch; the
     * watermark fields carry the names PrivateShareStatusBean reads back.
     */
    public static Promise<MagicApiResponse<PrivateShareStatusSettingBean>> updatePrivateShareSetting(
            boolean allowDownload, String articleId, int watermarkStatus, @Nullable String watermarkText, int sysWatermarkStatus) {
        return MagicApiRequest.builder(PrivateShareStatusSettingBean.class)
                .post(ApiConfig.ARTICLE_SHARE)
                .addJsonField("article_id", articleId)
                .addJsonField("share_status", allowDownload ? "allow_watch_download" : "allow_watch")
                .addJsonField("watermark_status", watermarkStatus)
                .addJsonField("watermark_text", watermarkText)
                .addJsonField("sys_watermark_status", sysWatermarkStatus)
                .promise();
    }

    /** Closes the private work's share. */
    public static Promise<MagicApiResponse<JsonElement>> unshareArticle(String articleId) {
        return MagicApiRequest.builder(JsonElement.class)
                .post(ApiConfig.ARTICLE_UNSHARE)
                .addParam("article_id", articleId)
                .promise();
    }

    /** Asks whether the system watermark may be hidden on the shared private work. */
    public static Promise<MagicApiResponse<JsonElement>> checkHideSysWatermark(String articleId) {
        return MagicApiRequest.builder(JsonElement.class)
                .post(ApiConfig.ARTICLE_SHARE_CHECK_HIDE_SYS_WATERMARK)
                .addParam("article_id", articleId)
                .promise();
    }

    /** The zpt coupons the user unlocked. */
    public static Promise<MagicApiResponse<CouponTotalBean>> getZptCouponTotal() {
        return MagicApiRequest.builder(CouponTotalBean.class)
                .get(ApiConfig.ZPT_COUPON_TOTAL)
                .promise();
    }

    private static void addFrom(MagicApiRequest.RequestBuilder<?> builder, @Nullable VideoCardBean card, @Nullable String from) {
        String value = !TextUtils.isEmpty(from) ? from : (card != null ? card.getFrom() : null);
        if (!TextUtils.isEmpty(value)) {
            builder.addParam("from", value);
        }
    }
}
