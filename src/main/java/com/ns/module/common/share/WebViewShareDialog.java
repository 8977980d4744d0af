/*
 * A share sheet that wires each platform button, plus copy link and cancel, to a handler, with
 * click tracking before and after every handler. The QQ, WeChat, Moments and Weibo handlers build
 * a ContentItem, a web card in AUTO style and an image item otherwise, and pass it to the share
 * SDK through shareTo; shareCallback then shows the result toasts. The Douyin, Xiaohongshu and
 * copy-link handlers instead copy a tracked link to the clipboard. Every handler derives its link
 * from shareTitle with a per-channel code, dismisses the dialog and records a share event with the
 * same code.
 */
package com.ns.module.common.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.ShareVideoMiniProgramConfigInfo;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.ShareCallback;

import clickaspect.ViewClickTracker;
import content.item.ContentItem;

public class WebViewShareDialog extends BaseShareDialog {

    private static final String TAG = "WebViewShareDialog";

    /**
     * Every SDK handler compares this against ShareStyle.AUTO to choose between a web card and an
     * image item.
     */
    private int shareStyle;
    /**
     * Holds the most recent SDK share instance; shareTo replaces it on each call.
     */
    private IShare shareDelegate;


    /**
     * The click handlers are registered before the fields are assigned. This works because the
     * handlers read fields only when a button is clicked, which is after the constructor has
     * finished.
     */
    public WebViewShareDialog(@NonNull Activity activity, String shareTitle,
                              String shareUrl, String shareIcon, String shareText,
                              String shareTitle2, String weiboThumbnail, int shareStyle,
                              boolean hasShowSaveButton, boolean hasShowCopyLinkButton,
                              Object shareContent, ShareVideoMiniProgramConfigInfo miniProgramInfo,
                              SharePlatformClickListener platformClickListener) {
        super(activity, ResourceIds.TransitionAnim.ShareDialogStyle);

        // Each listener calls ViewClickTracker before the handler and SensorsDataAutoTrackHelper
        // after it, so both trackers record the click even though most handlers dismiss the
        // dialog.
        findViewById(ResourceIds.IdRes2.dialog_share_qq).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToQq();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_wechat).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToWeixin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_wechat_circle).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToWeixinCircle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_weibo).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToWeibo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_link).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            copyLink();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_dou_yin).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToDouyin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_xhs).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareToXhs();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.IdRes2.dialog_share_cancel).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // The cancel view must be a ViewGroup, otherwise this cast throws ClassCastException
            // on click.
            onCancelClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        this.activity = activity;
        this.shareTitle2 = shareTitle2;
        this.shareUrl = shareUrl;
        this.shareText = shareIcon;
        this.shareDescription = shareText;
        this.shareTitle = shareTitle;
        this.platformClickListener = platformClickListener;
        this.weiboThumbnail = weiboThumbnail;
        this.shareStyle = shareStyle;
        this.shareContent = shareContent;
        this.miniProgramInfo = miniProgramInfo;

        bindActivity(activity);
    }

    public static ShareDialogBuilder builder(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    /**
     * Passed to the SDK on every share. onSuccess shows a toast and dismisses the dialog, onFail
     * shows a toast only, and onCancel logs and shows the success text only when the platform is
     * QQ.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform platform) {
            LogUtils.log(TAG, "分享取消");
            if (platform == SharePlatform.QQ){
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform platform) {
            showToastRes(ResourceIds.StringRes2.share_failed);
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            showToastRes(ResourceIds.StringRes2.share_success);

            dismiss();
        }
    };

    void showToast(String shareSuccess) {
        Toast.makeText(this.getContext(),shareSuccess, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the SDK share instance anew on each call. The platform listener is notified as soon
     * as share() returns, whatever the callback later reports. The dialog is dismissed here, so
     * the dismiss() calls made by the handlers afterwards repeat it on an already dismissed
     * dialog.
     */
    private void shareTo(SharePlatform platform, ContentItem item) {
        shareDelegate = ShareSdk.getShare();
        shareDelegate.share(activity, platform, item, shareCallback);
        if(platformClickListener!=null){
            platformClickListener.onClick(platform);
        }
        dismiss();
    }

    private void showToastRes(int resourceId) {
        Toast.makeText(getContext(), resourceId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Collects the constructor arguments, and build() passes them by position. contentId lands in
     * shareTitle, which every handler uses as the base of the tracked link. url, imageUrl,
     * description and title land in shareUrl, shareText, shareDescription and shareTitle2.
     */
    public static class ShareDialogBuilder {

        private Activity activity;
        private String contentId;
        private String description;
        private String imageUrl;
        private String title;
        private String url;
        private String weiboThumbnail;
        /**
         * Defaults to AUTO, so handlers build web cards unless another style value is set.
         */
        private int shareStyle = ShareStyle.AUTO;
        private boolean copyable;
        private boolean saveable;
        private Object trackParams;
        private SharePlatformClickListener platformClickListener;
        private ShareVideoMiniProgramConfigInfo miniProgramInfo;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public WebViewShareDialog build() {
            return new WebViewShareDialog(activity, contentId, url, imageUrl, description, title, weiboThumbnail,
                    shareStyle, copyable, saveable,  trackParams, miniProgramInfo,
                    platformClickListener);
        }

        /**
         * Builds and shows the dialog in one step, and returns it so the caller can dismiss it
         * later.
         */
        public WebViewShareDialog show2() {
            WebViewShareDialog shareDialog = build();
            shareDialog.show();
            return shareDialog;
        }

        public ShareDialogBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public ShareDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareDialogBuilder setShareStyle(int shareStyle) {
            this.shareStyle = shareStyle;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareDialogBuilder setPlatformClickListener(SharePlatformClickListener platformClickListener) {
            this.platformClickListener = platformClickListener;
            return this;
        }

        public ShareDialogBuilder setMiniProgramInfo(ShareVideoMiniProgramConfigInfo miniProgramInfo) {
            this.miniProgramInfo = miniProgramInfo;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setWeiboThumbnail(String weiboThumbnail) {
            this.weiboThumbnail = weiboThumbnail;
            return this;
        }

        public ShareDialogBuilder setCopyable(boolean copyable) {
            this.saveable = copyable;
            return this;
        }

        public ShareDialogBuilder setTrackParams(Object trackParams) {
            this.trackParams = trackParams;
            return this;
        }

        public ShareDialogBuilder setSaveable(boolean saveable) {
            this.copyable = saveable;
            return this;
        }
    }


    private String shareDescription;
    private String weiboThumbnail;
    private String shareTitle2;
    private String shareUrl;
    private ShareVideoMiniProgramConfigInfo miniProgramInfo;
    private SharePlatformClickListener platformClickListener;

    /**
     * Handlers compare only against AUTO, so PURE_PICTURE or any other value takes the image-item
     * branch.
     */
    public static class ShareStyle {
        public static final int AUTO = 1;
        public static final int PURE_PICTURE = 2;
    }

    void onCancelClicked(ViewGroup v) {
        dismiss();
    }

    @Override
    protected void onLayoutReady() {
        shareContentCover.setVisibility(View.GONE);
    }

    /**
     * Returns shareTitle, the same value every handler uses as the base of its tracked link.
     */
    @Override
    protected String getShareUrl() {
        return shareTitle;
    }

    /**
     * Makes both containers and the listed entries visible. The Douyin and Xiaohongshu entries are
     * not touched here and keep whatever visibility they already have.
     */
    @Override
    protected void initShareItems() {
        dialogShareTopContainer.setVisibility(View.VISIBLE);

        dialogShareIm.setVisibility(View.VISIBLE);
        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);
        dialogShareQq.setVisibility(View.VISIBLE);
        dialogShareWeibo.setVisibility(View.VISIBLE);
        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);
    }

    /**
     * The clipboard channels bypass the SDK. The tracked link is copied, a toast tells the user to
     * paste it in the app, and the share is recorded as successful at once, with no callback
     * involved.
     */
    void shareToDouyin() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 8);
        CommonUtils.copyToClipboard(getContext(), shareUrl);
        showToast("已复制链接，打开抖音粘贴分享~");
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 8, shareContent, null, null);
    }


    /**
     * Same clipboard flow as shareToDouyin, with channel code 7 and a plain "link copied" toast.
     */
    void copyLink() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 7);
        CommonUtils.copyToClipboard(getContext(), shareUrl);
        showToast("链接已复制");
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 7, shareContent, null, null);
    }

    /**
     * In AUTO style the card takes its title from shareUrl, detail from shareDescription, link
     * from shareText and icon from shareTitle2; subtitle and label both take the tracked link. Any
     * other style sends only detail and link, as an image item. trackShareSuccess runs right after
     * the share starts, without waiting for shareCallback.
     */
    void shareToQq() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 6);
        ContentItem contentItem;
        if (shareStyle == ShareStyle.AUTO) {
            contentItem = new ContentItem(ContentItem.TYPE_WEB);
            contentItem.setTitle(this.shareUrl);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
            contentItem.setIcon(shareTitle2);
            contentItem.setSubtitle(shareUrl);
            contentItem.setLabel(contentItem.getSubtitle());
        } else {
            contentItem = new ContentItem(ContentItem.TYPE_IMAGE);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
        }
        shareTo(SharePlatform.QQ, contentItem);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 6, shareContent, null, null);
    }

    /**
     * Builds the same items as shareToQq, sent to WEIXIN_CIRCLE with channel code 2.
     */
    void shareToWeixinCircle() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 2);
        ContentItem contentItem;
        if (shareStyle == ShareStyle.AUTO) {
            contentItem = new ContentItem(ContentItem.TYPE_WEB);
            contentItem.setTitle(this.shareUrl);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
            contentItem.setIcon(shareTitle2);
            contentItem.setSubtitle(shareUrl);
            contentItem.setLabel(contentItem.getSubtitle());
        } else {
            contentItem = new ContentItem(ContentItem.TYPE_IMAGE);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
        }
        shareTo(SharePlatform.WEIXIN_CIRCLE, contentItem);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 2, shareContent, null, null);
    }

    /**
     * Builds the web card first. When miniProgramInfo is non-null, that card is discarded and
     * replaced by a mini-program item. The new item repeats the card fields and adds the user name
     * as extra, the path as description, the program type as rank and the default share icon
     * resource as count.
     */
    void shareToWeixin() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 1);
        ContentItem contentItem;
        if (shareStyle == ShareStyle.AUTO) {
            contentItem = new ContentItem(ContentItem.TYPE_WEB);
            contentItem.setTitle(this.shareUrl);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
            contentItem.setIcon(shareTitle2);
            contentItem.setSubtitle(shareUrl);
            if (miniProgramInfo != null) {
                contentItem = new ContentItem(ContentItem.TYPE_MINI_PROGRAM);
                contentItem.setExtra(miniProgramInfo.getUserName());
                contentItem.setDescription(miniProgramInfo.getPath());
                contentItem.setRank(miniProgramInfo.getMiniProgramType());
                contentItem.setTitle(this.shareUrl);
                contentItem.setDetail(this.shareDescription);
                contentItem.setLink(this.shareText);
                contentItem.setIcon(shareTitle2);
                contentItem.setSubtitle(shareUrl);
                contentItem.setCount(ResourceIds.DrawableRes2.share_default_icon);
            }
            // Set after the mini-program branch, so the label comes from whichever item is kept.
            contentItem.setLabel(contentItem.getSubtitle());


        } else {
            contentItem = new ContentItem(ContentItem.TYPE_IMAGE);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
        }
        shareTo(SharePlatform.WEIXIN, contentItem);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 1, shareContent, null, null);
    }

    /**
     * In AUTO style the Weibo card's link holds weiboThumbnail instead of shareText, and no detail
     * is set.
     */
    void shareToWeibo() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 5);
        ContentItem contentItem;
        if (shareStyle == ShareStyle.AUTO) {
            contentItem = new ContentItem(ContentItem.TYPE_WEB);
            contentItem.setTitle(this.shareUrl);
            contentItem.setIcon(shareTitle2);
            contentItem.setSubtitle(shareUrl);
            contentItem.setLabel(contentItem.getSubtitle());

            contentItem.setLink(weiboThumbnail);
            // The title switches to the formatted share_weibo_text, built from shareTitle2 and the
            // tracked link, only when both shareTitle2 and shareTitle are non-empty. Example: with
            // shareTitle2 empty, the title stays the shareUrl value.
            if (!TextUtils.isEmpty(shareTitle2) && !TextUtils.isEmpty(shareTitle)) {
                contentItem.setTitle(String.format(getContext().getResources().getString(ResourceIds.StringRes2.share_weibo_text), this.shareTitle2, shareUrl));
            }
        } else {
            contentItem = new ContentItem(ContentItem.TYPE_IMAGE);
            contentItem.setDetail(this.shareDescription);
            contentItem.setLink(this.shareText);
        }
        shareTo(SharePlatform.SINA, contentItem);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 5, shareContent, null, null);
    }

    /**
     * Same clipboard flow as shareToDouyin, with channel code 9 and a paste hint for Xiaohongshu.
     */
    void shareToXhs() {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 9);
        CommonUtils.copyToClipboard(getContext(), shareUrl);
        showToast("已复制链接，打开小红书粘贴分享~");
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 9, shareContent, null, null);
    }


}
