package com.bralalix.newstudios.videodetail.player;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModExternalBean;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResourceBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.bean.xin.ModTranscodeQualityBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.VerticalFullscreenState;
import com.ns.module.common.utils.FollowRequests;
import com.ns.module.common.views.PlayerFollowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.bookmark.BookmarkStatistics;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.DownloadSelectHelper;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;
import com.bralalix.newstudios.views.DialogStyle;
import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 视频详情页中的播放器模块.
 */
public class PlayerModule2 extends LifeCycleModule
        implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {

    private static final String PLAYER_FROM = "播放器";

    private VideoDetailActivity2 mActivity;
    private NSPlayer mPlayer;
    private NSVideoView mVideoView;
    private AutoRotateHandler mHandler;

    private PlayerFollowView mControlFollowView;
    private ImageView mControlScale;
    private boolean isScreenPortrait = true;
    private NSQualitySelectView mNSQualitySelectView;

    /**
     * 标记视频是否准备好
     */
    private boolean mIsVideoReady;

    /**
     * 标记用户是否切换过清晰度
     */
    private boolean mIsClickQualityChanged;

    private String mVid;
    private VideoDetailBean mVideoDetail;

    private int mOriginalState;

    private boolean mIsEndedForLog;

    /**
     * View mode starts at 1. The code handles modes 1, 2 and 3, and several buttons act only in
     * some of them.
     */
    private int mCurrentViewMode = 1;
    private BookmarkSelectPopup mNSBookmarkSelectView;

    private DownloadSelectPopup mNSDownloadSelectView;

    private ViewGroup mShareLayer;
    private View mShareQQ;
    private View mShareWechatCircle;
    private View mShareWechatSnapshoot;
    private View mShareWechatCircleSnapshoot;

    private NSSpeedSelectView mNSSpeedSelectView;
    private BottomShowItem<Float> mCurSpeedItem;

    int mRequestedOrientationClickShare;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private ModResult currentModResultForQualityList;
    /**
     * A single list is reused for every quality popup and cleared only when it is rebuilt.
     */
    private final List<DialogStyle> mQualityMenus;
    /**
     * Kept alongside the player's own auto flag; either one being true shows auto as selected.
     */
    private boolean isAutoQualityState;
    private boolean isShowFullScreenShareByUser;
    private boolean isPlayingWhenClickShare;

    /**
     * 关注回调.
     */
    private final DirectResolver<MagicApiResponse<CreatorCardBean>, Void> mResolver;

    private boolean mIsInLandscapeSimilarFeed;
    private boolean mIsLargeScreen;

    private static final class BitrateSelection {
        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        BitrateSelection(String url, int selectedBitrate, int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking runs before the switch and again at the end, so it also covers ids that no case
        // handles.
        ViewClickTracker.trackClick(v);

        switch (v.getId()) {
            case R.id.player_control_back:
                onModuleBackPressed();
                break;

            case R.id.player_control_header_avatar:
                if (mVideoDetail == null) {
                    break;
                }
                intoUserInfoActivity();
                break;

            case R.id.player_control_follow_view:
                if (mVideoDetail == null) {
                    break;
                }
                AuthorBean author = mVideoDetail.getAuthor();
                // mOriginalState 1, or the viewer being the author, ignores the tap. Only 0 sends
                // a follow request; any other value opens the author's profile instead.
                if (mOriginalState == 1 || VideoCardBean.isAuthor(mVideoDetail)) {
                    break;
                }
                boolean follow = mOriginalState == 0;
                if (!follow) {
                    intoUserInfoActivity();
                    break;
                }


                // The view is set to state 2 before the request goes out. mResolver handles both
                // outcomes. If the author or userinfo is missing, no request is made and the view
                // keeps its state.
                if (mControlFollowView != null && mVideoDetail.getAuthor() != null && mVideoDetail.getAuthor().getUserinfo() != null) {
                    mControlFollowView.setState(2);
                    FollowRequests.setFollowCreator(
                            author.getUserinfo().getId(),
                            follow,
                            mVideoDetail.getAttr() != null ? mVideoDetail.getAttr().getRecommended_request_id() : null,
                            mActivity.getSourcePage()
                    ).then(mResolver);


                }
                break;

            case R.id.playerReplayMoreOptions:
                stopAutoNextCountdownAndHideUi();
                // the more-options button goes on to open the share panel
            case R.id.player_control_share:
            case R.id.player_go_web_share:
            case R.id.player_transcoding_share:
            case R.id.player_error_share:
                // Only the real share button checks the landscape similar-feed share layer. The
                // more-options fallthrough has a different id, so it always skips this check.
                if (v.getId() == R.id.player_control_share && showLandscapeSimilarFeedShareLayer()) {
                    break;
                }
                if (mCurrentViewMode == 1) {
                    mActivity.onPortraitControlShareClick();
                    break;
                }
                // For a private video the author owns, fullscreen is dropped back to mode 1 and
                // the screen unlocked. The portrait share is then posted so it runs after the mode
                // change. The activity may be finishing by the time the posted task runs, so that
                // is checked first.
                if (mActivity.isPrivateVideo() && VideoCardBean.isAuthor(mVideoDetail)) {
                    if (!mIsLargeScreen) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setScreenMode(1);
                    unLockScreen();
                    mHandler.post(() -> {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.onPortraitControlShareClick();
                    });
                    break;
                }
                // The playing state and the requested orientation are stored before the share
                // layer changes them. This keeps the state from before the layer opened available
                // after it closes.
                isShowFullScreenShareByUser = true;
                if (mPlayer.isPlaying()) {
                    isPlayingWhenClickShare = true;
                    mPlayer.pause();
                }
                mRequestedOrientationClickShare = mActivity.getRequestedOrientation();
                hideActiveController();

                // A private video hides the moments and snapshot entries and always shows QQ. A
                // public video shows those entries and shows QQ only when not in portrait.
                if (mActivity.isPrivateVideo()) {
                    mShareWechatCircle.setVisibility(View.GONE);
                    mShareWechatCircleSnapshoot.setVisibility(View.GONE);
                    mShareWechatSnapshoot.setVisibility(View.GONE);
                    mShareQQ.setVisibility(View.VISIBLE);
                } else {
                    mShareWechatCircle.setVisibility(View.VISIBLE);
                    mShareWechatCircleSnapshoot.setVisibility(View.VISIBLE);
                    mShareWechatSnapshoot.setVisibility(View.VISIBLE);
                    mShareQQ.setVisibility(isScreenPortrait ? View.GONE : View.VISIBLE);
                }

                mShareLayer.setVisibility(View.VISIBLE);
                // Mode 2 forces portrait and mode 3 forces user landscape; both then lock the
                // screen. Large screens keep their orientation and are only locked. Mode 1 never
                // reaches here because it returned above.
                switch (mCurrentViewMode) {
                    case 2:
                        if (!mIsLargeScreen) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        lockScreen();
                        break;

                    case 3:
                        if (!mIsLargeScreen) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                        }
                        lockScreen();
                        break;
                }
                break;

            case R.id.player_control_collect:
            case R.id.player_control_collect_count:
            case R.id.player_control_collect_action:
                if (mVideoDetail == null) {
                    break;
                }
                if (mCurrentViewMode == 2) {
                    mActivity.collectVideo(PLAYER_FROM);
                } else if (mCurrentViewMode == 3) {
                    hideActiveController();

                    BookmarkStatistics.reportVideoClick(mVideoDetail, PLAYER_FROM);

                    BookmarkManager.showLoading(mActivity, true);

                    BookmarkManager.fetchBookmarkList(PLAYER_FROM, mVideoDetail.getId())
                            .then(new Deferred<MagicApiResponse<BookmarkListResult>>() {
                                @Override
                                public Void reject(Exception reason) {
                                    // Each async callback checks isFinishing before touching
                                    // dialogs or toasts, because the response can arrive after the
                                    // activity is closing.
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    BookmarkManager.showLoading(mActivity, false);
                                    Toast.makeText(mActivity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public Void resolve(MagicApiResponse<BookmarkListResult> dataResponse) {
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    BookmarkManager.showLoading(mActivity, false);
                                    BookmarkListResult result = dataResponse.data;
                                    // A successful response without data still gets a toast, using
                                    // the generic message for a null error.
                                    if (result != null) {
                                        mNSBookmarkSelectView.show(getActiveVideoView(), mActivity, mVideoDetail.getId(), mVideoDetail, dataResponse.data, PLAYER_FROM);
                                    } else {
                                        Toast.makeText(mActivity, HttpErrors.getErrorMessage(null), Toast.LENGTH_SHORT).show();
                                    }
                                    return null;
                                }
                            });
                }

                break;

            case R.id.player_control_download:
                if (mVideoDetail == null) {
                    break;
                }
                if (mCurrentViewMode == 2) {
                    mActivity.showDownloadSelectDialog(PLAYER_FROM);
                } else if (mCurrentViewMode == 3) {
                    hideActiveController();

                    DownloadStatistics.reportDownloadStart(mVideoDetail, PLAYER_FROM);

                    DownloadSelectHelper.toggleLoadingDialog(mActivity, true);

                    DownloadSelectHelper.fetchDownloadSelectList(mActivity, String.valueOf(mVideoDetail.getId()), mActivity.getSourcePage())
                            .then(new Deferred<MagicApiResponse<DownloadSelectListResult>>() {
                                @Override
                                public Void reject(Exception reason) {
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                    Toast.makeText(mActivity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public Void resolve(MagicApiResponse<DownloadSelectListResult> dataResponse) {
                                    DownloadSelectListResult result = dataResponse.data;
                                    // A null or empty list is treated as a server error, shown
                                    // with a fixed message.
                                    if (result == null || result.getList() == null || result.getList().isEmpty()) {
                                        if (mActivity.isFinishing()) {
                                            return null;
                                        }
                                        DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                        Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                                        return null;
                                    }

                                    final List<DownloadVideoBean> listItems = result.getList();
                                    DownloadProviderImpl.getInstance().checkDownloaded(mVideoDetail.getId()).then(new DirectResolver<List<DownloadEntity>, Void>() {
                                        @Override
                                        public Void reject(Exception reason) {
                                            if (mActivity.isFinishing()) {
                                                return null;
                                            }
                                            DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                            return null;
                                        }

                                        @Override
                                        public Void resolve(List<DownloadEntity> downloadedList) {
                                            if (mActivity.isFinishing()) {
                                                return null;
                                            }

                                            // Cached download states are copied onto the server
                                            // list by video id. Every pair is compared, so if
                                            // several entities share an id, the last one wins.
                                            for (DownloadEntity entity : downloadedList) {
                                                for (DownloadVideoBean listItem : listItems) {
                                                    if (entity.videoId == listItem.getId()) {
                                                        listItem.setState(entity.state);
                                                    }
                                                }
                                            }

                                            DownloadSelectHelper.toggleLoadingDialog(mActivity, false);

                                            mNSDownloadSelectView.show(getActiveVideoView(), mActivity, mVideoDetail, result, mActivity.getSourcePage());

                                            return null;
                                        }
                                    });
                                    return null;
                                }
                            });
                }

                break;

            case R.id.player_control_like_count:
            case R.id.player_control_like_action:
            case R.id.player_control_like:
                if (mIsInLandscapeSimilarFeed) {
                    likeLandscapeSimilarFeedVideo();
                } else {
                    mActivity.likeVideo(true);
                }
                break;

            case R.id.player_control_comment:
            case R.id.player_control_comment_count:
            case R.id.player_control_comment_action:
                hideActiveController();
                if (mCurrentViewMode == 3 && fullscreenPlayerCommentHelper != null) {
                    prepareFullscreenCommentTarget();
                    fullscreenPlayerCommentHelper.showCommentPanel();
                }
                break;

            case R.id.player_control_scale:
                if (mControlScale == null) {
                    break;
                }
                // The selected state of the scale button tracks fill mode. The first tap fills,
                // and the next tap resets.
                boolean selected = mControlScale.isSelected();
                mControlScale.setSelected(!selected);
                if (!selected) {
                    changeVideoScaleToFill();
                } else {
                    resetVideoScale();
                }
                break;

            case R.id.player_control_volume:
                showLandscapeVolumeAdjuster();
                break;

            case R.id.player_control_brightness:
                showLandscapeBrightnessAdjuster();
                break;

            case R.id.player_control_screen_mode:
                // Taps before the video is ready are ignored. A running fullscreen is stopped
                // first and takes precedence over any mode change.
                if (!mIsVideoReady) {
                    break;
                }

                if (mActivity.isFullscreenRunning()) {
                    mActivity.stopFullscreenRunning();
                    break;
                }

                // Mode 1 goes to 2 for portrait videos and to 3 otherwise; large screens enter 3
                // through enterScreenMode. Mode 2 returns to 1 only for portrait videos. In mode
                // 3, small screens only request portrait orientation, and the mode itself is not
                // changed here.
                switch (mCurrentViewMode) {
                    case 1:
                        if (isPortraitVideo()) {
                            mActivity.setScreenMode(2);
                        } else {
                            if (mIsLargeScreen) {
                                mActivity.enterScreenMode(3, false);
                            } else {
                                mActivity.setScreenMode(3);
                            }
                        }
                        break;

                    case 2:
                        if (isPortraitVideo()) {
                            setScreenMode(1);
                        }
                        break;

                    case 3:
                        if (mIsLargeScreen) {
                            setScreenMode(1);
                        } else {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                }
                break;

            case R.id.player_control_fullscreen_vertical_mode:
                hideActiveControllerImmediately();
                if (mActivity != null) {
                    mActivity.prepareVerticalFullscreen();
                }
                // The vertical fullscreen entry is recorded even when mVideoDetail is null. The
                // log then reports articleId -1 and a null vid.
                VerticalFullscreenState.INSTANCE.recordVerticalFullscreenEntry(mVideoDetail);
                Logger2.debug("VerticalFullscreenPerf", "event=click_vertical_icon articleId=" + (mVideoDetail == null ? -1L : mVideoDetail.getId()) + " vid=" + (mVideoDetail != null ? mVideoDetail.getVid() : null) + " controllerVisible=" + (mVideoView != null && mVideoView.isControllerShowing()));
                startFullScreenList();
                break;

            // Quality selection works only in modes 2 and 3. In auto state the preselected item is
            // a bold DialogStyle, and the bold flag is what later marks the "auto" choice in the
            // callback. The menu list is rebuilt only when the current ModResult has transcoding
            // qualities; otherwise mQualityMenus keeps whatever it held before.
            case R.id.player_control_quality:
                if (!(mCurrentViewMode == 2 || mCurrentViewMode == 3)) {
                    break;
                }

                DialogStyle dialogStyle;
                if (isAutoQualityState || mPlayer.isAutoQualityState()) {
                    dialogStyle = new DialogStyle();
                    dialogStyle.bold = true;
                } else {
                    dialogStyle = MenuItemConverter.toMenuItem(mPlayer.getNextQualityLevel());
                    ModResult modResult = currentModResultForQualityList;
                    if (modResult != null && modResult.hasTranscodingQuality()) {
                        mQualityMenus.clear();
                        for (ModTranscodeQualityBean qualityBean : currentModResultForQualityList.getQualityTranscodeList()) {
                            // Qualities still transcoding become underlined items. The callback
                            // refuses underlined items with a toast and leaves the popup open.
                            if ("transcoding".equals(qualityBean.getTranscodeStatus())) {
                                DialogStyle item = new DialogStyle();
                                item.underlined = true;
                                item.colorName = qualityBean.getQuality();
                                mQualityMenus.add(item);
                            } else {
                                if (currentModResultForQualityList.getResource() != null) {
                                    for (ModProgressiveBean progressiveBean : currentModResultForQualityList.getResource().getProgressive()) {
                                        if (progressiveBean.getQuality() != null) {
                                            // This is a substring match, so a quality name
                                            // contained in several progressive entries adds one
                                            // menu item per match. The DialogStyle fields carry
                                            // data here: textSize is the bitrate, topMargin the
                                            // width, bottomMargin the height and colorName the
                                            // quality name.
                                            if (progressiveBean.getQuality().contains(qualityBean.getQuality())) {
                                                DialogStyle item = new DialogStyle();
                                                item.dimensionRatio = 0F;
                                                item.textSize = progressiveBean.getBitrate();
                                                item.topMargin = progressiveBean.getWidth();
                                                item.bottomMargin = progressiveBean.getHeight();
                                                item.colorName = qualityBean.getQuality();
                                                mQualityMenus.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The popup is disposed through mHandler.post, so it closes after this callback
                // returns. The underlined and login branches return without disposing, which
                // leaves the popup on screen.
                mNSQualitySelectView.show(getActiveVideoView(), mPlayer, mQualityMenus, dialogStyle, getNoLoginQuality(), isAutoQualityState, choiceItem -> {
                    if (choiceItem.underlined) {
                        Toast.makeText(mActivity, "当前清晰度正在转码中，请稍后刷新再试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (MagicSession.getInstance().isLoggedIn()) {
                        String qualityId;
                        String qualityName = "auto";
                        // When logged in, auto sends the literal id "auto" to the player and also
                        // saves "auto" as the last quality name.
                        if (choiceItem.bold) {
                            isAutoQualityState = true;
                            qualityId = "auto";
                        } else {
                            qualityId = QualityUtils.getQualityId(MenuItemConverter.toLevel(choiceItem));
                            qualityName = choiceItem.colorName;
                            isAutoQualityState = false;
                        }


                        AppConfigManager.setLastQualityName(
                                qualityName
                        );

                        mPlayer.requestQualityById(qualityId);

                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                        return;
                    }
                    // When logged out, auto still saves "auto" as the last quality name. The
                    // player, however, is given the id of getNoLoginQuality() rather than "auto".
                    if (choiceItem.bold) {
                        AppConfigManager.setLastQualityName("auto");
                        isAutoQualityState = true;

                        mPlayer.requestQualityById(QualityUtils.getQualityId(MenuItemConverter.toLevel(getNoLoginQuality())));
                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                        return;
                    }

                    // A logged-out user picking a high-resolution item is sent to login. Quality,
                    // auto state and mIsClickQualityChanged stay unchanged.
                    if (VideoQualityPicker.isHighResolution(choiceItem)) {
                        if (mActivity != null) {
                            LoginNavigator.startLogin(mActivity, new LoginFromEvent(PLAYER_FROM, "清晰度"));
                        }
                    } else {
                        String mbl = QualityUtils.getQualityId(MenuItemConverter.toLevel(choiceItem));
                        AppConfigManager.setLastQualityName(choiceItem.colorName);
                        isAutoQualityState = false;
                        mPlayer.requestQualityById(mbl);
                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                    }
                });
                break;
            case R.id.player_control_previous:
                requestSwitchToPreviousArticle();
                break;

            case R.id.player_control_next:
                requestSwitchToNextArticle();
                break;

            case R.id.player_go_web_back:
            case R.id.player_error_back:
            case R.id.player_transcoding_back:
                mActivity.onTitleBackClick();
                break;

            case R.id.player_go_web_to_detail:
                // The external link comes from the locally cached ModResult for mVid. If any level
                // is null, nothing happens.
                ModResult modResult = PlaybackCache.getLocalModResult(mVid);
                if (modResult != null) {
                    ModResourceBean resource = modResult.getResource();
                    if (resource != null) {
                        ModExternalBean externalBean = resource.getExternal();
                        if (externalBean != null) {
                            RealNameNavigator.openLink(mActivity, externalBean.getLink());
                        }
                    }
                }
                break;

            case R.id.player_control_speed:
                // The speed button works without video detail only on page type 1.
                if (mActivity.getPageType() != 1) {
                    if (mVideoDetail == null) {
                        break;
                    }
                }
                // Modes 1 and 2 delegate speed to the activity. Other modes show the popup, which
                // stores the chosen item, applies it to the player and refreshes the speed
                // display.
                if (mCurrentViewMode == 1 || mCurrentViewMode == 2) {
                    mActivity.onVideoSpeedChanged();
                } else {
                    mNSSpeedSelectView.show(getActiveVideoView(), mCurSpeedItem, m -> {
                        mCurSpeedItem = m;
                        mPlayer.setPlaySpeed(m.getValue());
                        changeSpeed(m);
                        updateSpeedData();
                        mHandler.post(mNSSpeedSelectView::dispose);
                    });
                    hideActiveController();
                }
                break;

            case R.id.mobilePlayLoginTipCancel:
                onHideLoginTips();
                break;

            case R.id.mobilePlayLoginTipButton:
                if (mActivity != null) {
                    LoginNavigator.startLogin(mActivity, new LoginFromEvent(PLAYER_FROM, "清晰度"));
                }
                onHideLoginTips();
                break;
            // The close button passes false to onFullScreenShareClose; platform buttons use the
            // no-argument form before sharing.
            case R.id.playerShareClose:
                onFullScreenShareClose(false);
                break;

            case R.id.playerShareQQ:
                onFullScreenShareClose();
                onShareClick(SharePlatform.QQ, false);
                break;

            case R.id.playerShareWechat:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN, false);
                break;
            case R.id.playerShareWeibo:
                onFullScreenShareClose();
                onShareClick(SharePlatform.SINA, false);
                break;

            case R.id.playerShareWechatCircle:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, false);
                break;

            case R.id.playerShareWechatCircleSnapshoot:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, true);
                break;

            case R.id.playerShareWechatSnapshoot:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN, true);
                break;
            case R.id.playerReplayBack:
                stopAutoNextCountdownAndHideUi();
                onModuleBackPressed();
                break;
            case R.id.playerReplayQQ:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.QQ, false);
                break;
            case R.id.playerReplayWechat:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN, false);
                break;
            case R.id.playerReplayWeibo:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.SINA, false);
                break;

            case R.id.playerReplayWechatCircle:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, false);
                break;

            case R.id.playerReplayWechatCircleSnapshoot:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, true);
                break;

            case R.id.playerReplayWechatSnapshoot:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN, true);
                break;

            // Replay first stops the countdown, leaves the replay state and unlocks the screen. It
            // then clears mIsEndedForLog, so the restarted playback no longer counts as ended, and
            // finally seeks to 0 and plays.
            case R.id.playerReplayReplay:
            case R.id.playerReplayReplayText:
                stopAutoNextCountdownAndHideUi();
                exitReplayState();
                unLockScreenImmediately();
                mIsEndedForLog = false;
                mPlayer.seekTo(0L);
                mPlayer.play();
                break;

            case R.id.playerReplayAutoNextClose:
                stopAutoNextCountdownAndHideUi();
                break;

            // The next or previous article is requested before the screen is unlocked.
            case R.id.playerReplayNext:
                requestSwitchToNextArticle();
                unLockScreenImmediately();
                break;

            case R.id.playerReplayPrevious:
                requestSwitchToPreviousArticle();
                unLockScreenImmediately();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
