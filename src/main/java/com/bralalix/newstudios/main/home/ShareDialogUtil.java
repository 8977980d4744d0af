/*
 * Starts video sharing from a card. shareVideoCard shares straight to one platform, while
 * showShareDialog and showSimpleShareDialog open dialogs whose actions follow the card's flags.
 * Each entry point first stores the activity, card and share layout in static fields and binds the
 * card into that layout. The resolver classes later read those fields to draw the cover and QR
 * code and save the layout as an image. Private videos need a link and password fetched from the
 * server, cached for the last card. Because the state is static, a new call replaces what
 * callbacks still pending from an earlier one will see.
 */
package com.bralalix.newstudios.main.home;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.FetchZptUrlBean;
import com.ns.module.common.bean.PrivateVideoShareBean;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ArticleEditApi;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.check.ArticlePublishCheck;
import com.bralalix.newstudios.check.VideoActionNames;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.ItemShareVideoCardHolder;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.SimpleShareDialog;

import app.route.ActionRouter;
import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import content.item.ContentItem;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;

public class ShareDialogUtil {

    private final static String TAG = "ShareDialogUtil";
    /**
     * Private-video link and password cached from the most recent successful fetch. Later
     * private shares of the same card skip the request and reuse it.
     */
    private static PrivateVideoShareBean mPrivateVideoShareBean;
    /**
     * The card id, as a decimal string, that the cached private share data belongs to.
     */
    private static String mPrivateVideoShareId;

    /**
     * Returns true when nothing is cached or the cache belongs to another card. Example: with
     * cached id "42", card 42 gives false and card 43 gives true. The id is turned into a string
     * the same way when it is stored, so the comparison matches.
     */
    private static boolean needsPrivateShareFetch(VideoCardBean videoCardBean) {
        return mPrivateVideoShareBean == null || !(videoCardBean.getId() + "").equals(mPrivateVideoShareId);
    }

    /**
     * The container the share card is bound into and later saved as an image. Each entry point
     * sets it, and the resolver classes read it.
     */
    static ViewGroup mShareLayout;
    /**
     * Used for toasts, resources and share SDK calls, including by the resolver classes and the
     * static share callback.
     */
    static FragmentActivity mActivity;
    /**
     * The card of the latest share call. The shared callback calls changeShare() on it after a
     * successful share.
     */
    private static VideoCardBean mVideoCardBean;

    /**
     * Generates a QR bitmap for url and resolves once QrCodeBitmapResolver has set it into
     * mShareLayout. The Boolean carries no value, since that resolver resolves with no argument.
     * The promise rejects when generation fails or mActivity is finishing.
     */
    static Promise<Boolean> loadQrCode(final String url) {

        return Promise.make(new Promise.DirectFunction<Boolean>() {
            @Override
            public void run(Promise.Locker<Boolean> locker) {
                ShareImageUtils.createQrBitmap(mActivity, url).then(new QrCodeBitmapResolver(locker));
            }
        });

    }

    private static void bindShareLayout(VideoCardBean videoCardBean) {
        // The width is the screen width in portrait and the screen height otherwise, and the
        // height is a fixed 480dp.
        boolean isPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                isPortrait ? DensityUtil2.getScreenWidth(mActivity) : DensityUtil2.getScreenHeight(mActivity),
                DensityUtil2.dp2px(mActivity, 480));
        mShareLayout.setLayoutParams(lp);
        View contentView = mShareLayout.findViewById(R.id.share_layout_content);
        // Inflates the share content only when it is absent, so repeated shares into the same
        // layout reuse it. With attachToRoot true, inflate returns mShareLayout itself, so after a
        // first inflation the holder is built on the parent view.
        if (contentView == null) {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.video_detail_share_layout,
                    mShareLayout, true);
        }
        // A new holder is built on every call and binds the card at position 0.
        ItemShareVideoCardHolder itemShareVideoCardHolder = new ItemShareVideoCardHolder(contentView);
        itemShareVideoCardHolder.onBindData(0, videoCardBean);
    }

    /**
     * Fetches only. The response is not cached here; shareVideoCard stores it together with the
     * card id.
     */
    public static Promise<MagicApiResponse<PrivateVideoShareBean>> fetchPrivateVideoShare(String articleId) {
        return MagicApiRequest.builder(PrivateVideoShareBean.class)
                .url(String.format(ApiConfig.PRIVATE_SHARE, articleId))
                .promise();
    }

    /**
     * Shared by every direct share in shareVideoCard. Cancel does nothing, failure shows a toast,
     * and success marks the current mVideoCardBean as shared and shows a toast. It reads the
     * static fields, so it acts on whatever card and activity are current when the SDK reports
     * back.
     */
    private static final ShareCallback callback = new ShareCallback() {

        @Override
        public void onCancel(SharePlatform arg0) {
        }

        @Override
        public void onFail(SharePlatform arg0) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(SharePlatform arg0) {
            mVideoCardBean.changeShare();
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享入口
     */
    public static boolean shareVideoCard(
            FragmentActivity activity,
            final VideoCardBean videoCardBean,
            ViewGroup shareLayout, SharePlatform sharePlatform, boolean snapshot, String source) {
        LogUtils.log(TAG, "onEndStateShareClick : " + sharePlatform);
        // The static fields and the layout binding are updated before the checks below. This
        // happens even when the call then returns false.
        mActivity = activity;
        mVideoCardBean = videoCardBean;
        mShareLayout = shareLayout;
        bindShareLayout(videoCardBean);

        // Return value: false means nothing was shared now, either because data is missing or
        // because a private fetch was started. true means a share was handed off or the platform
        // needs no action.
        if (videoCardBean == null) {
            return false;
        }

        ShareVideoInfo shareInfo = videoCardBean.getShare_info();
        if (shareInfo == null) {
            return false;
        }

        // The share event is reported only when this call goes on to share now: snapshot shares,
        // public videos, and private videos whose data is already cached. A first private call
        // that only fetches skips the report. The repeated call after the fetch reports it, so the
        // event is logged once.
        if (snapshot || !videoCardBean.isIs_private() || !needsPrivateShareFetch(videoCardBean)) {
            FeedEventLogger.reportArticleShare(videoCardBean);
        }
        // Draws the cover into the layout, then the QR code for url, then saves the layout. The
        // promise resolves with the saved file path.
        final ShareDialog.FetchSnapshotPathCallback snapshotPathCallback = new ShareDialog.FetchSnapshotPathCallback() {

            @Override
            public Promise<String> fetchSnapshotPath(final String url) {
                View contentView = mShareLayout.findViewById(R.id.share_layout_content);
                return Promise.make(new Promise.DirectFunction<String>() {
                    @Override
                    public void run(Promise.Locker<String> locker) {
                        CommonUtils.loadCoverBitmap(mActivity, mVideoCardBean.getCover())
                                .then(new SnapshotCoverBitmapResolver(locker, url, contentView));
                    }
                });
            }
        };
        if (snapshot) {
            // Maps the platform to a share-from code: 3 for WEIXIN and 4 for WEIXIN_CIRCLE. Any
            // other platform keeps -1 and returns true without sharing.
            int shareFromCode = -1;
            if (sharePlatform == SharePlatform.WEIXIN) {
                shareFromCode = 3;
            } else if (sharePlatform == SharePlatform.WEIXIN_CIRCLE) {
                shareFromCode = 4;
            }
            if (shareFromCode == -1) {
                return true;
            }
            // The code is appended to the share URL before it becomes the QR code. For example,
            // WEIXIN_CIRCLE calls appendShareParams(url, 4). The image is shared only when a path
            // arrives without an exception. A failed snapshot is dropped, and the method has
            // already returned true.
            snapshotPathCallback.fetchSnapshotPath(StatisticsManager.appendShareParams(shareInfo.getUrl(), shareFromCode))
                    .done(new DoneResolver<String>() {
                        @Override
                        public void callback(Exception exception, String path) {
                            if (exception == null) {
                                ContentItem item = new ContentItem(ContentItem.TYPE_IMAGE);
                                item.setDetail(path);
                                ShareSdk.getShare().share(mActivity, sharePlatform, item, callback);
                            }
                        }
                    });
            return true;
        }

        // 处理私密视频
        if (videoCardBean.isIs_private()) {
            Logger2.log(TAG, "横屏点击分享, 分享平台为 : " + sharePlatform.name() + ", mPrivateVideoShareBean is " + mPrivateVideoShareBean);
            // 如果没有获取过私密视频的链接,就先去获取,然后再触发分享点击
            if (needsPrivateShareFetch(videoCardBean)) {
                // On the first share of this card, fetch the link and password, then call
                // shareVideoCard again with snapshot false and a fixed source. That call finds the
                // cache and shares. Results that arrive after the activity has started finishing
                // are ignored.
                fetchPrivateVideoShare(videoCardBean.getId() + "")
                        .then(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
                            @Override
                            public Void resolve(MagicApiResponse<PrivateVideoShareBean> response) {
                                if (activity.isFinishing()) {
                                    return null;
                                }
                                // The cache is overwritten before the null check. Null data
                                // therefore leaves nothing cached, and the next share of any card
                                // fetches again.
                                mPrivateVideoShareBean = response.data;
                                mPrivateVideoShareId = videoCardBean.getId() + "";
                                if (mPrivateVideoShareBean != null) {
                                    shareVideoCard(activity, videoCardBean, shareLayout, sharePlatform, false, "私密视频列表");
                                } else {
                                    Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                                }
                                return null;
                            }

                            @Override
                            public Void reject(Exception e) {
                                if (activity.isFinishing()) {
                                    return null;
                                }
                                Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                                return null;
                            }
                        });
                // False tells the caller that the share has not happened yet. It happens later,
                // from the response above.
                return false;
            }
            // Only WEIXIN, QQ and SINA have a private form. Other platforms share nothing and
            // still return true.
            switch (sharePlatform) {
                case WEIXIN:
                    // 私密分享到微信
                    String wxShareUrl = StatisticsManager.appendShareParams(mPrivateVideoShareBean.getLink(), 1);
                    // WeChat gets one text item whose title combines the video title, the tracked
                    // private link (code 1) and the password.
                    ContentItem itemWechat = new ContentItem(ContentItem.TYPE_TEXT);
                    itemWechat.setTitle(String.format(ResourceUtils.getStringById(R.string.share_private_content),
                            shareInfo.getTitle(), wxShareUrl, mPrivateVideoShareBean.getPwd()));
                    ShareSdk.getShare().shareWechat(mActivity, itemWechat, callback);
                    break;
                case QQ:
                    // 私密分享到腾讯
                    String qqShareUrl = StatisticsManager.appendShareParams(mPrivateVideoShareBean.getLink(), 6);
                    // The setters carry these values: link is the cover image URL, icon is the
                    // formatted title, title is the password line, and subtitle and label are the
                    // link tracked with code 6.
                    ContentItem itemQQ = new ContentItem(ContentItem.TYPE_WEB);
                    itemQQ.setLink(shareInfo.getImage());
                    itemQQ.setIcon(String.format(ResourceUtils.getStringById(R.string.private_video),
                            shareInfo.getTitle()));
                    ShareImageUtils.attachShareUrl(itemQQ);
                    itemQQ.setTitle(String.format(ResourceUtils.getStringById(R.string.private_psd),
                            mPrivateVideoShareBean.getPwd()));
                    itemQQ.setSubtitle(qqShareUrl);
                    itemQQ.setLabel(itemQQ.getSubtitle());
                    ShareSdk.getShare().shareQQ(mActivity, itemQQ, callback);
                    break;
                case SINA:
                    // 私密分享到微博
                    String weiBoShareUrl = StatisticsManager.appendShareParams(mPrivateVideoShareBean.getLink(), 5);
                    // Weibo gets the title, the link tracked with code 5 and the password in one
                    // formatted title, with the cover image URL as the link.
                    ContentItem itemWeiBo = new ContentItem(ContentItem.TYPE_WEB);
                    itemWeiBo.setTitle(String.format(ResourceUtils.getStringById(R.string.share_private_weibo_content),
                            shareInfo.getTitle(), weiBoShareUrl, mPrivateVideoShareBean.getPwd()));
                    itemWeiBo.setLink(shareInfo.getImage());
                    ShareSdk.getShare().shareSina(mActivity, itemWeiBo, callback);
                    break;
            }
            return true;
        }
        // 处理公开视频
        ContentItem contentItem = new ContentItem(ContentItem.TYPE_WEB);
        contentItem.setTitle(shareInfo.getDescription());
        contentItem.setLink(shareInfo.getImage());
        contentItem.setIcon(shareInfo.getTitle());
        contentItem.setLabel(shareInfo.getUrl());
        // Tracking codes: WEIXIN 1, WEIXIN_CIRCLE 2, QQ and QZONE 6, SINA 5. trackShareSuccess
        // runs right after the SDK call, not from the share callback, so it is logged whatever the
        // SDK later reports. Other platforms share nothing.
        switch (sharePlatform) {
            case WEIXIN:
                ShareImageUtils.attachShareUrl(contentItem);
                contentItem.setLabel(StatisticsManager.appendShareParams(contentItem.getLabel(), 1));
                ShareSdk.getShare().shareWechat(mActivity, contentItem, callback);

                StatisticsManager.trackShareSuccess(contentItem.getLabel(),
                        1, videoCardBean, source, null);

                break;
            case WEIXIN_CIRCLE:
                ShareImageUtils.attachShareUrl(contentItem);
                contentItem.setLabel(StatisticsManager.appendShareParams(contentItem.getLabel(), 2));
                ShareSdk.getShare().shareWechatCircle(mActivity, contentItem, callback);

                StatisticsManager.trackShareSuccess(contentItem.getLabel(),
                        2, videoCardBean, source, null);

                break;
            case QQ:
                ShareImageUtils.attachShareUrl(contentItem);
                // QQ and QZONE read the tracked URL from subtitle. It is copied into label so both
                // carry it and tracking logs it.
                contentItem.setSubtitle(StatisticsManager.appendShareParams(contentItem.getLabel(), 6));
                contentItem.setLabel(contentItem.getSubtitle());
                ShareSdk.getShare().shareQQ(mActivity, contentItem, callback);

                StatisticsManager.trackShareSuccess(contentItem.getLabel(),
                        6, videoCardBean, source, null);

                break;
            case QZONE:
                ShareImageUtils.attachShareUrl(contentItem);
                contentItem.setSubtitle(StatisticsManager.appendShareParams(contentItem.getLabel(), 6));
                contentItem.setLabel(contentItem.getSubtitle());
                ShareSdk.getShare().shareQZone(mActivity, contentItem, callback);

                StatisticsManager.trackShareSuccess(contentItem.getLabel(),
                        6, videoCardBean, source, null);

                break;
            case SINA:
                // SINA skips attachShareUrl and leaves label as the raw URL, and that raw URL is
                // what tracking logs. The URL with code 5 goes only into the formatted title, and
                // only when both title and URL are non-empty. Otherwise the description stays as
                // the title.
                contentItem.setLink(shareInfo.getImage());
                String videoTitle = shareInfo.getTitle();
                String url = StatisticsManager.appendShareParams(contentItem.getLabel(), 5);
                if (!TextUtils.isEmpty(videoTitle) && !TextUtils.isEmpty(url)) {
                    contentItem.setTitle(String.
                            format(activity.getResources().getString(R.string.share_weibo_text),
                                    videoTitle, url));
                }

                ShareSdk.getShare().shareSina(mActivity, contentItem, callback);

                StatisticsManager.trackShareSuccess(contentItem.getLabel(),
                        5, videoCardBean, source, null);

                break;
        }

        return true;
    }

    /**
     * Opens the full share dialog for a card. Each with* flag decides whether an action is
     * offered, and the matching listener handles it. Returns the shown dialog, or null when the
     * card has no share info. The card is dereferenced at once, so it must not be null.
     */
    public static ShareDialog showShareDialog(
            final VideoCardBean videoCardBean,
            final FragmentActivity activity,
            ViewGroup shareLayout,
            final IVideoCardAction cardAction,
            final String shareSource, boolean showPromotionShare,
            boolean isTeam,
            boolean showPromotionDiscount, final String promotionFrom,
            ShareDialog.OnBoringListener onBoringListener,
            boolean showDeleteArticleAction,
            boolean shareWithIm,
            ShareDialog.OnDeleteArticleListener onDeleteArticleListener,
            String position, boolean foreHideEdit) {
        mShareLayout = shareLayout;
        mActivity = activity;
        mVideoCardBean = videoCardBean;
        ShareVideoInfo shareInfo = videoCardBean.getShare_info();
        bindShareLayout(videoCardBean);

        if (shareInfo == null) {
            return null;
        }

        // Report is offered only when the card's attr allows it, the video is not private and the
        // card is not in the author's team. Boring is offered only when attr allows it.
        // Xiaohongshu and Douyin both follow one app config switch.
        ShareDialog shareDialog = ShareDialog.builder(mActivity)
                .withPageBean(videoCardBean)
                .setFrom(shareSource)
                .setPosition(position)
                .setUrl(shareInfo.getUrl())
                .setContent(shareInfo.getDescription())
                .setImageUrl(shareInfo.getImage())
                .setWeiboImageUrl(shareInfo.getImage())
                .setTitle(shareInfo.getTitle())
                .setReportId(videoCardBean.getId() + "")
                .withReport(videoCardBean.getAttr() != null && videoCardBean.getAttr().isIs_show_report() && !videoCardBean.isIs_private() && !videoCardBean.isInAuthorTeam(videoCardBean))
                .setReportType(1)
                .setReportListener(new ShareDialog.OnReportListener() {

                    @Override
                    public void onReport(String bussinessId, int type,
                                         String reason) {
                        // Reporting requires login. Logged-out users are sent to login instead.
                        if (MagicSession.getInstance().isLoggedIn()) {
                            if ( mActivity != null ) {
                                AppRouter.openReport(mActivity, bussinessId, type, reason);
                            }
                        } else {
                            if ( mActivity != null) {
                                LoginNavigator.startLogin(mActivity);
                            }
                        }
                    }
                })
                .withBoring(videoCardBean.getAttr() != null && videoCardBean.getAttr().isIs_show_boring())
                .setBoringListener(onBoringListener)
                .setArticleId(videoCardBean.getId() + "")
                .withShoot(true)
                .withPromotion(showPromotionShare)
                .withIsTeam(isTeam)
                .withPromotionDiscount(showPromotionDiscount)
                .withXhs(AppConfigManager.isShareWithXhsDy())
                .withDouYin(AppConfigManager.isShareWithXhsDy())
                .setSnapshotCallback(new ShareDialog.FetchSnapshotPathCallback() {

                    @Override
                    public Promise<String> fetchSnapshotPath(final String url) {
                        // Rejects at once when the content view has not been inflated, instead of
                        // starting the cover load.
                        View contentView = mShareLayout.findViewById(R.id.share_layout_content);
                        if (contentView == null) {
                            return Promise.reject(new NullPointerException("view is null"));
                        }
                        return Promise.make(new Promise.DirectFunction<String>() {
                            @Override
                            public void run(Promise.Locker<String> locker) {
                                // The cover comes from this call's card, while CoverBitmapResolver
                                // writes into whichever mShareLayout is current when the bitmap
                                // arrives.
                                CommonUtils.loadCoverBitmap(mActivity, videoCardBean.getCover())
                                        .then(new CoverBitmapResolver(locker, url, contentView));
                            }
                        });
                    }
                })
                .setShareSuccessCallback(new ShareDialog.ShareSuccessCallback() {

                    @Override
                    public void onShareSuccess() {
                        // Notifies the card action of a share only while the activity is alive. It
                        // is skipped when no card action was passed.
                        if (!mActivity.isFinishing()) {
                            if (cardAction != null) {
                                cardAction.share();
                            }
                        }
                    }
                })
                .setPromotionListener(new ShareDialog.OnPromotionListener() {

                    @Override
                    public void onPromotion() {
                        // The activity must be a ProgressBaseActivity, or this cast throws. The
                        // progress shown here is hidden by the finish listener.
                        final ProgressBaseActivity progressActivity = (ProgressBaseActivity) activity;
                        progressActivity.showProgress2();
                        MagicApiRequest.builder(FetchZptUrlBean.class)
                                .url(String.format(ApiConfig.USER_ARTICLE_ZPT_URL, videoCardBean.getId()))
                                .setResponseListener(new Response.Listener<MagicApiResponse<FetchZptUrlBean>>() {

                                    @Override
                                    public void onResponse(
                                            MagicApiResponse<FetchZptUrlBean> response) {
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        // On success, the returned URL gets the promotion source
                                        // appended and opens in the real-name page. Otherwise the
                                        // server message is shown.
                                        if (response.isSuccess) {
                                            String url = response.data.getUrl();
                                            url = StatisticsManager.appendFromParam(url, promotionFrom);
                                            RealNameNavigator.open(mActivity, url);
                                        } else {
                                            progressActivity.showToast(response.message);
                                        }
                                    }
                                })
                                .setErrorListener(new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        progressActivity.showToast(HttpErrors.getErrorMessage(error));
                                    }
                                })
                                .setFinishListener(new MagicApiRequest.FinishListener() {

                                    @Override
                                    public void onRequestFinished() {
                                        // Hiding the progress in the finish listener covers both
                                        // the success and the error path. It is skipped once the
                                        // activity is finishing.
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        progressActivity.dismissProgress2();
                                    }
                                })
                                .promise();
                    }
                })
                .withDownloadVip(videoCardBean.getUser_permission() != null && videoCardBean.getUser_permission().isDownload_status())
                .withDownload(videoCardBean.getAllow_download_type() == 3 && !(videoCardBean.isAuthor(videoCardBean) && videoCardBean.isInAuthorTeam(videoCardBean)))
                .setDownloadListener(new ShareDialog.OnDownloadListener() {

                    // Download is offered when allow_download_type is 3, unless the user is both
                    // the author and in the author team. The VIP download flag comes from
                    // user_permission.
                    @Override
                    public void onDownload() {
                        if ( mActivity != null) {
                            AppRouter.openDownloadSelect(mActivity, videoCardBean, shareSource);
                        }
                    }
                })
                .withEditArticle(videoCardBean.isAuthor(videoCardBean) && !foreHideEdit)
                .setEditArticleListener(new ShareDialog.OnEditArticleListener() {

                    // Edit is offered to the author unless foreHideEdit is set. It requires login.
                    // The publish check runs first, with an update-private or update-public action
                    // name. Only after it passes is the edit status fetched and handed to
                    // EditVideoResolver.
                    @Override
                    public void onEditArticle() {
                        if ( mActivity != null ) {
                            if (MagicSession.getInstance().isLoggedIn()) {
                                final Runnable onEditCallback = () -> ArticleEditApi
                                        .fetchArticleEditStatus(videoCardBean.getId())
                                        .then(new EditVideoResolver(videoCardBean));


                                String actionName = videoCardBean.isIs_private() ?
                                        VideoActionNames.getUpdatePrivateVideo() : VideoActionNames.getUpdatePublicVideo();
                                ArticlePublishCheck.checkArticlePublishVerify(
                                        activity,
                                        videoCardBean.getId(),
                                        actionName,
                                        () -> {
                                            onEditCallback.run();
                                            // The check's callback interface expects a return
                                            // value. Null is returned after running the edit
                                            // fetch.
                                            return null;
                                        });
                            } else {
                                LoginNavigator.startLogin(mActivity);
                            }
                        }
                    }
                })
                .withDeleteArticle(showDeleteArticleAction)
                .setDeleteArticleListener(onDeleteArticleListener)
                .withNoteForward(2 != mVideoCardBean.getPublic_status())
                .setNoteForwardListener(new ShareDialog.OnNoteForwardListener() {
                    // Forwarding as a note is offered unless the card's public_status is 2. It
                    // requires login. It uses the static mVideoCardBean, which differs from this
                    // dialog's card if another share call has run since.
                    @Override
                    public void onForward() {
                        if ( mActivity != null) {
                            if (MagicSession.getInstance().isLoggedIn()) {
                                ActionRouter.openNotePublishForVideo(
                                        mVideoCardBean, shareSource, null);
                            } else {
                                LoginNavigator.startLogin(mActivity);
                            }
                        }
                    }
                })
                .withIM(shareWithIm)
                .show();

        return shareDialog;
    }

    /**
     * Full dialog with a boring listener and defaults: no promotion, team or discount options, no
     * delete action, null position, and edit not force-hidden.
     */
    public static void showShareDialogWithBoring(
            final VideoCardBean videoCardBean,
            final FragmentActivity activity,
            ViewGroup shareLayout,
            final IVideoCardAction cardAction,
            final String shareSource, ShareDialog.OnBoringListener onBoringListener,
            boolean shareWithIm) {
        showShareDialog(videoCardBean, activity, shareLayout, cardAction, shareSource, false,
                false, false, null, onBoringListener, false, shareWithIm,
                null, null, false);
    }

    /**
     * Like the boring variant but without a boring listener, so only shareWithIm varies.
     */
    public static void showShareDialogWithIm(
            final VideoCardBean videoCardBean,
            final FragmentActivity activity,
            ViewGroup shareLayout, final IVideoCardAction cardAction,
            final String shareSource, boolean shareWithIm) {
        showShareDialog(videoCardBean, activity, shareLayout, cardAction, shareSource, false,
                false, false, null, null, false, shareWithIm, null, null, false);
    }

    /**
     * Promotion variant with no card action, so a successful share notifies nothing. Position is
     * null and edit is not force-hidden.
     */
    public static void showShareDialogWithPromotion(final VideoCardBean videoCardBean,
                                                    final FragmentActivity activity,
                                                    ViewGroup shareLayout, final String shareSource,
                                                    boolean showPromotionShare,
                                                    boolean isTeam,
                                                    boolean showPromotionDiscount, String promotionFrom,
                                                    boolean showDeleteArticleAction,
                                                    boolean shareWithIm, ShareDialog.OnDeleteArticleListener onDeleteArticleListener) {
        showShareDialog(videoCardBean, activity, shareLayout, null, shareSource, showPromotionShare,
                isTeam, showPromotionDiscount, promotionFrom, null, showDeleteArticleAction,
                shareWithIm, onDeleteArticleListener, null, false);
    }

    /**
     * Opens the simple dialog after the same static setup. It returns silently when the card has
     * no share info. Its share image comes from SimpleCoverBitmapResolver, and success notifies
     * the card action while the activity is alive.
     */
    public static void showSimpleShareDialog(
            final VideoCardBean videoCardBean,
            final FragmentActivity activity,
            ViewGroup shareLayout,
            final IVideoCardAction cardAction,
            final String shareSource) {
        mShareLayout = shareLayout;
        mActivity = activity;
        mVideoCardBean = videoCardBean;
        ShareVideoInfo shareInfo = videoCardBean.getShare_info();
        bindShareLayout(videoCardBean);

        if (shareInfo == null) {
            return;
        }

        SimpleShareDialog.builder(mActivity)
                .setPageBean(videoCardBean)
                .setFrom(shareSource)
                .setUrl(shareInfo.getUrl())
                .setDetail(shareInfo.getDescription())
                .setImageUrl(shareInfo.getImage())
                .setShowShareImage(true)
                .setWeiboImageUrl(shareInfo.getImage())
                .setTitle(shareInfo.getTitle())
                .setFetchSnapshotPathCallback(new SimpleShareDialog.FetchSnapshotPathCallback() {

                    @Override
                    public Promise<String> fetchSnapshotPath(final String url) {
                        View contentView = mShareLayout.findViewById(R.id.share_layout_content);
                        if (contentView == null) {
                            // Rejects at once when the content view is missing, so the cover load
                            // never starts.
                            return Promise.reject(new NullPointerException("view is null"));
                        }
                        return Promise.make(new Promise.DirectFunction<String>() {
                            @Override
                            public void run(Promise.Locker<String> locker) {
                                CommonUtils.loadCoverBitmap(mActivity, videoCardBean.getCover())
                                        .then(new SimpleCoverBitmapResolver(locker, url, contentView));
                            }
                        });
                    }
                })
                .setShareSuccessCallback(new SimpleShareDialog.ShareSuccessCallback() {

                    @Override
                    public void onShareSuccess() {
                        if (!mActivity.isFinishing()) {
                            if (cardAction != null) {
                                cardAction.share();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Simple dialog without a card action, so a successful share notifies nothing.
     */
    public static void showSimpleShareDialogWithoutHolder(
            final VideoCardBean videoCardBean,
            final FragmentActivity activity,
            ViewGroup shareLayout,
            final String shareSource) {
        showSimpleShareDialog(videoCardBean, activity, shareLayout, null, shareSource);
    }
}
