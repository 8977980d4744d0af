/*
 * Builds a share sheet whose targets are QQ, WeChat, WeChat Moments, Weibo, two WeChat poster
 * variants, link copy and a save-poster button. Builder collects the arguments and passes them to
 * the constructor, which wires one click listener per target, stores the values in this class's
 * fields and the base class's fields, and narrows which poster buttons stay visible. Each platform
 * handler builds a ContentItem, appends tracking parameters to the link with a numeric channel
 * code, and hands the item to ShareSdk with shareCallback. Poster targets first resolve an image
 * path through the FetchSnapshotPathCallback Promise and share or save that path when it arrives.
 */
package com.bralalix.newstudios.views;

import aspect.ClickAspect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import content.item.ContentItem;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

public class SimpleShareDialog extends BaseShareDialog {
    static final String TAG = "SimpleShareDialog";
    private String content;
    private String imagePath;
    private String title;
    private String weiboImageUrl;
    private SharePlatformClickListener platformClickListener;

    private String from;

    private FetchSnapshotPathCallback fetchSnapshotPathCallback;
    private ShareSuccessCallback shareSuccessCallback;
    /**
     * Receives the platform SDK's result for every share started in shareToPlatform. A cancel from
     * QQ shows the same toast as a success, while a cancel from any other platform is only logged.
     * A failure only shows a toast and leaves shareSuccessCallback uncalled.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform platform) {
            LogUtils.log(TAG, "分享取消");
            if(platform==SharePlatform.QQ){
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform platform) {
            showToast("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            // The external success hook runs before the dialog closes, so it still sees the dialog
            // as showing.
            showToast("分享成功");
            if (shareSuccessCallback != null) {
                shareSuccessCallback.onShareSuccess();
            }
            dismiss();
        }
    };

    public SimpleShareDialog(@NonNull Activity context
            , String title
            , String content
            , String imageUrl
            , String imagePath
            , String url
            , String weiboImageUrl
            , boolean showSnapshot
            , Object shareContent
            , String from
            , FetchSnapshotPathCallback fetchSnapshotPathCallback
            , SharePlatformClickListener platformClickListener
            , ShareSuccessCallback shareSuccessCallback) {
        // The base constructor must run first because every findViewById and dialogShare* view
        // used below comes from the layout that the base sets up.
        super(context, R.style.ShareDialogStyle);
        // Every listener runs ClickAspect before its handler and SensorsData tracking after it.
        // Handlers read fields only when clicked, so it does not matter that the fields are
        // assigned after this point.
        findViewById(R.id.dialog_share_cancel).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onCancelClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_qq).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onQqClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wechat).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onWechatClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wechat_circle).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onWechatCircleClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_weibo).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onWeiboClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wewchat_snapshoot).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onWechatSnapshotClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wewchat_circle_snapshoot).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onWechatCircleSnapshotClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_link).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onCopyLinkClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Several values go into base-class fields under other names: the image URL is stored in
        // shareText and the page URL in shareTitle. Every later handler builds its link from
        // shareTitle.
        activity = context;
        this.title = title;
        this.content = content;
        shareText = imageUrl;
        this.imagePath = imagePath;
        shareTitle = url;
        this.platformClickListener = platformClickListener;
        this.weiboImageUrl = weiboImageUrl;
        this.shareContent = shareContent;
        this.from = from;
        this.fetchSnapshotPathCallback = fetchSnapshotPathCallback;
        this.shareSuccessCallback = shareSuccessCallback;
        // Snapshot buttons are changed only if the base setup left at least one of them visible.
        // If both are already hidden, showSnapshot=true cannot turn them back on.
        if (dialogShareWechatCircleSnapshot.getVisibility() == View.VISIBLE || dialogShareWechatSnapshot.getVisibility() == View.VISIBLE) {
            dialogShareWechatCircleSnapshot.setVisibility(showSnapshot ? View.VISIBLE : View.GONE);
            dialogShareWechatSnapshot.setVisibility(showSnapshot ? View.VISIBLE : View.GONE);
        }

        bindActivity(activity);
        if (dialogShareShareImage.getVisibility() == View.VISIBLE) {
            // The save-poster button needs both the flag and a VideoCardBean. For example,
            // showSnapshot=true with a BookmarkBean hides it.
            dialogShareShareImage.setVisibility(showSnapshot && shareContent instanceof VideoCardBean ? View.VISIBLE : View.GONE);

            if (dialogShareShareImage.getVisibility() == View.VISIBLE) {
                dialogShareShareImage.setOnClickListener(v -> {
                    ClickAspect.onViewClick(v);
                    // The dialog closes before the poster is fetched, so the asynchronous result
                    // is handled by SnapshotPathResolver. That resolver checks the activity again
                    // before it uses the result.
                    dismiss();
                    if (this.fetchSnapshotPathCallback != null) {
                        // Uses the constructor's url argument, which holds the same value as
                        // shareTitle, with channel code 3. The WeChat poster share uses the same
                        // code.
                        String shareTitle1 = StatisticsManager.appendShareParams(url, 3);
                        this.fetchSnapshotPathCallback.fetchSnapshotPath(shareTitle1).then(new SnapshotPathResolver(this));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    final void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static Builder builder(Activity context) {
        return new Builder(context);
    }

    /**
     * Fills the web-type item used by QQ, WeChat, Moments and Weibo. Title comes from content,
     * detail from imagePath, link from the image URL held in shareText, icon from title, and count
     * from the default share icon resource. Callers then override the label or link for their
     * platform.
     */
    private ContentItem buildShareBody() {
        ContentItem body = new ContentItem(ContentItem.TYPE_WEB);
        body.setTitle(content);
        body.setDetail(imagePath);
        body.setLink(shareText);
        body.setIcon(title);
        body.setCount(R.mipmap.share_default_icon);
        return body;
    }

    /**
     * Starts the SDK share, notifies the optional platform listener, and then closes the dialog.
     * The share result arrives later through shareCallback, after the dialog has closed.
     */
    private void shareToPlatform(SharePlatform platform, ContentItem contentItem) {
        ShareSdk.getShare().share(activity, platform, contentItem, shareCallback);

        if (platformClickListener != null) {
            platformClickListener.onClick(platform);
        }

        dismiss();
    }

    private void shareSnapshotToPlatform(SharePlatform platform, String url) {
        // Without a fetch callback nothing is shared and the dialog stays open. The callers still
        // record analytics in that case.
        if (fetchSnapshotPathCallback != null) {
            fetchSnapshotPathCallback.fetchSnapshotPath(url).then(new DirectResolver<String, Object>() {
                @Override
                public Object resolve(String newValue) {
                    // The resolved value is used as the image item's detail. Only a successful
                    // fetch reaches shareToPlatform, so only that path closes the dialog.
                    ContentItem share = new ContentItem(ContentItem.TYPE_IMAGE);
                    share.setDetail(newValue);

                    shareToPlatform(platform, share);
                    return null;
                }

                @Override
                public Object reject(Exception error) {
                    LogUtils.d(TAG, "获取海报路径出错：" + error.getMessage());
                    return null;
                }
            });
        }
    }

    void onCancelClicked(ViewGroup viewGroup) {
        dismiss();
    }

    void onCopyLinkClicked(ViewGroup viewGroup) {
        // Channel code 7 identifies link copying. The clipboard gets the tracked URL, while
        // analytics receives the untracked shareTitle together with that code.
        String url = StatisticsManager.appendShareParams(shareTitle, 7);
        CommonUtils.copyToClipboard(getContext(), url);
        showToast("链接已复制");
        StatisticsManager.trackShareSuccess(shareTitle, 7, shareContent,from, null);
        dismiss();
        FeedEventLogger.reportArticleShare(shareContent);

    }

    void onQqClicked(ViewGroup viewGroup) {
        // QQ receives the tracked URL, channel code 6, as both subtitle and label. The other web
        // shares set only the label.
        ContentItem body = buildShareBody();
        ShareImageUtils.attachShareUrl(body);
        body.setSubtitle(StatisticsManager.appendShareParams(shareTitle, 6));
        body.setLabel(body.getSubtitle());
        shareToPlatform(SharePlatform.QQ, body);
        dismiss();
        // Analytics records a success here, as soon as the share is launched, without waiting for
        // shareCallback.
        StatisticsManager.trackShareSuccess(shareTitle, 6, shareContent, from,null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    void onWechatCircleClicked(ViewGroup viewGroup) {
        ContentItem body = buildShareBody();
        ShareImageUtils.attachShareUrl(body);
        // Moments uses channel code 2 and plain WeChat uses code 1. Otherwise the two handlers are
        // identical.
        body.setLabel(StatisticsManager.appendShareParams(shareTitle, 2));
        shareToPlatform(SharePlatform.WEIXIN_CIRCLE, body);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 2, shareContent, from, null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    void onWechatCircleSnapshotClicked(ViewGroup viewGroup) {
        // Poster handlers do not dismiss the dialog themselves. It closes only when
        // shareSnapshotToPlatform resolves a path and calls shareToPlatform.
        String shareTitle1 = StatisticsManager.appendShareParams(shareTitle, 4);
        shareSnapshotToPlatform(SharePlatform.WEIXIN_CIRCLE, shareTitle1);
        StatisticsManager.trackShareSuccess(shareTitle, 4, shareContent, from, null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    void onWechatClicked(ViewGroup viewGroup) {
        ContentItem body = buildShareBody();
        ShareImageUtils.attachShareUrl(body);
        body.setLabel(StatisticsManager.appendShareParams(shareTitle, 1));
        shareToPlatform(SharePlatform.WEIXIN, body);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 1,shareContent, from, null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    void onWechatSnapshotClicked(ViewGroup viewGroup) {
        String shareTitle1 = StatisticsManager.appendShareParams(shareTitle, 3);
        shareSnapshotToPlatform(SharePlatform.WEIXIN, shareTitle1);
        StatisticsManager.trackShareSuccess(shareTitle, 3,shareContent, from, null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    @Override
    protected void onLayoutReady() {
        // A null page bean hides the cover. Any type other than VideoCardBean or BookmarkBean
        // leaves cover null and is hidden by the empty check below.
        if (shareContent == null) {
            shareContentCover.setVisibility(View.GONE);
            return;
        }
        String cover = null;
        if (shareContent instanceof VideoCardBean) {
            cover = ((VideoCardBean) shareContent).getCover();
        } else if (shareContent instanceof BookmarkBean) {
            cover = ((BookmarkBean) shareContent).getCover();
        }
        if (TextUtils.isEmpty(cover)) {
            shareContentCover.setVisibility(View.GONE);
        } else {
            shareContentCover.setVisibility(View.VISIBLE);
            ImageLoader2.loadCover(shareContentCover.getContext(), cover, shareContentCover);
        }
    }

    void onWeiboClicked(ViewGroup viewGroup) {
        ContentItem body = buildShareBody();
        // Weibo uses channel code 5 and is the only web share that skips
        // ShareImageUtils.attachShareUrl.
        String shareTitle1 = StatisticsManager.appendShareParams(shareTitle, 5);
        // The link is replaced with the Weibo image URL, which may differ from the image URL set
        // by buildShareBody.
        body.setLink(weiboImageUrl);
        // The formatted text is used only when both title and tracked URL are non-empty. Otherwise
        // the title stays equal to content from buildShareBody.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareTitle1)) {
            body.setTitle(String.format(getContext().getResources().getString(R.string.share_weibo_text), title, shareTitle1));
        }
        shareToPlatform(SharePlatform.SINA, body);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 5,shareContent, from, null);
        FeedEventLogger.reportArticleShare(shareContent);
    }

    @Override
    protected void initShareItems() {
        // Every share item is made visible here. The constructor then hides the poster buttons
        // according to showSnapshot and the page-bean type.
        dialogShareTopContainer.setVisibility(View.VISIBLE);
        dialogShareIm.setVisibility(View.VISIBLE);
        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);

        dialogShareQq.setVisibility(View.VISIBLE);

        dialogShareWechatSnapshot.setVisibility(View.VISIBLE);

        dialogShareWechatCircleSnapshot.setVisibility(View.VISIBLE);

        dialogShareWeibo.setVisibility(View.VISIBLE);
        dialogShareDouYin.setVisibility(View.VISIBLE);
        dialogShareXhs.setVisibility(View.VISIBLE);
        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);

        dialogShareShareImage.setVisibility(View.VISIBLE);
    }

    public interface FetchSnapshotPathCallback {
        /**
         * 抓取海报图片
         */
        Promise<String> fetchSnapshotPath(String url);
    }

    /**
     * Each setter stores one constructor argument and returns the builder for chaining. Unset
     * fields reach the dialog as null or false, so by default the poster buttons are hidden.
     */
    public static class Builder {
        private Activity activity;
        private String title;
        private String content;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String weiboImageUrl;
        private boolean showShareImage;
        /**
         * Stored as the dialog's shareContent. It chooses the cover image and is passed to every
         * analytics call.
         */
        private Object pageBean;
        private String from;
        private FetchSnapshotPathCallback callback;
        private SharePlatformClickListener listener;
        private ShareSuccessCallback shareSuccessCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public SimpleShareDialog build() {
            return new SimpleShareDialog(activity, title, content, imageUrl, imagePath, url, weiboImageUrl,
                    showShareImage, pageBean, from, callback, listener, shareSuccessCallback);
        }

        /**
         * Builds and shows the dialog in one call and returns it so that the caller can dismiss it
         * later.
         */
        public SimpleShareDialog show() {
            SimpleShareDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * share url
         *
         * @param url url
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * share detail
         *
         * @param detail share detail
         */
        public Builder setDetail(String detail) {
            content = detail;
            return this;
        }

        public Builder setFetchSnapshotPathCallback(FetchSnapshotPathCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * image file path
         *
         * @param imagePath image file path
         */
        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * image url
         *
         * @param imageUrl image url
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPlatformClickListener(SharePlatformClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShareSuccessCallback(ShareSuccessCallback shareSuccessCallback) {
            this.shareSuccessCallback = shareSuccessCallback;
            return this;
        }

        /**
         * 分享标题
         *
         * @param title 分享标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * weibo share image url
         *
         * @param weiboImageUrl weibo share image url
         */
        public Builder setWeiboImageUrl(String weiboImageUrl) {
            this.weiboImageUrl = weiboImageUrl;
            return this;
        }

        /**
         * 分享的实体对象
         * {@link  VideoCardBean}
         * {@link  BookmarkBean}
         *
         * @param pageBean 分享的实体对象
         */
        public Builder setPageBean(Object pageBean) {
            this.pageBean = pageBean;
            return this;
        }

        /**
         * 是否显示分享海报
         */
        public Builder setShowShareImage(boolean showShareImage) {
            this.showShareImage = showShareImage;
            return this;
        }
    }

    public interface ShareSuccessCallback {
        void onShareSuccess();
    }

    /**
     * Handles the result of the save-poster button's fetch. The dialog has already been dismissed
     * by then, so each branch first checks that the activity is still present and not finishing
     * before it saves or shows a toast.
     */
    static class SnapshotPathResolver implements DirectResolver<String, Object> {
        final SimpleShareDialog dialog;

        SnapshotPathResolver(SimpleShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public Object resolve(String newValue) {
            if (!(dialog.activity == null || dialog.activity.isFinishing())) {
                dialog.saveImage(newValue);
            }
            return null;
        }

        @Override
        public Object reject(Exception error) {
            if (!(dialog.activity == null || dialog.activity.isFinishing())) {
                dialog.showToast(HttpErrors.getErrorMessage(error));
                LogUtils.d(SimpleShareDialog.TAG, "获取海报路径出错："+error.getMessage());
            }
            return null;
        }
    }
}
