/*
 * Shows a share sheet for one piece of content and sends it to QQ, WeChat, WeChat Moments or Weibo
 * through ShareSdk, copies a tracked link to the clipboard for the link, Douyin and Xiaohongshu
 * entries, or posts it into in-app IM through ShareIMEvents. ShareDialogBuilder collects the
 * parameters, and the constructor caches them in this class's own fields and in fields inherited
 * from BaseShareDialog (shareText, shareTitle, shareContent, sourcePage), which every click
 * handler then reads. Each channel has a fixed number that is both appended to the share URL by
 * StatisticsManager.appendShareParams and reported to trackShareSuccess, so the two must stay in
 * step.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import clicktrack.ClickTracker;

import com.ns.module.common.bean.BookmarkDetailListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.SendGroupIMInfo;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import content.item.ContentItem;

/**
 * Base class hooks onLayoutReady, initShareItems and the three IM send methods are overridden
 * here, and ShareSdk reports results back through shareCallback.
 */
public class NormalShareDialog extends BaseShareDialog {
    private static final String TAG = NormalShareDialog.class.getSimpleName();

    //region builder
    public static class ShareDialogBuilder {
        private Activity activity;
        private String title;
        private String content;
        private String imageUrl;
        private String url;
        private String imagePath;
        private SharePlatformClickListener listener;
        private String weiboImageUrl;
        private boolean withXhs;
        private boolean withDouYin;
        private Object pageBean;
        private String from;
        private String position;
        private ShareSuccessCallback successCallback;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Hands every field to the constructor by position, so unset setters arrive as null or
         * false; nothing is checked here, and setters may be called in any order before this.
         */
        public NormalShareDialog create() {
            return new NormalShareDialog(activity,
                    title,
                    content,
                    imageUrl,
                    imagePath,
                    url, weiboImageUrl,
                    withXhs, withDouYin,
                    pageBean, from, listener,
                    successCallback, position);
        }

        /**
         * Builds a new dialog on each call and shows it, so calling it twice shows two dialogs.
         */
        public NormalShareDialog show() {
            NormalShareDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * 分享的url
         */
        public ShareDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareDialogBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public ShareDialogBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareDialogBuilder setListener(SharePlatformClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBuilder setPosition(String position) {
            this.position = position;
            return this;
        }

        public ShareDialogBuilder setSuccessCallback(ShareSuccessCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setWeiboImageUrl(String weiboImageUrl) {
            this.weiboImageUrl = weiboImageUrl;
            return this;
        }

        public ShareDialogBuilder setWithDouYin(boolean withDouYin) {
            this.withDouYin = withDouYin;
            return this;
        }

        public ShareDialogBuilder setPageBean(Object pageBean) {
            this.pageBean = pageBean;
            return this;
        }

        public ShareDialogBuilder setWithXhs(boolean withXhs) {
            this.withXhs = withXhs;
            return this;
        }
    }
    //endregion

    /**
     * 分享成功回调
     */
    public interface ShareSuccessCallback {
        void onShareSuccess();
    }

    private String title;
    private String content;
    private String weiboImageUrl;
    private SharePlatformClickListener listener;
    private String imagePath;
    private ShareSuccessCallback successCallback;
    private String position;

    /**
     * The parameter order must match the builder's create call exactly, because several
     * neighbouring parameters are Strings and a swap would still compile.
     */
    public NormalShareDialog(@NonNull Activity activity,
                             String title,
                             String content,
                             String imageUrl,
                             String imagePath,
                             String shareUrl,
                             String weiboImageUrl,
                             boolean withXhs,
                             boolean withDouYin,
                             Object pageBean,
                             String sourcePage,
                             SharePlatformClickListener shareListener,
                             ShareSuccessCallback successCallback,
                             String position
    ) {
        super(activity, R.style.ShareDialogStyle);
        // The findViewById calls rely on the base constructor having already set the content view.
        // Each lambda casts the clicked view to ViewGroup, so these ids must be ViewGroups in the
        // layout or a click throws ClassCastException.
        findViewById(R.id.dialog_share_cancel).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onCancelClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_qq).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onQqClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wechat).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onWechatClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wechat_circle).setOnClickListener((v) -> {
            ClickTracker.trackClick(v);
            onWechatCircleClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_weibo).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onWeiboClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_link).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onLinkClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_dou_yin).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onDouYinClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_xhs).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            onXhsClicked((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //缓存初始化参数
        this.activity = activity;
        this.title = title;
        this.content = content;
        // The image URL is stored in shareText, the share URL in shareTitle and the page bean in
        // shareContent; every later method reads them under these inherited names.
        this.shareText = imageUrl;
        this.imagePath = imagePath;
        this.shareTitle = shareUrl;
        this.listener = shareListener;
        this.weiboImageUrl = weiboImageUrl;
        this.shareContent = pageBean;
        this.sourcePage = sourcePage;
        this.successCallback = successCallback;
        this.position = position;
        // Either flag alone makes both the Douyin and Xiaohongshu entries visible.
        if (withXhs || withDouYin) {
            dialogShareXhs.setVisibility(View.VISIBLE);
            dialogShareDouYin.setVisibility(View.VISIBLE);
        } else {
            dialogShareXhs.setVisibility(View.GONE);
            dialogShareDouYin.setVisibility(View.GONE);
        }
        bindActivity(activity);
    }

    /**
     * Receives ShareSdk's result for the platform calls made in shareToPlatform. Only onSuccess
     * runs the caller's successCallback and dismisses. A cancel from QQ still shows the success
     * toast, while a cancel from any other platform is only logged.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform sharePlatform) {
            LogUtils.debug(TAG, "分享取消");
            if (sharePlatform == SharePlatform.QQ) {
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform sharePlatform) {
            showToast("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform sharePlatform) {
            showToast("分享成功");
            if (successCallback != null) {
                successCallback.onShareSuccess();
            }
            dismiss();
        }
    };

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Builds the web item shared by the four SDK handlers: content becomes the item title,
     * imagePath the detail, the image URL in shareText the link, and title the icon, with a
     * bundled mipmap id put in the count.
     */
    private ContentItem buildShareBody() {
        ContentItem item = new ContentItem(ContentItem.TYPE_WEB);
        item.setTitle(this.content);
        item.setDetail(this.imagePath);
        item.setLink(this.shareText);
        item.setIcon(this.title);
        item.setCount(R.mipmap.share_default_icon);
        return item;
    }

    void onCancelClicked(ViewGroup v) {
        dismiss();
    }

    /**
     * QQ is channel 6. The tracked URL goes into the subtitle and the description is copied into
     * the label after attachShareUrl has run. The share is recorded as successful right after
     * hand-off, without waiting for shareCallback.
     */
    void onQqClicked(ViewGroup v) {
        ContentItem item = buildShareBody();
        ShareImageUtils.attachShareUrl(item);
        item.setSubtitle(StatisticsManager.appendShareParams(shareTitle, 6));
        item.setLabel(item.getDescription());
        shareToPlatform(SharePlatform.QQ, item);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 6, shareContent, sourcePage, position);
    }

    /**
     * WeChat is channel 1 and takes the tracked URL in the label; there is no subtitle, unlike QQ.
     */
    void onWechatClicked(ViewGroup v) {
        ContentItem item = buildShareBody();
        ShareImageUtils.attachShareUrl(item);
        item.setLabel(StatisticsManager.appendShareParams(shareTitle, 1));
        shareToPlatform(SharePlatform.WEIXIN, item);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 1, shareContent, sourcePage, position);
    }

    /**
     * Same as WeChat but on the Moments platform, with channel 2.
     */
    void onWechatCircleClicked(ViewGroup v) {
        ContentItem item = buildShareBody();
        ShareImageUtils.attachShareUrl(item);
        item.setLabel(StatisticsManager.appendShareParams(shareTitle, 2));
        shareToPlatform(SharePlatform.WEIXIN_CIRCLE, item);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 2, shareContent, sourcePage, position);
    }

    /**
     * Weibo is channel 5 and skips attachShareUrl. The link is replaced by weiboImageUrl. The
     * title becomes the formatted share_weibo_text only when both title and the tracked URL are
     * non-empty; otherwise it keeps the content text set in buildShareBody.
     */
    void onWeiboClicked(ViewGroup v) {
        ContentItem item = buildShareBody();
        String finalShareUrl = StatisticsManager.appendShareParams(shareTitle, 5);
        item.setLink(weiboImageUrl);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(finalShareUrl)) {
            item.setTitle(String.format(getContext().getResources().getString(R.string.share_weibo_text), title, finalShareUrl));
        }
        shareToPlatform(SharePlatform.SINA, item);
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 5, shareContent, sourcePage, position);
    }

    /**
     * Channel 7 only copies the tracked URL to the clipboard and shows a toast; the one-element
     * array just holds that URL.
     */
    void onLinkClicked(ViewGroup v) {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 7);
        String[] list = {shareUrl};
        CommonUtils.copyToClipboard(getContext(), list[0]);
        showToast("链接已复制");
        StatisticsManager.trackShareSuccess(shareTitle, 7, shareContent, sourcePage, position);
        NormalShareDialog.this.dismiss();
    }

    /**
     * Channel 8 works like the link entry but with a toast telling the user to paste in Douyin.
     */
    void onDouYinClicked(ViewGroup v) {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 8);
        String[] list = {shareUrl};
        CommonUtils.copyToClipboard(getContext(), list[0]);
        showToast("已复制链接，打开抖音粘贴分享~");
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 8, shareContent, sourcePage, position);
    }

    /**
     * Channel 9 works like the link entry but with a toast naming Xiaohongshu.
     */
    void onXhsClicked(ViewGroup v) {
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 9);
        String[] list = {shareUrl};
        CommonUtils.copyToClipboard(getContext(), list[0]);
        showToast("已复制链接，打开小红书粘贴分享~");
        dismiss();
        StatisticsManager.trackShareSuccess(shareTitle, 9, shareContent, sourcePage, position);
    }

    /**
     * The share is started first and the optional listener is told the platform afterwards. This
     * method already dismisses, so the second dismiss in each caller finds the dialog closed.
     */
    private void shareToPlatform(SharePlatform platform, ContentItem item) {
        ShareSdk.getShare().share(activity, platform, item, shareCallback);
        if (listener != null) {
            listener.onClick(platform);
        }
        dismiss();
    }

    /**
     * The cover is shown only when the page bean is a PortfolioDetailResult or a
     * BookmarkDetailListResult, and it is then loaded from the image URL kept in shareText.
     */
    @Override
    protected void onLayoutReady() {
        if (shareContent instanceof PortfolioDetailResult || shareContent instanceof BookmarkDetailListResult) {
            shareContentCover.setVisibility(View.VISIBLE);
        } else {
            shareContentCover.setVisibility(View.GONE);
        }
        if (shareContentCover.getVisibility() == View.VISIBLE) {
            ImageLoader2.loadCover(shareContentCover.getContext(), shareText, shareContentCover);
        }
    }

    /**
     * Every entry and both containers are made visible, whatever the Douyin and Xiaohongshu flags
     * were.
     */
    @Override
    protected void initShareItems() {
        dialogShareTopContainer.setVisibility(View.VISIBLE);
        dialogShareIm.setVisibility(View.VISIBLE);
        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);
        dialogShareQq.setVisibility(View.VISIBLE);
        dialogShareWeibo.setVisibility(View.VISIBLE);
        dialogShareDouYin.setVisibility(View.VISIBLE);
        dialogShareXhs.setVisibility(View.VISIBLE);
        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);
    }

    /**
     * With no share URL a toast appears and the dialog stays open. Otherwise the message-share
     * click is tracked and a target-selection event carrying the activity and URL is posted before
     * dismissing.
     */
    @Override
    protected void sendToIm() {
        String shareUrl = shareTitle;
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("服务器异常");
            return;
        }
        StatisticsManager.trackMessageShareClick(sourcePage, false);
        Activity context = activity;
        ShareIMEvents.INSTANCE.getSelectIMTargetEvent().setValue(new ShareIMEvents.SelectIMTargetInfo(context, shareUrl));
        dismiss();
    }

    @Override
    protected void sendToCreator(CreatorCardBean creator, String leaveMsgText) {
        String shareUrl = shareTitle;
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("服务器异常");
            return;
        }
        long toId = creator.getId();
        String leaveMessages = leaveMsgText + shareUrl;
        ShareIMEvents.INSTANCE.getSendIMEvent().setValue(new ShareIMEvents.SendIMInfo(toId, leaveMessages));
        dismiss();
    }

    @Override
    protected void sendToGroup(@NonNull String imGroupId, String leaveMsgText) {
        String shareUrl = shareTitle;
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("服务器异常");
            return;
        }
        ShareIMEvents.INSTANCE.getSendGroupIMEvent().setValue(new SendGroupIMInfo(imGroupId, leaveMsgText + shareUrl));
        dismiss();
    }

    public static ShareDialogBuilder builder(Activity activity) {
        return new ShareDialogBuilder(activity);
    }
}
