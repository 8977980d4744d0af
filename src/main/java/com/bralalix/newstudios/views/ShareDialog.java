/*
 * Builds and runs a share sheet. A fluent Builder collects text, URLs, the page object and feature
 * flags, and the constructor wires every button, stores those values in its own and inherited
 * fields, then works out which entries are visible. Each platform button builds a ContentItem
 * (web, mini-program or image), passes it to ShareSdk through shareWithPlatform with the shared
 * shareCallback, closes the sheet, and records statistics using the stored URL tagged with a
 * per-channel code. Snapshot buttons first ask the caller's FetchSnapshotPathCallback for a path,
 * then share or save it once the promise resolves. Management entries such as report, edit, delete
 * and download only call their optional listener and then dismiss.
 */
package com.bralalix.newstudios.views;

import helper.AudioPermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ShareVideoMiniProgramConfigInfo;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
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
import com.bralalix.newstudios.userinfo.ModifyRemarkDialog;
import com.bralalix.newstudios.videodetail.comment.ArticleAutoNextSettingDialog;

import app.publish.stats.ShareStatistics;

import content.item.ContentItem;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

public class ShareDialog extends BaseShareDialog {
    /**
     * Log tag, also used by SnapshotPathResolver so that both log under the same name.
     */
    static final String TAG = "ShareDialog";
    /**
     * Values copied from the Builder. In web share bodies, content becomes the title text, title
     * the icon field, imageUrl the link and imagePath the detail; weiboImageUrl replaces the link
     * for Weibo only.
     */
    private String title, content, imageUrl, imagePath, weiboImageUrl, reportId;
    /**
     * Every listener here may be null; each handler checks for null before calling, so an unset
     * listener only leaves the sheet to close.
     */
    private SharePlatformClickListener platformClickListener;
    private FetchSnapshotPathCallback snapshotCallback;
    private ShareSuccessCallback shareSuccessCallback;
    private OnDeleteArticleListener deleteArticleListener;
    private OnEditArticleListener editArticleListener;
    private OnBoringListener boringListener;
    private OnPromotionListener promotionListener;
    private OnDownloadListener downloadListener;
    private OnNoteForwardListener noteForwardListener;
    private OnReportListener reportListener;
    private OnCommentVisibilityChangedListener commentVisibilityListener;
    /**
     * Passed unchanged, together with reportId and title, to OnReportListener when the report
     * entry is tapped.
     */
    private int reportType;
    /**
     * Forwarded to every StatisticsManager.trackShareSuccess call, next to the inherited
     * sourcePage.
     */
    private String position;

    /**
     * 分享回调
     */
    private ShareCallback shareCallback = new ShareCallback() {
        // A cancel only logs, except that a QQ cancel also shows the same toast text as a success.
        @Override
        public void onCancel(SharePlatform platform) {
            LogUtils.info(TAG, "分享取消");
            // The platform is compared by identity, which works because SharePlatform values are
            // enum-like constants.
            if (platform == SharePlatform.QQ) {
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform platform) {
            showToast("分享失败");
        }

        // Success is the only outcome that notifies ShareSuccessCallback and closes the sheet from
        // inside the callback; a failure only shows a toast.
        @Override
        public void onSuccess(SharePlatform platform) {
            showToast("分享成功");
            if(shareSuccessCallback != null){
                shareSuccessCallback.onShareSuccess();
            }
            dismiss();
        }
    };

    void dismissOnCancel(ViewGroup view) {
        dismiss();
    }

    /**
     * Starts from the plain web body and swaps in a mini-program body when the page object is a
     * VideoCardBean or BookmarkBean whose share info holds a mini-program config. Any other page
     * type, or a null share info or config, sends the web body. Channel code 1 is appended to the
     * URL label and also sent with the statistics.
     */
    void shareToWeixin(ViewGroup view) {
        ContentItem body = createWebShareBody();
        // The video and bookmark branches build identical bodies; only the bean type they read
        // share info from differs.
        if (shareContent instanceof VideoCardBean) {
            VideoCardBean videoCardBean = (VideoCardBean) shareContent;
            if (videoCardBean.getShare_info() != null && videoCardBean.getShare_info().getMiniAppConfig() != null) {
                // The mini-program body maps the config's user name to extra, its path to
                // description and its program type to rank, then repeats the title, detail, link,
                // icon and default-icon fields of createWebShareBody.
                body = new ContentItem(ContentItem.TYPE_MINI_PROGRAM);
                ShareVideoMiniProgramConfigInfo minAppConfig = videoCardBean.getShare_info().getMiniAppConfig();
                body.setExtra(minAppConfig.getUserName());
                body.setDescription(minAppConfig.getPath());
                body.setRank(minAppConfig.getMiniProgramType());

                body.setTitle(content);
                body.setDetail(imagePath);
                body.setLink(imageUrl);
                body.setIcon(title);
                body.setCount(R.mipmap.share_default_icon);
            }
        }
        else if (shareContent instanceof BookmarkBean) {
            BookmarkBean bookmarkBean = (BookmarkBean) shareContent;
            if (bookmarkBean.getShare_info() != null && bookmarkBean.getShare_info().getMiniAppConfig() != null) {
                body = new ContentItem(ContentItem.TYPE_MINI_PROGRAM);
                ShareVideoMiniProgramConfigInfo minAppConfig = bookmarkBean.getShare_info().getMiniAppConfig();
                body.setExtra(minAppConfig.getUserName());
                body.setDescription(minAppConfig.getPath());
                body.setRank(minAppConfig.getMiniProgramType());

                body.setTitle(content);
                body.setDetail(imagePath);
                body.setLink(imageUrl);
                body.setIcon(title);
                body.setCount(R.mipmap.share_default_icon);
            }
        }
        // Runs for both body kinds after any swap, so the mini-program body also gets the share
        // URL and the tracked label.
        ShareImageUtils.attachShareUrl(body);
        body.setLabel(StatisticsManager.appendShareParams(shareTitle, 1));
        shareWithPlatform(SharePlatform.WEIXIN, body);
        dismiss();
        // Statistics and the feed event are recorded as soon as the share is handed over; they do
        // not wait for shareCallback to report the result.
        StatisticsManager.trackShareSuccess(
                shareTitle, 1, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * Same flow as shareToWeixin, but always a web body, sent to WEIXIN_CIRCLE with code 2.
     */
    void shareToWeixinCircle(ViewGroup view) {
        ContentItem body = createWebShareBody();
        ShareImageUtils.attachShareUrl(body);
        body.setLabel(StatisticsManager.appendShareParams(shareTitle, 2));
        shareWithPlatform(SharePlatform.WEIXIN_CIRCLE, body);
        dismiss();
        StatisticsManager.trackShareSuccess(
                shareTitle, 2, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * Weibo gets no attachShareUrl call; instead the URL tagged with code 5 goes into the text,
     * and the link is weiboImageUrl rather than imageUrl.
     */
    void shareToWeibo(ViewGroup view) {
        ContentItem body = createWebShareBody();
        String shareUrl = StatisticsManager.appendShareParams(shareTitle, 5);
        body.setLink(weiboImageUrl);
        // The formatted resource text replaces the title only when both title and the tracked URL
        // are non-empty; otherwise the title stays the content text set by createWebShareBody.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl)) {
            body.setTitle(String.format(
                    getContext().getResources().getString(R.string.share_weibo_text), title, shareUrl
            ));
        }
        shareWithPlatform(SharePlatform.SINA, body);
        dismiss();
        StatisticsManager.trackShareSuccess(
                shareTitle, 5, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * QQ carries the URL tagged with code 6 in the subtitle rather than in the label.
     */
    void shareToQq(ViewGroup view) {
        ContentItem body = createWebShareBody();
        ShareImageUtils.attachShareUrl(body);
        body.setSubtitle(StatisticsManager.appendShareParams(shareTitle, 6));
        body.setLabel(body.getLabel());
        shareWithPlatform(SharePlatform.QQ, body);
        dismiss();
        StatisticsManager.trackShareSuccess(
                shareTitle, 6, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * WeChat snapshot share with code 3: the tracked URL goes to the snapshot callback, and an
     * image is shared only after the promise resolves. Statistics are recorded right away, whether
     * or not a snapshot callback exists.
     */
    void shareToWeixinSnapshot(ViewGroup view) {
        String url = StatisticsManager.appendShareParams(shareTitle, 3);
        fetchSnapshotAndShare(SharePlatform.WEIXIN, url);
        StatisticsManager.trackShareSuccess(
                shareTitle, 3, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * Same as shareToWeixinSnapshot, but to WEIXIN_CIRCLE with code 4.
     */
    void shareToWeixinCircleSnapshot(ViewGroup view) {
        String url = StatisticsManager.appendShareParams(shareTitle, 4);
        fetchSnapshotAndShare(SharePlatform.WEIXIN_CIRCLE, url);
        StatisticsManager.trackShareSuccess(
                shareTitle, 4, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * For a VideoCardBean a second dialog with a download prompt opens and this sheet stays open.
     * For any other page object the URL tagged with code 9 is copied to the clipboard and the
     * sheet closes. Statistics are recorded in both branches.
     */
    void shareToXhs(ViewGroup view) {
        // 分享类型为视频时弹出分享弹框，其他时复制链接
        if (shareContent instanceof VideoCardBean) {
            ShareXhsOrDouYinDialog dialog = new ShareXhsOrDouYinDialog(getContext());
            dialog.setMessage("下载作品分享至小红书");
            dialog.show();
        }
        else {
            String url = StatisticsManager.appendShareParams(shareTitle, 9);
            CommonUtils.copyToClipboard(getContext(), url);
            showToast("已复制链接，打开小红书粘贴分享~");
            dismiss();
        }
        StatisticsManager.trackShareSuccess(
                shareTitle, 9, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * Mirror of shareToXhs with code 8 and its own prompt text.
     */
    void shareToDouyin(ViewGroup view) {
        // 分享类型为视频时弹出分享弹框，其他时复制链接
        if (shareContent instanceof VideoCardBean) {
            ShareXhsOrDouYinDialog dialog = new ShareXhsOrDouYinDialog(getContext());
            dialog.setMessage("下载作品分享至抖音");
            dialog.show();
        }
        else {
            String url = StatisticsManager.appendShareParams(shareTitle, 8);
            CommonUtils.copyToClipboard(getContext(), url);
            showToast("已复制链接，打开抖音粘贴分享~");
            dismiss();
        }
        StatisticsManager.trackShareSuccess(
                shareTitle, 8, shareContent, sourcePage, position
        );
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * Copies the URL tagged with code 7 and confirms with a toast; no SDK call is made.
     */
    void copyLink(ViewGroup view) {
        String url = StatisticsManager.appendShareParams(shareTitle, 7);
        CommonUtils.copyToClipboard(getContext(), url);
        showToast("链接已复制");
        StatisticsManager.trackShareSuccess(
                shareTitle, 7, shareContent, sourcePage, position
        );
        dismiss();
        FeedEventLogger.reportArticleShare(shareContent);
    }

    /**
     * For a video page object a private-share view event is tracked before the edit listener runs;
     * the sheet closes even when no listener is set.
     */
    void editArticle() {
        if (shareContent instanceof VideoCardBean) {
            ShareStatistics.trackPrivateShareView((VideoCardBean) shareContent, null, sourcePage);
        }
        if (editArticleListener != null) {
            editArticleListener.onEditArticle();
        }
        dismiss();
    }

    /**
     * This handler and the management handlers below follow one pattern: call the optional
     * listener if present, then dismiss.
     */
    void deleteArticle() {
        if (deleteArticleListener != null) {
            deleteArticleListener.onDeleteArticle();
        }
        dismiss();
    }

    /**
     * Passes false, so this entry only turns comments off.
     */
    void turnOffComments() {
        if(commentVisibilityListener != null){
            commentVisibilityListener.onCommentVisibilityChanged(false);
        }
        dismiss();
    }
    
    void onBoring2() {
        if (boringListener != null) {
            boringListener.onBoring();
        }
        dismiss();
    }

    void promote() {
        if(promotionListener != null){
            promotionListener.onPromotion();
        }
        dismiss();
    }

    void download() {
        if (downloadListener != null) {
            downloadListener.onDownload();
        }
        dismiss();
    }

    /**
     * Unlike the other listener-only actions, note forwarding also counts as a share: it records
     * statistics with code 10 and a feed event.
     */
    void forwardNote() {
        if (noteForwardListener != null) {
            noteForwardListener.onForward();
        }
        StatisticsManager.trackShareSuccess(shareTitle, 10, shareContent, sourcePage, position);
        FeedEventLogger.reportArticleShare(shareContent);
        dismiss();
    }

    /**
     * Sends the stored reportId, reportType and title; with no listener set, the tap only closes
     * the sheet.
     */
    void report() {
        if (reportListener != null) {
            reportListener.onReport(reportId, reportType, title);
        }
        dismiss();
    }

    /**
     * Entry point for callers; the Activity given here later goes to the dialog constructor and to
     * bindActivity.
     */
    public static Builder builder(Activity context) {
        return new Builder(context);
    }

    /**
     * Collects the dialog's many constructor arguments. Flags left unset stay false, and strings
     * and listeners left unset stay null.
     */
    public static class Builder {
        private Activity context;
        /**
         * url becomes the dialog's shareTitle, the base of every tracked share URL; articleId only
         * triggers the promotion check in the constructor.
         */
        private String title, content, imageUrl, url, imagePath, weiboImageUrl, reportId, articleId;
        private int reportType;
        private boolean withComment;
        private boolean withCommentOperation;
        private boolean withNoteForward;
        private boolean withReport;
        private boolean withBoring;
        private boolean withShoot;
        private boolean withEditArticle;
        private boolean withDeleteArticle;
        private boolean withIM;
        private boolean withIsTeam;
        private boolean withPromotion;
        private boolean withPromotionDiscount;
        private boolean withDownload;
        private boolean withDownloadVip;
        private boolean withXhs, withDouYin, withRemark;
        private boolean withArticleAutoNext;
        private Object pageBean;
        /**
         * Passed to the constructor as sourcePage for statistics.
         */
        private String from;
        private String position;

        /**
         * Listeners are handed to the dialog as they are; none is required.
         */
        private FetchSnapshotPathCallback snapshotCallback;
        private OnEditArticleListener editArticleListener;
        private OnDeleteArticleListener deleteArticleListener;
        private SharePlatformClickListener platformClickListener;
        private OnReportListener reportListener;
        private OnBoringListener boringListener;
        private OnPromotionListener promotionListener;
        private OnNoteForwardListener noteForwardListener;
        private OnDownloadListener downloadListener;
        private OnCommentVisibilityChangedListener commentVisibilityListener;
        private ShareSuccessCallback shareSuccessCallback;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSnapshotCallback(FetchSnapshotPathCallback callback) {
            this.snapshotCallback = callback;
            return this;
        }

        public Builder setPlatformClickListener(SharePlatformClickListener platformClickListener) {
            this.platformClickListener = platformClickListener;
            return this;
        }

        public Builder setWeiboImageUrl(String weiboImageUrl) {
            this.weiboImageUrl = weiboImageUrl;
            return this;
        }

        public Builder setReportId(String reportId) {
            this.reportId = reportId;
            return this;
        }

        public Builder setReportListener(OnReportListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public Builder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }

        public Builder withReport(boolean withReport) {
            this.withReport = withReport;
            return this;
        }

        public Builder withBoring(boolean withBoring) {
            this.withBoring = withBoring;
            return this;
        }

        public Builder setBoringListener(OnBoringListener boringListener) {
            this.boringListener = boringListener;
            return this;
        }

        public Builder withShoot(boolean withShoot) {
            this.withShoot = withShoot;
            return this;
        }

        public Builder withPageBean(Object pageBean) {
            this.pageBean = pageBean;
            return this;
        }

        public Builder withPromotion(boolean withPromotion) {
            this.withPromotion = withPromotion;
            return this;
        }

        public Builder withIsTeam(boolean isTeam) {
            this.withIsTeam = isTeam;
            return this;
        }

        public Builder withPromotionDiscount(boolean withPromotionDiscount) {
            this.withPromotionDiscount = withPromotionDiscount;
            return this;
        }

        public Builder withEditArticle(boolean withEditArticle) {
            this.withEditArticle = withEditArticle;
            return this;
        }

        public Builder withDeleteArticle(boolean withDeleteArticle) {
            this.withDeleteArticle = withDeleteArticle;
            return this;
        }

        public Builder withIM(boolean withIM) {
            this.withIM = withIM;
            return this;
        }

        public Builder withDownload(boolean withDownload) {
            this.withDownload = withDownload;
            return this;
        }

        public Builder withDownloadVip(boolean withDownloadVip) {
            this.withDownloadVip = withDownloadVip;
            return this;
        }

        public Builder withXhs(boolean withXhs) {
            this.withXhs = withXhs;
            return this;
        }

        public Builder withDouYin(boolean withDouYin) {
            this.withDouYin = withDouYin;
            return this;
        }
        
        public Builder setPromotionListener(OnPromotionListener promotionListener) {
            this.promotionListener = promotionListener;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setEditArticleListener(OnEditArticleListener editArticleListener) {
            this.editArticleListener = editArticleListener;
            return this;
        }

        public Builder setDeleteArticleListener(OnDeleteArticleListener deleteArticleListener) {
            this.deleteArticleListener = deleteArticleListener;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadListener(OnDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Builder withNoteForward(boolean withNoteForward) {
            this.withNoteForward = withNoteForward;
            return this;
        }

        public Builder setNoteForwardListener(OnNoteForwardListener noteForwardListener) {
            this.noteForwardListener = noteForwardListener;
            return this;
        }

        public Builder withRemark(boolean withRemark) {
            this.withRemark = withRemark;
            return this;
        }

        public Builder withArticleAutoNext(boolean withArticleAutoNext) {
            this.withArticleAutoNext = withArticleAutoNext;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder withCommentOperation(boolean withCommentOperation) {
            this.withCommentOperation = withCommentOperation;
            return this;
        }

        public Builder withComment(boolean withComment) {
            this.withComment = withComment;
            return this;
        }

        public Builder setCommentVisibilityListener(OnCommentVisibilityChangedListener commentVisibilityListener) {
            this.commentVisibilityListener = commentVisibilityListener;
            return this;
        }

        public Builder setShareSuccessCallback(ShareSuccessCallback shareSuccessCallback) {
            this.shareSuccessCallback = shareSuccessCallback;
            return this;
        }

        /**
         * The order here must match the constructor's long positional parameter list exactly. Many
         * neighbouring parameters share a type, so a swapped pair would still compile.
         */
        public ShareDialog build() {
            return new ShareDialog(
                    context, title, content, imageUrl, imagePath, url, weiboImageUrl, articleId, withReport, withBoring,
                    reportId, reportType, withShoot, withPromotion, withIsTeam, withPromotionDiscount, withCommentOperation, withComment,
                    withDownload, withDownloadVip, withNoteForward, withEditArticle, withDeleteArticle, withIM, withXhs, withDouYin, withRemark, withArticleAutoNext,
                    pageBean, from, snapshotCallback, platformClickListener, reportListener, boringListener,
                    downloadListener, noteForwardListener, promotionListener, editArticleListener,deleteArticleListener,commentVisibilityListener, shareSuccessCallback, position
            );
        }

        /**
         * Builds, shows and returns the dialog, so callers can still call setMasterpieceActions on
         * it.
         */
        public ShareDialog show() {
            ShareDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Registers click handlers, copies the arguments into fields, then applies visibility rules in
     * order. Later rules read visibility set by earlier ones: XHS and Douyin read the download
     * entry, and share-image reads the snapshot step. Reordering these steps changes which entries
     * appear.
     */
    public ShareDialog(
            @NonNull Activity context,
            String title,
            String content,
            String imageUrl,
            String imagePath,
            String url,
            String weiboImageUrl,
            String articleId,
            boolean withReport,
            boolean withBoring,
            String reportId,
            int reportType,
            boolean withShoot,
            boolean withPromotion,
            boolean withIsTeam,
            boolean withPromotionDiscount,
            boolean withCommentOperation,
            boolean withComment,
            boolean withDownload,
            boolean withDownloadVip,
            boolean withNoteForward,
            boolean withEditArticle,
            boolean withDeleteArticle,
            boolean withIM,
            boolean withXhs,
            boolean withDouYin,
            boolean withRemark,
            boolean withArticleAutoNext,
            Object pageBean,
            String sourcePage,
            FetchSnapshotPathCallback snapshotCallback,
            SharePlatformClickListener platformClickListener,
            OnReportListener reportListener,
            OnBoringListener boringListener,
            OnDownloadListener downloadListener,
            OnNoteForwardListener noteForwardListener,
            OnPromotionListener promotionListener,
            OnEditArticleListener editArticleListener,
            OnDeleteArticleListener deleteArticleListener,
            OnCommentVisibilityChangedListener commentVisibilityListener,
            ShareSuccessCallback shareSuccessCallback,
            String position) {
        super(context, R.style.ShareDialogStyle);
        // 每个按钮的点击先经过点击钩子，再交给神策自动埋点
        findViewById(R.id.dialog_share_cancel).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            dismissOnCancel((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_qq).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToQq((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_wechat).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToWeixin((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_wechat_circle).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToWeixinCircle((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_weibo).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToWeibo((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_wewchat_snapshoot).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToWeixinSnapshot((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_wewchat_circle_snapshoot).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToWeixinCircleSnapshot((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_link).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            copyLink((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_report).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            report();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_boring).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            onBoring2();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_promotion).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            promote();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_edit).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            editArticle();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_delete).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            deleteArticle();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_comment_off).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            turnOffComments();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_download).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            download();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_note_forward).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            forwardNote();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_dou_yin).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToDouyin((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.dialog_share_xhs).setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            shareToXhs((ViewGroup) view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The handlers above read these fields only when tapped, so assigning them after
        // registration still gives the handlers the stored values.
        this.activity = context;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        // The URL is stored in shareTitle; every share method derives its tracked link from it
        // through appendShareParams.
        this.shareTitle = url;
        this.platformClickListener = platformClickListener;
        this.weiboImageUrl = weiboImageUrl;
        this.reportId = reportId;
        this.reportType = reportType;
        // The page object decides the share body type, the cover, the snapshot entries and the XHS
        // and Douyin behaviour.
        this.shareContent = pageBean;
        this.sourcePage = sourcePage;
        this.snapshotCallback = snapshotCallback;
        this.reportListener = reportListener;
        this.boringListener = boringListener;
        this.downloadListener = downloadListener;
        this.noteForwardListener = noteForwardListener;
        this.promotionListener = promotionListener;
        this.editArticleListener = editArticleListener;
        this.deleteArticleListener = deleteArticleListener;
        this.commentVisibilityListener = commentVisibilityListener;
        this.shareSuccessCallback = shareSuccessCallback;
        this.position = position;

        dialogShareReport.setVisibility(withReport ? View.VISIBLE : View.GONE);
        dialogShareBoring.setVisibility(withBoring ? View.VISIBLE : View.GONE);
        dialogPromotion.setVisibility(withPromotion ? View.VISIBLE : View.GONE);
        // withIsTeam picks the shorter promotion label; otherwise the longer one is used.
        dialogPromotionText.setText(withIsTeam ? "推广" : "助力推广");
        dialogPromotionDiscount.setVisibility(withPromotionDiscount ? View.VISIBLE : View.GONE);
        // Enabling comment operations shows both the entry and its VIP marker.
        if (withCommentOperation) {
            dialogCommentOff.setVisibility(View.VISIBLE);
            dialogCommentOffVip.setVisibility(View.VISIBLE);
        } else {
            dialogCommentOff.setVisibility(View.GONE);
        }
        dialogDownload.setVisibility(withDownload  ? View.VISIBLE : View.GONE);
        // The download VIP marker needs both flags; for example, withDownload false with
        // withDownloadVip true hides it.
        dialogDownloadVip.setVisibility(withDownload && withDownloadVip ? View.VISIBLE : View.GONE);
        dialogEdit.setVisibility(withEditArticle ? View.VISIBLE : View.GONE);
        dialogDelete.setVisibility(withDeleteArticle ? View.VISIBLE : View.GONE);
        dialogShareNoteForward.setVisibility(withNoteForward ? View.VISIBLE : View.GONE);
        dialogShareArticleAutoNext.setVisibility(withArticleAutoNext ? View.VISIBLE : View.GONE);
        // Dismisses first, then opens the auto-next setting dialog, which only appears when the
        // Activity is an AppCompatActivity.
        dialogShareArticleAutoNext.setOnClickListener(view -> {
            AudioPermissionHelper.onViewClick(view);
            dismiss();
            showArticleAutoNextDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Only a video or creator page object makes the snapshot entries visible here, and only a
        // video page object the share-image entry.
        if (pageBean instanceof VideoCardBean || pageBean instanceof CreatorCardBean) {
            dialogShareWechatSnapshot.setVisibility(View.VISIBLE);
            dialogShareWechatCircleSnapshot.setVisibility(View.VISIBLE);
            if (pageBean instanceof VideoCardBean) {
                dialogShareShareImage.setVisibility(View.VISIBLE);
            }
        }
        // If either snapshot entry is visible at this point, withShoot then decides both; for
        // example, a CreatorCardBean with withShoot false ends with both snapshot entries hidden.
        boolean b = dialogShareWechatCircleSnapshot.getVisibility() == View.VISIBLE ||
                dialogShareWechatSnapshot.getVisibility() == View.VISIBLE;
        if (b) {
            dialogShareWechatCircleSnapshot.setVisibility(withShoot ? View.VISIBLE : View.GONE);
            dialogShareWechatSnapshot.setVisibility(withShoot ? View.VISIBLE : View.GONE);
        }
        // The share-image entry stays only with withShoot and a VideoCardBean, and its click
        // handler is set only when it stays visible.
        if (dialogShareShareImage.getVisibility() == View.VISIBLE) {
            dialogShareShareImage.setVisibility(withShoot && pageBean instanceof VideoCardBean ? View.VISIBLE : View.GONE);
            if (dialogShareShareImage.getVisibility() == View.VISIBLE) {
                dialogShareShareImage.setOnClickListener(view -> {
                    AudioPermissionHelper.onViewClick(view);
                    dismiss();
                    if (this.snapshotCallback != null) {
                        // Tags the raw url argument with code 3, the same tag as the WeChat
                        // snapshot. The result goes to SnapshotPathResolver, which saves the image
                        // instead of sharing it.
                        String url1 = StatisticsManager.appendShareParams(url, 3);
                        this.snapshotCallback.fetchSnapshotPath(url1).then(new SnapshotPathResolver(this));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }

        // Either flag shows both the XHS and Douyin entries. For a VideoCardBean they follow the
        // download entry set above, so withXhs true with withDownload false hides both; for any
        // other page object they are shown.
        if(withXhs || withDouYin){
            if(pageBean instanceof  VideoCardBean){
                if(dialogDownload.getVisibility() == View.VISIBLE){
                    dialogShareXhs.setVisibility(View.VISIBLE);
                    dialogShareDouYin.setVisibility(View.VISIBLE);
                }else{
                    dialogShareXhs.setVisibility(View.GONE);
                    dialogShareDouYin.setVisibility(View.GONE);
                }
            }else{
                dialogShareXhs.setVisibility(View.VISIBLE);
                dialogShareDouYin.setVisibility(View.VISIBLE);
            }
        }else{
            dialogShareXhs.setVisibility(View.GONE);
            dialogShareDouYin.setVisibility(View.GONE);
        }

        // With a non-empty articleId a check request is sent, and its response listener hides the
        // promotion entry without reading the response value d.
        if(!TextUtils.isEmpty(articleId)){
            MagicApiRequest.builder(JsonElement.class)
                    .url(ApiConfig.ZPT_CHECK)
                    .setSilent(false)
                    .param("articleId", articleId)
                    .setResponseListener(d -> dialogPromotion.setVisibility(View.GONE))
                    .send();
        }
        bindActivity(context);

        // The remark card is wired only for a creator page with withRemark set; otherwise it gets
        // null for both the creator and the opener.
        if(withRemark && pageBean instanceof CreatorCardBean){
            setRemarkCard((CreatorCardBean)pageBean, (creator, callback) -> showRemarkDialog(creator, callback));
        }else{
            setRemarkCard(null, null);
        }
    }

    /**
     * Uses request code 112; with a plain Activity the method returns without showing anything.
     */
    private void showArticleAutoNextDialog() {
        if(!(activity instanceof AppCompatActivity)) return;
        ArticleAutoNextSettingDialog dialog = new ArticleAutoNextSettingDialog();
        dialog.showForResult((AppCompatActivity)activity, 112, false);
    }

    /**
     * On a remark change the creator object is updated before callback runs, so the callback sees
     * the new remark name; request code 111.
     */
    private void showRemarkDialog(@NonNull CreatorCardBean creator, @NonNull Runnable callback){
        if(!(activity instanceof AppCompatActivity)) return;
        // The dialog starts from the creator's id and current remark name.
        ModifyRemarkDialog dialog = ModifyRemarkDialog.Companion.newInstance(creator.getId(), creator.getRemarkName())
                .setOnRemarkChangedListener(remark -> {
                    creator.setRemarkName(remark);
                    callback.run();
                });
        dialog.showForResult((AppCompatActivity)activity, 111, false);
    }

    /**
     * Does nothing without a snapshotCallback. On resolve, the path becomes the detail of an image
     * body shared to the given platform; on reject, the error message is shown as a toast and
     * logged. Unlike SnapshotPathResolver, it does not check whether the Activity is finishing.
     */
    private void fetchSnapshotAndShare(final SharePlatform platform, final String url) {
        if (snapshotCallback != null) {
            snapshotCallback.fetchSnapshotPath(url)
                    .then(new DirectResolver<String, Object>() {
                        @Override
                        public Object resolve(String value) {
                            ContentItem body = new ContentItem(ContentItem.TYPE_IMAGE);
                            body.setDetail(value);
                            shareWithPlatform(platform, body);
                            return null;
                        }

                        @Override
                        public Object reject(Exception errors) {
                            showToast(HttpErrors.getErrorMessage(errors));
                            LogUtils.error(TAG, "获取海报路径出错：" + errors.getMessage());
                            return null;
                        }
                    });
        }
    }

    /**
     * Every SDK share in this class passes through here: the body and the shared callback go to
     * the SDK, the optional platform listener is told which platform was chosen, then the sheet
     * closes.
     */
    private void shareWithPlatform(SharePlatform platform, ContentItem body) {
        ShareSdk.getShare().share(activity, platform, body, shareCallback);
        if (platformClickListener != null) {
            platformClickListener.onClick(platform);
        }
        dismiss();
    }

    /**
     * Builds a new web body on each call, so changes made by one share method never carry over to
     * another. The default icon's resource id is carried in the count field.
     */
    private ContentItem createWebShareBody() {
        ContentItem body = new ContentItem(ContentItem.TYPE_WEB);
        body.setTitle(content);
        body.setDetail(imagePath);
        body.setLink(imageUrl);
        body.setIcon(title);
        body.setCount(R.mipmap.share_default_icon);
        return body;
    }

    /**
     * Marks both rows and every listed entry visible; the two snapshot entries are not in this
     * list.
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
        dialogPromotion.setVisibility(View.VISIBLE);
        dialogShareNoteForward.setVisibility(View.VISIBLE);
        dialogDownload.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);
        dialogShareBoring.setVisibility(View.VISIBLE);
        dialogCommentOff.setVisibility(View.VISIBLE);
        dialogEdit.setVisibility(View.VISIBLE);
        dialogDelete.setVisibility(View.VISIBLE);
        dialogShareShareImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cover only for a VideoCardBean with a non-empty cover. A null or creator page
     * object hides it, and any other type leaves its visibility unchanged.
     */
    @Override
    protected void onLayoutReady() {
        if (shareContent == null) {
            shareContentCover.setVisibility(View.GONE);
        } else if (shareContent instanceof VideoCardBean) {
            VideoCardBean videoCardBean = (VideoCardBean) shareContent;
            String cover = videoCardBean.getCover();
            if (TextUtils.isEmpty(cover)) {
                shareContentCover.setVisibility(View.GONE);
                return;
            }
            shareContentCover.setVisibility(View.VISIBLE);
            ImageLoader2.loadCover(shareContentCover.getContext(), cover, shareContentCover);
        } else if (shareContent instanceof CreatorCardBean) {
            shareContentCover.setVisibility(View.GONE);
        }
    }

    /**
     * Places the two masterpiece entries in the bottom row again, removing them first because
     * addView rejects a view that already has a parent. With last true, both go to the end;
     * otherwise remove goes just before the delete entry and top at the end. Example: children
     * [share, delete, edit] become [share, remove, delete, edit, top]. If delete is not a child,
     * indexOfChild returns -1 and addView appends.
     */
    public void setMasterpieceActions(boolean isAlready, boolean last, Runnable removeAction, Runnable topAction) {
        View dialogMasterpieceRemove = findViewById(R.id.dialog_masterpiece_remove);
        View dialogMasterpieceTop = findViewById(R.id.dialog_masterpiece_top);
        ViewGroup dialogShareBottomContainer = findViewById(R.id.dialog_share_bottom_container);
        dialogShareBottomContainer.removeView(dialogMasterpieceRemove);
        dialogShareBottomContainer.removeView(dialogMasterpieceTop);
        if(last){
            dialogShareBottomContainer.addView(dialogMasterpieceRemove);
            dialogShareBottomContainer.addView(dialogMasterpieceTop);
        }else{
            dialogShareBottomContainer.addView(
                    dialogMasterpieceRemove,
                    dialogShareBottomContainer.indexOfChild(findViewById(R.id.dialog_delete)));
            dialogShareBottomContainer.addView(dialogMasterpieceTop);
        }
        // A null action hides its entry; both click handlers dismiss before running their action.
        dialogMasterpieceRemove.setVisibility(removeAction == null ? View.GONE : View.VISIBLE);
        TextView view1 = findViewById(R.id.masterpiece_remove_text);
        // isAlready switches both the label and the icon between the remove and add states.
        view1.setText(isAlready ? "取消代表作" : "设为代表作");
        ImageView imageView = findViewById(R.id.masterpiece_remove_icon);
        imageView.setImageResource(isAlready ? R.drawable.share_masterpiece_remove : R.drawable.share_masterpiece_add);
        dialogMasterpieceTop.setVisibility(topAction == null ? View.GONE : View.VISIBLE);
        dialogMasterpieceRemove.setOnClickListener(v1 -> {
            AudioPermissionHelper.onViewClick(v1);
            dismiss();
            if(removeAction != null){
                removeAction.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        dialogMasterpieceTop.setOnClickListener(v1 -> {
            AudioPermissionHelper.onViewClick(v1);
            dismiss();
            if(topAction != null){
                topAction.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
    }


    /**
     * Short toast on the dialog's context, used by the share callback and by both snapshot
     * resolvers.
     */
    final void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns a promise of a snapshot path for a tracked URL; the resolved value is either shared
     * as an image body or passed to saveImage.
     */
    public interface FetchSnapshotPathCallback {
        Promise<String> fetchSnapshotPath(String url);
    }

    /**
     * Receives the report id, report type and title stored from the Builder.
     */
    public interface OnReportListener {
        void onReport(String id, int type, String title);
    }

    public interface OnBoringListener{
        void onBoring();
    }

    public interface OnPromotionListener{
        void onPromotion();
    }

    public interface OnDownloadListener {
        void onDownload();
    }

    public interface OnEditArticleListener {
        void onEditArticle();
    }

    public interface OnDeleteArticleListener {
        void onDeleteArticle();
    }

    public interface OnNoteForwardListener {
        void onForward();
    }

    public interface ShareSuccessCallback{
        void onShareSuccess();
    }

    /**
     * Called only with false by turnOffComments.
     */
    public interface OnCommentVisibilityChangedListener {
        void onCommentVisibilityChanged(boolean show);
    }
}
