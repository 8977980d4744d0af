/*
 * Shows a full-screen, vertically paged list of videos over the detail page's container, one video
 * per page, and moves PlayerModule2's player to whichever page the PagerSnapHelper settles on. An
 * enter call builds the overlay once, copies the article session's queue into videos, listens to
 * the session and scrolls to its position; each scroll that comes to rest runs onSnapChanged,
 * which puts that page into loading state and hands its NSVideoView to PlayerModule2.
 * PlayerModule2 reports back through the playback callback when a page is ready, completes or
 * fails; the feed then fades the cover, or shows a completed panel whose once-per-second handler
 * countdown moves on to the next page. Session changes arrive in onVideosUpdated, which compares
 * the queue by id and carries out next or previous requests that were waiting for data. Flags such
 * as active, enabled, locked, scrollAfterLoad and pendingPrevious gate all of this, and
 * exitLandscapeFeed and releaseFeed reset them.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import clicktrack.ClickTracker;

import com.bumptech.glide.Glide;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.ShareDialogUtil;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 全屏推荐局部类，管理详情页容器内的推荐列表浮层。
 */
public class LandscapeSimilarFeed implements PlayerModule2.LandscapeSimilarFeedPlaybackCallback {

    /**
     * Starting value of the auto-next countdown. autoNextRunnable subtracts one per second, so
     * from 7 the panel shows 6, 5 … 1, and on the seventh tick, about seven seconds after the
     * start, playNextVideo runs.
     */
    private static final int AUTO_NEXT_COUNTDOWN_SECONDS = 7;
    /**
     * Fixed duration that smoothScrollToVideo passes to smoothScrollBy, so a programmatic move to
     * the next or previous page always animates over 450 ms, whatever the pixel distance.
     */
    private static final int AUTO_NEXT_SCROLL_DURATION_MS = 450;

    /**
     * Host activity. It supplies the detail container, the article session, fullscreen and
     * orientation control, and it receives the video chosen when the feed closes.
     */
    private final VideoDetailActivity2 activity;
    /**
     * Local copy of the queue the adapter shows. Adapter positions, currentPosition and
     * startPosition all index into it, and onVideosUpdated rebuilds it from the session items.
     */
    private final List<VideoCardBean> videos = new ArrayList<>();
    private final Set<Long> videoIds = new HashSet<>();
    private final SimilarFeedAdapter adapter = new SimilarFeedAdapter();
    /**
     * Single snap helper, attached in createOverlay and detached in releaseViews; onSnapChanged
     * asks it which child is the settled page.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Main-thread handler that only ever carries autoNextRunnable, so cancelCountdown can drop the
     * whole countdown with one removeCallbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Article queue session from the activity, or null when the feed runs on the current video
     * alone; hasPreviousVideo is false while it is null.
     */
    private ArticlePlaybackSession session;
    private PlayerModule2 playerModule;
    private FrameLayout container;
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private ProgressBar loadingBar;
    private FrameLayout interactionLayer;
    private FrameLayout commentContainer;
    private View commentMask;
    private FrameLayout shareLayer;
    private FrameLayout snapshotLayer;
    private TextView tipView;
    private View shareView;
    private VideoCardBean shareVideo;
    /**
     * Playback state recorded by showShareLayer. hideShareLayer(true) resumes only when the video
     * was playing before the share layer opened, and every hide resets this flag.
     */
    private boolean wasPlaying;
    /**
     * While true, the item touch listener intercepts any gesture beyond the touch slop so pages
     * cannot be swiped, and controllers get the lock layout.
     */
    private boolean locked;
    /**
     * Last dragging state sent to PlayerModule2; setDragging forwards only changes of this value.
     */
    private boolean dragging;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. Both touch handlers share them to measure dx
     * and dy for the current gesture.
     */
    private float downX;
    private float downY;
    /**
     * Copy of session.isLoading() from the latest onVideosUpdated. While true, hasNextVideo
     * reports a next page, and playNextVideo waits instead of giving up.
     */
    private boolean hasMoreVideos;
    /**
     * Holds a non-empty marker only while session.isOpen(). Only its emptiness is read, as a sign
     * that more items can still be requested.
     */
    private String queueLabel;
    private long detailId = -1L;
    /**
     * Index of the page the feed opened on, or the session position after a queue reset.
     */
    private int startPosition = -1;
    /**
     * Adapter index of the page last activated by onSnapChanged. It is -1 until the first
     * activation, and most navigation, countdown and callback paths return early on -1.
     */
    private int currentPosition = -1;
    /**
     * Mode handed to PlayerModule2 on activation. isLandscape treats the value 3 as landscape,
     * which picks both the layouts and the requested orientation.
     */
    private int screenMode;
    /**
     * Cleared by pauseFeed and set by resumeFeed. While false, snapping does not activate players,
     * and no countdown or navigation runs.
     */
    private boolean enabled = true;
    /**
     * Whether entering requested an orientation, so exit restores portrait only in that case.
     */
    private boolean changeOrientation = true;
    /**
     * Set on entry and cleared on exit or release; isShowing also needs the container to exist and
     * be visible.
     */
    private boolean active;
    /**
     * A next-page request waiting for the queue to grow. onVideosUpdated posts playNextVideo once
     * an item exists after currentPosition, or drops the request on error or suspension.
     */
    private boolean scrollAfterLoad;
    /**
     * A previous-page request deferred while the session is locating; onVideosUpdated replays it
     * once locating ends.
     */
    private boolean pendingPrevious;
    /**
     * Saved lock-layout state. lockView is the controller view whose params were changed, and
     * lockParams is a copy of its params from before the first change, so restoreLockLayout can
     * put them back.
     */
    private boolean lockApplied;
    private View lockView;
    private ViewGroup.LayoutParams lockParams;
    /**
     * Seconds left on the auto-next countdown shown on the completed panel.
     */
    private int countdown;
    /**
     * Scaled touch slop from ViewConfiguration, read in createOverlay; movements within it are not
     * treated as drags.
     */
    private int touchSlop;

    /**
     * sessionListener 中按当前队列更新 RecyclerView 数据。
     */
    private final ArticlePlaybackSession.Listener sessionListener = this::onVideosUpdated;
    /**
     * One countdown tick: it decrements countdown and reposts itself after a second. When the feed
     * is disabled, hidden or has no current page, it returns without reposting, which ends the
     * chain until a new completion or startAutoNextCountdown restarts it from the full value.
     */
    private final Runnable autoNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (!enabled || !isShowing() || currentPosition == -1) {
                return;
            }
            countdown--;
            // At zero the callbacks are removed before navigating, so no stale tick survives;
            // playNextVideo then scrolls, or waits for more items.
            if (countdown <= 0) {
                cancelCountdown();
                playNextVideo();
                return;
            }
            refreshCountdownView();
            handler.postDelayed(this, 1_000L);
        }
    };

    /**
     * No views exist until an enter call; createOverlay builds them lazily.
     */
    public LandscapeSimilarFeed(@NonNull VideoDetailActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Enters with mode 3, which isLandscape treats as landscape, with the orientation change
     * enabled.
     */
    public void enterLandscapeFeed(@NonNull PlayerModule2 playerModule, @NonNull VideoDetailBean currentVideo) {
        enterLandscapeFeedWithMode(playerModule, currentVideo, 3);
    }

    public void enterLandscapeFeedWithMode(@NonNull PlayerModule2 playerModule, @NonNull VideoDetailBean currentVideo,
                                           int screenMode) {
        enterLandscapeFeedFull(playerModule, currentVideo, screenMode, true);
    }

    /**
     * Full entry point that the other enter methods delegate to. It can be called again while the
     * overlay exists, since createOverlay then does nothing and all per-entry state is reset
     * below.
     */
    public void enterLandscapeFeedFull(@NonNull PlayerModule2 playerModule, @NonNull VideoDetailBean currentVideo,
                                       int screenMode, boolean changeOrientation) {
        // Must run first, because container, recycler and loadingBar are used further down and are
        // null until the overlay exists.
        createOverlay();
        this.playerModule = playerModule;
        // Registers this feed so PlayerModule2 reports ready, completed and error events for feed
        // players and can ask about previous and next pages.
        playerModule.setLandscapeSimilarFeedPlaybackCallback(this);
        this.detailId = currentVideo.getId();
        // Clearing the position makes the first onSnapChanged treat the start page as a fresh
        // activation rather than a repeat of the same page.
        this.currentPosition = -1;
        this.screenMode = screenMode;
        this.changeOrientation = changeOrientation;
        this.queueLabel = null;
        this.scrollAfterLoad = false;
        this.active = true;
        this.hasMoreVideos = false;
        this.locked = false;
        // Pending countdown ticks and an open share layer from an earlier entry are cleared before
        // the new queue is shown.
        setDragging(false);
        cancelCountdown();
        hideShareLayer(false);

        WindowInsetsHelper.INSTANCE.enterFullscreen(activity);
        activity.setSuppressedByDialog(true);
        // The session may be null; the feed then holds just the current video at index 0.
        session = activity.ensureArticleSession(currentVideo);

        videos.clear();
        if (session != null) {
            videos.addAll(session.getItems());
            startPosition = session.getPosition();
            // The listener is added after videos is filled, so the next onVideosUpdated compares
            // the session against this copy.
            session.addListener(sessionListener);
        } else {
            videos.add(currentVideo);
            startPosition = 0;
        }
        // The slot at startPosition is replaced with the detail page's own bean, so the opening
        // page binds the object passed in. startPosition must be a valid index into the list, or
        // set throws.
        videos.set(startPosition, currentVideo);

        adapter.notifyDataSetChanged();
        container.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        // scrollToPosition jumps without animation and does not pass through a scroll state
        // change, so the first activation comes from the posted onSnapChanged below.
        recycler.scrollToPosition(startPosition);

        if (changeOrientation) {
            activity.setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Posted so that the snap lookup happens after the RecyclerView has laid out the jump to
        // startPosition.
        recycler.post(this::onSnapChanged);
        // Runs once right away to derive hasMoreVideos, queueLabel, the loading bar and navigation
        // state from the session. With an unchanged queue it only refreshes these flags.
        onVideosUpdated();
        if (session != null) {
            // Lets the session fetch more items ahead of time if it decides they are needed.
            session.prefetchIfNeeded();
        }
    }

    /**
     * Returns false and does nothing when the feed is not showing. With syncDetailArticle, the
     * page being watched is reported to the detail page; otherwise the detail page keeps its
     * article.
     */
    public boolean exitLandscapeFeed(boolean syncDetailArticle) {
        if (!isShowing()) {
            return false;
        }
        // Read before any reset, because getCurrentVideo depends on currentPosition and videos.
        VideoCardBean currentVideo = syncDetailArticle ? getCurrentVideo() : null;
        // Clearing active first makes isShowing false, so player callbacks and countdown ticks
        // arriving during teardown return early.
        active = false;
        cancelCountdown();
        scrollAfterLoad = false;
        pendingPrevious = false;
        locked = false;
        setDragging(false);
        if (session != null) {
            session.removeListener(sessionListener);
        }
        hideShareLayer(false);
        // Puts the lock view's original layout params back before the player leaves feed mode.
        restoreLockLayout();
        activity.setSuppressedByDialog(false);

        // Does nothing for a null video or an id that is not positive.
        reportVideoPlayed(currentVideo);
        if (playerModule != null) {
            playerModule.clearLandscapeSimilarFeedInteractionHost();
            playerModule.exitLandscapeSimilarFeed();
            playerModule.setLandscapeSimilarFeedPlaybackCallback(null);
        }
        // The activity's article queue is cleared and the session dropped. The container is only
        // hidden, so the next entry reuses the same overlay and adapter.
        activity.clearArticleQueue();
        session = null;
        container.setVisibility(View.GONE);
        WindowInsetsHelper.INSTANCE.exitFullscreen(activity);
        // Portrait is requested only when the entry changed the orientation.
        if (changeOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return true;
    }

    /**
     * True only between an enter and an exit or release, and only while the overlay exists and is
     * visible.
     */
    public boolean isShowing() {
        return active && container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Stops auto-advance, forgets waiting next or previous requests and halts any fling. The idle
     * callback that follows does not activate a page, because enabled is false.
     */
    public void pauseFeed() {
        enabled = false;
        cancelCountdown();
        scrollAfterLoad = false;
        pendingPrevious = false;
        if (recycler != null) {
            recycler.stopScroll();
        }
    }

    /**
     * Only warms the player for the next page; the current page is not reactivated here. Posted so
     * it runs after any pending layout.
     */
    public void resumeFeed() {
        enabled = true;
        if (!isShowing() || recycler == null) {
            return;
        }
        recycler.post(this::prepareNextPlayer);
    }

    /**
     * Restarts the countdown from the full value, but only when the current page shows its
     * completed panel. With no next page, or with auto-next turned off, the auto-next view is
     * hidden instead.
     */
    public void startAutoNextCountdown() {
        if (!isShowing()) {
            return;
        }
        SimilarFeedViewHolder holder = getCurrentHolder();
        if (holder == null || !holder.isCompletedShowing()) {
            return;
        }
        // Cancelled first so that two tick chains never run at once, which would count down twice
        // per second.
        cancelCountdown();
        if (hasNextVideo() && PlayerModule2.isArticleAutoNextEnabled()) {
            countdown = AUTO_NEXT_COUNTDOWN_SECONDS;
            holder.updateCountdown(countdown);
            holder.setAutoNextVisible(true);
            handler.postDelayed(autoNextRunnable, 1_000L);
        } else {
            holder.setAutoNextVisible(false);
        }
    }

    /**
     * Returns false when the feed is hidden, the overlay is gone or no share view could be
     * inflated. Records whether playback was running so that closing the layer can resume it.
     */
    public boolean showShareLayer(@NonNull VideoCardBean video, boolean playing) {
        if (!isShowing() || shareLayer == null) {
            return false;
        }
        boolean landscape = isLandscape();
        // Reuses the inflated share view if it matches the orientation, otherwise replaces it.
        inflateShareView(landscape);
        View view = shareView;
        if (view == null) {
            return false;
        }
        shareVideo = video;
        wasPlaying = playing;
        bindShareView(view, video, landscape);
        shareLayer.setVisibility(View.VISIBLE);
        shareLayer.bringToFront();
        if (recycler != null) {
            // Keeps the RecyclerView from taking touches meant for the share layer until
            // hideShareLayer releases it.
            recycler.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Can be called when no layer is shown. It always clears wasPlaying, so a second call never
     * resumes twice, and playback resumes only when restorePlaying is true and the video was
     * playing when the layer opened.
     */
    public void hideShareLayer(boolean restorePlaying) {
        if (shareLayer != null) {
            shareLayer.setVisibility(View.GONE);
        }
        if (recycler != null) {
            recycler.requestDisallowInterceptTouchEvent(false);
        }
        boolean canRestore = restorePlaying && wasPlaying;
        wasPlaying = false;
        if (canRestore && playerModule != null) {
            playerModule.playLandscapeSimilarFeedIfCurrent();
        }
    }

    /**
     * Ignored while hidden. Stops any scroll so a locked page stays put, and applies the lock
     * layout to the current page's controller; other pages get the state when they are activated
     * or become ready.
     */
    public void setLocked(boolean value) {
        if (!isShowing()) {
            return;
        }
        locked = value;
        if (recycler != null) {
            recycler.stopScroll();
        }
        setDragging(false);
        SimilarFeedViewHolder holder = getCurrentHolder();
        if (holder != null && holder.videoView != null) {
            applyControllerLock(holder.videoView.getControllerView(), value);
        }
    }

    /**
     * Null before the overlay exists and after releaseViews.
     */
    @Nullable
    public ViewGroup getSnapshotLayer() {
        return snapshotLayer;
    }

    @Override
    public boolean canPlayPreviousVideo() {
        return isShowing() && hasPreviousVideo();
    }

    @Override
    public boolean canPlayNextVideo() {
        return isShowing() && hasNextVideo();
    }

    /**
     * 销毁局部推荐队列和浮层视图。
     */
    public void releaseFeed() {
        // Unlike exitLandscapeFeed, this keeps active set until the end, so the isShowing checks
        // below still tell whether the player and fullscreen must be left. It does not clear the
        // activity's queue, report a video or change orientation.
        cancelCountdown();
        scrollAfterLoad = false;
        pendingPrevious = false;
        locked = false;
        setDragging(false);
        if (session != null) {
            session.removeListener(sessionListener);
        }
        hideShareLayer(false);
        restoreLockLayout();
        activity.setSuppressedByDialog(false);
        if (isShowing() && playerModule != null) {
            playerModule.clearLandscapeSimilarFeedInteractionHost();
            playerModule.exitLandscapeSimilarFeed();
        }
        if (playerModule != null) {
            playerModule.setLandscapeSimilarFeedPlaybackCallback(null);
        }
        if (isShowing()) {
            WindowInsetsHelper.INSTANCE.exitFullscreen(activity);
        }
        // After releaseViews the container is null, so isShowing stays false until the next enter
        // rebuilds the overlay.
        releaseViews();
        playerModule = null;
        active = false;
    }

    @Override
    public void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView) {
        // Drops events while the feed is hidden or before any page is active.
        if (!isShowing() || recycler == null || currentPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SimilarFeedViewHolder)) {
            return;
        }
        SimilarFeedViewHolder similarHolder = (SimilarFeedViewHolder) holder;
        // Captured locally so the fade-end callback logs through the module checked here.
        PlayerModule2 module = playerModule;
        // Only the player on the current page counts; ready events from a warmed or earlier view
        // are ignored.
        if (similarHolder.videoView != videoView || module == null) {
            return;
        }
        module.logLandscapeSimilarFeedUiEvent("onPlaybackReady");
        // The controller gets the current lock state now that playback is ready.
        applyControllerLock(videoView.getControllerView(), locked);
        similarHolder.hideCoverMask(() -> {
            module.logLandscapeSimilarFeedUiEvent("scale_stable_hide_mask");
            module.logLandscapeSimilarFeedUiEvent("showPlaying");
        });
    }

    @Override
    public void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView) {
        if (!isShowing() || recycler == null || currentPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SimilarFeedViewHolder)) {
            return;
        }
        SimilarFeedViewHolder similarHolder = (SimilarFeedViewHolder) holder;
        // A completion from any view other than the current page's is ignored.
        if (similarHolder.videoView != videoView) {
            return;
        }

        boolean hasPrevious = hasPreviousVideo();
        boolean hasNext = hasNextVideo();
        // Auto-next shows only when the feed is enabled, a next page exists or may arrive, the
        // global auto-next setting is on, and the session, if present, has no error and is not
        // suspended. For example, the last loaded item while the session is still loading counts
        // as having a next page, so the countdown runs and playNextVideo later waits for the load.
        boolean autoNextVisible = enabled && hasNext && PlayerModule2.isArticleAutoNextEnabled()
                && (session == null || (session.getError() == null && !session.isSuspended()));
        // Reset to the full value, so the panel first shows 7 and the first tick a second later
        // shows 6.
        countdown = AUTO_NEXT_COUNTDOWN_SECONDS;
        // The listeners, in order: back closes the feed and syncs the detail page, replay,
        // previous, next, close the countdown, more options opens PlayerModule2's share layer, and
        // direct sharing goes through the snapshot layer.
        similarHolder.showCompleted(activity, videos.get(currentPosition), countdown, hasPrevious, hasNext,
                autoNextVisible, isLandscape(),
                view -> {
                    ClickTracker.onClickEnd2(view);
                    exitLandscapeFeed(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    ClickTracker.onClickEnd2(view);
                    replayCurrentVideo();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    ClickTracker.onClickEnd2(view);
                    playPreviousVideo();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    ClickTracker.onClickEnd2(view);
                    playNextVideo();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    ClickTracker.onClickEnd2(view);
                    cancelCountdown();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    ClickTracker.onClickEnd2(view);
                    if (playerModule != null) {
                        playerModule.showLandscapeSimilarFeedShareLayer();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                this::shareInSnapshotLayer);
        // The tick chain starts only when the auto-next view is visible; otherwise the panel stays
        // up without a timer.
        if (autoNextVisible) {
            handler.postDelayed(autoNextRunnable, 1_000L);
        }
    }

    @Override
    public void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView) {
        // Only the current page's holder is reset. cancelPending hides the delayed spinner and
        // bumps the generation, so a pending cover fade is abandoned.
        SimilarFeedViewHolder holder = getCurrentHolder();
        if (holder != null && holder.videoView == videoView) {
            holder.cancelPending();
        }
    }

    @Override
    public void onPlayPreviousVideoRequested() {
        playPreviousVideo();
    }

    @Override
    public void onPlayNextVideoRequested() {
        playNextVideo();
    }

    /**
     * Forwards only real changes, so the many setDragging(false) calls from touch handling reach
     * PlayerModule2 once.
     */
    private void setDragging(boolean value) {
        if (dragging == value) {
            return;
        }
        dragging = value;
        if (playerModule != null) {
            playerModule.setLandscapeSimilarFeedDragging(value);
        }
    }

    private static void setViewVisibility(@Nullable View target, int visibility) {
        if (target != null) {
            target.setVisibility(visibility);
        }
    }

    /**
     * Closes the share layer first, resuming playback if it had been playing, then shares from the
     * snapshot layer.
     */
    private void shareVideo(@NonNull VideoCardBean video, @NonNull SharePlatform platform, boolean snapshot) {
        hideShareLayer(true);
        shareInSnapshotLayer(video, platform, snapshot);
    }

    /**
     * Does nothing without the overlay; the snapshot layer is passed as the view the share helper
     * works in.
     */
    private void shareInSnapshotLayer(@NonNull VideoCardBean video, @NonNull SharePlatform platform, boolean snapshot) {
        if (snapshotLayer == null) {
            return;
        }
        ShareDialogUtil.shareVideoCard(activity, video, snapshotLayer, platform, snapshot, "播放器");
    }

    /**
     * Locked-mode interception. Returning true makes this listener own the rest of the gesture, so
     * the RecyclerView does not page and onTouchEvent only ends the drag through finishDrag. Moves
     * within the slop stay with the child views.
     */
    private boolean handleInterceptTouch(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                setDragging(false);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Either axis counts here, so horizontal moves beyond the slop are blocked as well
                // as vertical ones.
                if (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) {
                    if (recycler != null) {
                        recycler.stopScroll();
                    }
                    setDragging(false);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                return false;
            default:
                return false;
        }
    }

    /**
     * Unlocked mode. It observes the gesture without consuming it, so the RecyclerView still
     * pages. Dragging starts once the vertical move passes the slop and is larger than the
     * horizontal one.
     */
    private void handleSwipeTouch(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                setDragging(false);
                return;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    setDragging(true);
                }
                return;
            }
            case MotionEvent.ACTION_UP: {
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                // A boundary toast needs a clear vertical swipe of four times the slop, for
                // example more than 96 px when the slop is 24 px, and a session that is not
                // locating.
                if (Math.abs(dy) > touchSlop * 4 && Math.abs(dy) > Math.abs(dx) && session != null
                        && !session.isLocating()) {
                    // A positive dy means the finger moved down, which asks for the previous page;
                    // there is none at index 0.
                    if (dy > 0 && currentPosition == 0) {
                        showToast("没有上一个啦");
                    } else if (dy < 0 && currentPosition == videos.size() - 1 && !session.isOpen()) {
                        showToast("没有下一个啦");
                    }
                }
            }
            // 抬起与取消都在列表静止时结束拖动
            case MotionEvent.ACTION_CANCEL:
                // If the list is still settling, dragging stays true until the scroll listener
                // sees the idle state.
                if (recycler == null || recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    setDragging(false);
                }
                return;
            default:
        }
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // 平滑滚动到目标 item。
    private void smoothScrollToVideo(int targetPosition) {
        if (recycler == null || layoutManager == null) {
            return;
        }
        // Marks the feed as dragging for the whole animated move; the scroll listener clears it on
        // idle and then runs onSnapChanged.
        setDragging(true);
        // Direction is measured against currentPosition: a target of 5 from page 4 scrolls down,
        // and a target of 3 from page 4 scrolls up.
        int direction = targetPosition > currentPosition ? 1 : -1;
        int fallbackDistance = recycler.getHeight() * direction;
        // With no height yet, the pixel distance is unknown, so the RecyclerView's own
        // position-based scroll is used.
        if (recycler.getHeight() <= 0) {
            recycler.smoothScrollToPosition(targetPosition);
            return;
        }

        View targetView = layoutManager.findViewByPosition(targetPosition);
        // The distance is how far the target's top sits below the padded top edge. Neighbouring
        // pages are usually laid out, because the layout manager keeps one extra height on each
        // side. If the target is not laid out, one full height is used, e.g. 1080 px down for a
        // 1080 px tall list.
        int distance = targetView != null
                ? targetView.getTop() - recycler.getPaddingTop()
                : fallbackDistance;
        // smoothScrollBy does nothing for a zero distance, so a full page is used instead to keep
        // the scroll moving.
        if (distance == 0) {
            distance = fallbackDistance;
        }
        // Stops any fling in progress so it does not add to the timed scroll.
        recycler.stopScroll();
        recycler.smoothScrollBy(0, distance, null, AUTO_NEXT_SCROLL_DURATION_MS);
    }

    /**
     * Moves the controller's lock view to the vertical centre at the start edge with a top margin
     * of 0. The bottom margin is 0 when locked and 56 dp otherwise.
     */
    private void applyLockLayout(@Nullable View hostView, boolean locking) {
        if (hostView == null) {
            return;
        }
        // On the first change to a view, or on a switch to a different view, the previous view is
        // restored and a copy of the new view's params is saved, so restoreLockLayout can return
        // to the original layout.
        if (!lockApplied || lockView != hostView) {
            restoreLockLayout();
            lockView = hostView;
            lockParams = copyLayoutParams(hostView.getLayoutParams());
            lockApplied = true;
        }
        ViewGroup.LayoutParams params = hostView.getLayoutParams();
        // Params that are not FrameLayout params are saved but left unchanged.
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
        frameParams.topMargin = 0;
        if (locking) {
            frameParams.bottomMargin = 0;
            frameParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            frameParams.bottomMargin = DensityUtil2.dp2px(activity, 56.0F);
            frameParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        hostView.setLayoutParams(frameParams);
    }

    private void reportVideoPlayed(@Nullable VideoCardBean video) {
        if (video == null || video.getId() <= 0) {
            return;
        }
        // 关闭推荐前把当前视频同步给详情页。
        activity.onVideoNavigated(video);
        // The detail page switches to this video id while keeping the current player.
        activity.switchKeepingPlayer(String.valueOf(video.getId()), null);
    }

    private void onPositionChanged(int previousPosition, int newPosition) {
        // Keeps the session's cursor on the page being shown; positions outside the list are
        // ignored.
        if (session != null && newPosition >= 0 && newPosition < videos.size()) {
            session.seekToId(videos.get(newPosition).getId());
        }
    }

    /**
     * Locking hides the brightness and volume controls and pins the lock view. Unlocking restores
     * the lock view and shows those controls only in landscape mode, hiding them otherwise.
     * Missing views are skipped.
     */
    private void applyControllerLock(@Nullable View controller, boolean locking) {
        if (controller == null) {
            return;
        }
        View brightness = controller.findViewById(R.id.player_control_brightness);
        View volume = controller.findViewById(R.id.player_control_volume);
        View lockLayout = controller.findViewById(R.id.ns_player_control_lock_layout);
        if (locking) {
            setViewVisibility(brightness, View.GONE);
            setViewVisibility(volume, View.GONE);
            applyLockLayout(lockLayout, true);
        } else {
            applyLockLayout(lockLayout, false);
            int visibility = isLandscape() ? View.VISIBLE : View.GONE;
            setViewVisibility(brightness, visibility);
            setViewVisibility(volume, visibility);
        }
    }

    private boolean isLandscape() {
        return screenMode == 3;
    }

    /**
     * True for an active page when any of these holds: another item follows it, the queue is open,
     * the session is loading, or the loading bar is shown. For example, position 4 of 5 items with
     * a closed, idle queue gives false, while the same position with the session loading gives
     * true.
     */
    private boolean hasNextVideo() {
        return currentPosition != -1
                && (currentPosition + 1 < videos.size()
                || !TextUtils.isEmpty(queueLabel)
                || hasMoreVideos
                || loadingBar != null && loadingBar.getVisibility() == View.VISIBLE);
    }

    /**
     * Relies on the session's own hasPrevious plus a valid index, so without a session there is
     * never a previous page.
     */
    private boolean hasPreviousVideo() {
        return session != null && session.hasPrevious() && currentPosition >= 0 && currentPosition < videos.size();
    }

    /**
     * ORs in the flag so an earlier waiting next request is not lost, then asks the session to
     * load again. Nothing happens without a session.
     */
    private void requestQueueLoad(boolean scrollAfterLoad) {
        if (session == null) {
            return;
        }
        this.scrollAfterLoad |= scrollAfterLoad;
        session.retry();
    }

    /**
     * The session decides on its own whether to fetch more.
     */
    private void requestPrefetch(int position) {
        if (session != null) {
            session.prefetchIfNeeded();
        }
    }

    /**
     * Lets PlayerModule2 refresh its previous and next controls after the position or the queue
     * changes.
     */
    private void notifyNavigationChanged() {
        if (playerModule != null) {
            playerModule.onLandscapeSimilarFeedNavigationAvailabilityChanged();
        }
    }

    /**
     * Rebinds on every show, so the listeners always capture the video being shared. Private
     * videos hide the circle and snapshot options. The qq button shows only for private videos or
     * in landscape, so a public video in portrait hides it.
     */
    private void bindShareView(@NonNull View root, @NonNull VideoCardBean video, boolean landscape) {
        TextView shareTitle = root.findViewById(R.id.playerShareTitle);
        if (shareTitle != null) {
            shareTitle.setText(video.getTitle());
        }
        View close = root.findViewById(R.id.playerShareClose);
        View wechat = root.findViewById(R.id.playerShareWechat);
        View qq = root.findViewById(R.id.playerShareQQ);
        View wechatCircle = root.findViewById(R.id.playerShareWechatCircle);
        View weibo = root.findViewById(R.id.playerShareWeibo);
        View wechatSnapshot = root.findViewById(R.id.playerShareWechatSnapshoot);
        View wechatCircleSnapshot = root.findViewById(R.id.playerShareWechatCircleSnapshoot);
        setClickListenerIfPresent(close, view -> {
            ClickTracker.onClickEnd2(view);
            hideShareLayer(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(wechat, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.WEIXIN, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(qq, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.QQ, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(wechatCircle, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.WEIXIN_CIRCLE, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(weibo, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.SINA, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(wechatSnapshot, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.WEIXIN, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setClickListenerIfPresent(wechatCircleSnapshot, view -> {
            ClickTracker.onClickEnd2(view);
            shareVideo(video, SharePlatform.WEIXIN_CIRCLE, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        boolean isPrivate = video.isIs_private();
        setViewVisibility(wechatCircle, isPrivate ? View.GONE : View.VISIBLE);
        setViewVisibility(wechatSnapshot, isPrivate ? View.GONE : View.VISIBLE);
        setViewVisibility(wechatCircleSnapshot, isPrivate ? View.GONE : View.VISIBLE);
        setViewVisibility(qq, isPrivate || landscape ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early when a share view already exists for this orientation. Otherwise the layer is
     * emptied, and the matching layout is inflated and added at full size.
     */
    private void inflateShareView(boolean landscape) {
        if (shareLayer == null || shareView != null && shareLandscape == landscape) {
            return;
        }
        shareLayer.removeAllViews();
        int layoutId = landscape ? R.layout.player_landscape_fullscreen_share : R.layout.player_portrait_fullscreen_share;
        shareView = LayoutInflater.from(activity).inflate(layoutId, shareLayer, false);
        shareLandscape = landscape;
        shareLayer.addView(shareView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Orientation of the inflated shareView, compared on each show to decide whether to inflate
     * again.
     */
    private boolean shareLandscape;

    /**
     * Builds the overlay once and keeps it until releaseViews; later calls return at once. The
     * overlay is inflated against the detail container for its layout params, and it is added only
     * after the list, snap helper and listeners are wired.
     */
    private void createOverlay() {
        if (container != null) {
            return;
        }
        ViewGroup host = activity.findViewById(R.id.detail_container);
        container = (FrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_landscape_similar_feed_overlay, host, false);
        recycler = container.findViewById(R.id.landscape_similar_feed_recycler);
        loadingBar = container.findViewById(R.id.landscape_similar_feed_loading);
        interactionLayer = container.findViewById(R.id.landscape_similar_feed_interaction_layer);
        commentContainer = container.findViewById(R.id.landscape_similar_feed_comment_container);
        commentMask = container.findViewById(R.id.landscape_similar_feed_comment_mask);
        shareLayer = container.findViewById(R.id.landscape_similar_feed_share_layer);
        snapshotLayer = container.findViewById(R.id.landscape_similar_feed_share_snapshot_layer);
        tipView = container.findViewById(R.id.landscape_similar_feed_tip);

        View close = container.findViewById(R.id.landscape_similar_feed_close);
        close.setOnClickListener(view -> {
            ClickTracker.onClickEnd2(view);
            exitLandscapeFeed(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                // One full list height of extra layout above and below keeps the neighbouring
                // pages laid out and attached. Their video views then exist before the user
                // reaches them, and smoothScrollToVideo can measure them.
                extraLayoutSpace[0] = getHeight();
                extraLayoutSpace[1] = getHeight();
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recycler);
        recycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                // In lock mode, the intercept result decides whether the RecyclerView may handle
                // the gesture at all.
                if (locked) {
                    return handleInterceptTouch(e);
                }
                handleSwipeTouch(e);
                // Unlocked gestures are only watched, never consumed, so normal paging works.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                // onTouchEvent is reached only for gestures this listener intercepted, which in
                // lock mode only need the drag state cleared.
                if (locked) {
                    finishDrag(e);
                    return;
                }
                handleSwipeTouch(e);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle is the single point where a settled page becomes active, both after user
                // swipes and after smoothScrollToVideo.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setDragging(false);
                    onSnapChanged();
                }
            }
        });

        host.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Nullable
    private SimilarFeedViewHolder getCurrentHolder() {
        if (recycler == null || currentPosition == -1) {
            return null;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        return holder instanceof SimilarFeedViewHolder ? (SimilarFeedViewHolder) holder : null;
    }

    private void finishDrag(@NonNull MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return;
        }
        setDragging(false);
    }

    /**
     * Snap 变化就是底部切到目标视频 holder 的画面信号。
     * 此处先把 UI 局部状态切到当前 item，再把实际切换委托给详情页的 PlayerModule2。
     */
    private void onSnapChanged() {
        // Nothing is activated while the feed is paused, hidden or without a player module.
        if (!enabled || !isShowing() || playerModule == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int newPosition = recycler.getChildAdapterPosition(snapView);
        // The snapped child can point past the list after the list shrank.
        if (newPosition == RecyclerView.NO_POSITION || newPosition >= videos.size()) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(newPosition);
        if (!(holder instanceof SimilarFeedViewHolder)) {
            return;
        }
        int oldPosition = currentPosition;
        SimilarFeedViewHolder targetHolder = (SimilarFeedViewHolder) holder;
        NSVideoView videoView = targetHolder.getOrCreateVideoView();
        VideoCardBean video = videos.get(newPosition);
        // A repeat snap onto the same page, while it is still loading and its player is already
        // active, changes nothing. This keeps the start page from restarting when both the posted
        // call and an idle event arrive.
        if (oldPosition == newPosition && targetHolder.loadingPending
                && playerModule.isLandscapeSimilarFeedPlayerActive(video, videoView)) {
            return;
        }

        // Order matters: the countdown is cancelled, the page goes into loading state, the
        // interaction host points at this holder, and currentPosition is updated before
        // activation, so callbacks fired during activation match this holder.
        cancelCountdown();
        targetHolder.showLoadingWithDelay(video);
        playerModule.setLandscapeSimilarFeedInteractionHost(createInteractionHost(targetHolder));
        currentPosition = newPosition;
        if (session != null) {
            session.seekToId(video.getId());
        }
        // If activation fails, the page falls back to title and cover, the previous page is not
        // reset and PlayerModule2 is not told about navigation.
        if (!playerModule.activateLandscapeSimilarFeedPlayer(video, newPosition, videoView, screenMode)) {
            targetHolder.showVideoTitle(video);
        } else {
            currentPosition = newPosition;
            // The page left behind goes back to title and cover, which also cancels its spinner
            // and hides its completed panel.
            releasePreviousHolder(oldPosition, newPosition);
            onPositionChanged(oldPosition, newPosition);
            notifyNavigationChanged();
            applyControllerLock(videoView.getControllerView(), locked);
            playerModule.logLandscapeSimilarFeedUiEvent("showLoading");
            // Warms the player for the following page once this one is active.
            prepareNextPlayer();
        }
        // Runs whether or not activation succeeded.
        requestPrefetch(newPosition);
    }

    /**
     * Skips the first activation, a repeat on the same page, and a previous page that is no longer
     * laid out.
     */
    private void releasePreviousHolder(int previousPosition, int newPosition) {
        if (previousPosition == -1 || previousPosition == newPosition || recycler == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(previousPosition);
        if (holder instanceof SimilarFeedViewHolder && previousPosition < videos.size()) {
            ((SimilarFeedViewHolder) holder).showVideoTitle(videos.get(previousPosition));
        }
    }

    @Nullable
    private VideoCardBean getCurrentVideo() {
        if (currentPosition >= 0 && currentPosition < videos.size()) {
            return videos.get(currentPosition);
        }
        return null;
    }

    @Nullable
    private PlayerModule2.LandscapeAdjustHost createInteractionHost(@NonNull SimilarFeedViewHolder holder) {
        if (container == null || recycler == null || interactionLayer == null || commentContainer == null
                || commentMask == null || shareLayer == null || snapshotLayer == null || tipView == null) {
            return null;
        }
        return new PlayerModule2.LandscapeAdjustHost(container, recycler, holder.container, interactionLayer,
                commentContainer, commentMask, shareLayer, snapshotLayer, tipView, this);
    }

    private void prepareNextPlayer() {
        // Passes the whole list and the current index; PlayerModule2 picks what to warm.
        if (enabled && playerModule != null && currentPosition != -1 && !videos.isEmpty()) {
            // 预热下一个视频的播放器。
            playerModule.prepareLandscapeSimilarFeedNextPlayer(videos, currentPosition);
        }
    }

    /**
     * 会话数据变化后同步列表、加载条和导航状态，并处理等待中的上一个/下一个请求。
     */
    private void onVideosUpdated() {
        // Events arriving while hidden or without a session are dropped.
        if (!isShowing() || session == null) {
            return;
        }
        int oldSize = videos.size();
        // The old list counts as the same queue when it is an id-for-id prefix of the new one.
        // [a,b,c] becoming [a,b,c,d,e] is the same queue growing by two, while [a,b,c] becoming
        // [x,b] is a different queue.
        boolean sameQueue = oldSize <= session.getItems().size();
        for (int i = 0; sameQueue && i < oldSize; i++) {
            sameQueue = videos.get(i).getId() == session.getItems().get(i).getId();
        }

        videos.clear();
        videos.addAll(session.getItems());
        // A different queue resets the page to the session position and rebuilds all rows, and
        // activation runs again after layout.
        if (!sameQueue) {
            currentPosition = session.getPosition();
            startPosition = currentPosition;
            adapter.notifyDataSetChanged();
            recycler.scrollToPosition(currentPosition);
            recycler.post(this::onSnapChanged);
        } else if (videos.size() > oldSize) {
            // Growth only notifies the appended range, so bound pages and the playing view are
            // left alone; for [a,b,c] to [a,b,c,d,e] that is 2 items from index 3.
            adapter.notifyItemRangeInserted(oldSize, videos.size() - oldSize);
        }

        hasMoreVideos = session.isLoading();
        queueLabel = session.isOpen() ? "queue" : null;
        // The loading bar shows only when the session is loading, a next request is waiting and
        // the current page is the last one, e.g. position 4 of 5 items.
        loadingBar.setVisibility(hasMoreVideos && scrollAfterLoad
                && currentPosition + 1 >= videos.size() ? View.VISIBLE : View.GONE);

        // On error or suspension, the countdown stops and waiting requests are dropped. The error
        // toast appears only when the user was waiting for a next page.
        if (session.getError() != null || session.isSuspended()) {
            cancelCountdown();
            if (scrollAfterLoad && session.getError() != null) {
                Toast.makeText(activity, HttpErrors.getErrorMessage(session.getError()), Toast.LENGTH_SHORT).show();
            }
            scrollAfterLoad = false;
            pendingPrevious = false;
        } else if (pendingPrevious && !session.isLocating()) {
            pendingPrevious = false;
            if (currentPosition > 0) {
                recycler.post(this::playPreviousVideo);
            }
        } else if (scrollAfterLoad && currentPosition + 1 < videos.size()) {
            scrollAfterLoad = false;
            recycler.post(this::playNextVideo);
        }

        // Navigation on the completed panel and in PlayerModule2 is refreshed on every update, and
        // the next player is warmed when items were added.
        updateHolderNavigation();
        notifyNavigationChanged();
        if (videos.size() > oldSize) {
            onVideosInserted();
        }
    }

    private void onVideosInserted() {
        prepareNextPlayer();
    }

    /**
     * Touches the panel only while it is showing. If no next page remains, the countdown is
     * cancelled and the auto-next view hidden.
     */
    private void updateHolderNavigation() {
        if (recycler == null || currentPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SimilarFeedViewHolder)) {
            return;
        }
        SimilarFeedViewHolder similarHolder = (SimilarFeedViewHolder) holder;
        if (similarHolder.isCompletedShowing()) {
            boolean hasNext = hasNextVideo();
            similarHolder.updateNavigation(hasPreviousVideo(), hasNext);
            if (!hasNext) {
                cancelCountdown();
                similarHolder.setAutoNextVisible(false);
            }
        }
    }

    /**
     * Writes the remaining seconds to the current page's panel; updateCountdown ignores this
     * unless the panel is visible.
     */
    private void refreshCountdownView() {
        if (recycler == null || currentPosition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (holder instanceof SimilarFeedViewHolder) {
            ((SimilarFeedViewHolder) holder).updateCountdown(countdown);
        }
    }

    private void replayCurrentVideo() {
        // The countdown is cancelled even when the replay cannot run.
        cancelCountdown();
        if (!isShowing() || playerModule == null || currentPosition == -1 || currentPosition >= videos.size()) {
            return;
        }
        // The page goes back to loading state before PlayerModule2 restarts the same video.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (holder instanceof SimilarFeedViewHolder) {
            ((SimilarFeedViewHolder) holder).showLoadingWithDelay(videos.get(currentPosition));
        }
        playerModule.replayLandscapeSimilarFeedVideo(videos.get(currentPosition));
    }

    private void resumePendingNext() {
        if (!scrollAfterLoad) {
            return;
        }
        scrollAfterLoad = false;
        if (currentPosition + 1 < videos.size()) {
            playNextVideo();
            return;
        }
        if (!TextUtils.isEmpty(queueLabel)) {
            requestQueueLoad(true);
        }
    }

    /**
     * Has three outcomes: scroll to the next loaded item; wait for a load already in progress by
     * setting scrollAfterLoad; or ask an open queue to load and then scroll.
     */
    private void playNextVideo() {
        if (!enabled || !isShowing() || recycler == null || currentPosition == -1) {
            return;
        }
        // A next request replaces any deferred previous request.
        pendingPrevious = false;
        if (currentPosition + 1 < videos.size()) {
            cancelCountdown();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
            if (holder instanceof SimilarFeedViewHolder) {
                ((SimilarFeedViewHolder) holder).hideCompleted();
            }
            smoothScrollToVideo(currentPosition + 1);
            return;
        }
        // onVideosUpdated posts playNextVideo again once the item arrives.
        if (hasMoreVideos || loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            scrollAfterLoad = true;
            return;
        }
        if (!TextUtils.isEmpty(queueLabel)) {
            requestQueueLoad(true);
        }
    }

    /**
     * Requires an active, enabled feed and a previous page according to the session.
     */
    private void playPreviousVideo() {
        if (!enabled || !isShowing() || recycler == null || !hasPreviousVideo()) {
            return;
        }
        cancelCountdown();
        scrollAfterLoad = false;
        // While the session is locating, the request is deferred and the session is asked to load
        // again; onVideosUpdated replays it.
        if (session != null && session.isLocating()) {
            pendingPrevious = true;
            session.retry();
            return;
        }
        // The completed panel is hidden before the scroll so it does not stay over the page moving
        // away.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(currentPosition);
        if (holder instanceof SimilarFeedViewHolder) {
            ((SimilarFeedViewHolder) holder).hideCompleted();
        }
        smoothScrollToVideo(currentPosition - 1);
    }

    private void cancelCountdown() {
        handler.removeCallbacks(autoNextRunnable);
    }

    /**
     * Rebuilds the saved params for the view's current parent type. The saved state is cleared
     * even when nothing was saved.
     */
    private void restoreLockLayout() {
        if (lockView != null && lockParams != null) {
            ViewGroup.LayoutParams restored = createParamsForParent(lockParams, lockView.getParent());
            lockView.setLayoutParams(restored);
        }
        lockApplied = false;
        lockView = null;
        lockParams = null;
    }

    @Nullable
    private ViewGroup.LayoutParams copyLayoutParams(@Nullable ViewGroup.LayoutParams params) {
        if (params == null) {
            return null;
        }
        if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        return new ViewGroup.LayoutParams(params);
    }

    @Nullable
    private ViewGroup.LayoutParams createParamsForParent(@Nullable ViewGroup.LayoutParams params, @Nullable Object parent) {
        if (params == null) {
            return null;
        }
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(params);
        }
        if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(params);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(params);
        }
        return copyLayoutParams(params);
    }

    private static void setClickListenerIfPresent(@Nullable View target, @Nullable View.OnClickListener listener) {
        if (target != null) {
            target.setOnClickListener(listener);
        }
    }

    /**
     * Detaches the snap helper and adapter, removes the overlay from its parent and drops every
     * view reference, so the next enter builds a fresh overlay. Does nothing if no overlay exists.
     */
    private void releaseViews() {
        if (container == null) {
            return;
        }
        if (recycler != null) {
            snapHelper.attachToRecyclerView(null);
            recycler.setAdapter(null);
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        container = null;
        recycler = null;
        loadingBar = null;
        interactionLayer = null;
        commentContainer = null;
        commentMask = null;
        shareLayer = null;
        snapshotLayer = null;
        tipView = null;
        shareView = null;
        shareVideo = null;
        layoutManager = null;
    }

    /**
     * Inner adapter over videos, with one SimilarFeedViewHolder per row. Holders give up their
     * video view and the module's warmed player when they leave the window or are recycled.
     */
    private class SimilarFeedAdapter extends RecyclerView.Adapter<SimilarFeedViewHolder> {
        @NonNull
        @Override
        public SimilarFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_landscape_similar_video, parent, false);
            return new SimilarFeedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SimilarFeedViewHolder holder, int position) {
            holder.bind(videos.get(position));
        }

        @Override
        public void onViewAttachedToWindow(@NonNull SimilarFeedViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // 为新可见的 holder 提前创建视频视图。
            holder.getOrCreateVideoView();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull SimilarFeedViewHolder holder) {
            // The position is read before release and may be NO_POSITION once the row has been
            // removed; it is passed on as is.
            int position = holder.getAdapterPosition();
            holder.releaseVideoView(playerModule);
            if (playerModule != null) {
                playerModule.releaseLandscapeSimilarFeedWarmPlayerForPosition(position);
            }
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public void onViewRecycled(@NonNull SimilarFeedViewHolder holder) {
            // Same cleanup as on detach; releaseVideoView returns early if the view was already
            // released.
            int position = holder.getAdapterPosition();
            holder.releaseVideoView(playerModule);
            if (playerModule != null) {
                playerModule.releaseLandscapeSimilarFeedWarmPlayerForPosition(position);
            }
            super.onViewRecycled(holder);
        }
    }

    /**
     * Lets the static holder call back into the feed's share method without holding the feed;
     * onLandscapeSimilarFeedPlaybackCompleted passes shareInSnapshotLayer.
     */
    private interface CompletedShareAction {
        void share(@NonNull VideoCardBean video, @NonNull SharePlatform platform, boolean snapshot);
    }

    /**
     * Holds one page: a lazily built NSVideoView with a cover image inside it, a delayed spinner,
     * and an inflated completed panel. A generation counter makes delayed spinner and fade
     * callbacks do nothing once the page's state has moved on.
     */
    private static class SimilarFeedViewHolder extends RecyclerView.ViewHolder {
        /**
         * The spinner appears only when loading lasts longer than 200 ms, so quick starts show
         * just the cover.
         */
        private static final long LOADING_DELAY_MS = 200L;
        private static final long COVER_FADE_DURATION_MS = 120L;

        final FrameLayout container;
        final TextView titleView;
        final ProgressBar loadingBar;
        private NSVideoView videoView;
        private ImageView coverView;
        private Runnable pendingRunnable;
        /**
         * Bumped by cancelPending; delayed tasks capture it and do nothing if it has changed.
         */
        private int generation;
        /**
         * Set while a cover fade is running, and cleared when the fade ends or is cancelled, so
         * hideCoverMask never starts a second fade.
         */
        private boolean coverShown;
        /**
         * True from showLoadingWithDelay until showVideoTitle; onSnapChanged reads it to skip a
         * repeat activation.
         */
        private boolean loadingPending;
        private VideoCardBean video;
        private View completedView;
        /**
         * Orientation of the inflated completed panel.
         */
        private boolean landscape;
        private TextView completedTitle;
        private View replayButton;
        private View replayText;
        private View previousButton;
        private View nextButton;
        private View autoNextView;
        private TextView countdownText;
        private View autoNextClose;
        private View backButton;
        private View moreButton;
        private View shareButton;
        private View wechatSnapshotButton;
        private View wechatCircleSnapshotButton;
        private View wechatButton;
        private View qqButton;
        private View wechatCircleButton;
        private View weiboButton;

        SimilarFeedViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.landscape_similar_video_container);
            loadingBar = itemView.findViewById(R.id.landscape_similar_video_loading);
            titleView = itemView.findViewById(R.id.landscape_similar_video_title);
        }

        /**
         * A fresh holder builds its video view, which loads the cover; a reused holder only
         * reloads the cover for the new video. Either way the page ends in the title state.
         */
        void bind(@NonNull VideoCardBean video) {
            this.video = video;
            if (videoView == null) {
                getOrCreateVideoView();
            } else {
                loadCover();
            }
            showVideoTitle(video);
        }

        /**
         * Idle state: cancels pending work, shows title and cover, and hides the completed panel.
         */
        void showVideoTitle(@NonNull VideoCardBean video) {
            cancelPending();
            loadingPending = false;
            titleView.setText(video.getTitle());
            showCover(true);
            hideCompleted();
        }

        /**
         * Shows the cover and title at once. The spinner appears only after the delay, and only if
         * no later call has bumped the generation and the video view still exists.
         */
        void showLoadingWithDelay(@NonNull VideoCardBean video) {
            cancelPending();
            loadingPending = true;
            titleView.setText(video.getTitle());
            showCover(true);
            hideCompleted();
            final int expectedGeneration = generation;
            pendingRunnable = () -> {
                if (expectedGeneration == generation && videoView != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            };
            itemView.postDelayed(pendingRunnable, LOADING_DELAY_MS);
        }

        /**
         * Returns when a fade is already running or the cover is missing or hidden.
         */
        void hideCoverMask(@Nullable Runnable afterPlaying) {
            if (coverShown || coverView == null || coverView.getVisibility() != View.VISIBLE) {
                return;
            }
            cancelPending();
            coverShown = true;
            NSVideoView targetVideoView = getOrCreateVideoView();
            ImageView targetCover = coverView;
            final int expectedGeneration = generation;
            // 等下一帧布局后再淡出封面。
            targetVideoView.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            // The video view is made fully visible under the cover before the cover fades, so
            // nothing blank shows through.
            targetVideoView.setVisibility(View.VISIBLE);
            targetVideoView.setAlpha(1f);
            loadingBar.setVisibility(View.GONE);
            hideCompleted();
            targetVideoView.requestLayout();
            container.requestLayout();
            targetVideoView.postOnAnimation(() -> targetVideoView.post(() -> {
                // A page rebound or released before the frame passes leaves its cover alone.
                if (videoView != targetVideoView || expectedGeneration != generation) {
                    return;
                }
                targetCover.animate()
                        .alpha(0f)
                        .setDuration(COVER_FADE_DURATION_MS)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(() -> {
                            // Checked again at the end of the fade, since the page may have
                            // changed while it ran.
                            if (videoView == targetVideoView && expectedGeneration == generation) {
                                showCover(false);
                                coverShown = false;
                                if (afterPlaying != null) {
                                    afterPlaying.run();
                                }
                            }
                        })
                        .start();
            }));
        }

        boolean isCompletedShowing() {
            return completedView != null && completedView.getVisibility() == View.VISIBLE;
        }

        void setAutoNextVisible(boolean visible) {
            setVisibilityIfPresent(autoNextView, visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Ignored unless the panel is showing.
         */
        void updateCountdown(int value) {
            if (completedView != null && completedView.getVisibility() == View.VISIBLE && countdownText != null) {
                countdownText.setText(String.valueOf(value));
            }
        }

        /**
         * When either button shows, updateLayoutSize collapses the replay text.
         */
        void updateNavigation(boolean hasPrevious, boolean hasNext) {
            setVisibilityIfPresent(previousButton, hasPrevious ? View.VISIBLE : View.GONE);
            setVisibilityIfPresent(nextButton, hasNext ? View.VISIBLE : View.GONE);
            updateLayoutSize(hasPrevious || hasNext);
        }

        /**
         * Invalidates every pending delayed task and fade for this page and hides the spinner. The
         * cover keeps whatever alpha it had when the fade stopped.
         */
        void cancelPending() {
            generation++;
            coverShown = false;
            if (pendingRunnable != null) {
                itemView.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            if (coverView != null) {
                coverView.animate().cancel();
            }
            loadingBar.setVisibility(View.GONE);
        }

        void hideCompleted() {
            if (completedView != null) {
                completedView.setVisibility(View.GONE);
            }
        }

        /**
         * Detaches the view from PlayerModule2, removes it and clears the cover's image request;
         * the next getOrCreateVideoView builds both again.
         */
        void releaseVideoView(@Nullable PlayerModule2 playerModule) {
            if (videoView == null) {
                return;
            }
            cancelPending();
            if (playerModule != null) {
                playerModule.detachLandscapeSimilarFeedVideoView(videoView);
            }
            container.removeView(videoView);
            videoView = null;
            Glide.with(itemView.getContext().getApplicationContext()).clear(coverView);
            coverView = null;
        }

        /**
         * Shows the completed panel over the page, inflating it for the current orientation, and
         * wires every button to the given listeners. The previous and next buttons lose their
         * listeners when hidden.
         */
        void showCompleted(@NonNull VideoDetailActivity2 activity, @NonNull VideoCardBean video, int countdown,
                           boolean hasPrevious, boolean hasNext, boolean autoNextVisible, boolean landscape,
                           @NonNull View.OnClickListener backClick,
                           @NonNull View.OnClickListener replayClick,
                           @NonNull View.OnClickListener previousClick,
                           @NonNull View.OnClickListener nextClick,
                           @NonNull View.OnClickListener closeCountdownClick,
                           @NonNull View.OnClickListener moreClick,
                           @NonNull CompletedShareAction shareAction) {
            cancelPending();
            // The cover is hidden while the video view stays visible behind the panel.
            showCover(false);
            loadingBar.setVisibility(View.GONE);
            inflateCompletedView(landscape);
            if (completedTitle != null) {
                // The panel title copies the page's title text rather than reading the bean.
                completedTitle.setText(titleView.getText());
            }
            completedView.setVisibility(View.VISIBLE);
            // Brought to the front so it covers the video view added earlier.
            completedView.bringToFront();
            updateReplayLayout(activity, video, hasPrevious || hasNext);
            setClickIfPresent(backButton, backClick);
            setVisibilityIfPresent(previousButton, hasPrevious ? View.VISIBLE : View.GONE);
            setVisibilityIfPresent(nextButton, hasNext ? View.VISIBLE : View.GONE);
            setVisibilityIfPresent(autoNextView, autoNextVisible ? View.VISIBLE : View.GONE);
            if (countdownText != null) {
                countdownText.setText(String.valueOf(countdown));
            }
            setClickIfPresent(replayButton, replayClick);
            setClickIfPresent(replayText, replayClick);
            setClickIfPresent(previousButton, hasPrevious ? previousClick : null);
            setClickIfPresent(nextButton, hasNext ? nextClick : null);
            // Closing the countdown also hides the auto-next view locally.
            setClickIfPresent(autoNextClose, view -> {
                ClickTracker.onClickEnd2(view);
                closeCountdownClick.onClick(view);
                setVisibilityIfPresent(autoNextView, View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            bindShareButtons(activity, video, closeCountdownClick, moreClick, shareAction);
        }

        /**
         * Every share and more-options tap first stops the countdown and hides the auto-next view,
         * so auto-advance cannot move the page while sharing.
         */
        private void bindShareButtons(@NonNull VideoDetailActivity2 activity, @NonNull VideoCardBean video,
                                      @NonNull View.OnClickListener closeCountdownClick,
                                      @NonNull View.OnClickListener moreClick,
                                      @NonNull CompletedShareAction shareAction) {
            setClickIfPresent(moreButton, view -> {
                ClickTracker.onClickEnd2(view);
                closeCountdownClick.onClick(view);
                setVisibilityIfPresent(autoNextView, View.GONE);
                moreClick.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(wechatButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.WEIXIN, false, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(qqButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.QQ, false, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(wechatCircleButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.WEIXIN_CIRCLE, false, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(weiboButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.SINA, false, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(wechatSnapshotButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.WEIXIN, true, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            setClickIfPresent(wechatCircleSnapshotButton, view -> {
                ClickTracker.onClickEnd2(view);
                shareFromReplay(video, SharePlatform.WEIXIN_CIRCLE, true, closeCountdownClick, shareAction);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        private void shareFromReplay(@NonNull VideoCardBean video, @NonNull SharePlatform platform, boolean snapshot,
                                     @NonNull View.OnClickListener closeCountdownClick,
                                     @NonNull CompletedShareAction shareAction) {
            closeCountdownClick.onClick(completedView);
            setVisibilityIfPresent(autoNextView, View.GONE);
            shareAction.share(video, platform, snapshot);
        }

        /**
         * Reuses the panel for the same orientation; otherwise it removes the old panel and
         * inflates the other layout. The panel starts hidden and clickable, so taps on it do not
         * reach the video below, and it is added only when the item view is a FrameLayout.
         */
        private void inflateCompletedView(boolean landscape) {
            if (completedView != null && this.landscape == landscape) {
                return;
            }
            if (completedView != null && completedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) completedView.getParent()).removeView(completedView);
            }
            int layoutId = landscape ? R.layout.player_landscape_fullscreen_completed
                    : R.layout.player_portrait_inset_completed;
            completedView = LayoutInflater.from(itemView.getContext()).inflate(layoutId, (ViewGroup) itemView, false);
            completedView.setVisibility(View.GONE);
            completedView.setClickable(true);
            this.landscape = landscape;

            completedTitle = completedView.findViewById(R.id.playerReplayTitle);
            replayButton = completedView.findViewById(R.id.playerReplayReplay);
            replayText = completedView.findViewById(R.id.playerReplayReplayText);
            previousButton = completedView.findViewById(R.id.playerReplayPrevious);
            nextButton = completedView.findViewById(R.id.playerReplayNext);
            autoNextView = completedView.findViewById(R.id.playerReplayAutoNext);
            countdownText = completedView.findViewById(R.id.playerReplayAutoNextCount);
            autoNextClose = completedView.findViewById(R.id.playerReplayAutoNextClose);
            backButton = completedView.findViewById(R.id.playerReplayBack);
            moreButton = completedView.findViewById(R.id.playerReplayMoreOptions);
            shareButton = completedView.findViewById(R.id.playerReplayShareButton);
            wechatSnapshotButton = completedView.findViewById(R.id.playerReplayWechatSnapshoot);
            wechatCircleSnapshotButton = completedView.findViewById(R.id.playerReplayWechatCircleSnapshoot);
            wechatButton = completedView.findViewById(R.id.playerReplayWechat);
            qqButton = completedView.findViewById(R.id.playerReplayQQ);
            wechatCircleButton = completedView.findViewById(R.id.playerReplayWechatCircle);
            weiboButton = completedView.findViewById(R.id.playerReplayWeibo);
            CommonUtils.setWxVisibility(itemView.getContext(), wechatCircleSnapshotButton, wechatButton, wechatCircleButton,
                    wechatSnapshotButton, wechatCircleSnapshotButton);
            if (itemView instanceof FrameLayout) {
                ((FrameLayout) itemView).addView(completedView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * For private videos, the replay button is centred on the guideline and the share button
         * is hidden. For public ones, the button sits above the guideline and the share options
         * show, with qq only in landscape.
         */
        private void updateReplayLayout(@NonNull VideoDetailActivity2 activity, @NonNull VideoCardBean video,
                                        boolean compact) {
            if (replayButton != null && replayButton.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) replayButton.getLayoutParams();
                if (video.isIs_private()) {
                    params.topToTop = R.id.playerReplayGuideline;
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToBottom = R.id.playerReplayGuideline;
                } else {
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToTop = R.id.playerReplayGuideline;
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                }
                replayButton.setLayoutParams(params);
            }
            setVisibilityIfPresent(shareButton, video.isIs_private() ? View.GONE : View.VISIBLE);
            if (!video.isIs_private()) {
                setVisibilityIfPresent(wechatCircleButton, View.VISIBLE);
                setVisibilityIfPresent(wechatCircleSnapshotButton, View.VISIBLE);
                setVisibilityIfPresent(wechatSnapshotButton, View.VISIBLE);
                setVisibilityIfPresent(qqButton, landscape ? View.VISIBLE : View.GONE);
            }
            updateLayoutSize(compact);
        }

        /**
         * Compact mode shrinks the replay text to a 1 px square; otherwise it wraps its content.
         * Params are set only when they change.
         */
        private void updateLayoutSize(boolean compact) {
            if (replayText == null) {
                return;
            }
            ViewGroup.LayoutParams params = replayText.getLayoutParams();
            int size = compact ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params.width != size || params.height != size) {
                params.width = size;
                params.height = size;
                replayText.setLayoutParams(params);
            }
        }

        private static void setVisibilityIfPresent(@Nullable View target, int visibility) {
            if (target != null) {
                target.setVisibility(visibility);
            }
        }

        private static void setClickIfPresent(@Nullable View target, @Nullable View.OnClickListener listener) {
            if (target != null) {
                target.setOnClickListener(listener);
            }
        }

        /**
         * Does nothing until the video view exists. Alphas are reset to 1 because a finished fade
         * leaves the cover at 0.
         */
        private void showCover(boolean visible) {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setAlpha(1f);
                if (coverView != null) {
                    coverView.setAlpha(1f);
                    coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }

        @NonNull
        NSVideoView getOrCreateVideoView() {
            if (videoView == null) {
                videoView = (NSVideoView) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.view_landscape_similar_feed_video_view, container, false);
                videoView.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                coverView = new ImageView(itemView.getContext());
                coverView.setBackgroundColor(Color.BLACK);
                coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                coverView.setVisibility(View.VISIBLE);
                loadCover();
                // 封面插在最上层子视图之下。
                int coverIndex = Math.max(0, videoView.getChildCount() - 1);
                // For a video view with three children, the cover goes in at index 2, under the
                // last child; with no children it goes in at 0.
                videoView.addView(coverView, coverIndex, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(videoView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return videoView;
        }

        /**
         * When no bean is bound, a null cover is passed to buildGlideUrl.
         */
        private void loadCover() {
            Glide.with(itemView.getContext())
                    .load(ImageLoader2.buildGlideUrl(video == null ? null : video.getCover()))
                    .fitCenter()
                    .dontAnimate()
                    .into(coverView);
        }
    }
}
