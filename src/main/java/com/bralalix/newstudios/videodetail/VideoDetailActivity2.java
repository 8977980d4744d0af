/*
 * Runs the detail screen for one work at a time and can switch to another work in place. A
 * resizable portrait player sits above a tabbed pager of description, comments and like/collect
 * pages, and the screen also handles sharing, casting, downloads, event submissions and
 * private-video management. VideoDetailModule loads the detail and calls back into
 * onFetchVideoDetail and the state and error hooks, which fill videoDetail, the counts and the
 * fragments; PlayerModule2 reports its frame and sources through onPortraitPlayerFrame and
 * onPlayerSourceSetUp. Next and previous go through an ArticlePlaybackSession queue, or in legacy
 * mode through a recommendation loader and a local history stack. Every switch runs
 * resetForArticle and re-requests the detail while switchingArticle is set. Dialogs report back
 * through onFragmentResult and onFragmentDismiss by request code, and most dialog openings pin
 * orientation with lockScreen until unLockScreen.
 */
package com.bralalix.newstudios.videodetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.account.AccountCenter;
import com.ns.module.cast.INSDLNAController;
import com.ns.module.cast.CastManager;
import com.ns.module.cast.CastSession;
import com.ns.module.cast.PlaybackStates;
import com.ns.module.cast.INSDLNAController;
import com.ns.module.cast.TimeUtils;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.CastConfigBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.ai.AiVideoLauncher;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.ArticleCheckPublishZptTipBean;
import com.ns.module.common.bean.ArticleEventBean;
import com.ns.module.common.bean.ArticleEventListBean;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BaseListResult;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CastCheckResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.PageStackType;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.PrivateVideoShareBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.bean.UserMasterVideoResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailParcelData;
import com.ns.module.common.bean.VideoDetailResult;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.bralalix.newstudios.databinding.VideoDetailTabLayoutItemBinding;
import com.ns.module.common.guide.notification.NotificationNudge;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicHttpForbiddenRetryManager;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.videodetail.description.StoryboardDetailDialog;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.play.ArticlePlaylistCache;
import com.ns.module.common.play.ArticlePlaylistSource;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.rich.select.AiCommentConfigManager;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.ArticleEditApi;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.ns.module.common.views.dialog.OnFragmentDismissListener;
import com.ns.module.common.views.gesture.MoveLeftGestureHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSPlayerVisibilityUtils;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.cast.CastQualityDialogFragment;
import com.bralalix.newstudios.cast.CastQualityItem;
import com.bralalix.newstudios.cast.CastQualityKt;
import com.bralalix.newstudios.cast.CastSettingDialogFragment;
import com.bralalix.newstudios.check.ArticlePublishCheck;
import com.bralalix.newstudios.check.VideoActionNames;
import com.bralalix.newstudios.databinding.ActivityVideoDetail2Binding;
import com.bralalix.newstudios.databinding.PlayerCastLayoutBinding;
import com.bralalix.newstudios.userinfo.detail.MasterpieceActions;
import com.bralalix.newstudios.userinfo.privates.VideoOwnershipHelper;
import com.bralalix.newstudios.userinfo.privates.pan.PrivatePanController;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.bookmark.BookmarkCollectFragment;
import com.bralalix.newstudios.videodetail.comment.ArticleDetailCommentSettingDialog;
import com.bralalix.newstudios.videodetail.comment.CommentDialog2;
import com.bralalix.newstudios.videodetail.comment.CommentFragment;
import com.bralalix.newstudios.videodetail.description.ArticleEventListDialog;
import com.bralalix.newstudios.videodetail.description.ArticleEventSubmitDialog;
import com.bralalix.newstudios.videodetail.description.ArticleEventSubmittedDialog;
import com.bralalix.newstudios.videodetail.description.DescriptionFragment;
import com.bralalix.newstudios.videodetail.like2collect.LikeAndCollectFragment;
import com.bralalix.newstudios.videodetail.player.LandscapeSimilarFeed;
import com.bralalix.newstudios.videodetail.player.PlaybackLog;
import com.bralalix.newstudios.videodetail.player.PlayerModule2;
import com.bralalix.newstudios.videodetail.player.VideoFullscreenTransition;
import com.bralalix.newstudios.videodetail.player.VoowmodeLegacyFeedLoader;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackQueue;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession;
import com.bralalix.newstudios.viewholder.ItemShareVideoCardHolder;
import com.bralalix.newstudios.views.ArticlePublishCheckZptDialog;
import com.bralalix.newstudios.views.PlayerSpeedDialogFragment;
import com.bralalix.newstudios.views.PrivateShareDialog;
import com.bralalix.newstudios.views.PrivateVideoShareSettingDialogFragment;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.VideoDetailPrivatePasswordDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.events.BookmarkLiveData;
import app.status.CollectState;
import app.status.StatusBus;
import kotlin.Pair;
import app.route.ActionRouter;
import app.route.VideoDetailLauncher;
import app.stats.LoginNavigator;
import me.galterix.sbeauty.viewutil.VisibilityUtils;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.SimpleResolver;
import navigation.RealNameNavigator;
import content.item.ContentItem;
import video.detail.VideoDetailConstants;

import org.cybergarage.upnp.Device;

@Route(path = "/app/article/detail")
public class VideoDetailActivity2 extends ProgressBaseActivity
        implements CommentFragment.OnFetchCommentTotalLinstener,
        LikeAndCollectFragment.OnFetchLikeAndCollectTotalListener, IVideoDetailAction, IFragmentResultListener, VideoDetailContract.View, OnFragmentDismissListener, MagicHttpForbiddenRetryManager.ForbiddenEvent {

    static final String TAG = VideoDetailActivity2.class.getSimpleName();
    private static final String PERF_TAG = "VideoDetailPerf";
    /**
     * 1,000,000 ns is 1 ms. In animatePlayerHeight, a layout-height apply slower than this is
     * logged under PERF_TAG, but only when verbose logging for that tag is enabled.
     */
    private static final long PERF_PLAYER_APPLY_SLOW_NS = 1_000_000L;
    /**
     * Milliseconds between posting the height apply and running it. Above this delay the same
     * slow-apply log line is written, even if the apply itself was fast.
     */
    private static final long PERF_PLAYER_POST_DELAY_SLOW_MS = 24L;
    /**
     * Fraction of screen height used as the lower bound of playerMaxHeight in
     * onPortraitPlayerFrame. On a 2340 px tall screen that is round(2340 * 0.62) = 1451 px, unless
     * playerFullHeight is already taller.
     */
    private static final float PORTRAIT_FULLSCREEN_TRIGGER_RATIO = 0.62f;
    /**
     * Width in dp above which onPortraitPlayerFrame treats the screen as large. The width compared
     * is the screen height in landscape and the screen width otherwise.
     */
    private static final float LARGE_SCREEN_PLAYER_WIDTH_THRESHOLD_DP = 500f;
    /**
     * On large screens the minimum player height becomes a third of screen height, e.g. round(2560
     * / 3) = 853 px.
     */
    private static final float LARGE_SCREEN_PLAYER_MIN_HEIGHT_RATIO = 1f / 3f;
    /**
     * On large screens the full player height is capped at half the screen height, e.g. 1280 px on
     * a 2560 px screen.
     */
    private static final float LARGE_SCREEN_PLAYER_MAX_HEIGHT_RATIO = 0.5f;

    /**
     * Request codes of dialogs whose results arrive in onFragmentResult. REQ_CAST_CONFIG also
     * unlocks the screen on dismiss through onFragmentDismiss.
     */
    private static final int REQ_PASSWORD = 10002;
    private static final int REQ_CAST_CONFIG = 10003;
    static final int REQUEST_CAST_QUALITY = 10004;

    /**
     * Tab titles, index-aligned with pageFragments. The tab mediator reads a title by position,
     * and canSwipeToAuthor treats the last index as the last page.
     */
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Pager fragments in tab order: description at 0, comments at 1, then like/collect and, for
     * viewers outside the author team, the bookmark-collect page. findScrollableChild indexes this
     * list with the pager's current item.
     */
    private final List<Fragment> pageFragments = new ArrayList<>();
    private ActivityVideoDetail2Binding binding;
    /**
     * Route extra 'type'. Value 1 marks a local video: it loads a local source, never shows the
     * cast button or preloads a next work, forces legacy playback and keeps the poster. Value 3
     * loads media info by vid before the detail arrives.
     */
    @Autowired(name = "type")
    int pageType;

    /**
     * Card data handed in by the opener, or the fallback passed to a switch. When present,
     * onCreate takes id, vid, privacy and cover from it, and onFetchVideoDetail copies its
     * like/collect counts and liked/collected flags over the server's.
     */
    @Autowired(name = "video_detail")
    VideoDetailParcelData videoDetailParcel;
    /**
     * String id of the work on screen. It is parsed with Long.parseLong for the page stack, so a
     * non-numeric value throws. switchToArticle and a restored queue replace it.
     */
    @Autowired(name = "video_id")
    String videoId;
    @Autowired(name = "video_vid")
    String videoVid;
    /**
     * Sent with videoId to getVideoInfo. It is cleared on every switch and when saved state
     * restores a different visible work.
     */
    @Autowired(name = "token")
    String token;
    /**
     * Comment to focus on. It is handed to the comment fragment with commentStatus once the detail
     * arrives, and reset to -1 on a switch.
     */
    @Autowired(name = "comment_id")
    long commentId;
    @Autowired(name = "comment_status")
    String commentStatus;
    @Autowired(name = "local_video")
    NSPlayerSource localVideo;
    @Autowired(name = "from")
    String from;
    @Autowired(name = "position")
    String position;
    @Autowired(name = "keyword")
    String keyword;
    @Autowired(name = "video_cover_url")
    String videoCoverUrl;
    @Autowired(name = "last_page_stack")
    public PageStackType lastPageStack;
    @Autowired(name = "click_home_type")
    public String clickHomeType;

    /**
     * When true, the storyboard dialog opens after the first successful detail load, and the flag
     * is cleared there.
     */
    @Autowired(name = "withShowStoryboard")
    public boolean withShowStoryboard;
    /**
     * A non-empty value with no playlist source, and none reported missing, makes
     * shouldUseLegacyPlayback choose legacy mode. The URL is then handed to the legacy session.
     */
    @Autowired(name = "withLastPageClickSectionRequestUrl")
    public String withLastPageClickSectionRequestUrl;
    /**
     * Decides at creation whether a third 'like and collect' tab exists. onFetchVideoDetail later
     * overwrites it with the viewer's author-team membership.
     */
    @Autowired(name = "with_like_and_collect")
    public boolean withLikeAndCollect;

    /**
     * Used as a 'bookmark' playlist source on a fresh start when the intent carries no playlist
     * source id. It is also passed to legacy sessions.
     */
    @Autowired(name = "withLastBookmarkArticleClickSectionRequestUrl")
    public String withLastBookmarkClickSectionRequestUrl;
    /**
     * Page stack entry of type article_detail whose page id is the current work's id. It is
     * rebuilt on every switch.
     */
    public PageStackType currentPageStack;

    @Autowired(name = "video_is_private")
    boolean videoIsPrivate;
    @Autowired(name = "need_snapshot")
    boolean needSnapshot;
    @Autowired(name = "from_page_attribute")
    ArrayList<String> fromPageAttributes;
    /**
     * Recommendation request id of the current work. It is taken from the next or previous item
     * before switching, written into the loaded detail's attributes, and reported with the view
     * event.
     */
    @Autowired(name = "recommended_request_id")
    String recommendedRequestId;

    /**
     * True once a detail has been applied. Share entry points return early until then, and it
     * resets on switch and destroy.
     */
    private boolean detailLoaded;
    /**
     * Privacy of the loaded detail, not the intent's videoIsPrivate flag. It selects the private
     * share and private link paths.
     */
    private boolean privateVideoFlag;
    private boolean hasZptCoupon;

    public ViewPager2 viewPager;
    private VideoDetailPager2Adapter pagerAdapter;
    private TabLayout tabLayout;
    private TabLayoutMediator tabLayoutMediator;
    private VideoDetailNestedScrollLayout nestedScrollLayout;

    ViewGroup shareContainer;

    private View downloadButton;
    private ImageView castButton;
    public PlayerSpeedDialogFragment playerSpeedDialog;
    private View deletedStateView;
    private View encryptedStateView;
    private View noPermissionStateView;

    /**
     * Player height bounds in px, set in onPortraitPlayerFrame. Min is the control-strip height (a
     * third of the screen on large screens), full is the resting anchor height, and max is the
     * pull-down limit. min <= full <= max holds by the max() chain that builds them.
     */
    private int playerMinHeight;
    private int playerFullHeight;
    private int playerMaxHeight;
    /**
     * Last clamped height applied. It is 0 before the first frame report, and
     * getPlayerVisibleHeight then falls back to playerFullHeight.
     */
    private int currentPlayerHeight;
    /**
     * Full minus min height. schedulePlayerLayout does nothing while it is 0, e.g. when a large
     * screen makes min equal to full.
     */
    private int playerExpandRange;

    private Drawable pauseDrawable;
    private Drawable playDrawable;
    private Drawable replayDrawable;
    private AlertDialog deleteDialog;
    /**
     * Set when schedulePlayerLayout posts its restore and never cleared in the shown code, so that
     * deferred restore runs at most once per activity instance.
     */
    private boolean playerLayoutPending;
    /**
     * Set while a delete request is in flight so showDeleteDialog and deleteVideo refuse a second
     * request. It is cleared in both the resolve and reject paths.
     */
    private boolean privateShareDeleting;
    /**
     * Share dialog currently shown, public or private. loadMasterpieceState compares its
     * response's dialog against this to drop replies for a dialog that was replaced.
     */
    private Dialog currentDialog;
    private PrivatePanController privatePanController;

    private long commentCount;
    private long likeCount;
    private long collectCount;

    /**
     * Records that local playback was running when the cast layer appeared. Hiding the layer
     * resumes playback only in that case.
     */
    private boolean resumeAfterCast;
    /**
     * True while the user drags the cast seek bar. The position observer skips updates during the
     * drag so the thumb isn't pulled back to the device position.
     */
    private boolean seekingTouch;

    /**
     * Loaded detail of the current work. It is null while loading or switching, and most actions
     * return early when it is null.
     */
    public VideoDetailBean videoDetail;
    private ThemeColor themeColor;

    /**
     * Comment id stored by scrollToComment; it is set to -1 when a switch resets the page.
     */
    public long pendingCommentId;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * Link and password for sharing a private work. onShareClick fetches it on the first
     * non-snapshot click and reuses it; a switch clears it.
     */
    PrivateVideoShareBean privateVideoShareBean;

    /**
     * True from switchToArticle or switchKeepingPlayer until the detail callback, an error view, a
     * state screen or a forced player error clears it. While set, it blocks further switches,
     * queue plays and fullscreen entry.
     */
    private boolean switchingArticle;
    private LandscapeSimilarFeed fullscreenController;
    private PlayerModule2 playerModule;
    /**
     * Queue session used for next and previous. Legacy sessions still exist, but navigation then
     * uses nextArticle and recommendQueue instead.
     */
    private ArticlePlaybackSession articleSession;
    /**
     * List source used to create a source-based session. It comes from ArticlePlaylistCache or the
     * bookmark URL, and is cached again on save while no session exists yet.
     */
    private ArticlePlaylistSource playlistSource;
    private PlaybackLog playbackLogger;
    /**
     * Queue id restored from saved state. retry re-acquires it if acquisition failed during
     * onCreate, and onSaveInstanceState writes it back when no session is held.
     */
    private String savedSessionId;

    /**
     * Set when a saved session couldn't be re-acquired. A session created later is then marked
     * ended with a recovery error, and the flag survives further recreation.
     */
    private boolean playlistRestoreFailed;
    /**
     * True when a playlist source id was given but the cache returned nothing. Like
     * playlistRestoreFailed it ends the new session, and it stops shouldUseLegacyPlayback from
     * choosing legacy mode through the section URL.
     */
    private boolean playlistSourceMissing;
    @Nullable
    private PlayerMediaSource playerSource;

    /**
     * Horizontal pixel offset of a pager swipe in progress. It is reset to 0 on selection, and
     * swipe-to-author only starts while it is 0.
     */
    private int pageScrollOffsetPx = 0;
    /** 上一个选中的item position */
    private int selectedPageIndex = -1;

    /**
     * History of visited works for legacy previous navigation. onVideoDetailLoaded pushes each
     * loaded work, and playPreviousArticle pops an entry.
     */
    private final VideoDetailHistory recommendQueue = new VideoDetailHistory();
    private final VoowmodeLegacyFeedLoader recommendationLoader = new VoowmodeLegacyFeedLoader();
    private VideoDetailModule videoDetailModule;
    private VideoFullscreenTransition fullscreenTransition;
    private DescriptionFragment descriptionFragment;
    private CommentFragment commentFragment;
    private LikeAndCollectFragment likeAndCollectFragment;
    private boolean resumed;
    private MoveLeftGestureHelper gestureHelper;
    private BookmarkCollectFragment bookmarkCollectFragment;

    /**
     * Next work for legacy navigation, or the session's peeked next item. cancelPreloads clears
     * it, and canNavigateNext in legacy mode requires it to have a positive id.
     */
    private VideoCardBean nextArticle;
    /**
     * Pending +1 or -1 step requested while the queue was loading or at its edge. onQueueChanged
     * plays it once the target index exists and resets it to 0 on error, end or a closed list.
     */
    private int navigationDirection;
    /**
     * Incremented by each queue navigation, session ensure and onPause. A posted playQueueItem
     * runs only if the value hasn't changed since it was posted, so an outdated navigation is
     * dropped.
     */
    private int navigationSequence;

    /**
     * Holds the combined disposable over castDisposables. showCastControls installs a fresh
     * combination, while onPause and hideCastControls set it to null.
     */
    private final MutableDisposable<IDisposable> castDisposableHolder = new MutableDisposable<>();
    /**
     * Cleanup actions registered while binding cast controls: the seek listener reset and removal
     * of each cast observer. The list is cleared before each rebind.
     */
    private final List<IDisposable> castDisposables = new ArrayList<>();

    private final ArticlePlaybackSession.Listener sessionListener = () -> onQueueChanged();
    private final MasterpieceActions masterpieceActions = new MasterpieceActions();
    private final ShareDialog.FetchSnapshotPathCallback snapshotPathCallback = new SnapshotPathFetcher(this);

    /**
     * Callback for direct share SDK calls. On success it marks the work shared and refreshes the
     * description and player share state; failure shows a toast, and cancel does nothing.
     */
    private final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform platformConstant) {
        }

        @Override
        public void onFail(SharePlatform platformConstant) {
            showToast("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform platformConstant) {
            VideoCardBean video = videoDetail;
            if (video != null) {
                video.changeShare();
            }
            if (descriptionFragment != null) {
                descriptionFragment.notifyShareStateChanged();
            }
            if (playerModule != null) {
                playerModule.notifyShareStateChanged();
            }
            showToast("分享成功");
        }
    };

    /**
     * Called by both share dialogs for the comment switch. Guests are sent to login; signed-in
     * users get the comment setting dialog, whose result returns under code 1059.
     */
    private final ShareDialog.OnCommentVisibilityChangedListener commentVisibilityListener = new ShareDialog.OnCommentVisibilityChangedListener() {
        @Override
        public void onCommentVisibilityChanged(boolean visible) {
            if (videoDetail != null) {
                if (!MagicSession.getInstance().isLoggedIn()) {
                    LoginNavigator.login(VideoDetailActivity2.this);
                    return;
                }
                if (MagicSession.getInstance().getUser() != null) {
                    showCommentSettingDialog(visible);
                }
            }
        }
    };

    /**
     * Share dialog success hook. It marks the work shared and refreshes only the description
     * fragment, without the toast and player update that shareCallback adds.
     */
    private final ShareDialog.ShareSuccessCallback shareSuccessCallback = new ShareDialog.ShareSuccessCallback() {
        @Override
        public void onShareSuccess() {
            VideoCardBean video = videoDetail;
            if (video != null) {
                video.changeShare();
            }
            if (descriptionFragment != null) {
                descriptionFragment.notifyShareStateChanged();
            }
        }
    };

    /**
     * Handles bookmark collect events for any work. Tags are copied only for an event about the
     * current id. If StatusBus.isCollectChanged reports a change against the current collected
     * flag, the flag is toggled, description, player and bottom buttons are refreshed, and the new
     * state is re-posted with the collect count.
     */
    public void onCollectStateChanged(CollectState changeBean) {
        if (videoDetail == null)
            return;
        if (changeBean != null && changeBean.getItemId() == videoDetail.getId() && changeBean.tags != null) {
            videoDetail.user_collect_tags = new ArrayList<>(changeBean.tags);
            descriptionFragment.notifyCollectStateChanged();
        }
        VideoDetailUserStatusBean userStatus = videoDetail.getUser_status();
        if (userStatus != null && StatusBus.isCollectChanged(videoDetail.getId(), userStatus.isIs_collected(), changeBean)) {
            videoDetail.changeCollect();
            descriptionFragment.notifyCollectStateChanged();

            if (playerModule != null) {
                playerModule.notifyCollectStateChanged();
            }

            // Read after changeCollect, so the posted state is the toggled one.
            boolean isCollect = videoDetail.getUser_status().isIs_collected();
            StatusBus.postCollectState(videoDetail.getId(), isCollect, videoDetail.getCount().getCount_collect());

            updateLikeCollectButtons();
        }
    }

    /**
     * 观察者 Observer，任意收藏状态变更
     */
    private final Observer<CollectState> detailChangeObserver = this::onCollectStateChanged;

    /**
     * Attaches a left-swipe gesture to the pager's inner RecyclerView (or the pager itself) that
     * opens the author's user list with haptic feedback. The gesture is considered only while
     * canSwipeToAuthor holds. Nothing happens without author info or when the author is flagged
     * is_dorrono_migrate_user.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipeGesture() {
        View target = getPlayerTransitionTarget();
        gestureHelper = new MoveLeftGestureHelper(false, target, () -> {
            if (videoDetail != null && videoDetail.getAuthor() != null && videoDetail.getAuthor().getUserinfo() != null && !videoDetail.getAuthor().getUserinfo().isIs_dorrono_migrate_user()) {
                if (viewPager != null) {
                    viewPager.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    AppRouter.openUserList(VideoDetailActivity2.this, videoDetail.getAuthor().getUserinfo().getId(), "作品详情页");
                    return null;
                }
            }
            return null;
        });
        gestureHelper.attachTo(target, ev -> canSwipeToAuthor());
    }

    /**
     * True only on the last tab with no horizontal swipe in progress, so a swipe there is not
     * taken by the pager's own paging. With 3 tabs, current item 2 and offset 0 qualify; item 1 or
     * an offset of 40 px do not.
     */
    private boolean canSwipeToAuthor() {
        return viewPager != null && !tabTitles.isEmpty() && viewPager.getCurrentItem() == tabTitles.size() - 1 && pageScrollOffsetPx == 0;
    }

    private final DialogInterface.OnDismissListener dismissListener = (dialog) -> {
        onShareDialogDismiss();
    };

    private final SharePlatformClickListener sharePlatformListener = (shareBean) -> {
    };

    /**
     * Download entry inside the share dialog. It opens the download selection with '播放器' as the
     * source page.
     */
    private final ShareDialog.OnDownloadListener downloadListener = () -> {
        showDownloadSelectDialog("播放器");
    };

    /**
     * On each selection, refreshes the three tab counters against the new position, records it,
     * clears the swipe offset, shows the comment bar only on tab 1, recolours the tabs, and hands
     * the new page's list to the nested scroll layout.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageScrollOffsetPx = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            updateCommentTabCount(position);
            updateLikeTabCount(position);
            updateCollectTabCount(position);
            selectedPageIndex = position;
            pageScrollOffsetPx = 0;
            updateCommentBarVisibility(position);
            updateTabColors(position);
            updateScrollableTarget();
        }
    };
    private ArticleEventListBean eventListBean;
    private List<ArticleEventBean> eventList;
    /**
     * Either flag hides the comment input bar; the setters below re-evaluate it through
     * refreshTabs.
     */
    private boolean suppressedByEvent;
    private boolean suppressedByDialog;
    private boolean castButtonShown;
    /**
     * Re-entrancy guard for dispatchNestedScrollToDescription while the description fragment
     * consumes a scroll.
     */
    private boolean dispatchingNestedScroll;
    /**
     * Keeps scheduleHeightRestore to one posted restore at a time.
     */
    private boolean heightRestorePending;
    /**
     * Set by collapsePlayer during a drag. The next non-drag apply then sets the height at once
     * instead of on the next frame, and clears the flag.
     */
    private boolean clipReset;

    /**
     * Newest target for the frame-posted height apply, or -1 when none is pending. Only the newest
     * value set before the post runs is applied.
     */
    private int pendingPlayerHeight = -1;
    /**
     * True while one apply is posted. Further targets only overwrite pendingPlayerHeight.
     */
    private boolean playerHeightAnimating;
    /**
     * Marks that the controller was already hidden during the current drag. Any non-drag apply
     * resets it.
     */
    private boolean playerPausedForLayout;
    /**
     * Height to restore after the landscape feed. It is the current height for mode 3, the
     * collapsed minimum or -1 for mode 2, and -1 once used.
     */
    private int fullscreenHeight = -1;
    /**
     * Collapsed height saved by rememberCollapsedHeight for the request-1057 return.
     * applyPendingHeight consumes it and resets it to -1.
     */
    private int collapsedHeightPending = -1;

    private void onShareDialogDismiss() {
        unLockScreen();
    }

    /**
     * True only when the panel is visible and has content.
     */
    public boolean isDescriptionVisible() {
        return binding != null && binding.descriptionPanel.getVisibility() == View.VISIBLE && binding.descriptionContainer.getChildCount() != 0;
    }

    public void setScreenMode(int modeFullscreen) {
        enterScreenMode(modeFullscreen, true);
    }

    public boolean isFullscreenRunning() {
        return fullscreenController != null && fullscreenController.isShowing();
    }

    /**
     * Opens the landscape similar-work feed. It is skipped without player or detail, while
     * finishing or switching, or when the feed is already showing.
     */
    public void enterScreenMode(int modeFullscreen, boolean addMode) {
        if (playerModule == null || videoDetail == null || isFinishing() || switchingArticle) {
            return;
        }
        if (fullscreenController != null && fullscreenController.isShowing()) {
            return;
        }
        // Mode 3 (enterFullscreen) remembers the current height and mode 2 remembers the collapsed
        // minimum, or -1 if not collapsed. scheduleHeightRestore reapplies a positive value once.
        if (modeFullscreen == 3 && nestedScrollLayout != null) {
            fullscreenHeight = nestedScrollLayout.getCurrentHeight();
        } else if (modeFullscreen == 2) {
            fullscreenHeight = getCollapsedHeight();
        }
        if (fullscreenController == null) {
            // Created lazily on first use and reused until onDestroy releases it.
            fullscreenController = new LandscapeSimilarFeed(this);
        }
        fullscreenController.enterLandscapeFeedFull(playerModule, videoDetail, modeFullscreen, addMode);
    }

    @NonNull
    public ThemeColor getWrapperColor() {
        ThemeColor no = new ThemeColor("#FFFFFF");
        VideoDetailBean videoDetail = this.videoDetail;
        if (videoDetail == null) {
            return no;
        }
        return new ThemeColor(videoDetail.getWrapperBgPrimaryColor());
    }

    @Override
    public boolean isPrivateVideo() {
        return privateVideoFlag;
    }

    public void enterFullscreen() {
        setScreenMode(3);
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Reports whether the cast control layer is visible.
     */
    public boolean isFullscreenPlaying() {
        return binding.castLayer.getRoot().getVisibility() == View.VISIBLE;
    }

    public boolean isSwitchingArticle() {
        return switchingArticle;
    }

    /**
     * Height left under the player in the detail container, using playerFullHeight before any
     * height is applied. With container 2000 and player 600 it returns 1400. If the container
     * isn't measured yet and the result is <= 0, it falls back to screen height minus 202.5 dp.
     */
    public int getPlayerVisibleHeight() {
        int playerHeight = currentPlayerHeight <= 0 ? playerFullHeight : currentPlayerHeight;
        int availableHeight = binding.detailContainer.getHeight() - playerHeight;
        if (availableHeight <= 0) {
            return DensityUtil2.getScreenHeight(this) - DensityUtil2.dp2px(this, 202.5f);
        }
        return availableHeight;
    }

    @Nullable
    public ArticlePlaylistSource buildPlaylistSource() {
        if (articleSession == null || articleSession.getState().legacy) {
            return null;
        }
        if (!"source".equals(articleSession.getState().phase)) {
            return null;
        }
        ArticlePlaylistSource source = new ArticlePlaylistSource(
                articleSession.getState().kind, articleSession.getState().firstUrl);
        source.items = new ArrayList<>(articleSession.getItems());
        source.nextUrl = articleSession.getState().nextUrl;
        source.coversStart = articleSession.getState().sourceLocated;
        return source.snapshot();
    }

    /**
     * With needSnapshot set, the current frame is stored in VideoDetailLauncher.sVideoSnapShot
     * before the activity finishes. It is null unless PlaybackCache.sStartDetailWithSnapshot is on
     * and the player is playing.
     */
    @Override
    public void finish() {
        if (needSnapshot) {
            VideoDetailLauncher.sVideoSnapShot = captureSnapshot();
        }
        super.finish();
    }

    /**
     * The javadoc above covers the result; the snapshot is read from the video view only while the
     * player reports playing.
     */
    private Bitmap captureSnapshot() {
        if (!PlaybackCache.sStartDetailWithSnapshot) {
            return null;
        }
        NSPlayer nsPlayer = playerModule.getNSPlayer();
        if (playerModule != null && nsPlayer != null && nsPlayer.isPlaying()) {
            return binding.videoView.getSnapshot();
        }
        return null;
    }

    /**
     * Opens the event list dialog (result code 1043), only when the fetched list is non-empty.
     * Voting is offered to viewers outside the author team, and the list is kept in eventList so a
     * later submit can mark the matching event.
     */
    public void showEventListDialog() {
        BaseListResult eventListBean = this.eventListBean;
        if (eventListBean != null && eventListBean.getList() != null && !eventListBean.getList().isEmpty()) {
            AuthorBean authorBean = videoDetail.getAuthor();
            String userId = "";
            if (authorBean != null) {
                CreatorCardBean userinfo = authorBean.getUserinfo();
                if (userinfo != null) {
                    // userId stays empty, and no click is tracked, when the author or creator info
                    // is missing.
                    userId = "" + userinfo.getId();
                    StatisticsManager.trackEventListClick(videoId, userId);
                }
            }
            boolean isInAuthorTeam = VideoCardBean.isInAuthorTeam(videoDetail);
            ArticleEventListDialog detailDialog = new ArticleEventListDialog();
            Bundle bundle = new Bundle();
            bundle.putString("article_id", videoId);
            bundle.putString("article_title", videoDetail.getTitle());
            bundle.putString("article_cover", videoDetail.getCover());
            bundle.putString("article_url", videoDetail.getWeb_url());
            bundle.putString("author_id", userId);
            bundle.putBoolean("is_vote", !isInAuthorTeam);
            bundle.putParcelableArrayList("event_list", (ArrayList) eventListBean.getList());
            detailDialog.setArguments(bundle);
            detailDialog.showForResult(this, 1043, Boolean.FALSE);

            // Kept for the 1042 result handler, which flags the submitted event as un_audit.
            this.eventList = eventListBean.getList();
            lockScreen();
        }
    }

    /**
     * Reports a video action with the author's follow status, or -1 when author, creator or status
     * is missing.
     */
    public void reportFollowState() {
        if (videoDetail == null) {
            return;
        }
        AuthorBean authorInfo = videoDetail.getAuthor();
        int followStatus = -1;
        if (authorInfo != null) {
            CreatorCardBean creatorInfo = authorInfo.getUserinfo();
            if (creatorInfo != null) {
                UserStatusBean userStatus = creatorInfo.getUser_status();
                if (userStatus != null) {
                    followStatus = userStatus.getFollow_status();
                }
            }
        }
        VideoDetailStatistics.trackVideoAction(videoDetail, from, privateVideoFlag, followStatus, fromPageAttributes, keyword);
    }

    /**
     * Tells the nested layout to stop any active scroll when a new touch starts on the given list.
     */
    public void setScrollableChild(@Nullable RecyclerView view) {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.stopActiveScrollForNewTouch(view);
    }

    public void prepareForAnimation(boolean outTransition) {
    }

    public void resetLoadingAndPoster() {
        setLoadingState(false);
        hidePoster();
    }

    @Override
    public String getPageName() {
        return "作品详情页";
    }

    /**
     * Collapses the player to its minimum and applies it. It does nothing before
     * onPortraitPlayerFrame has set playerMinHeight.
     */
    public void snapMinHeight() {
        if (nestedScrollLayout == null || playerMinHeight <= 0) {
            return;
        }
        nestedScrollLayout.snapToMin();
        applyPlayerHeight(nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
    }

    /**
     * Switches in place to another work. The call is ignored while finishing, for an empty or
     * current id, or during another switch. It sets switchingArticle, resets state with the player
     * stopped, and requests the detail; onFetchVideoDetail or an error path clears the flag.
     */
    public void switchToArticle(@NonNull String targetVideoId, @Nullable VideoDetailParcelData fallbackData) {
        if (isFinishing() || TextUtils.isEmpty(targetVideoId) || switchingArticle || targetVideoId.equals(videoId)) {
            return;
        }
        switchingArticle = true;
        resetForArticle(targetVideoId, fallbackData, true);
        // By now videoId holds the target id and token has been cleared by resetForArticle.
        videoDetailModule.getVideoInfo(videoId, token);
    }

    /**
     * Same as switchToArticle except resetForArticle may keep the running player when
     * PlayerModule2 is retaining playback for this id. The trace line is written even when the
     * switch is then refused.
     */
    public void switchKeepingPlayer(@NonNull String targetVideoId, @Nullable VideoDetailParcelData fallbackData) {
        if (playerModule != null) {
            playerModule.logReturnPlayback("switch_detail_keep_player", "oldArticle=" + videoId + " targetArticle=" + targetVideoId + " switching=" + switchingArticle);
        }
        if (isFinishing() || TextUtils.isEmpty(targetVideoId) || switchingArticle || targetVideoId.equals(videoId)) {
            return;
        }
        switchingArticle = true;
        resetForArticle(targetVideoId, fallbackData, false);
        videoDetailModule.getVideoInfo(videoId, token);
    }

    /**
     * A non-legacy session steps its queue forward. Otherwise the preloaded nextArticle is pushed
     * onto history and opened; canNavigateNext has already ensured it is non-null with a positive
     * id.
     */
    public void playNextArticle() {
        if (isFinishing() || switchingArticle || !canNavigateNext()) {
            return;
        }
        if (articleSession != null && !articleSession.getState().legacy) {
            navigateQueue(1);
            return;
        }
        VideoCardBean next = nextArticle;
        // Set before switching so the history entry and, later, the loaded detail carry this
        // work's recommendation id.
        recommendedRequestId = next.getAttr() == null ? null : next.getAttr().getRecommended_request_id();
        recommendQueue.pushArticle(next, recommendedRequestId);
        setLoadingState(true);
        switchToArticle(String.valueOf(next.getId()), null);
    }

    /**
     * Restores the player height on the next animation frame, with at most one restore pending. A
     * saved fullscreenHeight is used once and cleared, otherwise the anchor height is used; the
     * description fragment is notified afterwards.
     */
    public void scheduleHeightRestore() {
        if (binding == null || heightRestorePending) {
            return;
        }
        heightRestorePending = true;
        binding.videoGroup.postOnAnimation(() -> {
            heightRestorePending = false;
            if (binding == null) {
                return;
            }
            if (fullscreenHeight > 0) {
                setPlayerHeightAndApply(fullscreenHeight);
                fullscreenHeight = -1;
            } else {
                restorePlayerHeight();
            }
            if (descriptionFragment != null) {
                descriptionFragment.onPlayerHeightRestored();
            }
        });
    }

    /**
     * A session, legacy included, answers canNavigatePrevious; a non-legacy session steps back
     * through the queue, otherwise the history stack is popped. An empty pop does nothing.
     */
    public void playPreviousArticle() {
        if (isFinishing() || switchingArticle || !canNavigatePrevious()) {
            return;
        }
        if (articleSession != null && !articleSession.getState().legacy) {
            navigateQueue(-1);
            return;
        }
        VideoDetailHistory.HistoryItem previous = recommendQueue.pop();
        if (previous == null) {
            return;
        }
        recommendedRequestId = previous.getRecommendedRequestId();
        setLoadingState(true);
        switchToArticle(String.valueOf(previous.getArticleId()), null);
    }

    public boolean consumeNestedScroll(@Nullable RecyclerView target, int dy) {
        return nestedScrollLayout != null && nestedScrollLayout.dispatchExternalScroll(target, dy);
    }

    public void onLoadMoreBound(LoadMoreRecyclerView view) {
    }

    public void dispatchTrace(@NonNull String tag) {
        if (playbackLogger != null) {
            logNarrativeChunks(tag, playbackLogger.snapshot());
        }
    }

    public void resetNestedScroll() {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.resetNestedState();
    }

    public void notifyFullscreenExit() {
        if (fullscreenTransition != null) {
            fullscreenTransition.markSourceReady();
        }
    }

    /**
     * Only a legacy session, or none, is dropped; a non-legacy session is kept and the call
     * returns. The saved id is forgotten, the listener removed and the queue discarded, then the
     * player re-checks next and previous.
     */
    public void clearArticleQueue() {
        if (articleSession != null && !articleSession.getState().legacy) {
            return;
        }
        savedSessionId = null;
        ArticlePlaybackSession current = articleSession;
        articleSession = null;
        if (current != null) {
            Log.i("VideoReturnTrace", "event=queue_end session=" + current.getQueueId()
                    + " root=" + current.getState().rootId + " current=" + current.getCurrent().getId());
            current.removeListener(sessionListener);
            ArticlePlaybackQueue.discard(current.getQueueId());
        }
        if (playerModule != null) {
            playerModule.onArticleNavigationAvailabilityChanged();
        }
    }

    /**
     * Re-evaluates the comment bar for the current tab, or selectedPageIndex without a pager.
     */
    public void refreshTabs() {
        int selectedTab = viewPager == null ? selectedPageIndex : viewPager.getCurrentItem();
        updateCommentBarVisibility(selectedTab);
    }

    /**
     * Stores the comment id and smoothly switches to the comments tab at index 1. setCurrentTab
     * ignores the move when that tab is already current.
     */
    public void scrollToComment(long id) {
        pendingCommentId = id;
        setCurrentTab(1, true);
    }

    @Override
    public void onErrorViewClicked() {
        retry();
    }

    public void prepareOuterAnimation(boolean closing) {
    }

    public void refreshScrollable() {
        updateScrollableTarget();
    }

    @Override
    protected void setStatusBarTheme(boolean isDark) {
        super.setStatusBarTheme(isDark);
        applyStatusBarStyle();
    }

    /**
     * Black bar with light icons whatever theme is requested. setStatusBarTheme calls this after
     * the superclass, so the base styling is replaced.
     */
    public void applyStatusBarStyle() {
        ui.setStatusBarColor(Color.BLACK);
        ui.setStatusBarDarkIcon(false);
    }

    /**
     * Saves the minimum height if the player is collapsed, else -1, for applyPendingHeight on the
     * request-1057 return.
     */
    public void rememberCollapsedHeight() {
        collapsedHeightPending = getCollapsedHeight();
    }

    public void onPlayerPaused() {
    }

    public void scheduleHeightRestoreImmediately() {
    }

    /**
     * Syncs the session cursor and history with a work the player moved to by itself, then lets
     * the player refresh its next and previous controls.
     */
    public void onVideoNavigated(@NonNull VideoCardBean target) {
        ResourceAttributes attr = target.getAttr();
        recommendedRequestId = attr == null ? null : attr.getRecommended_request_id();
        if (articleSession != null) {
            articleSession.seekToId(target.getId());
        }
        recommendQueue.pushArticle(target, recommendedRequestId);
        if (playerModule != null) {
            playerModule.onArticleNavigationAvailabilityChanged();
        }
    }

    /**
     * Request 1057 restores the pending height and resolves the returned work from the session by
     * queue id and article id. It re-attaches the fullscreen transition with the handoff snapshot
     * and switches to the returned work when it differs. With RESULT_OK, extra 'from' 1 opens
     * comments and 2 also opens the keyboard comment dialog once comments were fetched; other
     * codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1057) {
            Log.d("VideoFullscreenMotion", "event=result_dispatch");
            applyPendingHeight();
            String handoffToken = data == null ? null : data.getStringExtra("handoff_token");
            String sessionId = data == null ? null : data.getStringExtra("article_queue_session");
            long targetId = data == null ? -1L : data.getLongExtra("queue_return_article_id", -1L);
            VideoCardBean resolved = articleSession == null ? null : articleSession.findItem(sessionId, targetId);
            // Any earlier transition is dismissed before a new one is attached.
            releaseFullscreenTransition();
            // Snapshot id: the resolved work, else the current detail, else -1.
            long id = -1L;
            if (resolved != null) {
                id = resolved.getId();
            } else if (videoDetail != null) {
                id = videoDetail.getId();
            }
            fullscreenTransition = VideoFullscreenTransition.attach(this,
                    VideoFullscreenTransition.takeSnapshot(handoffToken, id));
            // keep reports whether the player restored the returned playback; it selects
            // switchKeepingPlayer over switchToArticle below.
            boolean keep = playerModule.restoreVerticalFullscreenHandoffAfterResult(handoffToken, resolved);
            if (resolved != null) {
                onVideoNavigated(resolved);
            }
            // Discards a legacy session here; a non-legacy queue survives the return.
            clearArticleQueue();
            if (resolved != null && resolved.getId() > 0 && !String.valueOf(resolved.getId()).equals(videoId)) {
                recommendedRequestId = resolved.getAttr() == null ? null : resolved.getAttr().getRecommended_request_id();
                // Fallback card data lets the new work show cover, title, counts and flags before
                // its detail loads. The two download flags come from the download permission and
                // from download type 3 for viewers outside the author team.
                VideoDetailParcelData parcel = VideoDetailParcelData.create(
                        resolved.getId(), resolved.getVid(), resolved.isIs_private(), resolved.getCover(),
                        resolved.getBadge(), resolved.getTitle(), resolved.getCategories(),
                        resolved.getPublish_time(), resolved.getIp_location(), resolved.getCount(),
                        resolved.getContent(), resolved.getUser_status(), recommendedRequestId,
                        resolved.getUser_permission() != null && resolved.getUser_permission().isDownload_status(),
                        resolved.getAllow_download_type() == 3 && !VideoCardBean.isInAuthorTeam(resolved),
                        resolved.getRanks(), resolved.getAtUserMap());
                if (keep) {
                    switchKeepingPlayer(String.valueOf(resolved.getId()), parcel);
                } else {
                    switchToArticle(String.valueOf(resolved.getId()), parcel);
                }
            }
            // Started after the switch so the transition enters onto the player's current video
            // view.
            if (fullscreenTransition != null) {
                fullscreenTransition.beginEnter(playerModule.getVideoView(), false);
            }
            // RESULT_OK with a 'from' extra only picks the tab; the height and queue handling
            // above ran for every 1057 result.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int fromType = data.getIntExtra("from", -1);
                if (fromType == 1) {
                    setCurrentTab(1, false);
                } else if (fromType == 2) {
                    setCurrentTab(1, false);
                    if (commentFragment.commentFetched) {
                        commentFragment.showCommentDialogForMode(CommentDialog2.InputMode.KEYBOARD);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back first leaves the landscape feed, then lets the player consume it, and only then closes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (fullscreenController != null && fullscreenController.exitLandscapeFeed(true)) {
            return;
        }
        if (playerModule != null && playerModule.onModuleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sets up the screen in order: entry data (parcel, playlist source, saved queue), logger and
     * page stack, views, player and detail modules, then pages and tabs, then the first requests.
     * Saved state wins: a saved queue id re-acquires its session, and a saved visible id replaces
     * the intent's work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = ActivityVideoDetail2Binding.inflate(LayoutInflater.from(this));
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // The private pan controller is recreated only when saved state records that one existed.
        if (savedInstanceState != null && savedInstanceState.getBoolean("private_pan_initialized")) {
            privatePanController = new PrivatePanController(this);
        }

        applyStatusBarStyle();
        toolbar.setVisibility(View.GONE);

        // Parcel values override the separate id, vid, privacy and cover extras.
        if (videoDetailParcel != null) {
            videoId = "" + videoDetailParcel.getId();
            videoVid = videoDetailParcel.getVid();
            videoIsPrivate = videoDetailParcel.is_private();
            videoCoverUrl = videoDetailParcel.getCover();
        }

        // On a fresh start the playlist source is taken from the cache by the intent's id. A
        // requested id that yields nothing marks the source missing, which ends the session
        // created later.
        String playlistSourceId = getIntent().getStringExtra("playlist_source_id");
        if (savedInstanceState == null) {
            playlistSource = ArticlePlaylistCache.takeSource(playlistSourceId);
            playlistSourceMissing = playlistSourceId != null && playlistSource == null;
            // With no source id in the intent, a non-empty bookmark section URL becomes a
            // 'bookmark' source.
            if (playlistSourceId == null && !TextUtils.isEmpty(withLastBookmarkClickSectionRequestUrl)) {
                playlistSource = new ArticlePlaylistSource("bookmark", withLastBookmarkClickSectionRequestUrl);
            }
        }
        // On recreation the source cached by onSaveInstanceState is taken instead, along with the
        // earlier restore failure.
        if (savedInstanceState != null) {
            String pendingSourceId = savedInstanceState.getString("pending_playlist_source");
            playlistSource = ArticlePlaylistCache.takeSource(pendingSourceId);
            playlistSourceMissing = pendingSourceId != null && playlistSource == null;
            playlistRestoreFailed = savedInstanceState.getBoolean("playlist_restore_failed");
        }

        playbackLogger = new PlaybackLog(videoId, videoVid);
        playbackLogger.logEvent("Activity 已完成入口参数解析，页面类型=" + pageType + "，是否私密=" + videoIsPrivate + "，开始初始化播放器模块");

        currentPageStack = new PageStackType();
        currentPageStack.setType("article_detail");
        // Long.parseLong throws NumberFormatException if videoId is not numeric.
        currentPageStack.setPageId(Long.parseLong(videoId));

        deletedStateView = binding.descriptionDeletedState;
        encryptedStateView = binding.descriptionEncryptState;
        noPermissionStateView = binding.descriptionNoPermissionState;

        tabLayout = binding.videoDetailTablayout;
        nestedScrollLayout = binding.videoDetailContent;
        viewPager = binding.videoDetailViewPager;
        // A limit of 3 keeps every page of a four-page pager alive, so each tab keeps its state
        // while another is shown.
        viewPager.setOffscreenPageLimit(3);
        shareContainer = binding.videoDetailShareLayout;
        castButton = binding.videoView.controlView.findViewById(R.id.player_control_cast);
        // Re-evaluates the cast button whenever the cast-disabled config changes, bound to this
        // activity's lifecycle.
        AppConfigManager.getCastDisabledLiveData().observe(this, config -> updateCastButtonVisibility());
        downloadButton = binding.videoDetailDownload;
        resetPoster();
        castDisposableHolder.set(Disposables.combineList(castDisposables));

        // A saved queue id re-acquires the shared session. If that fails, the current work still
        // loads and playlistRestoreFailed later marks any new session as ended.
        savedSessionId = savedInstanceState == null ? null : savedInstanceState.getString("article_queue_session");
        if (savedSessionId != null) {
            articleSession = ArticlePlaybackQueue.acquire(this, savedSessionId);
            if (articleSession != null) {
                articleSession.addListener(sessionListener);
            } else {
                playlistRestoreFailed = true;
                Toast.makeText(this, "播放列表无法恢复，当前作品仍可播放，请重新进入以恢复列表", Toast.LENGTH_LONG).show();
            }
        }
        // Restores the work that was visible, which can differ from the intent's after in-page
        // switches. Parcel and token are dropped because they described the original work.
        if (savedInstanceState != null && savedInstanceState.getString("queue_visible_id") != null) {
            videoId = savedInstanceState.getString("queue_visible_id");
            videoVid = savedInstanceState.getString("queue_visible_vid");
            videoIsPrivate = savedInstanceState.getBoolean("queue_visible_private");
            videoDetailParcel = null;
            token = null;
            currentPageStack.setPageId(Long.parseLong(videoId));
        }
        playerModule = PlayerModule2.get(this, savedInstanceState);
        videoDetailModule = VideoDetailModule.get(this);
        bindScrollListeners();

        // Fragments are looked up by tag 'f' + index through ui.findOrCreateFragment and receive
        // fresh arguments for the current id.
        descriptionFragment = createDescriptionFragment();
        commentFragment = createCommentFragment();
        likeAndCollectFragment = createLikeAndCollectFragment();
        commentFragment.setTotalListener(this);
        likeAndCollectFragment.setTotalListener(this);

        // The initial page layout follows the route flag; setupViewPager rebuilds it once the
        // detail reveals author-team membership.
        boolean includeLikeAndCollect = hasLikeAndCollectTab();

        pageFragments.clear();
        pageFragments.add(descriptionFragment);
        pageFragments.add(commentFragment);
        if (includeLikeAndCollect) {
            pageFragments.add(likeAndCollectFragment);
        }

        tabTitles.clear();
        tabTitles.add(getString(R.string.description_title));
        tabTitles.add(getString(R.string.comments_title));
        if (includeLikeAndCollect) {
            // 有喜欢和收藏tab
            tabTitles.add("喜欢和收藏");
        }

        pagerAdapter = new VideoDetailPager2Adapter(this, pageFragments);
        viewPager.setAdapter(pagerAdapter);

        // VideoDetailConstants.sSelectedTabIndex is a static hint; index 2 falls back to 0 when
        // there is no third tab. The post below resets it to 0 after the first layout pass, so it
        // affects only this opening.
        int selectedTabIndex = VideoDetailConstants.sSelectedTabIndex;
        if (!includeLikeAndCollect && selectedTabIndex == 2) {
            selectedTabIndex = 0;
        }

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Unregistered through destroyDisposableList when the activity is destroyed.
        destroyDisposableList.add(Disposables.fromAction(() ->
        {
            if (viewPager != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
        }));

        attachTabMediator();
        setCurrentTab(selectedTabIndex, false);
        updateCommentBarVisibility(viewPager.getCurrentItem());

        updateScrollableTarget();

        tabLayout.post(() -> {
            if (isFinishing()) {
                return;
            }
            VideoDetailConstants.sSelectedTabIndex = 0;
        });

        // Local and media-info pages start the player before the detail arrives; other types wait
        // for playerModule.load in onFetchVideoDetail.
        if (pageType == 3) {
            playerModule.loadMediaInfo(videoVid, videoIsPrivate);
        } else if (pageType == 1) {
            playerModule.loadLocalVideo(localVideo);
        }

        // Result arrives in onFetchVideoDetail, or in the state, password and error hooks.
        videoDetailModule.getVideoInfo(videoId, token);

        videoDetailModule.getZptCouponTotal();

        ImageLoader2.preload(this, videoCoverUrl);

        // observeForever ignores the lifecycle, so onDestroy removes this observer explicitly.
        BookmarkLiveData.isCollect().observeForever(detailChangeObserver);

        AiCommentConfigManager.INSTANCE.loadConfig(true);

        setupSwipeGesture();
    }

    /**
     * Wires the nested scroll layout. Height changes go to applyPlayerHeight, a pull past the
     * trigger calls startFullScreenOrList, and unconsumed scroll goes to the description page; a
     * posted first apply runs after layout.
     */
    private void bindScrollListeners() {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.setOnOffsetChangedListener(this::applyPlayerHeight);
        nestedScrollLayout.setOnFullscreenTriggerListener(() -> startFullScreenOrList());
        nestedScrollLayout.setOnUnconsumedScrollListener(dy -> dispatchNestedScrollToDescription(dy));
        nestedScrollLayout.post(() -> {
            if (binding == null) {
                return;
            }
            if (nestedScrollLayout != null) {
                applyPlayerHeight(nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
                updateScrollableTarget();
            }
        });
    }

    /**
     * Forwards positive dy to the description fragment only on tab 0 and only when it isn't
     * blocking scroll. The flag stops a nested call re-entering while consumeScroll runs; the
     * result says whether it was consumed.
     */
    private boolean dispatchNestedScrollToDescription(int dy) {
        if (dy > 0 && viewPager != null && viewPager.getCurrentItem() == 0) {
            if (descriptionFragment != null && !descriptionFragment.isScrollBlocked() && !dispatchingNestedScroll) {
                dispatchingNestedScroll = true;
                try {
                    return descriptionFragment.consumeScroll(dy);
                } finally {
                    dispatchingNestedScroll = false;
                }
            }
        }
        return false;
    }

    private View getPlayerTransitionTarget() {
        ViewGroup group = findRecyclerView();
        return group == null ? viewPager : group;
    }

    @Nullable
    private RecyclerView findRecyclerView() {
        if (viewPager == null) {
            return null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        return null;
    }

    /**
     * True when a cast session is selected and its controller's current id equals videoId.
     */
    private boolean isCastingCurrentVideo() {
        CastSession selected = CastManager.INSTANCE.getSelect();
        if (selected == null) {
            return false;
        }
        return selected.getController().getCurrentId().equals(videoId);
    }

    private boolean hasLikeAndCollectTab() {
        return withLikeAndCollect;
    }

    /**
     * Sizes the share container to the screen width in portrait (screen height otherwise) by 480
     * dp. It inflates the share card and binds it to the current detail only when that card isn't
     * present yet.
     */
    private void bindShareLayout() {
        Context context = getApplicationContext();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                portrait ? DensityUtil2.getScreenWidth(context) :
                        DensityUtil2.getScreenHeight(context),
                DensityUtil2.dp2px(context, 480f));

        shareContainer.setLayoutParams(params);

        if (shareContainer.findViewById(R.id.share_layout_content) == null) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.video_detail_share_layout, shareContainer, true);

            ItemShareVideoCardHolder holder = new ItemShareVideoCardHolder(view);
            holder.onBindData(0, videoDetail);
        }
    }

    private DescriptionFragment createDescriptionFragment() {
        DescriptionFragment fragment = ui.findOrCreateFragment(
                buildFragmentTag(viewPager.getId(), 0L), DescriptionFragment.class);
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putParcelable("video_detail", videoDetailParcel);
        fragment.setArguments(args);
        return fragment;
    }

    private CommentFragment createCommentFragment() {
        CommentFragment fragment = ui.findOrCreateFragment(
                buildFragmentTag(viewPager.getId(), 1L), CommentFragment.class);
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    private LikeAndCollectFragment createLikeAndCollectFragment() {
        LikeAndCollectFragment fragment = ui.findOrCreateFragment(
                buildFragmentTag(viewPager.getId(), 2L), LikeAndCollectFragment.class);
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    private BookmarkCollectFragment createBookmarkFragment() {
        BookmarkCollectFragment fragment = ui.findOrCreateFragment(
                buildFragmentTag(viewPager.getId(), 3L), BookmarkCollectFragment.class);
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Item ids 0 to 3 give tags f0 to f3, e.g. the comment page looks up 'f1'.
     */
    private static String buildFragmentTag(int viewId, long itemId) {
        // ViewPager2 默认使用 "f%d" 作为 Fragment tag 的格式
        return "f" + itemId;
    }

    /**
     * Rebuilds the pages after a detail loads. Author-team viewers get description, comments and
     * one combined like/collect page; others get separate liked and collected pages. The selected
     * index is kept, clamped to the new count, then counts, colours and the scroll target are
     * refreshed.
     */
    private void setupViewPager() {
        if (binding == null || tabLayout == null || viewPager == null) {
            return;
        }
        int pendingSelectedIndex = viewPager.getCurrentItem();
        List<Fragment> updatedFragments = new ArrayList<>();
        if (descriptionFragment == null) {
            descriptionFragment = createDescriptionFragment();
        }
        if (commentFragment == null) {
            commentFragment = createCommentFragment();
        }
        if (likeAndCollectFragment == null) {
            likeAndCollectFragment = createLikeAndCollectFragment();
        }
        if (bookmarkCollectFragment == null) {
            bookmarkCollectFragment = createBookmarkFragment();
        }
        updatedFragments.add(descriptionFragment);
        updatedFragments.add(commentFragment);
        updatedFragments.add(likeAndCollectFragment);
        if (!VideoCardBean.isInAuthorTeam(videoDetail)) {
            updatedFragments.add(bookmarkCollectFragment);
        }

        pageFragments.clear();
        pageFragments.addAll(updatedFragments);
        List<String> newTabTitles = new ArrayList<>();
        newTabTitles.add(getString(R.string.description_title));
        newTabTitles.add(getString(R.string.comments_title));
        if (VideoCardBean.isInAuthorTeam(videoDetail)) {
            newTabTitles.add("喜欢和收藏");
        } else {
            newTabTitles.add("被喜欢");
            newTabTitles.add("被收藏");
        }
        // True when the new titles equal the old ones; a new mediator is then created only if none
        // exists.
        boolean layoutChanged = tabTitles.equals(newTabTitles);
        tabTitles.clear();
        tabTitles.addAll(newTabTitles);

        if (pagerAdapter == null) {
            pagerAdapter = new VideoDetailPager2Adapter(this, pageFragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refresh();
        }

        if (!layoutChanged || tabLayoutMediator == null) {
            attachTabMediator();
        }
        int targetIndex = 0;
        if (pagerAdapter.getItemCount() != 0) {
            // Clamp example: tab 3 selected before and only 3 pages now gives min(3, 2) = 2.
            targetIndex = Math.min(pendingSelectedIndex, pagerAdapter.getItemCount() - 1);
        }
        setCurrentTab(targetIndex, false);
        updateCommentTabCount(-1);
        updateLikeTabCount(-1);
        updateCollectTabCount(-1);
        updateTabColors(viewPager.getCurrentItem());
        updateScrollableTarget();
    }

    /**
     * Detaches any previous mediator before creating one. Each tab gets a custom view from
     * tabTitles by position; positions outside the list get none.
     */
    private void attachTabMediator() {
        if (tabLayout == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position >= 0 && position < tabTitles.size()) {
                tab.setCustomView(createTabView(tabTitles.get(position)));
            }
        });
        tabLayoutMediator.attach();
    }

    private View createTabView(String title) {
        VideoDetailTabLayoutItemBinding tabBinding = VideoDetailTabLayoutItemBinding.inflate(LayoutInflater.from(this));
        tabBinding.title.setText(title);
        return tabBinding.getRoot();
    }

    /**
     * Sets clickability on the tab's parent view after global layout. The listener is never
     * removed, so it re-applies on every layout pass.
     */
    private void setTabClickable(int index, boolean enabled) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (customView.getParent() != null) {
                    ((View) customView.getParent()).setClickable(enabled);
                }
            });
        }
    }

    /**
     * Shows likeCount on tab 2; -1 means use TabLayout's selected tab. The count is hidden at 0
     * and uses selected styling when that tab is active.
     */
    private void updateLikeTabCount(int tabIndex) {
        if (videoDetail == null) {
            return;
        }
        int selectedTabIndex = tabIndex == -1 ? tabLayout.getSelectedTabPosition() : tabIndex;
        if (tabLayout.getTabCount() < 3) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        boolean isActive = selectedTabIndex == 2;
        TextView countView = tab.getCustomView().findViewById(R.id.video_detail_count);
        countView.setText(String.format("%s", CommonUtils.formatCount(likeCount)));
        countView.setVisibility(likeCount == 0 ? View.GONE : View.VISIBLE);
        countView.setSelected(isActive);
    }

    /**
     * Tab 1 count. It is skipped when comments are closed, unless the viewer is the author or on
     * the author team.
     */
    private void updateCommentTabCount(int tabIndex) {
        if (videoDetail == null) {
            return;
        }
        int selectedTabIndex = tabIndex == -1 ? tabLayout.getSelectedTabPosition() : tabIndex;
        if (tabLayout.getTabCount() < 2) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        // With comments closed and no author role, the count view keeps whatever it showed before.
        if (!videoDetail.isAllow_comment() && !VideoCardBean.isAuthor(videoDetail) && !VideoCardBean.isInAuthorTeam(videoDetail)) {
            return;
        }
        boolean isActive = selectedTabIndex == 1;
        TextView countView = tab.getCustomView().findViewById(R.id.video_detail_count);
        countView.setText(String.format("%s", CommonUtils.formatCount(commentCount)));
        countView.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
        countView.setSelected(isActive);
    }

    /**
     * Only viewers outside the author team have the fourth, collected tab that shows collectCount.
     */
    private void updateCollectTabCount(int tabIndex) {
        if (videoDetail == null || VideoCardBean.isInAuthorTeam(videoDetail)) {
            return;
        }
        int selectedTabIndex = tabIndex == -1 ? tabLayout.getSelectedTabPosition() : tabIndex;
        if (tabLayout.getTabCount() >= 4) {
            TabLayout.Tab tab = tabLayout.getTabAt(3);
            if (tab != null && tab.getCustomView() != null) {
                boolean isActive = selectedTabIndex == 3;
                TextView countView = tab.getCustomView().findViewById(R.id.video_detail_count);
                countView.setText(String.format("%s", CommonUtils.formatCount(collectCount)));
                countView.setVisibility(collectCount == 0 ? View.GONE : View.VISIBLE);
                countView.setSelected(isActive);
            }
        }
    }

    /**
     * Out-of-range and already-current positions are ignored, so no page callback fires for a
     * no-op.
     */
    public void setCurrentTab(int position, boolean smoothScroll) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        if (position < 0 || position >= viewPager.getAdapter().getItemCount()) {
            return;
        }
        if (viewPager.getCurrentItem() == position) {
            return;
        }
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Applies only in the dark detail theme once a theme color exists. Tab 0 uses the work's
     * shaded color, a translucent divider and dark text colors; other tabs use white with the
     * light set.
     */
    private void updateTabColors(int position) {
        if (!VideoDetailTheme.isDark || videoDetail == null || themeColor == null) {
            return;
        }
        int textColorRes;
        int countColorRes;
        if (position == 0) {
            int bgColor = themeColor.shadedColor;
            binding.videoDetailTablayoutContainer.setBackgroundColor(bgColor);
            binding.videoDetailTabLayoutDivider.setBackgroundColor(Color.parseColor("#33FFFFFF"));
            textColorRes = R.drawable.video_detail_tab_text_color2_dark;
            countColorRes = R.color.video_detail_tab_count_color_dark;
        } else {
            binding.videoDetailTablayoutContainer.setBackgroundColor(getResources().getColor(R.color.white_bg));
            binding.videoDetailTabLayoutDivider.setBackgroundColor(getResources().getColor(R.color.grey200));
            textColorRes = R.drawable.video_detail_tab_text_color2;
            countColorRes = R.color.video_detail_tab_count_color;
        }
        final int finalTextColorRes = textColorRes;
        final int finalCountColorRes = countColorRes;
        Runnable applyColorsRunnable = () -> {
            if (isFinishing()) {
                return;
            }
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() != null) {
                    TextView titleView = tab.getCustomView().findViewById(R.id.video_detail_title);
                    TextView countView = tab.getCustomView().findViewById(R.id.video_detail_count);
                    titleView.setTextColor(getResources().getColorStateList(finalTextColorRes));
                    countView.setTextColor(getResources().getColorStateList(finalCountColorRes));
                }
            }
        };
        // If the tabs aren't created yet, the colour pass runs once after 300 ms.
        if (tabLayout.getTabCount() != 0) {
            applyColorsRunnable.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(applyColorsRunnable, 300L);
        }
    }

    @Override
    public void onFetchCommentTotal(long count) {
        commentCount = count;
        updateCommentTabCount(-1);
    }

    @Override
    public void onFetchLikeAndCollectTotal(long aLong) {
    }

    /**
     * A pull past the trigger opens the full-screen list while the player is playing; otherwise
     * the player returns to its anchor height.
     */
    private void startFullScreenOrList() {
        if (playerModule != null && videoDetail != null) {
            NSPlayer nsPlayer = playerModule.getNSPlayer();
            if (nsPlayer != null && nsPlayer.isPlaying()) {
                playerModule.startFullScreenList();
                return;
            }
        }
        restorePlayerHeight();
    }

    /**
     * Reacts to session changes. A session from another account cancels pending navigation and
     * preloads; otherwise the session's current work is preloaded when it isn't the one shown. It
     * then updates nextArticle and any pending step, and always lets the player refresh next and
     * previous.
     */
    private void onQueueChanged() {
        if (isFinishing() || articleSession == null) {
            return;
        }
        // Compares against the signed-in user, so a logout or account change while the queue is
        // open stops navigation.
        if (articleSession.getState().accountId != MagicSession.getInstance().getUserId()) {
            navigationDirection = 0;
            recommendationLoader.cancel();
            cancelPreloads();
        } else {
            BaseVideoCardBean current = articleSession.getCurrent();
            if (videoDetailModule != null && !String.valueOf(current.getId()).equals(videoId)) {
                videoDetailModule.preloadFullscreenArticle(current.getId());
            }
        }
        // The section below runs only for the same account and a non-legacy session.
        if (articleSession.getState().accountId == MagicSession.getInstance().getUserId() && !articleSession.getState().legacy) {
            VideoCardBean next = articleSession.peekNext();
            if (next != null) {
                // Preloads only when the peeked next work changed, so repeated notifications for
                // the same next item send one request.
                if (nextArticle == null || nextArticle.getId() != next.getId()) {
                    nextArticle = next;
                    if (videoDetailModule != null) {
                        videoDetailModule.preloadNextArticle(next.getId());
                    }
                } else {
                    nextArticle = next;
                }
            } else {
                nextArticle = next;
            }
            // On error or end, a pending step is dropped with a toast, showing the error message
            // or a generic 'no new works' text.
            if (articleSession.getError() != null || articleSession.getState().ended) {
                if (navigationDirection != 0) {
                    Toast.makeText(this, articleSession.getError() == null ? "列表暂无新增作品，请重试" : articleSession.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
                navigationDirection = 0;
            }
            if (navigationDirection != 0 && !articleSession.isLoading()) {
                // Example: position 9, direction +1 and 10 items gives target 10. That doesn't
                // exist yet, so it waits for more items unless the session is no longer open.
                int target = articleSession.getPosition() + navigationDirection;
                if (target >= 0 && target < articleSession.getItems().size()) {
                    navigationDirection = 0;
                    int sequence = navigationSequence;
                    // Posted to run outside the listener. It is dropped if another navigation, a
                    // pause or a switch happened meanwhile, or while the landscape feed is
                    // showing.
                    binding.getRoot().post(() -> {
                        if (sequence == navigationSequence && resumed && !switchingArticle && !isFullscreenRunning()) {
                            playQueueItem(target);
                        }
                    });
                } else if (!articleSession.isOpen()) {
                    navigationDirection = 0;
                }
            }
        }
        if (playerModule != null) {
            playerModule.onArticleNavigationAvailabilityChanged();
        }
    }

    /**
     * Bumps the sequence, then plays the neighbour at once if it is loaded. Otherwise it records
     * the direction and asks for more, and onQueueChanged finishes the step. Example: position 0
     * with direction -1 gives target -1, so it loads and waits.
     */
    private void navigateQueue(int direction) {
        navigationSequence++;
        int target = articleSession.getPosition() + direction;
        navigationDirection = 0;
        if (articleSession.isLoading() || target < 0 || target >= articleSession.getItems().size()) {
            navigationDirection = direction;
            articleSession.loadMore();
            return;
        }
        playQueueItem(target);
    }

    /**
     * Moves the session cursor before switching. Invalid positions and switches already in
     * progress are ignored.
     */
    private void playQueueItem(int position) {
        if (articleSession == null || switchingArticle || position < 0 || position >= articleSession.getItems().size()) {
            return;
        }
        VideoCardBean item = articleSession.getItems().get(position);
        articleSession.seekTo(position);
        recommendedRequestId = item.getAttr() == null ? null : item.getAttr().getRecommended_request_id();
        switchToArticle(String.valueOf(item.getId()), null);
    }

    /**
     * Clears per-work state before a new detail request. It cancels the in-flight detail request
     * (preloads stay), takes id, vid, privacy and cover from fallbackData, resets counts, flags,
     * theme, events and page stack, shows loading and returns to tab 0. With stopPlayer the poster
     * and player are reset; otherwise the poster is hidden.
     */
    private void resetForArticle(String targetId, VideoDetailParcelData fallbackData, boolean stopPlayer) {
        cancelPendingRequests(false);
        token = null;
        videoId = targetId;
        videoDetailParcel = fallbackData;
        videoVid = fallbackData == null ? null : fallbackData.getVid();
        videoIsPrivate = fallbackData != null && fallbackData.is_private();
        // A returned playback is kept only when no stop was requested and the player is holding
        // playback for this id. Its vid and privacy then replace the fallback's.
        boolean retainPlayer = !stopPlayer && playerModule != null
                && playerModule.isRetainingReturnedPlayback(targetId);
        if (playerModule != null) {
            playerModule.logReturnPlayback("detail_reset", "targetArticle=" + targetId + " resetPlayer=" + stopPlayer + " retain=" + retainPlayer);
        }
        if (retainPlayer) {
            VideoCardBean current = playerModule.getVideoDetailData();
            videoVid = current.getVid();
            videoIsPrivate = current.isIs_private();
        }
        videoCoverUrl = fallbackData == null ? null : fallbackData.getCover();
        videoDetail = null;
        if (playbackLogger != null) {
            playbackLogger.confirmCurrentMedia(videoId, videoVid, "用户在当前详情页访问中切换了作品");
        }
        commentId = -1;
        commentStatus = null;
        commentCount = 0;
        likeCount = 0;
        collectCount = 0;

        detailLoaded = false;
        privateVideoFlag = false;
        privateVideoShareBean = null;
        themeColor = null;
        eventList = null;
        eventListBean = null;

        pendingCommentId = -1;
        // Clears the static tab hint so the new work starts on description.
        VideoDetailConstants.sSelectedTabIndex = 0;

        currentPageStack = new PageStackType();
        currentPageStack.setType("article_detail");
        currentPageStack.setPageId(Long.parseLong(targetId));

        deletedStateView.setVisibility(View.GONE);
        encryptedStateView.setVisibility(View.GONE);
        noPermissionStateView.setVisibility(View.GONE);
        setErrorViewVisibility2(false, null);
        setLoadingState(true);

        binding.cardLikeText.setSelected(false);
        binding.cardLikeText.setText(getString(R.string.like));
        binding.cardCollectText.setSelected(false);
        binding.cardCollectText.setText(getString(R.string.collect));
        downloadButton.setVisibility(View.GONE);
        binding.descriptionContainer.removeAllViews();
        binding.descriptionPanel.setVisibility(View.GONE);
        setDividerVisible(false);
        setCurrentTab(0, false);
        updateTabColors(0);

        // Without a stop, the running player's frame stays visible, so the poster is hidden rather
        // than repainted black.
        if (stopPlayer) {
            resetPoster();
        } else {
            hidePoster();
        }

        if (playerModule != null && stopPlayer) {
            playerModule.resetForNewArticle();
        }
        if (descriptionFragment != null) {
            descriptionFragment.resetForVideo(targetId, fallbackData);
        }
        if (commentFragment != null) {
            commentFragment.resetForVideo(targetId);
        }
        if (likeAndCollectFragment != null) {
            likeAndCollectFragment.resetForVideo(targetId);
        }
        if (bookmarkCollectFragment != null) {
            bookmarkCollectFragment.resetForVideo(targetId);
        }
    }

    /**
     * Runs on the UI thread. Tabs go to the session even for an outdated model, but the
     * description fragment is updated only when the supplement is for the model still shown and no
     * switch is running.
     */
    @Override
    public void onVideoDetailSupplementUpdated(VideoDetailBean updatedVideoDetail) {
        runOnUiThread(() -> {
            if (articleSession != null) {
                articleSession.applyTabs(updatedVideoDetail.getId(), updatedVideoDetail.getTabList());
            }
            StringBuilder trace = new StringBuilder();
            trace.append("sameModel=").append(videoDetail == updatedVideoDetail)
                    .append(" switching=").append(switchingArticle)
                    .append(" finishing=").append(isFinishing())
                    .append(" destroyed=").append(isDestroyed())
                    .append(" hasFragment=").append(descriptionFragment != null);
            AiVideoLauncher.launch("activity_supplement", updatedVideoDetail, trace.toString());
            // Reference comparison: a switch replaces videoDetail with a new instance, so a
            // supplement for the old work is dropped.
            if (isFinishing() || isDestroyed() || switchingArticle || videoDetail != updatedVideoDetail || descriptionFragment == null) {
                return;
            }
            descriptionFragment.onVideoDetailSupplemented(updatedVideoDetail);
        });
    }

    @Override
    public void onForcePlayerError() {
        switchingArticle = false;
        if (playerModule != null) {
            playerModule.setPlayerError();
        }
        setLoadingState(false);
    }

    @Override
    public void onFetchZptCouponTotal(long total) {
        hasZptCoupon = total > 0;
    }

    /**
     * An existing session's mode wins. Otherwise legacy mode applies to local videos, private or
     * non-public works, and to pages that have no playlist source (and none reported missing) but
     * do have a last-page section URL.
     */
    private boolean shouldUseLegacyPlayback(VideoDetailBean article) {
        if (articleSession != null) {
            return articleSession.getState().legacy;
        }
        return pageType == 1 || article.isIs_private() || article.getPublic_status() != 0 ||
                playlistSource == null && !playlistSourceMissing && !TextUtils.isEmpty(withLastPageClickSectionRequestUrl);
    }

    /**
     * Creates and acquires a session when none exists, legacy or source-based according to
     * shouldUseLegacyPlayback. A missing source or failed restore marks it ended with a recovery
     * error. A session from another account is returned unchanged; pending navigation is cleared
     * in every case.
     */
    @Nullable
    public ArticlePlaybackSession ensureArticleSession(@NonNull VideoDetailBean video) {
        navigationDirection = 0;
        navigationSequence++;
        // The sequence bump above still cancels any posted queue play for the other account's
        // session.
        if (articleSession != null && articleSession.getState().accountId != MagicSession.getInstance().getUserId()) {
            return articleSession;
        }
        if (articleSession == null) {
            ArticlePlaybackSession.State state = shouldUseLegacyPlayback(video)
                    ? ArticlePlaybackSession.createLegacy(video, MagicSession.getInstance().getUserId(), withLastPageClickSectionRequestUrl, withLastBookmarkClickSectionRequestUrl, canPreloadNext(video))
                    : ArticlePlaybackSession.createFromSource(video, MagicSession.getInstance().getUserId(), playlistSource, canPreloadNext(video));
            boolean sourceMissing = playlistSourceMissing;
            // An ended session with recoveryError makes onQueueChanged stop navigation and
            // canAutoAdvance return false.
            if (sourceMissing || playlistRestoreFailed) {
                state.ended = true;
                state.recoveryError = "播放列表无法恢复，请重新进入作品";
                if (sourceMissing) {
                    Toast.makeText(this, "播放列表无法恢复，请重新进入作品", Toast.LENGTH_LONG).show();
                }
            }
            // The session is registered by state id and then acquired from the shared queue, which
            // onSaveInstanceState persists by the same id.
            ArticlePlaybackQueue.createSession(this, state);
            articleSession = ArticlePlaybackQueue.acquire(this, state.id);
            articleSession.addListener(sessionListener);
            Log.i("VideoReturnTrace", "event=queue_begin session=" + state.id + " root=" + state.rootId + " kind=" + state.kind);
            articleSession.applyTabs(video.getId(), video.getTabList());
        }
        return articleSession;
    }

    public void scrollToDescription(@Nullable RecyclerView target) {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.beginExternalScroll(target);
    }

    /**
     * Non-legacy: the current detail must allow next preloading and the session must have a next
     * item. Legacy or no session: nextArticle must have a positive id.
     */
    public boolean canNavigateNext() {
        if (articleSession != null && !articleSession.getState().legacy) {
            return canPreloadNext(videoDetail) && articleSession.hasNext();
        }
        return nextArticle != null && nextArticle.getId() > 0;
    }

    public boolean canNavigatePrevious() {
        if (articleSession != null) {
            return articleSession.hasPrevious();
        }
        return recommendQueue.canGoBack();
    }

    @Override
    public void unLockScreen() {
        playerModule.unLockScreenImmediately();
    }

    public void updateDescriptionVisibility() {
        if (binding.descriptionContainer.getChildCount() == 0 || binding.descriptionPanel.getVisibility() == View.GONE) {
            return;
        }
        binding.descriptionPanel.setVisibility(View.GONE);
        setDividerVisible(false);
    }

    public boolean isPlayerFeedShowing() {
        return fullscreenController != null && fullscreenController.exitLandscapeFeed(true);
    }

    /**
     * Auto-advance also needs the screen resumed, no landscape feed, and a session with no error
     * and not ended.
     */
    public boolean canAutoAdvance() {
        return canNavigateNext() && resumed && !isFullscreenRunning() && (articleSession == null || articleSession.getError() == null && !articleSession.getState().ended);
    }

    public boolean isCurrentArticle(long targetVideoId) {
        return videoDetail != null && videoDetail.getId() == targetVideoId;
    }

    public void setFullscreenLocked(boolean locked) {
        if (fullscreenController != null) {
            fullscreenController.setLocked(locked);
        }
    }

    @Nullable
    public PlaybackLog getPlaybackLog() {
        return playbackLogger;
    }

    /**
     * Refreshes the signed-in user; a response without data or base info changes nothing.
     */
    private void refreshAccountInfo() {
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }

        AccountCenter
                .fetchUserDetail(1)
                .then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<UserInfoDetail> detailMagicApiResponse) {
                        UserInfoDetail userInfoDetail = detailMagicApiResponse.data;
                        if (userInfoDetail == null) {
                            return null;
                        }
                        User loginUser = userInfoDetail.getBaseInfo();
                        if (loginUser == null) {
                            return null;
                        }
                        MagicSession.getInstance().updateUser(loginUser);
                        return null;
                    }
                });
    }

    /**
     * Shows or hides cast controls for the current work and refreshes the account. Device
     * selection is observed until pause, when pauseDisposableList removes the observer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        logLifecycleEvent("页面进入 onResume，播放器可以继续响应页面播放操作");
        refreshAccountInfo();
        if (fullscreenController != null) {
            fullscreenController.resumeFeed();
        }

        if (isCastingCurrentVideo()) {
            showCastControls(true);
        } else {
            hideCastControls();
        }
        // A device change only shows the layer when it is casting this work; hiding is left to the
        // stop button and onResume.
        Observer<Device> observer = (device) -> {
            if (isCastingCurrentVideo()) {
                showCastControls(true);
            }
        };
        CastManager.INSTANCE.getSelectedDeviceChanged().observe(this, observer);
        pauseDisposableList.add(Disposables.fromAction(() -> CastManager.INSTANCE.getSelectedDeviceChanged().removeObserver(observer)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifecycleEvent("页面进入 onStart");
        // Registered only while started, and onStop unregisters, so forbidden events reach the
        // screen only while it is started.
        MagicHttpForbiddenRetryManager.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifecycleEvent("页面进入 onStop，本次访问尚未结束，等待恢复或销毁");
        MagicHttpForbiddenRetryManager.getInstance().unregister(this);
    }

    /**
     * Dismisses the fullscreen transition, cancels posted queue plays by bumping the sequence,
     * pauses the feed and drops cast bindings. showCastControls rebuilds those bindings when it
     * runs again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseFullscreenTransition();
        resumed = false;
        navigationDirection = 0;
        navigationSequence++;
        if (fullscreenController != null) {
            fullscreenController.pauseFeed();
        }
        logLifecycleEvent("页面进入 onPause，本次访问尚未结束，继续保留叙事日志");
        castDisposableHolder.set(null);
        StoryboardPoller.getInstance().stopObserving();
    }

    /**
     * Saves the visible work, which onCreate prefers over the intent's, plus any playlist source
     * still waiting for a session and the restore-failed state. The held session is persisted by
     * id; with no held session, a saved id that couldn't be acquired is carried forward.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("private_pan_initialized", privatePanController != null);
        super.onSaveInstanceState(outState);
        outState.putString("queue_visible_id", videoId);
        outState.putString("queue_visible_vid", videoVid);
        outState.putBoolean("queue_visible_private", videoIsPrivate);
        // A source is cached again only while no session consumed it; onCreate takes it back by
        // the returned id.
        if (articleSession == null && playlistSource != null) {
            outState.putString("pending_playlist_source", ArticlePlaylistCache.cacheSource(playlistSource));
        }
        outState.putBoolean("playlist_restore_failed", playlistRestoreFailed || playlistSourceMissing);
        if (articleSession != null) {
            outState.putString("article_queue_session", articleSession.getQueueId());
            ArticlePlaybackQueue.persist(articleSession);
        } else if (savedSessionId != null) {
            outState.putString("article_queue_session", savedSessionId);
        }
    }

    /**
     * Releases in order: the delete dialog and the transition, then after super the feed, the
     * session and loaders, the pager and mediator, the fragment listeners and the binding. Finally
     * it removes the collect observer and finishes the playback log.
     */
    @Override
    protected void onDestroy() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        releaseFullscreenTransition();
        super.onDestroy();
        if (fullscreenController != null) {
            fullscreenController.releaseFeed();
            fullscreenController = null;
        }
        if (articleSession != null) {
            articleSession.removeListener(sessionListener);
            // Passes whether the activity is finishing, so ArticlePlaybackQueue can tell final
            // exit from recreation.
            ArticlePlaybackQueue.release(articleSession.getQueueId(), isFinishing());
        }
        recommendationLoader.cancel();
        cancelPreloads();
        detailLoaded = false;
        pagerAdapter = null;
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            tabLayoutMediator = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (commentFragment != null) {
            commentFragment.setTotalListener(null);
        }
        if (likeAndCollectFragment != null) {
            likeAndCollectFragment.setTotalListener(null);
        }
        descriptionFragment = null;
        commentFragment = null;
        likeAndCollectFragment = null;
        binding = null;

        BookmarkLiveData.isCollect().removeObserver(detailChangeObserver);
        releasePlaybackLogger();
    }

    private void releasePlaybackLogger() {
        if (playbackLogger == null) {
            return;
        }
        playbackLogger.finish("VideoDetailActivity2.onDestroy");
    }

    private void logLifecycleEvent(@NonNull String sentence) {
        if (playbackLogger != null) {
            playbackLogger.logEvent(sentence);
        }
    }

    /**
     * Splits the narrative into 3000-character parts numbered from 1. 7000 characters give parts
     * covering 0–2999, 3000–5999 and 6000–6999; an empty narrative logs nothing.
     */
    private void logNarrativeChunks(@NonNull String trigger, @NonNull String narrative) {
        String sessionId = playbackLogger == null ? "unknown" : playbackLogger.getSessionId();
        int part = 1;
        int end;
        // 日志按 3000 字符分段输出
        for (int start = 0; start < narrative.length(); start = end) {
            int length = narrative.length();
            end = start + 3000;
            Logger2.debug("VideoDetailPlayback", "session=" + sessionId + " trigger=" + trigger + " part=" + part + "\n"
                    + narrative.substring(start, Math.min(length, end)));
            part++;
        }
    }

    @Override
    public boolean onCheckLogin(String action) {
        boolean flag = MagicSession.getInstance().isLoggedIn();
        if (!flag) {
            LoginNavigator.startLogin(this, new LoginFromEvent(getPageName(), action));
        }
        return flag;
    }

    /**
     * Optimistic like toggle. It flips state and refreshes views first, then sends the request; on
     * an unsuccessful response or an error the toggle is flipped back and views refreshed again.
     * Success posts the like state and tracks it, and results after finishing are ignored.
     */
    @Override
    public void likeVideo(boolean fromFollow) {
        if (videoDetail == null || !onCheckLogin("喜欢")) {
            return;
        }
        videoDetail.changeLike();
        if (descriptionFragment != null) {
            descriptionFragment.notifyLikedStateChanged();
        }
        if (playerModule != null) {
            playerModule.notifyLikedStateChanged();
        }
        updateLikeCollectButtons();
        // Read after changeLike, so approved is the state being requested.
        final boolean approved = videoDetail.getUser_status().isIs_approved();
        videoDetailModule.likeVideo(videoId, approved, videoDetail).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> jsonElementMagicApiResponse) {
                if (isFinishing()) {
                    return null;
                }
                // Only a successful response posts the like state to other screens; the failure
                // branch restores the previous state locally.
                if (jsonElementMagicApiResponse.isSuccess) {
                    VideoDetailStatistics.trackVideoState(videoDetail, approved, fromFollow);
                    StatusBus.postLikeState(videoDetail.getId(), approved, videoDetail.getCount().getCount_like());
                } else {
                    videoDetail.changeLike();
                    if (descriptionFragment != null) {
                        descriptionFragment.notifyLikedStateChanged();
                    }
                    if (playerModule != null) {
                        playerModule.notifyLikedStateChanged();
                    }
                    updateLikeCollectButtons();
                }
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                showToast(HttpErrors.getErrorMsg(e));
                videoDetail.changeLike();
                if (descriptionFragment != null) {
                    descriptionFragment.notifyLikedStateChanged();
                }
                if (playerModule != null) {
                    playerModule.notifyLikedStateChanged();
                }
                updateLikeCollectButtons();
                return null;
            }
        });
    }

    /**
     * Syncs the bottom like and collect buttons. Selection comes from the user status, and each
     * label shows the count when positive or the plain label otherwise. Clicks go to the
     * description fragment only while its view exists.
     */
    private void updateLikeCollectButtons() {
        if (videoDetail == null) {
            return;
        }
        final TextView likeView = binding.cardLikeText;
        final TextView collectView = binding.cardCollectText;
        final VideoDetailUserStatusBean userStatus = videoDetail.getUser_status();
        final VideoCountBean countBean = videoDetail.getCount();
        final boolean approved = userStatus != null && userStatus.isIs_approved();
        final long likeCount = countBean != null ? countBean.getCount_like() : 0;
        likeView.setSelected(approved);
        likeView.setText(likeCount > 0 ? CommonUtils.formatCount(likeCount) : likeView.getResources().getString(R.string.like));
        VisibilityUtils.fadeIn(likeView);
        likeView.setOnClickListener((v) -> {
            if (descriptionFragment != null && descriptionFragment.getView() != null) {
                descriptionFragment.likeVideo(-1);
            }
        });
        final boolean collected = userStatus != null && userStatus.isIs_collected();
        final long collectCount = countBean != null ? countBean.getCount_collect() : 0;
        collectView.setSelected(collected);
        collectView.setText(collectCount > 0 ? CommonUtils.formatCount(collectCount) : collectView.getResources().getString(R.string.collect));
        VisibilityUtils.fadeIn(collectView);
        collectView.setOnClickListener((v) -> {
            if (descriptionFragment != null && descriptionFragment.getView() != null) {
                descriptionFragment.collectVideo(-1);
            }
        });
    }

    @Override
    public void collectVideo(String fromPage) {
        if (videoDetail == null || !onCheckLogin("收藏")) {
            return;
        }
        BookmarkManager.selectBookmark(fromPage, VideoDetailActivity2.this, videoDetail);
        lockScreen();
    }

    @Override
    public void followCreator() {
        descriptionFragment.notifyFollowStateChanged();
    }

    /**
     * Pins orientation to the current one (portrait or landscape) and locks the player. Dialog
     * openings call this, and their result or dismiss handler calls unLockScreen.
     */
    @Override
    public void lockScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        playerModule.lockScreen();
    }

    public void setPlayerFrameSuppressed(boolean suppressed) {
        suppressedByEvent = suppressed;
        refreshTabs();
    }

    public void setSuppressedByDialog(boolean suppressed) {
        suppressedByDialog = suppressed;
        refreshTabs();
    }

    /**
     * The comment input bar shows only on tab 1, after a detail loads, with no loading view and
     * neither suppression flag set.
     */
    private void updateCommentBarVisibility(int tabPosition) {
        if (binding == null || binding.commentView == null) {
            return;
        }
        if (videoDetail != null && binding.detailMainLoading.getVisibility() != View.VISIBLE && !suppressedByEvent && !suppressedByDialog) {
            binding.commentView.setVisibility(tabPosition == 1 ? View.VISIBLE : View.GONE);
            return;
        }
        binding.commentView.setVisibility(View.GONE);
    }

    /**
     * Derives the height bounds. Phone 1080x2340 with control 150 and box 608: min 150, full
     * max(608, 1080) = 1080, max max(1080, 1451) = 1451. A 1600x2560 screen wider than 500 dp: min
     * 853, full min(1600, 1280) = 1280, max 1587.
     */
    @Override
    public void onPortraitPlayerFrame(int boxHeight, int controlHeight) {
        int screenHeight = DensityUtil2.getScreenHeight(this);
        int screenWidth = DensityUtil2.getScreenWidth(this);
        playerMinHeight = Math.max(0, controlHeight);
        int fullHeight = Math.max(boxHeight, screenWidth);
        int currentWidth = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth;
        // The width test uses the screen height in landscape so the large-screen decision follows
        // the current orientation.
        if (currentWidth > DensityUtil2.dp2px(this, LARGE_SCREEN_PLAYER_WIDTH_THRESHOLD_DP) && screenHeight > 0) {
            playerMinHeight = Math.round(LARGE_SCREEN_PLAYER_MIN_HEIGHT_RATIO * screenHeight);
            fullHeight = Math.min(fullHeight, Math.round(screenHeight * LARGE_SCREEN_PLAYER_MAX_HEIGHT_RATIO));
        }
        playerFullHeight = Math.max(playerMinHeight, fullHeight);
        playerMaxHeight = Math.max(playerFullHeight, Math.round(screenHeight * PORTRAIT_FULLSCREEN_TRIGGER_RATIO));
        currentPlayerHeight = playerFullHeight;
        playerExpandRange = Math.max(0, currentPlayerHeight - playerMinHeight);

        if (nestedScrollLayout != null) {
            nestedScrollLayout.setPlayerHeights(playerMinHeight, playerFullHeight, playerMaxHeight);
        }

        // Applied now and once more after the next layout pass of the video group.
        applyPlayerHeight(nestedScrollLayout == null ? playerFullHeight : nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
        binding.videoGroup.post(() -> {
            if (binding == null) {
                return;
            }
            applyPlayerHeight(nestedScrollLayout == null ? playerFullHeight : nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
        });

        // State views, the error view and the loading view are padded by the minimum player height
        // so their content starts below the collapsed player.
        deletedStateView.setPadding(0, playerMinHeight, 0, 0);
        encryptedStateView.setPadding(0, playerMinHeight, 0, 0);
        noPermissionStateView.setPadding(0, playerMinHeight, 0, 0);
        errorView.setPadding(0, playerMinHeight, 0, 0);
        binding.detailMainLoading.setPadding(0, playerMinHeight, 0, 0);
        layoutBottomPanel(binding.descriptionPanel);
        schedulePlayerLayout();
    }

    /**
     * Clamps the raw height into [min, max]; with min 150, max 1451 and raw 2000 the result is
     * 1451. The layout step runs even for an unchanged height, but currentPlayerHeight and the
     * comment bar are updated only on change. anchorHeight <= 0 means no frame has been reported
     * yet.
     */
    private void applyPlayerHeight(int rawHeight, int minHeight, int anchorHeight, int maxHeight) {
        if (binding == null || anchorHeight <= 0) {
            return;
        }
        int clampedHeight = Math.max(minHeight, Math.min(rawHeight, maxHeight));
        // The layout step still runs here so a drag or clip state can settle on the same height.
        if (clampedHeight == currentPlayerHeight) {
            applyPlayerHeightLayout(clampedHeight, anchorHeight, maxHeight);
            return;
        }
        currentPlayerHeight = clampedHeight;
        applyPlayerHeightLayout(clampedHeight, anchorHeight, maxHeight);
        updateCommentBarVisibility(viewPager == null ? selectedPageIndex : viewPager.getCurrentItem());
    }

    /**
     * During an active drag the controller is hidden once and the height applied synchronously.
     * The first apply after a drag (clipReset) is also synchronous; later ones go through the
     * frame-posted animatePlayerHeight.
     */
    private void applyPlayerHeightLayout(int visibleHeight, int anchorHeight, int maxHeight) {
        if (nestedScrollLayout != null && nestedScrollLayout.isGestureSessionActive()) {
            pausePlayerOnce();
            collapsePlayer(visibleHeight, maxHeight);
            return;
        }
        playerPausedForLayout = false;
        // Clears the drag flag so only this first post-drag apply skips the frame wait.
        if (clipReset) {
            applyPlayerHeightImmediately(visibleHeight);
            clearPlayerClipReset();
            return;
        }
        clearPlayerClipReset();
        animatePlayerHeight(visibleHeight);
    }

    private void pausePlayerOnce() {
        if (playerPausedForLayout || binding == null) {
            return;
        }
        NSVideoView videoView = binding.videoView;
        if (videoView == null) {
            return;
        }
        playerPausedForLayout = true;
        videoView.hideController();
    }

    /**
     * Clears clip bounds and translations, then sets a positive height capped at maxHeight at
     * once. A pending frame apply is dropped so it can't overwrite this height.
     */
    private void collapsePlayer(int visibleHeight, int maxHeight) {
        if (binding == null) {
            return;
        }
        int targetHeight = Math.max(0, Math.min(visibleHeight, maxHeight));
        if (targetHeight <= 0) {
            return;
        }
        clipReset = true;
        pendingPlayerHeight = -1;
        binding.videoGroup.setClipBounds(null);
        binding.playerContent.setClipBounds(null);
        setTranslationYIfChanged(binding.videoGroup, 0f);
        setTranslationYIfChanged(binding.videoViewParent, 0f);
        applyPlayerHeightImmediately(targetHeight);
    }

    private void clearPlayerClipReset() {
        if (binding == null) {
            return;
        }
        clipReset = false;
        binding.videoGroup.setClipBounds(null);
        binding.playerContent.setClipBounds(null);
        setTranslationYIfChanged(binding.videoGroup, 0f);
        setTranslationYIfChanged(binding.videoViewParent, 0f);
    }

    private static void setTranslationYIfChanged(@Nullable View view, float translationY) {
        if (view != null && view.getTranslationY() != translationY) {
            view.setTranslationY(translationY);
        }
    }

    /**
     * Posts one restore to the anchor height, then re-places the description panel after the tab
     * bar's next layout. It does nothing without an expand range or while a restore is already
     * scheduled.
     */
    private void schedulePlayerLayout() {
        if (playerLayoutPending || nestedScrollLayout == null || playerExpandRange <= 0) {
            return;
        }
        playerLayoutPending = true;

        nestedScrollLayout.post(() -> {
            if (binding == null || nestedScrollLayout == null) {
                return;
            }
            restorePlayerHeight();
            binding.videoDetailTablayoutContainer.post(() -> {
                if (binding != null) {
                    layoutBottomPanel(binding.descriptionPanel);
                }
            });
        });
    }

    /**
     * Coalesces height changes: the newest target is stored and a single postOnAnimation applies
     * it. An unchanged height clears any pending target instead.
     */
    private void animatePlayerHeight(int visibleHeight) {
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams params = binding.videoGroup.getLayoutParams();
        if (params == null || params.height == visibleHeight) {
            pendingPlayerHeight = -1;
            return;
        }
        pendingPlayerHeight = visibleHeight;
        // A post is already queued and will read the updated pendingPlayerHeight.
        if (playerHeightAnimating) {
            return;
        }
        playerHeightAnimating = true;
        long postStart = isPerfLogEnabled() ? SystemClock.uptimeMillis() : 0L;
        binding.videoGroup.postOnAnimation(() -> {
            playerHeightAnimating = false;
            if (binding != null && pendingPlayerHeight > 0) {
                int targetHeight = pendingPlayerHeight;
                pendingPlayerHeight = -1;
                ViewGroup.LayoutParams currentParams = binding.videoGroup.getLayoutParams();
                if (currentParams != null && currentParams.height != targetHeight) {
                    boolean enabled = isPerfLogEnabled();
                    long applyStart = enabled ? SystemClock.elapsedRealtimeNanos() : 0L;
                    int oldHeight = currentParams.height;
                    setPlayerLayoutHeight(currentParams, targetHeight);
                    if (enabled) {
                        long applyCost = SystemClock.elapsedRealtimeNanos() - applyStart;
                        long postDelayMs = Math.max(0L, SystemClock.uptimeMillis() - postStart);
                        // Logged when either the apply cost or the wait between post and run
                        // exceeds its threshold.
                        if (applyCost > PERF_PLAYER_APPLY_SLOW_NS || postDelayMs > PERF_PLAYER_POST_DELAY_SLOW_MS) {
                            Log.v(PERF_TAG, "playerGroup slowApply oldH=" + oldHeight + " targetH=" + targetHeight
                                    + " postDelayMs=" + postDelayMs + " costMs=" + formatDurationSeconds(applyCost));
                        }
                    }
                }
            }
        });
    }

    private static boolean isPerfLogEnabled() {
        return Log.isLoggable(PERF_TAG, Log.VERBOSE);
    }

    /**
     * Divides nanoseconds by 1,000,000, so 1,500,000 gives '1.50', the millisecond value shown
     * after costMs.
     */
    private static String formatDurationSeconds(long durationNs) {
        return String.format(Locale.US, "%.2f", durationNs / 1_000_000f);
    }

    private void applyPlayerHeightImmediately(int visibleHeight) {
        if (binding == null || visibleHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = binding.videoGroup.getLayoutParams();
        if (params == null || params.height == visibleHeight) {
            return;
        }
        setPlayerLayoutHeight(params, visibleHeight);
    }

    private void setPlayerLayoutHeight(@NonNull ViewGroup.LayoutParams params, int height) {
        params.height = height;
        binding.videoGroup.setLayoutParams(params);
    }

    /**
     * true makes the divider INVISIBLE and false VISIBLE; showDescriptionPanel passes true when it
     * opens the panel.
     */
    private void setDividerVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        binding.videoDetailTabLayoutDivider.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public void showDescriptionPanel() {
        if (binding.descriptionContainer.getChildCount() == 0 || binding.descriptionPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        layoutBottomPanel(binding.descriptionPanel);
        setDividerVisible(true);
        binding.descriptionPanel.setVisibility(View.VISIBLE);
        if (playerModule != null) {
            playerModule.updateDescriptionButtonVisible();
        }
    }

    /**
     * Puts the panel's top at the tab bar's top, falling back to the current player height and
     * then the minimum before layout. Once the tab bar is measured, the panel height is at least
     * the tab bar's height.
     */
    private void layoutBottomPanel(View descriptionPanel) {
        FrameLayout.LayoutParams descriptionParams = (FrameLayout.LayoutParams) descriptionPanel.getLayoutParams();
        int playerBottom = binding == null ? 0 : binding.videoDetailTablayoutContainer.getTop();
        if (playerBottom <= 0) {
            playerBottom = currentPlayerHeight > 0 ? currentPlayerHeight : playerMinHeight;
        }
        descriptionParams.topMargin = Math.max(0, playerBottom);

        int tabHeight = binding == null ? 0 : binding.videoDetailTablayoutContainer.getHeight();
        if (tabHeight > 0) {
            descriptionParams.height = Math.max(getPanelHeight(), tabHeight);
        }

        descriptionPanel.setLayoutParams(descriptionParams);
    }

    /**
     * Measured height, else the layout-param height; negative params such as MATCH_PARENT give 0.
     */
    public int getPanelHeight() {
        if (binding == null) {
            return 0;
        }
        int height = binding.descriptionPanel.getHeight();
        if (height > 0) {
            return height;
        }
        ViewGroup.LayoutParams params = binding.descriptionPanel.getLayoutParams();
        return params == null ? 0 : Math.max(0, params.height);
    }

    /**
     * Reads and clears the saved collapsed height, then snaps to it, or to the anchor when none
     * was saved.
     */
    private void applyPendingHeight() {
        int target = collapsedHeightPending;
        collapsedHeightPending = -1;
        if (target > 0) {
            setPlayerHeightAndApply(target);
        } else {
            restorePlayerHeight();
        }
    }

    /**
     * +1 px tolerance: current 151 with min 150 counts as collapsed and returns 150, while 152
     * returns -1.
     */
    private int getCollapsedHeight() {
        if (nestedScrollLayout != null && playerMinHeight > 0 && nestedScrollLayout.getCurrentHeight() <= playerMinHeight + 1) {
            return playerMinHeight;
        }
        return -1;
    }

    private void restorePlayerHeight() {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.snapToAnchor();
        applyPlayerHeight(nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
    }

    private void setPlayerHeightAndApply(int height) {
        if (nestedScrollLayout == null) {
            return;
        }
        nestedScrollLayout.snapToHeight(height);
        applyPlayerHeight(nestedScrollLayout.getCurrentHeight(), playerMinHeight, playerFullHeight, playerMaxHeight);
    }

    /**
     * If the current page's list isn't created yet, retries once after the pager's next layout.
     */
    private void updateScrollableTarget() {
        if (nestedScrollLayout == null) {
            return;
        }
        RecyclerView scrollable = findScrollableChild();
        nestedScrollLayout.setCurrentScrollable(scrollable);
        if (scrollable != null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        viewPager.post(() -> {
            if (nestedScrollLayout != null) {
                nestedScrollLayout.setCurrentScrollable(findScrollableChild());
            }
        });
    }

    @Nullable
    private RecyclerView findScrollableChild() {
        if (viewPager == null || pageFragments.isEmpty()) {
            return null;
        }

        int currentPos = viewPager.getCurrentItem();
        if (currentPos >= 0 && currentPos < pageFragments.size()) {
            Fragment fragment = pageFragments.get(currentPos);
            if (fragment instanceof VideoDetailScrollableProvider) {
                return ((VideoDetailScrollableProvider) fragment).getVideoDetailScrollableView();
            }
        }
        return null;
    }

    public void restoreHeight() {
        restorePlayerHeight();
    }

    /**
     * For the signed-in author only, offers the publish tip dialog once per work. Ids already
     * tipped are stored as a JSON list in CacheManager2. Otherwise the server is asked; when it
     * says show, the dialog opens (code 1112) and the id is appended. Cache and parse errors are
     * printed and ignored.
     */
    private void checkPublishZptTip() {
        if (!MagicSession.getInstance().isLoggedIn() || videoDetail == null || videoDetail.getAuthor() == null
                || videoDetail.getAuthor().getUserinfo() == null
                || !MagicSession.getInstance().isUser(videoDetail.getAuthor().getUserinfo().getId())) {
            return;
        }
        // 只提示一次
        final String KEY_ZPT_PUBLISH_VIDEO_ID_LIST = "article_check_publish_zpt_tip";
        try {
            String zptArticlesListStr = CacheManager2.getInstance().getString(KEY_ZPT_PUBLISH_VIDEO_ID_LIST);
            // With no stored list the request is sent; a stored list containing this id stops
            // here.
            if (zptArticlesListStr != null) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> zptIdList = new Gson().fromJson(zptArticlesListStr, type);
                if (zptIdList != null && zptIdList.contains(videoId)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MagicApiRequest.builder(ArticleCheckPublishZptTipBean.class)
                .post(String.format(ApiConfig.ARTICLE_CHECK_ZPT_TIP, videoId))
                .setResponseListener(response -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (response.data != null) {
                        ArticleCheckPublishZptTipBean bean = response.data;
                        if (bean.isShow()) {
                            ArticlePublishCheckZptDialog detailDialog = new ArticlePublishCheckZptDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_intent_check", bean);
                            detailDialog.setArguments(bundle);
                            detailDialog.showForResult(this, 1112, Boolean.FALSE);

                            try {
                                String zptArticlesListStr2 = CacheManager2.getInstance().getString(KEY_ZPT_PUBLISH_VIDEO_ID_LIST);
                                if (zptArticlesListStr2 == null) {
                                    zptArticlesListStr2 = "";
                                }

                                Type type2 = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                // Gson returns null for an empty string, so the first tipped id
                                // starts a new list.
                                List<String> zptIdList2 = new Gson().fromJson(zptArticlesListStr2, type2);
                                if (zptIdList2 == null) {
                                    zptIdList2 = new ArrayList<>();
                                }
                                zptIdList2.add(videoId);

                                String zptIdListStr = new Gson().toJson(zptIdList2);
                                CacheManager2.getInstance().putString(KEY_ZPT_PUBLISH_VIDEO_ID_LIST, zptIdListStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setSilent(true)
                .send();
    }

    /**
     * Applies a loaded detail and drops responses for another id. It sets theme, counts and flags
     * (the parcel's like/collect values override the server's), feeds the fragments, logs
     * statistics, loads the player, updates the queue and event list, and sets download and
     * storyboard. Even for a null detail it then runs the tip check, rebuilds the pages and ends
     * loading.
     */
    @Override
    public void onFetchVideoDetail(VideoDetailBean videoDetail) {
        AiVideoLauncher.launch("activity_initial", videoDetail, "");
        // A late reply for the previous work after a switch is dropped here; switchingArticle
        // stays set for the awaited one.
        if (videoDetail != null && videoDetail.getId() > 0 && !String.valueOf(videoDetail.getId()).equals(videoId)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        switchingArticle = false;
        if (videoDetail != null) {
            themeColor = new ThemeColor(videoDetail.getWrapperBgPrimaryColor());
            VideoDetailTheme2.theme = themeColor;
            this.videoDetail = videoDetail;
            updateTabColors(0);
            binding.descriptionPanel.setBackgroundColor(themeColor.shadedColor);

            privateVideoFlag = this.videoDetail.isIs_private();
            detailLoaded = true;

            videoCoverUrl = videoDetail.getCover();

            ResourceAttributes resourceAttributes = videoDetail.getAttr();
            if (resourceAttributes == null) {
                resourceAttributes = new ResourceAttributes();
                videoDetail.setAttr(resourceAttributes);
            }
            // The id set before the switch is written into the detail so later reports carry it.
            resourceAttributes.setRecommended_request_id(recommendedRequestId);

            if (videoDetail.getCount() != null) {
                VideoCountBean videoCountBean = videoDetail.getCount();
                commentCount = videoCountBean.getCount_comment();

                // The parcel, from the opener or a switch fallback, wins over the server's
                // like/collect counts here, and below for the flags.
                if (videoDetailParcel != null && videoDetailParcel.getCount() != null) {
                    VideoCountBean cacheCount = videoDetailParcel.getCount();
                    videoCountBean.setCount_like(cacheCount.getCount_like());
                    videoCountBean.setCount_collect(cacheCount.getCount_collect());
                }
            }

            if (videoDetail.getUser_status() != null) {
                VideoDetailUserStatusBean userStatus = videoDetail.getUser_status();
                if (videoDetailParcel != null && videoDetailParcel.getUser_status() != null) {
                    VideoDetailUserStatusBean cacheUserStatus = videoDetailParcel.getUser_status();
                    userStatus.setIs_approved(cacheUserStatus.isIs_approved());
                    userStatus.setIs_collected(cacheUserStatus.isIs_collected());
                }
            }

            if (videoDetail.getCount() != null) {
                VideoCountBean countBean = videoDetail.getCount();
                if (countBean != null) {
                    // Author team: 10 likes + 4 collects give 14 on the combined tab; other
                    // viewers see 10 and 4 on separate tabs.
                    if (VideoCardBean.isInAuthorTeam(videoDetail)) {
                        likeCount = countBean.getCount_like() + countBean.getCount_collect();
                    } else {
                        likeCount = countBean.getCount_like();
                        collectCount = countBean.getCount_collect();
                    }
                }
            }
            descriptionFragment.onFetchVideoDetail(videoDetail);
            commentFragment.onFetchedVideoDetail(videoDetail, commentId, commentStatus);
            likeAndCollectFragment.onFetchVideoDetail(videoDetail);
            if (bookmarkCollectFragment != null) {
                bookmarkCollectFragment.onFetchVideoDetail(videoDetail);
            }

            AuthorBean authorInfo = videoDetail.getAuthor();
            int followStatus = -1;
            if (authorInfo != null) {
                CreatorCardBean creatorInfo = authorInfo.getUserinfo();
                if (creatorInfo != null) {
                    UserStatusBean userStatus = creatorInfo.getUser_status();
                    if (userStatus != null) {
                        followStatus = userStatus.getFollow_status();
                    }
                }
            }
            VideoDetailStatistics.trackVideoEvent(videoDetail, from, privateVideoFlag, followStatus, fromPageAttributes, keyword, position);

            FeedEventLogger.reportArticleView(videoId, recommendedRequestId, from, clickHomeType);

            // 分享部分
            bindShareLayout();

            playerModule.load(videoDetail, videoIsPrivate);
            onVideoDetailLoaded(videoDetail);
            loadEventList();

            boolean downloadEnabled = this.videoDetail.getUser_permission() != null
                    && this.videoDetail.getUser_permission().isDownload_status();

            downloadButton.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);
            if (downloadButton.getVisibility() == View.VISIBLE) {
                downloadButton.setOnClickListener((v) -> {
                    showDownloadSelectDialog("作品详情页");
                });
            }
            updateLikeCollectButtons();

            // Opened with withShowStoryboard: the storyboard shows once, on the loaded work.
            if (withShowStoryboard) {
                withShowStoryboard = false;
                showStoryboardDialog();
            }

            if (videoDetail.getAuthor() != null && videoDetail.getAuthor().getUserinfo() != null) {
                CreatorCardBean userinfo = videoDetail.getAuthor().getUserinfo();
                if (MagicSession.getInstance().isUser(userinfo.getId())) {
                    NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.ENTER_ARTICLE_DETAIL);
                }
            }
        }

        checkPublishZptTip();

        // Derived from the loaded detail, so the route flag matters only until the first load.
        withLikeAndCollect = VideoCardBean.isInAuthorTeam(this.videoDetail);
        setupViewPager();
        setLoadingState(false);
    }

    /**
     * Pushes the work onto history and creates a source session when none exists and legacy
     * doesn't apply. With a session it stores the full detail and tabs, re-runs onQueueChanged and
     * prefetches; legacy or no session falls back to the recommendation loader.
     */
    private void onVideoDetailLoaded(@Nullable VideoDetailBean videoDetail) {
        if (videoDetail == null || videoDetail.getId() <= 0) {
            return;
        }
        recommendQueue.pushArticle(videoDetail, recommendedRequestId);
        if (articleSession == null && !shouldUseLegacyPlayback(videoDetail)) {
            ensureArticleSession(videoDetail);
        }
        if (articleSession != null) {
            articleSession.replaceItem(videoDetail);
            articleSession.applyTabs(videoDetail.getId(), videoDetail.getTabList());
            onQueueChanged();
            articleSession.prefetchIfNeeded();
        }
        if (articleSession == null || articleSession.getState().legacy) {
            preloadNextVideo(videoDetail);
        }
    }

    /**
     * Cancels earlier preloads, then asks for the next recommendation.
     */
    private void preloadNextVideo(@Nullable VideoDetailBean videoDetail) {
        cancelPreloads();
        if (!canPreloadNext(videoDetail)) {
            return;
        }
        long sourceId = videoDetail.getId();
        recommendationLoader.loadNext(sourceId).then(new DirectResolver<VideoCardBean, Void>() {
            @Override
            public Void resolve(VideoCardBean value) {
                // Results count only while the same work is still shown and the candidate has a
                // positive, different id. A rejection clears nextArticle under the same condition.
                if (isFinishing() || value == null || value.getId() <= 0 || value.getId() == sourceId) {
                    return null;
                }
                VideoDetailBean current = VideoDetailActivity2.this.videoDetail;
                if (current == null || current.getId() != sourceId) {
                    return null;
                }
                nextArticle = value;
                videoDetailModule.preloadNextArticle(value.getId());
                if (playerModule != null) {
                    playerModule.onArticleNavigationAvailabilityChanged();
                }
                return null;
            }

            @Override
            public Void reject(Exception reason) {
                VideoDetailBean current = VideoDetailActivity2.this.videoDetail;
                if (current != null && current.getId() == sourceId) {
                    nextArticle = null;
                    if (playerModule != null) {
                        playerModule.onArticleNavigationAvailabilityChanged();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Next-work preloading needs a positive id, the feature enabled in config, a non-local page
     * and a public work.
     */
    private boolean canPreloadNext(@Nullable VideoDetailBean videoDetail) {
        return videoDetail != null && videoDetail.getId() > 0 && AppConfigManager.isArticleNextEnabled()
                && pageType != 1 && !videoDetail.isIs_private();
    }

    private void cancelPreloads() {
        cancelPendingRequests(true);
    }

    /**
     * true cancels next-work preloads and clears nextArticle, even without a detail module; false
     * cancels only the in-flight detail request.
     */
    private void cancelPendingRequests(boolean cancelPreloads) {
        if (videoDetailModule != null) {
            if (cancelPreloads) {
                nextArticle = null;
                videoDetailModule.cancelNextPreload();
            } else {
                videoDetailModule.cancelNextRequest();
            }
        } else if (cancelPreloads) {
            nextArticle = null;
        }
    }

    /**
     * Stores the source and shows the cast button only for sources without error on non-local
     * pages. A click needs casting enabled, a detail, login and a default quality. With a device
     * already selected it moves the device to this work at the current position; otherwise it
     * locks the screen and posts the cast setting dialog.
     */
    @Override
    public void onPlayerSourceSetUp(PlayerMediaSource state) {
        playerSource = state;
        List<NSPlayerSource> castSources = state.getSources();
        castButtonShown = state.getError() == null && castSources != null && !castSources.isEmpty()
                && pageType != 1;
        updateCastButtonVisibility();
        castButton.setOnClickListener((v) -> {
            if (AppConfigManager.isCastDisabled()) {
                return;
            }
            if (videoDetail == null) {
                return;
            }
            StatisticsManager.trackCastClick(videoId);
            snapMinHeight();
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.login(this);
                return;
            }
            // First is the URL and second the quality label; null means no castable quality, so a
            // toast shows.
            Pair<String, String> item = CastQualityKt.pickDefaultQuality(castSources);
            if (item == null) {
                showToast("暂不支持");
                return;
            }
            String url = item.getFirst();
            String quality = item.getSecond();
            CastSession select = CastManager.INSTANCE.getSelect();
            // A device already selected gets the new work directly, and the cast layer is shown
            // without reflow.
            if (select != null) {
                select.getController().changeId(videoId);
                select.getController().setUriAndAutoPlay(url, quality, getCurrentPositionText());
                showCastControls(false);
            } else {
                lockScreen();
                prepareForAnimation(false);
                new Handler(Looper.getMainLooper()).post(new ShowCastSettingRunnable(this, url, quality));
            }
        });
    }

    private void updateCastButtonVisibility() {
        boolean visible = castButtonShown && !AppConfigManager.isCastDisabled();
        castButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Whole seconds of the current position: 65,400 ms gives 65 s, formatted by
     * TimeUtils.formatTime. Returns '00:00:00' with no player.
     */
    final String getCurrentPositionText() {
        NSPlayer player = playerModule.getNSPlayer();
        if (player == null) {
            return "00:00:00";
        }
        return TimeUtils.formatTime(player.getCurrentPosition() / 1000L);
    }

    /**
     * Loads the work's events. A non-empty list sets the event icon (author-team or guest variant)
     * on the detail and notifies the description fragment; the list is kept for
     * showEventListDialog.
     */
    private void loadEventList() {
        if (videoDetail == null) {
            return;
        }

        MagicApiRequest.builder(ArticleEventListBean.class)
                .get(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_LIST, videoId))
                .setResponseListener(response -> {
                    if (isFinishing()) {
                        return;
                    }
                    this.eventListBean = response.data;
                    if (this.eventListBean != null && this.eventListBean.getList() != null && !this.eventListBean.getList().isEmpty()) {
                        // videoDetail is read at response time, so after a switch the icon lands
                        // on the newer detail.
                        int eventResId = VideoCardBean.isInAuthorTeam(videoDetail) ? R.mipmap.item_article_detail_v2_event_icon : R.mipmap.item_article_detail_v2_event_guest;
                        videoDetail.setEventResId(eventResId);
                        descriptionFragment.onEventListLoaded();
                    }
                })
                .send();
    }

    private void setLoadingState(boolean loading) {
        Log.i("VideoReturnTrace", "event=detail_loading article=" + videoId + " visible=" + loading);
        binding.detailMainLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshTabs();
    }

    /**
     * Local videos fade the poster in within 100 ms; other works only paint the poster background
     * black.
     */
    private void resetPoster() {
        if (pageType == 1) {
            NSPlayerVisibilityUtils.animateShow(binding.videoView.getPoster(), 100L);
        } else {
            binding.videoView.getPoster().setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Local videos keep their poster; other works hide it and drop its bitmap and drawable.
     */
    public void hidePoster() {
        if (pageType == 1) {
            return;
        }
        ImageView poster = binding.videoView.getPoster();
        poster.setVisibility(View.GONE);
        poster.setImageBitmap(null);
        poster.setImageDrawable(null);
    }

    @Override
    public boolean shouldShowAd() {
        return false;
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        descriptionFragment.setLoadingViewVisibility(visible);
    }

    /**
     * Each state screen stops returned playback, ends any switch and shows its overlay over the
     * pages.
     */
    @Override
    public void onShowNoPermissionState() {
        if (playerModule != null) {
            playerModule.stopReturnedPlaybackForPermissionChange();
        }
        switchingArticle = false;
        noPermissionStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowDeletedState() {
        if (playerModule != null) {
            playerModule.stopReturnedPlaybackForPermissionChange();
        }
        switchingArticle = false;
        deletedStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowEncryptState() {
        if (playerModule != null) {
            playerModule.stopReturnedPlaybackForPermissionChange();
        }
        switchingArticle = false;
        encryptedStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlocks after dismissal of the dialogs that called lockScreen when opened: cast settings,
     * event list, event submit, submitted confirmation and comment settings.
     */
    @Override
    public void onFragmentDismiss(final int requestKey) {
        if (requestKey == REQ_CAST_CONFIG ||
                requestKey == 1043 ||
                requestKey == 1044 ||
                requestKey == 1042 ||
                requestKey == 1059) {
            unLockScreen();
        }
    }

    /**
     * Unlocks first, then branches by request code: playback speed, private share mode, password,
     * cast config, cast quality (server check before switching), event list, event submit and
     * comment settings.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        unLockScreen();
        if (requestCode == 100017) {
            if (resultCode == Activity.RESULT_OK) {
                BottomShowItem<Float> item = data.getParcelable("bottom_show_back_data");
                if (playerModule != null && !isFinishing()) {
                    BottomShowItem<Float> currentSpeedInfo = playerModule.getCurrentSpeedInfo();
                    // Floats are compared directly; choosing the current speed does nothing.
                    if (currentSpeedInfo != null && currentSpeedInfo.getValue().floatValue() == item.getValue().floatValue()) {
                        Logger2.debug("speed", "portrait screen is same speed not to change");
                        return;
                    }
                    playerModule.changeSpeed(item);
                }
            }
        } else if (requestCode == 100019) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                BottomShowItem<String> shareMode = data.getParcelable("bottom_show_back_data");
                videoDetail.setPrivate_share_status(shareMode.getValue());
                descriptionFragment.notifyPrivateState(shareMode.getValue());
            }
        } else if (requestCode == REQ_PASSWORD) {

            MagicApiRequest.wakeWaiters();

            // 0 equals Activity.RESULT_CANCELED, so leaving the password dialog without success
            // closes the screen.
            if (resultCode == 0) {
                finish();
            }
        } else if (requestCode == REQ_CAST_CONFIG) {
            // 投屏配置窗口
            if (resultCode == Activity.RESULT_OK) {
                // Posted so the cast layer shows after the dialog has gone.
                binding.getRoot().post(() -> showCastControls(false));
            }
        } else if (requestCode == REQUEST_CAST_QUALITY) {
            // 投屏切换画质
            if (resultCode == Activity.RESULT_OK) {
                BottomShowItem<String> result = data.getParcelable("bottom_show_back_data");
                if (isFinishing()) {
                    return;
                }
                String quality = CastQualityKt.parseQualityLabel(result.getText());
                CastSession select = CastManager.INSTANCE.getSelect();
                if (select == null) {
                    return;
                }
                INSDLNAController controller = select.getController();
                // Picking the quality already playing does nothing.
                if (quality.equals(controller.getQualityObserver().getValue())) {
                    return;
                }

                // Keeps the device's current position, or starts at '00:00:00' when none is known.
                Runnable onCheckSuccess = () -> {
                    String url = result.getValue();
                    String position = controller.getPositionObserver().getValue();
                    if (position == null) {
                        position = "00:00:00";
                    }
                    select.getController().setUriAndAutoPlay(url, quality, position);
                    lockScreen();
                };
                // The server decides whether this quality may be cast; a refusal shows its reason.
                MagicApiRequest.builder(CastCheckResult.class)
                        .post(ApiConfig.CAST_CHECK)
                        .addParam("quality", quality)
                        .param("articleId", Long.valueOf(videoId))
                        .setResponseListener(response -> {
                            if (isFinishing()) {
                                return;
                            }

                            if (response.isSuccess) {
                                CastCheckResult allow = response.data;
                                if (Boolean.TRUE.equals(allow.getAllow())) {
                                    onCheckSuccess.run();
                                } else {
                                    showToast(allow.getDisallowReason());
                                }
                            } else {
                                showToast(response.message);
                            }
                        })
                        .setErrorListener(error -> {
                            if (isFinishing()) {
                                return;
                            }
                            // Errors that ApiErrorHandler handles for '投屏' end here; the rest show
                            // a generic message.
                            if (ApiErrorHandler.handleErrorDetailed(error, this, true, null, "投屏", null)) {
                                return;
                            }
                            showToast(HttpErrors.getErrorMsg(error));
                        })
                        .send();
            }
        } else if (requestCode == 1043) {
            if (resultCode == Activity.RESULT_OK) {
                ArticleEventSubmitDialog detailDialog = new ArticleEventSubmitDialog();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", videoId);
                bundle.putLong("event_id", data.getLong("event_id", -1L));
                bundle.putString("event_title", data.getString("event_title"));
                detailDialog.setArguments(bundle);
                detailDialog.showForResult(this, 1042, Boolean.FALSE);
                lockScreen();
            }
        } else if (requestCode == 1042) {
            // A submitted id marks the matching event un_audit in the kept list. Without an id the
            // confirmation still shows.
            long submitId = data.getLong("event_id", -1L);
            if (submitId != -1 && eventList != null && !eventList.isEmpty()) {
                for (int i = 0; i < eventList.size(); i++) {
                    ArticleEventBean event = eventList.get(i);
                    // getId is boxed; it is null-checked before unboxing for the comparison.
                    if (event.getId() != null && event.getId() == submitId) {
                        event.setSubmit_status("un_audit");
                        break;
                    }
                }
            }
            ArticleEventSubmittedDialog detailDialog = new ArticleEventSubmittedDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", data.getString("event_title"));
            detailDialog.setArguments(bundle);
            detailDialog.showForResult(this, 1044, Boolean.FALSE);
            lockScreen();
        } else if (requestCode == 1059) {
            // Stores both switches on the detail, then updates the comment title and hint.
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean allowComment = data.getBoolean("allow_comment", false);
                boolean allowAiComment = data.getBoolean("allow_ai_comment", false);
                videoDetail.setAllow_comment(allowComment);
                videoDetail.setAllow_ai_comment(allowAiComment);

                commentFragment.setCommentTitleVisible(allowComment);
                commentFragment.refreshCommentHint();
            }
        }
    }

    public String getWithLastBookmarkUrl() {
        return withLastBookmarkClickSectionRequestUrl;
    }

    /**
     * Wraps QR bitmap creation into a Promise<Boolean> settled by QrCodeBitmapResolver through the
     * locker.
     */
    final Promise<Boolean> checkDownloadPermission(String qrUrl) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            ShareImageUtils.createQrBitmap(this, qrUrl)
                    .then(new QrCodeBitmapResolver(this, locker));
        });
    }

    /**
     * A visible error ends any switch and hides loading after the base error view is shown.
     */
    @Override
    public void setErrorViewVisibility2(boolean visible, Exception error) {
        if (error != null) {
            error.printStackTrace();
        }
        if (visible) {
            switchingArticle = false;
        }
        super.setErrorVisible(visible, error);
        if (visible) {
            setLoadingState(false);
        }
    }

    /**
     * Re-acquires a saved session that failed earlier, resets the recommendation loader and asks
     * the session for more items. It then cancels preloads and re-requests media info, detail,
     * coupon total and description content.
     */
    @Override
    public void retry() {
        if (articleSession == null && savedSessionId != null) {
            articleSession = ArticlePlaybackQueue.acquire(this, savedSessionId);
            if (articleSession != null) {
                articleSession.addListener(sessionListener);
            }
        }
        recommendationLoader.reset();
        if (articleSession != null) {
            articleSession.loadMore();
        }
        cancelPreloads();
        setLoadingState(true);
        playerModule.loadMediaInfo(videoVid, videoIsPrivate);
        videoDetailModule.getVideoInfo(videoId, token);
        videoDetailModule.getZptCouponTotal();
        descriptionFragment.reloadContent();
    }

    @Override
    public boolean isAutoPlayForPlayer() {
        return !isCastingCurrentVideo();
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Changes the pager's swipe input only when the state differs.
     */
    public void requestPlayerFrameInput(boolean enabled) {
        if (viewPager != null && viewPager.isUserInputEnabled() != enabled) {
            viewPager.setUserInputEnabled(enabled);
        }
    }

    public String getVideoVid() {
        return videoVid;
    }

    @Override
    public boolean isShareDialogShowing() {
        return false;
    }

    /**
     * Opens the download selection and unlocks through the passed callback when it finishes.
     */
    @Override
    public void showDownloadSelectDialog(String fromPage) {
        AppRouter.openDownloadDialog(this, videoDetail, fromPage, this::unLockScreen);
        lockScreen();
    }

    /** The storyboard of the loaded work, for the signed-in user (StoryboardDetailDialog's keys). */
    public void showStoryboardDialog() {
        if (videoDetail == null || !onCheckLogin("分镜")) {
            return;
        }
        StoryboardDetailDialog dialog = new StoryboardDetailDialog();
        Bundle args = new Bundle();
        args.putString(StoryboardDetailDialog.KEY_VIDEO_ID, videoId);
        args.putString(StoryboardDetailDialog.KEY_MID, String.valueOf(MagicSession.getInstance().getUserId()));
        args.putParcelable(StoryboardDetailDialog.KEY_VIDEO, videoDetail);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), StoryboardDetailDialog.class.getName());
    }

    @Override
    public BaseMagicActivity getCurrent() {
        return this;
    }

    @Override
    public String getIPageFrom() {
        return from;
    }

    @Override
    public String getRecommendedRequestId() {
        return recommendedRequestId;
    }

    /**
     * Ignored until a detail is loaded; shows the share dialog and tracks the click.
     */
    @Override
    public void onPortraitControlShareClick() {
        if (videoDetail == null || !detailLoaded) {
            return;
        }
        showShareDialog();
        VideoDetailStatistics.trackAuthorVideo(videoDetail);
    }

    /**
     * Opens the speed dialog seeded with the current speed. The result returns under 100017 and is
     * skipped when the speed is unchanged.
     */
    @Override
    public void onVideoSpeedChanged() {
        if (playerModule == null) {
            return;
        }
        float currentSpeed = playerModule.getCurrentSpeed();
        PlayerSpeedDialogFragment speedDialog = new PlayerSpeedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("speed", currentSpeed);
        speedDialog.setArguments(bundle);
        speedDialog.showForResult(this, 100017, Boolean.FALSE);
        lockScreen();
        playerSpeedDialog = speedDialog;
    }

    /**
     * Private works fetch their share status first; public works show the share dialog at once and
     * unlock on dismiss. Both paths lock the screen.
     */
    @Override
    public void showShareDialog() {
        if (videoDetail == null || !detailLoaded) {
            return;
        }
        if (privateVideoFlag) {
            handlePrivateShareClick();
        } else {
            // Without share info nothing is shown and the screen stays unlocked.
            if (!buildAndShowShareDialog()) return;
            currentDialog.setOnDismissListener(dismissListener);
        }

        lockScreen();
    }

    /**
     * Returns false when the work has no share info. Report is offered to guests or for
     * non-private works outside the author team; comment control and edit to the author; download
     * for type 3 unless author and team member; note forwarding unless public status is 2. The
     * masterpiece option loads afterwards.
     */
    private boolean buildAndShowShareDialog() {
        final ShareVideoInfo shareVideoInfo = videoDetail.getShare_info();
        if (shareVideoInfo == null) {
            return false;
        } else {
            ShareDialog dialog = ShareDialog
                    .builder(this)
                    .withPageBean(videoDetail)
                    .setFrom("作品详情页")
                    .setUrl(shareVideoInfo.getUrl())
                    .setContent(shareVideoInfo.getDescription())
                    .setImageUrl(shareVideoInfo.getImage())
                    .setWeiboImageUrl(shareVideoInfo.getImage())
                    .setTitle(shareVideoInfo.getTitle())
                    .withReport(!MagicSession.getInstance().isLoggedIn() || (!privateVideoFlag && !VideoCardBean.isInAuthorTeam(videoDetail)))
                    .setReportId(videoId).setArticleId(videoId)
                    .withXhs(AppConfigManager.isShareWithXhsDy())
                    .withDouYin(AppConfigManager.isShareWithXhsDy())
                    .withShoot(true)
                    .withCommentOperation(VideoCardBean.isAuthor(videoDetail))
                    .withComment(videoDetail.isAllow_comment())
                    .setSnapshotCallback(snapshotPathCallback)
                    .setPlatformClickListener(sharePlatformListener)
                    .setReportType(1)
                    .setReportListener((s, uid, nickname) -> {
                        if (MagicSession.getInstance().isLoggedIn()) {
                            AppRouter.openReport(this, s, uid, nickname);
                        } else {
                            LoginNavigator.login(this);
                        }
                    })
                    .setCommentVisibilityListener(commentVisibilityListener)
                    .setShareSuccessCallback(shareSuccessCallback)
                    .setPromotionListener(() -> {
                        // The tracking source marks whether the viewer is the author, as '1' or
                        // '0'.
                        String utmSource = String.format("articleDetailView&isCreator=%s", VideoCardBean.isAuthor(videoDetail) ? "1" : "0");
                        RealNameNavigator.open(this, StatisticsManager.appendTrackParam(videoDetail.getZpt_web_url(), utmSource));
                    })
                    .withDownloadVip(videoDetail.getUser_permission() != null && videoDetail.getUser_permission().isDownload_status())
                    .withDownload(videoDetail.getAllow_download_type() == 3
                            && !(VideoCardBean.isAuthor(videoDetail) && VideoCardBean.isInAuthorTeam(videoDetail)))
                    .setDownloadListener(downloadListener)
                    .withEditArticle(VideoCardBean.isAuthor(videoDetail))
                    .setEditArticleListener(() -> {
                        if (MagicSession.getInstance().isLoggedIn()) {
                            // Editing runs only after the publish verification check passes its
                            // callback.
                            Runnable action = () -> ArticleEditApi.fetchArticleEditStatus(videoDetail.getId())
                                    .then(new EditVideoDeferred(VideoDetailActivity2.this));
                            ArticlePublishCheck.checkArticlePublishVerify(
                                    this, videoDetail.getId(), VideoActionNames.getUpdatePublicVideo(),
                                    () -> {
                                        action.run();
                                        return null;
                                    }
                            );
                        } else {
                            LoginNavigator.login(this);
                        }
                    })
                    .withNoteForward(2 != videoDetail.getPublic_status())
                    .setNoteForwardListener(() -> {
                        if (MagicSession.getInstance().isLoggedIn()) {
                            ActionRouter.openNotePublishForVideo(videoDetail, "作品详情页", "作品详情页");
                        } else {
                            LoginNavigator.login(this);
                        }
                    })
                    .show();
            currentDialog = dialog;
            loadMasterpieceState(dialog, videoDetail);
            return true;
        }
    }

    /**
     * Team members who aren't the author get a toast when private sharing is closed; everyone else
     * fetches the current share status.
     */
    private void handlePrivateShareClick() {
        if (!VideoCardBean.isAuthor(videoDetail) && VideoCardBean.isInAuthorTeam(videoDetail)
                && "closed".equals(videoDetail.getPrivate_share_status())) {
            showToastRes(R.string.private_video_share_close);
            return;
        }
        requestPrivateShareStatus();
    }

    /**
     * Shows progress while the share status loads. A response without data only hides progress,
     * and failures show the error message.
     */
    private void requestPrivateShareStatus() {
        if (videoDetail == null) {
            return;
        }
        showProgress2();
        ArticleRequests.getPrivateShareStatus(videoDetail.getId()).then(new DirectResolver<MagicApiResponse<PrivateShareStatusBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<PrivateShareStatusBean> shareBeanMagicApiResponse) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                if (shareBeanMagicApiResponse.data != null) {
                    showPrivateShareDialog(shareBeanMagicApiResponse.data);
                }
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                showToast(HttpErrors.getErrorMsg(e));
                return null;
            }
        });
    }

    /**
     * Posts the fresh share and transcode status, then builds the private share dialog. Owners of
     * a private work also get delete and copy-to-pan actions. Dismissal unlocks the screen.
     */
    private void showPrivateShareDialog(PrivateShareStatusBean currentBean) {
        if (videoDetail != null) {
            StatusBus.postPrivateShare(videoDetail.getId(),
                    currentBean.getShare_status(), currentBean.getTranscode_status());

            final ShareVideoInfo shareVideoInfo = videoDetail.getShare_info();
            if (shareVideoInfo != null) {
                currentDialog = PrivateShareDialog.builder(this)
                        .withVideoId(videoId)
                        .withVideo(videoDetail)
                        .withFrom("作品详情页")
                        .withWeiboImageUrl(shareVideoInfo.getImage())
                        .withVideoTitle(shareVideoInfo.getTitle())
                        .withCommentOperation(VideoCardBean.isAuthor(videoDetail))
                        .withComment(videoDetail.isAllow_comment())
                        .withShareSetting(VideoCardBean.isAuthor(videoDetail))
                        .withShareStatus(currentBean)
                        .withShareSettingListener(() -> {
                            if (!isFinishing()) {
                                // Settings open only when sharing is closed or transcoding has
                                // succeeded; otherwise a transcoding hint shows.
                                if ("closed".equals(currentBean.getShare_status()) || currentBean.isTranscodeSuccess()) {
                                    showPrivateVideoShareSettings(currentBean);
                                } else {
                                    showToastRes(R.string.private_share_transcoding_hint);
                                }
                            }
                        })
                        .withCommentVisibilityListener(commentVisibilityListener)
                        .withShareSuccessCallback(shareSuccessCallback)
                        .withDownloadVip(videoDetail.getUser_permission() != null
                                && videoDetail.getUser_permission().isDownload_status())
                        .withDownload(videoDetail.getAllow_download_type() == 3
                                && !(VideoCardBean.isAuthor(videoDetail) && VideoCardBean.isInAuthorTeam(videoDetail)))
                        .withDownloadListener(downloadListener)
                        .withDeleteArticle(canManagePrivateVideo())
                        .withDeleteArticleListener(() -> {
                            showDeleteDialog();
                        })
                        .withEditArticle(VideoCardBean.isAuthor(videoDetail))
                        .withEditArticleListener(() -> {
                            if (MagicSession.getInstance().isLoggedIn()) {
                                Runnable action = () -> ArticleEditApi.fetchArticleEditStatus(videoDetail.getId())
                                        .then(new VideoDetailOpenDeferred(this));
                                ArticlePublishCheck.checkArticlePublishVerify(
                                        this, videoDetail.getId(), VideoActionNames.getUpdatePrivateVideo(),
                                        () -> {
                                            action.run();
                                            return null;
                                        }
                                );
                            } else {
                                LoginNavigator.login(this);
                            }
                        })
                        .buildAndShow();
                // The copy action re-checks ownership and that the same work is still shown before
                // opening the pan destination dialog.
                if (canManagePrivateVideo()) {
                    long articleId = videoDetail.getId();
                    ((PrivateShareDialog) currentDialog).setCopyAction(() -> {
                        if (isFinishing() || isDestroyed() || !canManagePrivateVideo() || videoDetail.getId() != articleId) {
                            return;
                        }
                        if (privatePanController == null) {
                            privatePanController = new PrivatePanController(this);
                        }
                        privatePanController.showDestinationDialog(articleId);
                    });
                }
                currentDialog.setOnDismissListener(dismissListener);
            }
        }
    }

    /**
     * Only a signed-in owner of a private work may delete or copy it.
     */
    private boolean canManagePrivateVideo() {
        return videoDetail != null && videoDetail.isIs_private() && MagicSession.getInstance().isLoggedIn()
                && VideoOwnershipHelper.isOwnedBy(videoDetail, MagicSession.getInstance().getUserId());
    }

    /**
     * Non-cancelable confirmation; at most one is open, and ongoing deletions or non-owners are
     * refused.
     */
    private void showDeleteDialog() {
        if (privateShareDeleting || !canManagePrivateVideo() || isFinishing() || isDestroyed()) {
            return;
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        final long articleId = videoDetail.getId();
        deleteDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Deletes only if the same work is still shown when confirmed.
                    if (videoDetail != null && videoDetail.getId() == articleId) {
                        deleteVideo();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .create();
        // Clearing the reference on dismiss lets a later request open a new dialog.
        deleteDialog.setOnDismissListener(dialog -> deleteDialog = null);
        deleteDialog.show();
    }

    /**
     * Sends the deletion with progress shown. Success posts the deletion even if the screen is
     * gone and closes the screen when the same work is still shown; failure shows the server
     * message or a retry text.
     */
    private void deleteVideo() {
        if (privateShareDeleting || !canManagePrivateVideo() || isFinishing() || isDestroyed()) {
            return;
        }
        final long articleId = videoDetail.getId();
        privateShareDeleting = true;
        showProgress2();
        ArticleRequests.deleteArticle(articleId, false)
                .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        // Cleared before the lifecycle check so a later attempt isn't blocked
                        // after the screen finishes.
                        privateShareDeleting = false;
                        if (response.isSuccess) {
                            StatusBus.postDeletedPrivateVideo(articleId);
                        }
                        if (isFinishing() || isDestroyed()) {
                            return null;
                        }
                        dismissProgress2();
                        if (response.isSuccess) {
                            showToast("删除成功");
                            if (videoDetail != null && videoDetail.getId() == articleId) {
                                finish();
                            }
                        } else {
                            showToast(TextUtils.isEmpty(response.message) ? "删除失败，请重试" : response.message);
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception error) {
                        privateShareDeleting = false;
                        if (isFinishing() || isDestroyed()) {
                            return null;
                        }
                        dismissProgress2();
                        showToast(HttpErrors.getErrorMsg(error));
                        return null;
                    }
                });
    }

    private void showPrivateVideoShareSettings(PrivateShareStatusBean currentBean) {
        PrivateVideoShareSettingDialogFragment detailDialog = new PrivateVideoShareSettingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_setting", currentBean);
        bundle.putParcelable("video", videoDetail);
        bundle.putString("video_id", videoId);
        bundle.putBoolean("is_web_video", playerModule.isExternalVideo());
        bundle.putString("cover_url", videoDetail.getCover());
        bundle.putString("from", "作品详情页");
        detailDialog.setArguments(bundle);
        detailDialog.showForResult(this, 100019, Boolean.FALSE);

        lockScreen();
    }

    /**
     * Locks, tracks the switch and opens the comment settings seeded with both current flags; the
     * result returns under 1059.
     */
    private void showCommentSettingDialog(boolean visible) {
        lockScreen();
        VideoDetailStatistics.trackVisibility(visible);
        ArticleDetailCommentSettingDialog settingDialog = new ArticleDetailCommentSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("article_id", videoDetail.getId());
        bundle.putBoolean("allow_comment", videoDetail.isAllow_comment());
        bundle.putBoolean("allow_ai_comment", videoDetail.isAllow_ai_comment());
        settingDialog.setArguments(bundle);
        settingDialog.showForResult(this, 1059, Boolean.FALSE);
    }

    /**
     * Only for signed-in authors or team members on public works. Fetches the user's masterpiece
     * list and offers add or remove depending on whether the work is listed; a null answer offers
     * nothing.
     */
    private void loadMasterpieceState(ShareDialog dialog, VideoCardBean dataBean) {
        if (!MagicSession.getInstance().isLoggedIn()
                || dataBean.isIs_private()
                || dataBean.getPublic_status() != 0
                || !(VideoCardBean.isAuthor(dataBean) || VideoCardBean.isInAuthorTeam(dataBean))) {
            return;
        }
        final long userId = MagicSession.getInstance().getUserId();
        final long articleId = dataBean.getId();
        MagicApiRequest.builder(UserMasterVideoResult.class)
                .get(String.format(ApiConfig.USER_ARTICLE_MASTER, userId))
                .setResponseListener(response -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (isDestroyed()) {
                        return;
                    }
                    // Drops the reply when the dialog was replaced or closed, or when the
                    // signed-in user changed since the request.
                    if (currentDialog != dialog || !dialog.isShowing()) {
                        return;
                    }
                    if (MagicSession.getInstance().getUserId() != userId) {
                        return;
                    }
                    UserMasterVideoResult data = response.data;
                    if (data == null) {
                        return;
                    }
                    Boolean isMasterpiece = data.containsArticle(articleId);
                    if (isMasterpiece == null) {
                        return;
                    }
                    // A listed work gets the remove action and an unlisted one gets add.
                    boolean remove = isMasterpiece;
                    dialog.setMasterpieceActions(isMasterpiece, true, () -> setMasterpieceArticle(userId, articleId, remove), null);
                })
                .setErrorListener(error -> {
                })
                .send();
    }

    /**
     * Submits add or remove; the toast text follows the action sent.
     */
    private void setMasterpieceArticle(long userId, long articleId, boolean isMasterpiece) {
        masterpieceActions.submitAction(this,
                userId, articleId,
                isMasterpiece ? MasterpieceActions.MasterpieceActionType.REMOVE : MasterpieceActions.MasterpieceActionType.ADD,
                () -> true,
                () -> showToast(isMasterpiece ? "已取消代表作" : "已设为代表作"),
                msg -> showToast(msg));
    }

    public static Promise<MagicApiResponse<PrivateVideoShareBean>> getPrivateShareInfo(String videoId) {
        return MagicApiRequest.builder(PrivateVideoShareBean.class)
                .post(String.format(ApiConfig.PRIVATE_SHARE, videoId))
                .setSilent(true)
                .promise();
    }

    /**
     * Snapshot shares go only to WEIXIN or WEIXIN_CIRCLE as an image of the tracked link; other
     * platforms are consumed without action. Private works need the link and password bean first.
     * Public works share a web card with per-platform tracking codes: QQ and QZONE 6, WEIXIN 1,
     * WEIXIN_CIRCLE 2, SINA 5.
     */
    @Override
    public boolean onShareClick(SharePlatform platform, boolean isSnapshot) {
        String tag = TAG;
        Logger2.debug(tag, "onShareClick : " + platform);
        VideoCardBean video = videoDetail;
        if (video == null) {
            return false;
        }
        ShareVideoInfo shareInfo = video.getShare_info();
        if (shareInfo == null) {
            return false;
        }
        // Stays 4 for WEIXIN_CIRCLE, becomes 3 for WEIXIN and -1 for any other platform.
        int platformCode = 4;
        if (isSnapshot) {
            if (platform == SharePlatform.WEIXIN) {
                platformCode = 3;
            } else if (platform != SharePlatform.WEIXIN_CIRCLE) {
                platformCode = -1;
            }
            if (platformCode == -1) {
                return true;
            }
            snapshotPathCallback.fetchSnapshotPath(StatisticsManager.appendShareParams(shareInfo.getUrl(), platformCode)).done(new DoneResolver<String>() {
                @Override
                public void callback(Exception exception, String result) {
                    if (exception == null) {
                        ContentItem content = new ContentItem(ContentItem.TYPE_IMAGE);
                        content.setDetail(result);
                        IShare share = ShareSdk.getShare();
                        share.share(VideoDetailActivity2.this, platform, content, shareCallback);
                    }
                }
            });
            return true;
        }
        // Private works share the private link and password instead of the public URL.
        if (privateVideoFlag) {
            Logger2.debug(tag,
                    "\u6a2a\u5c4f\u70b9\u51fb\u5206\u4eab, \u5206\u4eab\u5e73\u53f0\u4e3a : " + platform.name()
                    + ", mPrivateVideoShareBean is " + privateVideoShareBean);
            if (privateVideoShareBean == null) {
                showProgress2();
                getPrivateShareInfo(videoId).then(new DirectResolver<MagicApiResponse<PrivateVideoShareBean>, Void>() {
                    @Override
                    public Void reject(Exception exception) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        showToastRes(R.string.share_failed);
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<PrivateVideoShareBean> response) {
                        if (isFinishing()) {
                            return null;
                        }
                        dismissProgress2();
                        privateVideoShareBean = response.data;
                        if (privateVideoShareBean != null) {
                            onShareClick(platform, false);
                        } else {
                            showToastRes(R.string.share_failed);
                        }
                        return null;
                    }
                });
                // Returns false while the bean loads; on success the method calls itself again and
                // shares.
                return false;
            }
            // Platforms other than QQ, WEIXIN and SINA share nothing for private works but still
            // return true.
            switch (platform) {
                case QQ: {
                    String link = StatisticsManager.appendShareParams(privateVideoShareBean.getLink(), 6);
                    ContentItem content = new ContentItem(ContentItem.TYPE_WEB);
                    content.setLink(shareInfo.getImage());
                    content.setIcon(String.format(ResourceUtils.getString(R.string.private_video), shareInfo.getTitle()));
                    ShareImageUtils.attachShareUrl(content);
                    content.setTitle(String.format(ResourceUtils.getString(R.string.private_psd), privateVideoShareBean.getPwd()));
                    content.setSubtitle(link);
                    content.setLabel(content.getSubtitle());
                    ShareSdk.getShare().shareQQ(this, content, shareCallback);
                    StatisticsManager.trackShareSuccess(privateVideoShareBean.getLink(), 6, this.videoDetail, "播放器", null);
                    FeedEventLogger.reportArticleShare(this.videoDetail);
                    break;
                }
                case WEIXIN: {
                    String link = StatisticsManager.appendShareParams(privateVideoShareBean.getLink(), 1);
                    ContentItem content = new ContentItem(ContentItem.TYPE_TEXT);
                    content.setTitle(String.format(ResourceUtils.getString(R.string.share_private_content),
                            shareInfo.getTitle(), link, privateVideoShareBean.getPwd()));
                    ShareSdk.getShare().shareWechat(this, content, shareCallback);
                    StatisticsManager.trackShareSuccess(privateVideoShareBean.getLink(), 1, this.videoDetail, "播放器", null);
                    FeedEventLogger.reportArticleShare(this.videoDetail);
                    break;
                }
                case SINA: {
                    String link = StatisticsManager.appendShareParams(privateVideoShareBean.getLink(), 5);
                    ContentItem content = new ContentItem(ContentItem.TYPE_WEB);
                    content.setTitle(String.format(ResourceUtils.getString(R.string.share_private_weibo_content),
                            shareInfo.getTitle(), link, privateVideoShareBean.getPwd()));
                    content.setLink(shareInfo.getImage());
                    ShareSdk.getShare().shareSina(this, content, shareCallback);
                    StatisticsManager.trackShareSuccess(privateVideoShareBean.getLink(), 5, this.videoDetail, "播放器", null);
                    FeedEventLogger.reportArticleShare(this.videoDetail);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
        // Public card: description as title, image as link, title as icon, URL as label; each
        // platform then adjusts these fields.
        ContentItem content = new ContentItem(ContentItem.TYPE_WEB);
        content.setTitle(shareInfo.getDescription());
        content.setLink(shareInfo.getImage());
        content.setIcon(shareInfo.getTitle());
        content.setLabel(shareInfo.getUrl());
        switch (platform) {
            case QQ:
                ShareImageUtils.attachShareUrl(content);
                content.setSubtitle(StatisticsManager.appendShareParams(content.getLabel(), 6));
                content.setLabel(content.getSubtitle());
                ShareSdk.getShare().shareQQ(this, content, shareCallback);
                StatisticsManager.trackShareSuccess(shareInfo.getUrl(), 6, this.videoDetail, "播放器", null);
                FeedEventLogger.reportArticleShare(this.videoDetail);
                break;
            case WEIXIN:
                ShareImageUtils.attachShareUrl(content);
                content.setLabel(StatisticsManager.appendShareParams(content.getLabel(), 1));
                ShareSdk.getShare().shareWechat(this, content, shareCallback);
                StatisticsManager.trackShareSuccess(shareInfo.getUrl(), 1, this.videoDetail, "播放器", null);
                FeedEventLogger.reportArticleShare(this.videoDetail);
                break;
            case SINA: {
                content.setLink(shareInfo.getImage());
                String title = shareInfo.getTitle();
                String link = StatisticsManager.appendShareParams(content.getLabel(), 5);
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                    content.setTitle(String.format(getResources().getString(R.string.share_weibo_text), title, link));
                }
                ShareSdk.getShare().shareSina(this, content, shareCallback);
                StatisticsManager.trackShareSuccess(shareInfo.getUrl(), 5, this.videoDetail, "播放器", null);
                FeedEventLogger.reportArticleShare(this.videoDetail);
                break;
            }
            case QZONE:
                ShareImageUtils.attachShareUrl(content);
                content.setSubtitle(StatisticsManager.appendShareParams(content.getLabel(), 6));
                content.setLabel(content.getSubtitle());
                ShareSdk.getShare().shareQZone(this, content, shareCallback);
                StatisticsManager.trackShareSuccess(shareInfo.getUrl(), 6, this.videoDetail, "播放器", null);
                FeedEventLogger.reportArticleShare(this.videoDetail);
                break;
            case WEIXIN_CIRCLE:
                ShareImageUtils.attachShareUrl(content);
                content.setLabel(StatisticsManager.appendShareParams(content.getLabel(), 2));
                ShareSdk.getShare().shareWechatCircle(this, content, shareCallback);
                StatisticsManager.trackShareSuccess(shareInfo.getUrl(), 2, this.videoDetail, "播放器", null);
                FeedEventLogger.reportArticleShare(this.videoDetail);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Pauses local playback when the cast layer appears, and on hide resumes it only if it had
     * been playing.
     */
    private void onCastVisibilityChanged(boolean visibility) {
        playerModule.onCastVisibilityChanged(visibility);
        NSPlayer player = playerModule.getNSPlayer();
        if (player == null) {
            return;
        }
        if (visibility) {
            if (player.isPlaying()) {
                resumeAfterCast = true;
                player.pause();
            }
        } else {
            if (resumeAfterCast) {
                player.play();
            }
            resumeAfterCast = false;
        }
    }

    public boolean isCastControlsVisible() {
        return binding != null && binding.castLayer.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing if the layer is already hidden; otherwise drops cast bindings, hides it,
     * resumes local playback if needed and unlocks.
     */
    private void hideCastControls() {
        final PlayerCastLayoutBinding controller = binding.castLayer;

        if (controller.getRoot().getVisibility() == View.GONE) {
            return;
        }
        castDisposableHolder.set(null);
        controller.getRoot().setVisibility(View.GONE);
        onCastVisibilityChanged(false);
        unLockScreen();
    }

    @Override
    public void onTitleBackClick() {
        finish();
    }

    /**
     * Parses the forbidden body as VideoDetailResult. PASSWORD_REQUIRED shows the encrypted state
     * for local videos or else the password dialog; NO_PERMISSION shows the no-permission state
     * and forces a player error. Other codes and parse failures wake waiting requests.
     */
    @Override
    public void onForbidden(String message) {
        try {
            Gson gson = new Gson();
            VideoDetailResult searchResult = gson.fromJson(message, VideoDetailResult.class);

            if ("PASSWORD_REQUIRED".equals(searchResult.getCode())) {
                if (1 == pageType) {
                    onShowEncryptState();
                } else {
                    onShowPasswordDialog(searchResult.getData());
                }
            } else if ("NO_PERMISSION".equals(searchResult.getCode())) {
                onShowNoPermissionState();
                onForcePlayerError();
            } else {
                Logger2.debug(TAG, "other code: " + searchResult.getCode());
                MagicApiRequest.wakeWaiters();
            }
        } catch (Exception e) {
            e.printStackTrace();

            MagicApiRequest.wakeWaiters();
        }
    }

    /**
     * Stops returned playback even when no data arrived.
     */
    @Override
    public void onShowPasswordDialog(VideoDetailBean dataBean) {
        if (playerModule != null) {
            playerModule.stopReturnedPlaybackForPermissionChange();
        }
        if (dataBean == null) {
            return;
        }
        // Without author info the password dialog isn't shown and the error view appears instead.
        if (dataBean.getAuthor() != null) {
            VideoDetailPrivatePasswordDialog detailDialog = new VideoDetailPrivatePasswordDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("VideoDetailPrivatePasswordDialog:video", dataBean);
            detailDialog.setArguments(bundle);
            detailDialog.showForResult(this, REQ_PASSWORD, Boolean.FALSE);
            lockScreen();
            return;
        }
        setErrorViewVisibility2(true, null);
    }

    private void releaseFullscreenTransition() {
        if (fullscreenTransition != null) {
            fullscreenTransition.dismiss();
            fullscreenTransition = null;
        }
    }

    /**
     * Shows the cast layer and rebinds it to the selected session. It wires seek, quality, device
     * change, play/pause/replay and stop, and observes state, failures, position, duration and
     * quality. With changeHeight false, an already visible layer is left as is.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void showCastControls(boolean changeHeight) {
        final PlayerCastLayoutBinding controller = binding.castLayer;

        // This early return also stops the state observer's call below from binding twice.
        if (controller.getRoot().getVisibility() == View.VISIBLE && !changeHeight) {
            return;
        }
        controller.getRoot().setVisibility(View.VISIBLE);

        // Old cleanup actions are cleared before the new combination takes over the list.
        castDisposables.clear();
        castDisposableHolder.set(Disposables.combineList(castDisposables));

        if (pauseDrawable == null) {
            pauseDrawable = getResources().getDrawable(R.drawable.ic_player_cast_pause, null);
        }
        if (playDrawable == null) {
            playDrawable = getResources().getDrawable(R.drawable.ic_player_cast_play, null);
        }
        if (replayDrawable == null) {
            replayDrawable = getResources().getDrawable(R.drawable.ic_player_cast_replay, null);
        }
        controller.castPlayOrPause.setImageDrawable(pauseDrawable);
        final CastSession select = CastManager.INSTANCE.getSelect();
        if (select != null) {
            final INSDLNAController castController = select.getController();

            SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

                private long cache = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Example: duration 600 s, progress 250 of max 1000 gives 600 * 250 / 1000
                        // = 150 s, shown at once and sent on release.
                        long seconds = TimeUtils.parseTime(castController.getDurationObserver().getValue()) * progress / controller.castProgress.getMax();
                        controller.castPosition.setText(binding.videoView.controlView.stringForTime(1000L * seconds));
                        cache = seconds;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seekingTouch = true;
                    cache = -1;
                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekingTouch = false;
                    // -1 means the drag produced no move, so no seek is sent.
                    if (cache != -1) {
                        final String time = TimeUtils.formatTime(cache);
                        castController.seek(time);
                    }
                }
            };
            controller.castProgress.setOnSeekBarChangeListener(listener);
            castDisposables.add(Disposables.fromAction(() -> {
                controller.castProgress.setOnSeekBarChangeListener(null);
            }));
            controller.castName.setText(select.getDevice().getFriendlyName());
            controller.castQuality.setOnClickListener(v -> {
                final Type type = new CastConfigListToken(this).getType();
                List<CastConfigBean> qualityList = new Gson().fromJson(AppConfigManager.getCastQualityConfig(), type);
                List<NSPlayerSource> sources = getCastSources();
                if (sources == null)
                    return;
                if (sources.isEmpty())
                    return;
                List<CastQualityItem> items = CastQualityKt.buildQualityItems(sources, qualityList);
                CastQualityDialogFragment detailDialog = new CastQualityDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_list", (ArrayList) items);
                bundle.putString("key_selected", castController.getQualityObserver().getValue());
                detailDialog.setArguments(bundle);
                detailDialog.showForResult(this, REQUEST_CAST_QUALITY, Boolean.FALSE);
            });
            controller.castChange.setOnClickListener(v -> {
                String currentUrl = castController.getUrlObserver().getValue();
                String quality = castController.getQualityObserver().getValue();
                String position = castController.getPositionObserver().getValue();
                position = position == null ? "00:00:00" : position;
                CastSettingDialogFragment detailDialog = new CastSettingDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", videoId);
                bundle.putString("url", currentUrl);
                bundle.putInt("height", getPlayerVisibleHeight());
                bundle.putString("quality", quality);
                bundle.putString("position", position);
                detailDialog.setArguments(bundle);
                detailDialog.showForResult(this, REQ_CAST_CONFIG, Boolean.FALSE);
                lockScreen();
            });
            Observer<String> stateObserver = value -> {
                if (PlaybackStates.getPlaying().equals(value)) {
                    controller.castPlayOrPause.setImageDrawable(pauseDrawable);
                    // Recalls showCastControls with changeHeight false; it returns early once the
                    // layer is visible.
                    if (isCastingCurrentVideo()) {
                        showCastControls(false);
                    }
                } else if (PlaybackStates.getPausedPlayback().equals(value)) {
                    controller.castPlayOrPause.setImageDrawable(playDrawable);
                } else if (PlaybackStates.getStopped().equals(value)) {
                    controller.castPlayOrPause.setImageDrawable(replayDrawable);
                    controller.castProgress.setProgress(0);
                }
            };
            castController.getStateObserver().observe(this, stateObserver);
            castDisposables.add(Disposables.fromAction(() -> castController.getStateObserver().removeObserver(stateObserver)));

            Observer<Boolean> actionFailedObserver = value -> {
                if (Boolean.TRUE.equals(value)) {
                    showToast("投屏失败，请重试或切换设备");
                }
            };
            castController.getActionFailedObserver().observe(this, actionFailedObserver);
            castDisposables.add(Disposables.fromAction(() -> castController.getActionFailedObserver().removeObserver(actionFailedObserver)));

            Observer<String> positionObserver = value -> {
                if (seekingTouch) {
                    return;
                }
                // Clamps the device position to the duration and shows 0 when the duration is
                // unknown.
                long current = TimeUtils.parseTime(value);
                final long max = TimeUtils.parseTime(castController.getDurationObserver().getValue());
                if (current >= max) {
                    current = max;
                }
                if (max == 0L) {
                    current = 0L;
                }
                if (max > 0) {
                    // Multiplies before dividing to keep precision: max 1000, current 90 of 600 s
                    // gives 150.
                    long progress = controller.castProgress.getMax() * current / max;
                    controller.castProgress.setProgress((int) progress);
                } else {
                    controller.castProgress.setProgress(0);
                }
                controller.castPosition.setText(binding.videoView.controlView.stringForTime(current * 1000L));
            };
            castController.getPositionObserver().observe(this, positionObserver);
            castDisposables.add(Disposables.fromAction(() -> castController.getPositionObserver().removeObserver(positionObserver)));

            Observer<String> durationObserver = value -> {
                long duration = TimeUtils.parseTime(value);
                controller.castDuration.setText(binding.videoView.controlView.stringForTime(duration * 1000L));
            };
            castController.getDurationObserver().observe(this, durationObserver);
            castDisposables.add(Disposables.fromAction(() -> castController.getDurationObserver().removeObserver(durationObserver)));

            Observer<String> qualityObserver = controller.castQuality::setText;
            castController.getQualityObserver().observe(this, qualityObserver);
            castDisposables.add(Disposables.fromAction(() -> castController.getQualityObserver().removeObserver(qualityObserver)));
        }
        // 回退
        controller.castBack.setOnClickListener(v -> finish());
        // 关闭
        controller.castStop.setOnClickListener(v -> {
            if (select != null) {
                // Local playback seeks to the device's last position before casting ends, unless
                // that position is 0.
                final long duration = TimeUtils.parseTime(select.getController().getPositionObserver().getValue());
                if (duration != 0) {
                    NSPlayer player = playerModule.getNSPlayer();
                    if (player != null) {
                        player.seekTo(duration * 1000L);
                    }
                }
            }
            CastManager.INSTANCE.destroy();
            hideCastControls();
        });
        // 播放和暂停
        controller.castPlayOrPause.setOnClickListener(v -> {
            final CastSession s = CastManager.INSTANCE.getSelect();
            if (s != null) {
                INSDLNAController selectContoller = s.getController();
                // The button's current drawable, matched by constant state, decides whether the
                // tap pauses, plays or replays.
                final Drawable.ConstantState constantState = controller.castPlayOrPause.getDrawable().getConstantState();
                if (pauseDrawable.getConstantState() == constantState) {
                    selectContoller.pause();
                } else if (playDrawable.getConstantState() == constantState) {
                    selectContoller.play();
                } else if (replayDrawable.getConstantState() == constantState) {
                    selectContoller.replay();
                }
            }
        });

        // 强制锁屏
        lockScreen();

        onCastVisibilityChanged(true);
    }

    /**
     * Null when no source is known or it carries an error, otherwise its source list.
     */
    private List<NSPlayerSource> getCastSources() {
        PlayerMediaSource source = playerSource;
        if (source == null) {
            return null;
        }
        List<NSPlayerSource> list = source.getSources();
        if (source.getError() != null) {
            return null;
        }
        return list;
    }
}
