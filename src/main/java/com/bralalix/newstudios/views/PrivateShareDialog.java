/*
 * Builds a bottom-sheet dialog for a private video. The dialog can share a password-protected link
 * to QQ, WeChat, Weibo, the clipboard or in-app chat, and offers edit, download, delete, comment,
 * share-setting, report and copy actions. Every share path goes through requestShareInfo, which
 * first re-fetches the share status and then fetches the link and password. Each step stops if the
 * dialog closed, the activity ended or the logged-in user changed. The fetched status drives
 * refreshVisibility and refreshDividers, which switch the sheet between a share layout and a
 * management-only layout. A Builder collects the many constructor arguments.
 */
package com.bralalix.newstudios.views;

import aspect.ClickAspect;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsControllerCompat;

import app.publish.stats.ShareStatistics;
import app.status.StatusBus;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.PrivateVideoShareBean;
import com.ns.module.common.bean.SendGroupIMInfo;
import com.ns.module.common.bean.ShareRecentTarget;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.share.RecentShareTargets;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import content.item.ContentItem;

import me.galterix.utils.async.resolver.DirectResolver;

public class PrivateShareDialog extends BaseShareDialog {

    /**
     * Log tag; it uses the fully qualified class name rather than the simple name.
     */
    private static final String TAG = PrivateShareDialog.class.getName();

    private VideoCardBean video;
    private String videoId;
    private String videoTitle;
    private String weiboImageUrl;

    private String reportId;
    private int reportType;
    /**
     * Last known share status. It starts as the value given to the Builder and is replaced by each
     * successful status fetch in requestShareInfo. It decides shouldShowRecentUsers and, through
     * that, which layout refreshVisibility shows.
     */
    private PrivateShareStatusBean shareStatus;
    /**
     * Link and password from the latest successful share-info fetch. buildShareText and
     * buildWeiboText rewrite its link in place.
     */
    private PrivateVideoShareBean shareInfo;
    /**
     * User id captured in initViews2, or 0 when logged out. isSessionValid compares against it so
     * that responses arriving after a logout or account switch are dropped.
     */
    private long loginUserId;
    /**
     * True while requestShareInfo has a request chain in flight; further taps are ignored until a
     * terminal branch clears it.
     */
    private boolean requesting;

    private ShareDialog.OnDownloadListener downloadListener;
    private ShareDialog.OnEditArticleListener editArticleListener;
    private ShareDialog.OnDeleteArticleListener deleteArticleListener;
    private ShareDialog.OnCommentVisibilityChangedListener commentVisibilityListener;
    private ShareDialog.ShareSuccessCallback shareSuccessCallback;

    private OnShareSettingListener shareSettingListener;
    private OnReportListener reportListener;

    /**
     * Passed to ShareSdk by shareWithPlatform. A failure shows a toast, and a success shows a
     * toast, notifies the optional shareSuccessCallback and dismisses the dialog.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform constant) {
            LogUtils.h(TAG, "分享取消");
            if (constant == SharePlatform.QQ) {
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform constant) {
            showToast("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform constant) {
            showToast("分享成功");
            if (shareSuccessCallback != null) {
                shareSuccessCallback.onShareSuccess();
            }
            dismiss();
        }
    };

    /**
     * Booleans decide which action views start visible, and the listeners receive the matching
     * taps. The visibilities must be set before initViews2 runs, because proxyActionButton copies
     * each view's visibility once into the management layout.
     */
    public PrivateShareDialog(@NonNull Activity ctx, String videoId, String videoTitle, String weiboImageUrl, boolean reportable,
                               boolean boringVisible, boolean boringVip, boolean shareSettingVisible,
                               boolean downloadVisible, boolean downloadVipVisible,
                               boolean editVisibility, boolean deleteVisibility,
                               String reportId, int reportType,
                               PrivateShareStatusBean shareStatus,
                               VideoCardBean video, String from,
                               OnReportListener onReportListener,
                               OnShareSettingListener onShareSettingListener,
                               ShareDialog.OnDownloadListener downloadListener,
                               ShareDialog.OnEditArticleListener editArticleListener,
                               ShareDialog.OnDeleteArticleListener deleteArticleListener,
                               ShareDialog.OnCommentVisibilityChangedListener commentVisibilityChangedListener,
                               ShareDialog.ShareSuccessCallback shareSuccessCallback) {
        super(ctx);
        // Each click lambda calls ClickAspect before and SensorsDataAutoTrackHelper after the real
        // handler. The handlers read fields at click time, so it does not matter that the fields
        // are assigned further down.
        findViewById(R.id.dialog_share_qq).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            shareToQq();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_wechat).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            shareToWeixin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_weibo).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            shareToWeibo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_link).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            copyLink();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_report).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onReportClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_download).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onDownloadClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_edit).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onEditClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_delete).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onDeleteClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_comment_off).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onCommentOffClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_private_share_setting).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            onShareSettingClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.dialog_share_cancel).setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            dismissOnCancel((ViewGroup) v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        activity = ctx;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.weiboImageUrl = weiboImageUrl;
        this.reportId = reportId;
        this.reportType = reportType;
        this.shareStatus = shareStatus;
        this.video = video;
        // The video card is also stored as the base class's shareContent.
        this.shareContent = video;
        sourcePage = from;
        this.reportListener = onReportListener;
        this.shareSettingListener = onShareSettingListener;
        this.downloadListener = downloadListener;
        this.editArticleListener = editArticleListener;
        this.deleteArticleListener = deleteArticleListener;
        this.commentVisibilityListener = commentVisibilityChangedListener;
        this.shareSuccessCallback = shareSuccessCallback;

        dialogShareReport.setVisibility(reportable ? View.VISIBLE : View.GONE);
        dialogShareBoring.setVisibility(boringVisible ? View.VISIBLE : View.GONE);
        // The comment-off VIP marker follows the comment toggle, not a separate flag.
        dialogCommentOffVip.setVisibility(boringVisible ? View.VISIBLE : View.GONE);
        dialogDownload.setVisibility(downloadVisible ? View.VISIBLE : View.GONE);
        // The download VIP marker shows only when download itself is visible. For example,
        // downloadVisible false with downloadVipVisible true leaves it gone.
        dialogDownloadVip.setVisibility(downloadVisible && downloadVipVisible ? View.VISIBLE : View.GONE);
        dialogEdit.setVisibility(editVisibility ? View.VISIBLE : View.GONE);
        dialogDelete.setVisibility(deleteVisibility ? View.VISIBLE : View.GONE);
        dialogPrivateShareSetting.setVisibility(shareSettingVisible ? View.VISIBLE : View.GONE);
        initViews2();

        bindActivity(activity);
    }

    /**
     * Inflated management panel whose buttons mirror the base dialog's action views. It is created
     * in initViews2 and is non-null for the rest of the dialog's life.
     */
    private View managementView;

    /**
     * Switches between two layouts based on shouldShowRecentUsers. In share mode the header, close
     * button, share row, divider and copy-link item are shown. In management mode only the drag
     * handle is shown, and any selected recent target is cleared so the action buttons reappear.
     * The recent-user row also needs a logged-in session and at least one stored recent target.
     */
    private void refreshVisibility() {
        boolean showRecent = shouldShowRecentUsers();
        findViewById(R.id.actionsHandle).setVisibility(showRecent ? View.GONE : View.VISIBLE);
        findViewById(R.id.close).setVisibility(showRecent ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_header).setVisibility(showRecent ? View.VISIBLE : View.GONE);
        dialogShareLayout.setVisibility(showRecent ? View.VISIBLE : View.GONE);
        dialogShareTopContainer.setVisibility(showRecent ? View.VISIBLE : View.GONE);
        dialogPrivateShareDivider.setVisibility(showRecent ? View.VISIBLE : View.GONE);
        dialogShareLink.setVisibility(showRecent ? View.VISIBLE : View.GONE);
        recentUserContainer.setVisibility(
                showRecent && MagicSession.getInstance().isLoggedIn() && !RecentShareTargets.getRecentTargets().isEmpty()
                        ? View.VISIBLE : View.GONE);
        if (!showRecent) {
            selectRecentTarget(null);
        }
        // Guards calls made before initViews2 has inflated the management panel.
        if (managementView != null) {
            refreshDividers();
        }
    }

    /**
     * Copies the base view's current visibility onto the panel button and forwards taps through
     * performClick, so the constructor's listener runs. Visibility is copied only at this moment,
     * and later changes to actualView are not mirrored.
     */
    private void proxyActionButton(int actionId, View actualView) {
        View button = managementView.findViewById(actionId);
        button.setVisibility(actualView.getVisibility());
        button.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            actualView.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static PrivateShareDialog.Builder builder(Activity ctx) {
        return new PrivateShareDialog.Builder(ctx);
    }

    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    private void initViews2() {
        ImageView dialogShareCopy = findViewById(R.id.share_link_icon);
        // Clears the tint and background so the copy-link icon shows its own artwork.
        dialogShareCopy.setImageTintList(null);
        dialogShareCopy.setImageResource(R.mipmap.share2_copy_link);
        findViewById(R.id.share_link_bg).setBackground(null);
        // Snapshot used by isSessionValid. A later login change makes every pending callback stop.
        loginUserId = MagicSession.getInstance().isLoggedIn()
                ? MagicSession.getInstance().getUserId()
                : 0L;

        LinearLayout shareLayout = findViewById(R.id.share_dialog_container);
        shareLayout.setBackgroundResource(R.drawable.private_video_actions_sheet);

        // Restyles three dividers to a 1 px grey line.
        final int[] dividerIds = {R.id.remark_divider, R.id.recent_user_divider, R.id.dialog_private_share_divider};
        for (int dividerId : dividerIds) {
            View divider = findViewById(dividerId);
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = 1;
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundResource(R.color.grey200);
        }

        // Adds a drag handle at index 0 of the sheet, 50x5 dp and centered. refreshVisibility
        // shows it only in management mode, and the scroll view below tests its visibility.
        View actionsHandle = new View(getContext());
        actionsHandle.setId(R.id.actionsHandle);
        actionsHandle.setBackgroundResource(R.drawable.private_video_actions_handle);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(5));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        handleParams.topMargin = dpToPx(6);
        handleParams.bottomMargin = dpToPx(9);
        shareLayout.addView(actionsHandle, 0, handleParams);

        // Moves the copy-link item into the top share row as its first child and hides the old
        // bottom row.
        dialogShareBottomContainer.removeView(dialogShareLink);
        dialogShareTopContainer.addView(dialogShareLink, 0);
        dialogShareBottomLayout.setVisibility(View.GONE);

        LinearLayout shareButtonContainer = findViewById(R.id.share_button_container);
        managementView = LayoutInflater.from(getContext()).inflate(R.layout.private_share_management, shareButtonContainer, false);
        shareButtonContainer.addView(managementView);
        // The panel buttons mirror the base views whose visibility the constructor has already
        // set.
        proxyActionButton(R.id.actionEdit, dialogEdit);
        proxyActionButton(R.id.actionDownload, dialogDownload);
        proxyActionButton(R.id.actionDelete, dialogDelete);
        proxyActionButton(R.id.actionComment, dialogShareBoring);
        proxyActionButton(R.id.actionShare, dialogPrivateShareSetting);
        proxyActionButton(R.id.actionReport, dialogShareReport);
        // The VIP markers are not clickable, so only their visibility is copied.
        managementView.findViewById(R.id.actionCommentVip).setVisibility(dialogCommentOffVip.getVisibility());
        managementView.findViewById(R.id.actionDownloadVip).setVisibility(dialogDownloadVip.getVisibility());
        refreshDividers();

        // Runs after the panel exists so that refreshDividers inside it can reach the panel.
        refreshVisibility();

        // Wraps the sheet in a scroll view at the same child index and with the same layout
        // params, so its position in the parent is unchanged. The scroll view receives a check
        // that is true while the drag handle is visible, and dismiss as a callback.
        ViewGroup shareParent = (ViewGroup) shareLayout.getParent();
        int shareIndex = shareParent.indexOfChild(shareLayout);
        ViewGroup.LayoutParams shareParams = shareLayout.getLayoutParams();
        shareParent.removeView(shareLayout);
        PrivateShareScrollView scrollView = new PrivateShareScrollView(getContext(),
                () -> findViewById(R.id.actionsHandle).getVisibility() == View.VISIBLE,
                this::dismiss
        ) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Caps the height at 85% of the screen. For a 2000 px tall display, maxHeight is
                // 1700. An EXACTLY 1800 spec becomes AT_MOST 1700, and an UNSPECIFIED spec also
                // becomes AT_MOST 1700.
                int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.85f);
                int specHeight = MeasureSpec.getSize(heightMeasureSpec);
                int targetHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? maxHeight
                        : Math.min(maxHeight, specHeight);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.AT_MOST));
            }
        };
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(shareLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        shareParent.addView(scrollView, shareIndex, shareParams);
        // Lets the window resize for the soft keyboard and matches the navigation bar to the
        // sheet's surface color.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setNavigationBarColor(getContext().getColor(R.color.private_video_actions_surface));
        WindowInsetsControllerCompat insets = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Light navigation-bar icons are requested whenever the night-mode bits are not set to
        // yes.
        boolean light = (getContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        insets.setAppearanceLightNavigationBars(light);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 50 dp gives 137.5, which rounds to 138 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Appends tracking parameters for platformCode to shareInfo's link and stores the result back
     * in shareInfo, then formats title, link and password into the share text. Because the stored
     * link is overwritten, callers read the original link before calling, and they call this at
     * most once for each freshly fetched shareInfo.
     */
    private String buildShareText(int platformCode) {
        shareInfo.setLink(StatisticsManager.appendShareParams(shareInfo.getLink(), platformCode));
        return String.format(
                ResourceUtils.getStringById(R.string.share_private_content),
                videoTitle,
                shareInfo.getLink(),
                shareInfo.getPwd()
        );
    }

    /**
     * Same as buildShareText but with fixed code 5 and the Weibo text template. shareToWeibo
     * passes the same 5 to trackShareSuccess.
     */
    private String buildWeiboText() {
        shareInfo.setLink(StatisticsManager.appendShareParams(shareInfo.getLink(), 5));
        return String.format(
                ResourceUtils.getStringById(R.string.share_private_weibo_content),
                videoTitle,
                shareInfo.getLink(),
                shareInfo.getPwd()
        );
    }

    /**
     * True only while the dialog is showing, the activity is neither finishing nor destroyed, and
     * the current user id equals the one captured at setup. For example, if the user was 42 and is
     * now logged out, the current id is 0 and the check fails.
     */
    private boolean isSessionValid() {
        long currentUserId = MagicSession.getInstance().isLoggedIn()
                ? MagicSession.getInstance().getUserId()
                : 0L;
        return isShowing()
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && currentUserId == loginUserId;
    }

    /**
     * Chains two requests. It first fetches the share status, publishes it on StatusBus and
     * refreshes the layout. Only if sharing is open and transcoding succeeded does it fetch the
     * link and password. The caller's resolver receives only a successful response with a
     * non-empty link, and its reject is called only for a failure of the second request. If a
     * request is already running or the session is invalid, it returns without calling the
     * resolver at all.
     */
    private void requestShareInfo(DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void> resolver) {
        if (requesting || !isSessionValid()) {
            return;
        }
        requesting = true;
        ArticleRequests.getPrivateShareStatus(Long.parseLong(videoId)).then(
                new DirectResolver<MagicApiResponse<PrivateShareStatusBean>, Void>() {
                    @Override
                    public Void reject(Exception value) {
                        requesting = false;
                        // The toast is shown only while the dialog and session are still valid.
                        if (isSessionValid()) {
                            showToast("分享状态获取失败，请重试");
                        }
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<PrivateShareStatusBean> newValue) {
                        if (!isSessionValid()) {
                            return null;
                        }
                        if (!newValue.isSuccess || newValue.data == null) {
                            requesting = false;
                            showToast("分享状态获取失败，请重试");
                            return null;
                        }
                        // The fresh status is stored, broadcast and used to refresh visibility
                        // before deciding whether to continue. This way a status that changed on
                        // the server is shown even when sharing is refused.
                        shareStatus = newValue.data;
                        StatusBus.postPrivateShare(
                                Long.parseLong(videoId),
                                shareStatus.getShare_status(),
                                shareStatus.getTranscode_status()
                        );
                        refreshVisibility();
                        // Stops here with a hint. If sharing is open, the hint says transcoding
                        // has not finished; otherwise it says sharing is closed.
                        if (!shouldShowRecentUsers() || !shareStatus.isTranscodeSuccess()) {
                            requesting = false;
                            showToast(getContext().getString(shouldShowRecentUsers()
                                    ? R.string.private_share_transcoding_hint
                                    : R.string.private_video_share_close));
                            return null;
                        }
                        VideoDetailActivity2.getPrivateShareInfo(videoId).then(
                                new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
                            @Override
                            public Void reject(Exception value) {
                                requesting = false;
                                if (isSessionValid()) {
                                    return resolver.reject(value);
                                }
                                return null;
                            }

                            @Override
                            public Void resolve(MagicApiResponse<PrivateVideoShareBean> shareResponse) {
                                // Cleared before the session check, so every outcome of the second
                                // request ends the in-flight state.
                                requesting = false;
                                if (!isSessionValid()) {
                                    return null;
                                }
                                // An unsuccessful response, missing data or empty link ends in a
                                // toast and never reaches the caller's resolver.
                                if (!shareResponse.isSuccess
                                        || shareResponse.data == null
                                        || TextUtils.isEmpty(shareResponse.data.getLink())) {
                                    showToast("分享失败，请重试");
                                    return null;
                                }
                                return resolver.resolve(shareResponse);
                            }
                        });
                        return null;
                    }
                }
        );
    }

    /**
     * Hands the item to ShareSdk with shareCallback and then closes the dialog.
     */
    private void shareWithPlatform(SharePlatform platform, ContentItem contentItem) {
        ShareSdk.getShare().share(activity, platform, contentItem, shareCallback);
        dismiss();
    }

    /**
     * Gives each visible top action after the first a 12 dp start margin. For example, with edit
     * hidden and download and delete visible, download gets 0 and delete gets 12 dp. Row
     * containers and dividers are hidden when they have nothing to separate. The empty-state view
     * shows only when no action is visible and the dialog is not in share mode.
     */
    private void refreshDividers() {
        final int[] actionIds = {R.id.actionEdit, R.id.actionDownload, R.id.actionDelete};
        boolean hasTop = false;
        for (int actionId : actionIds) {
            View action = managementView.findViewById(actionId);
            if (action.getVisibility() != View.VISIBLE) {
                continue;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) action.getLayoutParams();
            params.setMarginStart(hasTop ? dpToPx(12) : 0);
            hasTop = true;
        }
        // The bottom row holds comment, share setting, copy and report; any visible one keeps the
        // row shown.
        boolean hasBottom = isActionVisible(R.id.actionComment) || isActionVisible(R.id.actionShare)
                || isActionVisible(R.id.actionCopy) || isActionVisible(R.id.actionReport);

        managementView.findViewById(R.id.actionsTop).setVisibility(hasTop ? View.VISIBLE : View.GONE);
        managementView.findViewById(R.id.actionsBottom).setVisibility(hasBottom ? View.VISIBLE : View.GONE);
        managementView.findViewById(R.id.commentDivider).setVisibility(
                isActionVisible(R.id.actionComment) && isActionVisible(R.id.actionShare) ? View.VISIBLE : View.GONE);
        managementView.findViewById(R.id.copyDivider).setVisibility(
                isActionVisible(R.id.actionCopy)
                        && (isActionVisible(R.id.actionComment) || isActionVisible(R.id.actionShare)) ? View.VISIBLE : View.GONE);
        managementView.findViewById(R.id.actionsEmpty).setVisibility(
                hasTop || hasBottom || shouldShowRecentUsers() ? View.GONE : View.VISIBLE);
    }

    private boolean isActionVisible(int actionId) {
        return managementView.findViewById(actionId).getVisibility() == View.VISIBLE;
    }

    /**
     * Trims the user's message and puts the link on its own line. For example, "  hi  " gives
     * "hi\n" + link, and a blank message gives just the link. A null message would throw on trim.
     */
    private String combineMessageAndLink(String message, String link) {
        if (TextUtils.isEmpty(message.trim())) {
            return link;
        }
        return message.trim() + "\n" + link;
    }

    /**
     * Sends the private-link text, with an optional message, to a chat group by posting on the
     * shared send-group event, then closes the dialog. Code -1 is passed as the platform code for
     * the appended parameters.
     */
    @Override
    protected void sendToGroup(@NonNull String targetWxId, String message) {
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareTopContainer == null) {
                    return null;
                }
                shareInfo = newValue.data;
                if (shareInfo == null || TextUtils.isEmpty(shareInfo.getLink())) {
                    showToast("服务器异常");
                    return null;
                }
                ShareIMEvents.INSTANCE.getSendGroupIMEvent()
                        .setValue(new SendGroupIMInfo(targetWxId, combineMessageAndLink(message, buildShareText(-1))));
                dismiss();
                return null;
            }
        });
    }

    /**
     * Opens the in-app chat target picker with the share text by posting on the select-target
     * event, then closes the dialog.
     */
    @Override
    protected void sendToIm() {
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareTopContainer == null) {
                    return null;
                }
                shareInfo = newValue.data;
                if (TextUtils.isEmpty(shareInfo.getLink())) {
                    showToast("服务器异常");
                    return null;
                }
                ShareIMEvents.INSTANCE.getSelectIMTargetEvent().setValue(
                        new ShareIMEvents.SelectIMTargetInfo(activity, buildShareText(-1))
                );
                dismiss();
                return null;
            }
        });
    }

    /**
     * The view argument is not used; cancelling just dismisses.
     */
    void dismissOnCancel(ViewGroup view) {
        dismiss();
    }

    @Override
    protected void selectRecentTarget(@Nullable ShareRecentTarget target) {
        super.selectRecentTarget(target);
        findViewById(R.id.share_button_container).setVisibility(target == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Logs the share, fetches the link and copies the formatted text with code 7 to the clipboard.
     * It then reports success against the link as it was before buildShareText appended
     * parameters.
     */
    void copyLink() {
        FeedEventLogger.reportArticleShare(video);
        ShareStatistics.trackPrivateShareWithWatermark(video, shareStatus, sourcePage);
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareReport == null) {
                    return null;
                }
                shareInfo = newValue.data;
                final String original = shareInfo.getLink();
                CommonUtils.copyToClipboard(
                        getContext(),
                        buildShareText(7)
                );
                showToast(ResourceUtils.getStringById(R.string.linke_copyed));
                dismiss();
                StatisticsManager.trackShareSuccess(original, 7, video, sourcePage, null);
                return null;
            }
        });
    }

    /**
     * This path always reports visibility as false, that is, comments turned off.
     */
    void onCommentOffClick() {
        if (commentVisibilityListener != null) {
            commentVisibilityListener.onCommentVisibilityChanged(false);
        }
        dismiss();
    }

    void onDeleteClick() {
        if (deleteArticleListener != null) {
            deleteArticleListener.onDeleteArticle();
        }
        dismiss();
    }

    void onDownloadClick() {
        if (downloadListener != null) {
            downloadListener.onDownload();
        }
        dismiss();
    }

    void onEditClick() {
        if (video != null) {
            ShareStatistics.trackPrivateShareView(video, shareStatus, sourcePage);
        }
        if (editArticleListener != null) {
            editArticleListener.onEditArticle();
        }
        dismiss();
    }

    /**
     * Dismisses first, then runs the listener on a later turn of the current thread's looper,
     * after the dismissal has been handled.
     */
    void onShareSettingClick() {
        dismiss();
        if (video != null) {
            ShareStatistics.trackPrivateShareClick(video, shareStatus, sourcePage);
        }
        new Handler().post(() -> {
            if (shareSettingListener != null) {
                shareSettingListener.onShareSetting();
            }
        });
    }

    /**
     * Passes the video title as the listener's origin argument.
     */
    void onReportClick() {
        if (reportListener != null) {
            reportListener.onReport(reportId, reportType, videoTitle);
        }
        dismiss();
    }

    /**
     * Builds a web item for QQ. The link is set to weiboImageUrl, and the icon text is the
     * formatted title. The title carries the formatted password, and the subtitle and label both
     * hold the link with code-6 parameters. Success is reported against the unmodified link.
     */
    void shareToQq() {
        FeedEventLogger.reportArticleShare(video);
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareReport == null) {
                    return null;
                }
                shareInfo = newValue.data;
                final String original = shareInfo.getLink();
                ContentItem contentItem = new ContentItem(ContentItem.TYPE_WEB);
                contentItem.setLink(weiboImageUrl);
                contentItem.setIcon(String.format(ResourceUtils.getStringById(R.string.private_video), videoTitle));
                ShareImageUtils.attachShareUrl(contentItem);
                contentItem.setTitle(String.format(ResourceUtils.getStringById(R.string.private_psd), shareInfo.getPwd()));
                contentItem.setSubtitle(StatisticsManager.appendShareParams(shareInfo.getLink(), 6));
                contentItem.setLabel(contentItem.getSubtitle());
                shareWithPlatform(SharePlatform.QQ, contentItem);
                dismiss();
                StatisticsManager.trackShareSuccess(original, 6, video, sourcePage, null);
                return null;
            }
        });
    }

    /**
     * Shows the panel's copy button only for a non-null action. A tap dismisses the dialog before
     * running the action, and the dividers are recomputed because copy affects the bottom row. The
     * panel exists from construction, so this can be called any time after build.
     */
    public void setCopyAction(Runnable action) {
        View copyView = managementView.findViewById(R.id.actionCopy);
        copyView.setVisibility(action != null ? View.VISIBLE : View.GONE);
        copyView.setOnClickListener(view -> {
            ClickAspect.onViewClick(view);
            dismiss();
            if (action != null) {
                action.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        refreshDividers();
    }

    /**
     * Shares the formatted text with code 1 to WeChat as a plain-text item.
     */
    void shareToWeixin() {
        FeedEventLogger.reportArticleShare(video);
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareReport == null) {
                    return null;
                }
                shareInfo = newValue.data;
                final String original = shareInfo.getLink();
                ContentItem contentItem = new ContentItem(ContentItem.TYPE_TEXT);
                contentItem.setTitle(buildShareText(1));
                shareWithPlatform(SharePlatform.WEIXIN, contentItem);
                dismiss();
                StatisticsManager.trackShareSuccess(original, 1, video, sourcePage, null);
                return null;
            }
        });
    }

    /**
     * Shares to Weibo as a web item whose title is the Weibo text and whose link is weiboImageUrl.
     */
    void shareToWeibo() {
        FeedEventLogger.reportArticleShare(video);
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareReport == null) {
                    return null;
                }
                shareInfo = newValue.data;
                final String original = shareInfo.getLink();
                ContentItem contentItem = new ContentItem(ContentItem.TYPE_WEB);
                contentItem.setTitle(buildWeiboText());
                contentItem.setLink(weiboImageUrl);
                shareWithPlatform(SharePlatform.SINA, contentItem);
                dismiss();
                StatisticsManager.trackShareSuccess(original, 5, video, sourcePage, null);
                return null;
            }
        });
    }

    @Override
    protected void onLayoutReady() {
        if (video == null) {
            shareContentCover.setVisibility(View.GONE);
            return;
        }
        shareContentCover.setVisibility(View.VISIBLE);
        ImageLoader2.loadCover(shareContentCover.getContext(), video.getCover(), shareContentCover);
    }

    public interface OnReportListener {
        /**
         * Receives the report id, report type and video title given to the dialog.
         */
        void onReport(String reportId, int reportType, String origin);
    }

    @Override
    protected boolean shouldShowRecentUsers() {
        return shareStatus != null
                && !TextUtils.isEmpty(shareStatus.getShare_status())
                && !"closed".equals(shareStatus.getShare_status());
    }

    public interface OnShareSettingListener {
        void onShareSetting();
    }

    @Override
    protected void initShareItems() {
        dialogShareTopContainer.setVisibility(View.VISIBLE);
        dialogShareIm.setVisibility(View.VISIBLE);
        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);
        dialogShareQq.setVisibility(View.VISIBLE);
        dialogShareWeibo.setVisibility(View.VISIBLE);
        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogDownload.setVisibility(View.VISIBLE);
        dialogPrivateShareSetting.setVisibility(View.VISIBLE);
        dialogEdit.setVisibility(View.VISIBLE);
        dialogDelete.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);
    }

    @Override
    protected void sendToCreator(CreatorCardBean user, String message) {
        requestShareInfo(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
            @Override
            public Void reject(Exception value) {
                showToast("分享失败");
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<PrivateVideoShareBean> newValue) {
                if (dialogShareTopContainer == null) {
                    return null;
                }
                shareInfo = newValue.data;
                if (TextUtils.isEmpty(shareInfo.getLink())) {
                    showToast("服务器异常");
                    return null;
                }
                String text = combineMessageAndLink(message, buildShareText(-1));
                long userId = user.getId();
                ShareIMEvents.INSTANCE.getSendIMEvent()
                        .setValue(new ShareIMEvents.SendIMInfo(userId, text));
                dismiss();
                return null;
            }
        });
    }

    /**
     * Collects the constructor's arguments with fluent setters. Toggles left unset are false,
     * strings and listeners are null, and reportType is 0.
     */
    public static class Builder {
        private Activity context;

        private String videoId;
        private String videoTitle;
        private String weiboImageUrl;
        private String reportId;
        private int reportType;
        private PrivateShareStatusBean shareStatus;
        private VideoCardBean video;
        private String from;
        private boolean withReport;
        private boolean withCommentOperation;
        private boolean withComment;
        private boolean withShareSetting;
        private boolean withDownload;
        private boolean withDownloadVip;
        private boolean withEditArticle;
        private boolean withDeleteArticle;
        private OnReportListener reportListener;
        private OnShareSettingListener shareSettingListener;
        private ShareDialog.OnDownloadListener downloadListener;
        private ShareDialog.OnEditArticleListener editArticleListener;
        private ShareDialog.OnDeleteArticleListener deleteArticleListener;
        private ShareDialog.OnCommentVisibilityChangedListener commentVisibilityListener;
        private ShareDialog.ShareSuccessCallback shareSuccessCallback;

        public Builder(Activity ctx) {
            context = ctx;
        }

        public PrivateShareDialog build() {
            // Passes withReport, withCommentOperation, withComment and withShareSetting in that
            // order to the constructor's first four visibility flags.
            return new PrivateShareDialog(
                    context,
                    videoId, videoTitle, weiboImageUrl,
                    withReport, withCommentOperation, withComment, withShareSetting,
                    withDownload, withDownloadVip,
                    withEditArticle, withDeleteArticle,
                    reportId, reportType, shareStatus,
                    video, from,
                    reportListener, shareSettingListener,
                    downloadListener, editArticleListener,
                    deleteArticleListener, commentVisibilityListener,
                    shareSuccessCallback
            );
        }

        /**
         * Builds the dialog and calls show on it before returning it.
         */
        public PrivateShareDialog buildAndShow() {
            PrivateShareDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder withCommentVisibilityListener(ShareDialog.OnCommentVisibilityChangedListener listener) {
            commentVisibilityListener = listener;
            return this;
        }

        public Builder withDeleteArticleListener(ShareDialog.OnDeleteArticleListener listener) {
            deleteArticleListener = listener;
            return this;
        }

        public Builder withDownloadListener(ShareDialog.OnDownloadListener listener) {
            downloadListener = listener;
            return this;
        }

        public Builder withEditArticleListener(ShareDialog.OnEditArticleListener listener) {
            editArticleListener = listener;
            return this;
        }

        public Builder withFrom(String fromPage) {
            from = fromPage;
            return this;
        }

        public Builder withReportId(String rid) {
            reportId = rid;
            return this;
        }

        public Builder withReportListener(OnReportListener listener) {
            reportListener = listener;
            return this;
        }

        public Builder withReportType(int rtype) {
            reportType = rtype;
            return this;
        }

        public Builder withShareSettingListener(OnShareSettingListener listener) {
            shareSettingListener = listener;
            return this;
        }

        public Builder withShareStatus(PrivateShareStatusBean status) {
            shareStatus = status;
            return this;
        }

        public Builder withShareSuccessCallback(ShareDialog.ShareSuccessCallback callback) {
            shareSuccessCallback = callback;
            return this;
        }

        public Builder withVideoId(String id) {
            videoId = id;
            return this;
        }

        public Builder withVideoTitle(@NonNull String title) {
            videoTitle = title;
            return this;
        }

        public Builder withWeiboImageUrl(@NonNull String url) {
            weiboImageUrl = url;
            return this;
        }

        public Builder withComment(boolean toggle) {
            withComment = toggle;
            return this;
        }

        public Builder withCommentOperation(boolean toggle) {
            withCommentOperation = toggle;
            return this;
        }

        public Builder withDeleteArticle(boolean toggle) {
            withDeleteArticle = toggle;
            return this;
        }

        public Builder withDownload(boolean toggle) {
            withDownload = toggle;
            return this;
        }

        /**
         * Has an effect only together with withDownload(true).
         */
        public Builder withDownloadVip(boolean toggle) {
            withDownloadVip = toggle;
            return this;
        }

        public Builder withEditArticle(boolean toggle) {
            withEditArticle = toggle;
            return this;
        }

        public Builder withReport(boolean toggle) {
            withReport = toggle;
            return this;
        }

        public Builder withShareSetting(boolean toggle) {
            withShareSetting = toggle;
            return this;
        }

        /**
         * The card supplies the cover image and the statistics; when it is null, the cover view is
         * hidden.
         */
        public Builder withVideo(VideoCardBean card) {
            video = card;
            return this;
        }
    }
}
