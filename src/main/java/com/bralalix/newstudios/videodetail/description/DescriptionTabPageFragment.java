/*
 * Shows one tab of a video description pager as a paged list. It fetches a first page from the tab
 * URL or a section URL, appends later pages on demand, and turns each result into video-card or
 * bookmark adapter items. A touch listener on the inner RecyclerView locks each gesture to one
 * axis. It forwards vertical deltas to the parent DescriptionPagerHost until the host's floating
 * tab is shown, then lets the list scroll itself and hands off only at its edges. Upward flings or
 * drags past the end of a list with no next page ask the host to switch to the next tab. Loading
 * flags and nextPageUrl gate both paging and these hand-off checks.
 */
package com.bralalix.newstudios.videodetail.description;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.FooterView;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.ArticleDetailV2OtherResult;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.play.ArticlePlaylistSource;
import com.ns.module.common.utils.ColorUtils2;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.FragmentDescriptionTabPageBinding;
import com.bralalix.newstudios.videodetail.FloatingTabScrollLogger;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.ThemeColor;
import com.bralalix.newstudios.videodetail.VideoDetailTheme2;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 单个描述 tab 页面。
 *
 * <p>每个页面只负责加载自己的第一页、按需加载后续分页、渲染内容，并接收宿主转发的滚动判定。
 *
 * <p>触摸处理：通过 {@link RecyclerView.OnItemTouchListener} 拦截，在内层滚到边缘时把竖向位移转交给宿主。
 */
public class DescriptionTabPageFragment extends BaseMagicFragment
        implements LoadMoreRecyclerView.OnLoadMoreListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Footer text that showNoMoreHint sets once the list has no next page URL and hasNextTab()
     * reports another tab.
     */
    private static final String FOOTER_NEXT_TAB_TEXT = "向上滑动获取更多内容";
    /**
     * Compile-time switch for logDebug; while false, none of the diagnostic messages passed to
     * logDebug are written.
     */
    private static final boolean DESCRIPTION_TAB_SCROLL_DEBUG = false;
    private static final String DESCRIPTION_TAB_SCROLL_LOG_TAG = "DescriptionTabScroll";

    /**
     * Values of touchDirection. A gesture stays NONE until it passes the slop, then locks to
     * HORIZONTAL or VERTICAL until up or cancel.
     */
    private static final int TOUCH_DIRECTION_NONE = 0;
    private static final int TOUCH_DIRECTION_HORIZONTAL = 1;
    private static final int TOUCH_DIRECTION_VERTICAL = 2;
    /**
     * The dominant axis must be at least 1.1 times the other. For example, with absDy 20 a move
     * needs absDx 22 or more to count as horizontal.
     */
    private static final float TOUCH_DIRECTION_RATIO = 1.1f;
    /**
     * Scales the system touch slop for getTouchSlopThreshold. A slop of 16 px gives an 8 px
     * threshold for starting direction detection and for vertical swipes.
     */
    private static final float TOUCH_DIRECTION_SLOP_FACTOR = 0.5f;
    /**
     * Bounds for computeFlingThreshold as fractions of the list height. The velocity factor turns
     * px/s into a distance, and is clamped between the two bounds.
     */
    private static final float BOTTOM_NO_MORE_FLING_TRIGGER_MIN_HEIGHT_RATIO =
            0.25f;
    private static final float BOTTOM_NO_MORE_FLING_TRIGGER_MAX_HEIGHT_RATIO =
            0.75f;
    private static final float BOTTOM_NO_MORE_FLING_TRIGGER_VELOCITY_SECONDS =
            0.18f;
    /**
     * Passed to ColorUtils2.brightenColor to derive the loading layer's background from the
     * theme's shaded color.
     */
    private static final float LOADING_BACKGROUND_SATURATION_SCALE = 0.90f;
    private static final float LOADING_BACKGROUND_VALUE_DELTA = 0.08f;

    /**
     * Returned from isDataValidSinceLastCalled to the LoadMoreRecyclerView. It is false while any
     * request is in flight and after errors, true after a first page, and after a later page true
     * only if that page produced items. It also gates maybeAutoLoadMore.
     */
    private boolean hasMore = true;
    /**
     * Set when the first request starts and cleared on error or retry, so that repeated
     * onResume/onViewCreated calls do not send duplicate first-page requests.
     */
    private boolean firstPageRequested;
    /**
     * Once true, loadFirstPageIfNeeded only rebinds the stored items instead of requesting again.
     */
    private boolean firstPageLoaded;
    private boolean loadingFirstPage;
    private boolean loadingMore;
    /**
     * Set in onViewCreated and cleared at the start of onDestroyView. Because it is part of
     * isViewReady, network callbacks that land after the view is gone skip all UI work.
     */
    private boolean viewCreated;
    /**
     * An empty value means there are no more pages. It drives canContentLoadMore,
     * isListAtEndWithoutMore, showNoMoreHint and the tab-switch checks.
     */
    private String nextPageUrl;
    private String lastRequestUrl;
    /** 区段链接；非空时走详情接口加载。 */
    private String lastSectionUrl;

    /**
     * Created in onCreate and cancelled in onDestroy. It handles both the plain and the
     * user-detail request paths.
     */
    private VideoDescriptionRepository dataLoader;

    private VideoDetailBean videoDetail;

    private ArticleDetailTabsBean tab;

    private int tabPosition;

    /**
     * Id of the video being watched. In user-detail mode skipToAfterCurrentVideo drops every card
     * up to and including it.
     */
    private String currentVideoId;

    /**
     * Becomes true once the current video has been found in a user-detail page. Later pages are
     * then shown whole instead of being trimmed again. It is reset on each first-page load.
     */
    private boolean startedAfterCurrentVideo;

    /**
     * Id of the last clicked video card, as a string. findTabKeyForVideo matches cached cards
     * against it.
     */
    private String touchedVideoId;

    /**
     * Built lazily by buildCardItems and reused for every later page of the same first-page load.
     * onFirstPageLoaded resets it so a fresh load builds a new one.
     */
    private ArticlePlaylistSource playlistSource;

    private LayoutManagerWithCompleted layoutManager;

    private DescriptionListAdapter adapter;

    /**
     * The fragment's own copy of all loaded items. It outlives the view, so refreshCurrentData can
     * push it back into a new adapter after the view is recreated.
     */
    private final List<AdapterData<?>> items = new ArrayList<>();
    /** 缓存各请求 URL 对应的视频卡片列表，点击视频时据此找出所属请求 URL */
    private final Map<String, List<VideoCardBean>> cardsByRequestUrl = new HashMap<>();
    /**
     * Routes creator, bookmark and VIP clicks to the parent fragment when that parent is a
     * DescriptionFragment; otherwise those clicks are ignored. Video clicks go to the
     * DescriptionPagerHost instead, together with the request URL that produced the card.
     */
    private final OnHolderItemClickListener itemClickListener = new DefaultHolderItemClickListener() {
        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean item) {
            DescriptionFragment parent = getParentFragment() instanceof DescriptionFragment
                    ? (DescriptionFragment) getParentFragment() : null;
            if (parent != null) parent.openCreatorPage(item);
        }

        @Override
        public void onBookmarkClick(int position, BookmarkBean bookmark) {
            DescriptionFragment parent = getParentFragment() instanceof DescriptionFragment
                    ? (DescriptionFragment) getParentFragment() : null;
            if (parent != null) parent.openBookmark(bookmark);
        }

        @Override
        public void onCreatorVipIconClick() {
            DescriptionFragment parent = getParentFragment() instanceof DescriptionFragment
                    ? (DescriptionFragment) getParentFragment() : null;
            if (parent != null) parent.openVipIcon();
        }

        @Override
        public void onVideoItemClick(int position, VideoCardBean item) {
            VideoCardBean videoCard = item;
            // Must be set before findTabKeyForVideo runs, because that lookup compares cached card
            // ids against this field rather than against the card passed in.
            touchedVideoId = videoCard == null ? null : String.valueOf(videoCard.getId());
            DescriptionPagerHost host = getHostFragment();
            if (host != null) host.updateCard(position, videoCard, findTabKeyForVideo(videoCard));
        }
    };
    private FragmentDescriptionTabPageBinding binding;
    /**
     * Counts load-more requests started by maybeAutoLoadMore without user scrolling. It is reset
     * to 0 on each first-page load and capped by MAX_IDLE_AUTO_LOAD_MORE_COUNT.
     */
    private int idleLoadCount;

    private static final int MAX_IDLE_AUTO_LOAD_MORE_COUNT = 3;

    /**
     * A list shorter than this is topped up automatically even if it can still scroll.
     */
    private static final int MIN_ITEMS_BEFORE_IDLE_LOAD_MORE = 6;

    private float touchDownX;
    private float touchDownY;
    private float lastTouchY; // 上一次 MOVE 的 y，与当前 y 的差值即本次 dy（为正时内容向下滚）。
    /**
     * Read from ViewConfiguration in setupTouchInterceptor. Until then both are 0, so the slop
     * threshold falls back to its 1 px floor.
     */
    private int touchSlop;
    private int maxFlingVelocity;
    private int touchDirection;
    /**
     * Result of the last forwardScrollToHost call in this gesture. On up, a vertical gesture that
     * forwarded while the floating tab stayed hidden is reported as consumed.
     */
    private boolean forwardingToOuter;
    /**
     * Captured on DOWN from isAtListBottom. handleScrollToNextTab switches tabs only when the
     * finger went down already at the bottom, so a single drag that first reaches the end does not
     * switch.
     */
    private boolean canFlingNext;
    /**
     * tabSwitched records a successful switch request. tabSwitchStarted additionally makes every
     * further MOVE in the gesture be swallowed, and makes UP report the gesture as consumed.
     */
    private boolean tabSwitched;
    private boolean tabSwitchStarted;
    /**
     * Set by handleUpFling when an upward fling starts near the bottom but not yet at it.
     * tryFlingNextTabAfterScroll acts on it once the list reaches the bottom, or clears it when
     * scrolling goes idle.
     */
    private boolean pendingNextTab;
    /**
     * True when this gesture's DOWN landed on an upward-moving fling while the floating tab was
     * shown. shouldResumeFling uses it.
     */
    private boolean interruptedFling;
    /**
     * Set when shouldResumeFling swallowed a move, so UP reports the whole vertical gesture as
     * consumed.
     */
    private boolean floatingBoundaryHit;
    /**
     * Last nonzero dy from onScrolled, where positive means content moving toward the end. It is
     * cleared on idle. On DOWN, a positive value while settling means an upward fling was still
     * running.
     */
    private int lastDy;
    /**
     * Obtained on each DOWN and recycled on up/cancel or in resetTouchState. handleUpFling reads
     * it only on ACTION_UP.
     */
    private VelocityTracker velocityTracker;
    private RecyclerView.OnItemTouchListener touchListener;
    /**
     * Cache of the padding last applied, so applyHostPadding skips setPadding when the host values
     * have not changed.
     */
    private int appliedPaddingTop;
    private int appliedPaddingBottom;
    /**
     * Down time of the current gesture, -1 when unknown. Only logging reads it.
     */
    private long downTimeMillis = -1L;
    private long moveLogTime;
    private long lastScrollTime;
    private long scrollLogTime;
    private int lastScrollState = -1;
    private int lastScrollOffset = -1;
    private int moveCount;

    /**
     * Packs the arguments into a Bundle so the system can restore them when it recreates the
     * fragment. onCreate reads them back under the same keys.
     */
    public static DescriptionTabPageFragment newInstance(
            VideoDetailBean videoDetail, ArticleDetailTabsBean tab, int tabPosition,
            String currentVideoId, String sectionUrl
    ) {
        DescriptionTabPageFragment fragment = new DescriptionTabPageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_DETAIL, videoDetail);
        args.putParcelable(ARG_TAB, tab);
        args.putInt(ARG_TAB_POSITION, tabPosition);
        args.putString(ARG_CURRENT_VIDEO_ID, currentVideoId);
        args.putString(ARG_LAST_SECTION_URL, sectionUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_CURRENT_VIDEO_ID = "current_video_id";

    private static final String ARG_LAST_SECTION_URL = "last_section_url";

    private static final String ARG_TAB = "tab";

    private static final String ARG_TAB_POSITION = "tab_position";

    private static final String ARG_VIDEO_DETAIL = "video_detail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated here and handed to setContentView, not created in a view
        // callback. It therefore lives until onDestroy, while onDestroyView only detaches the
        // adapter and listeners.
        binding = FragmentDescriptionTabPageBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        Bundle args = getArguments();
        if (args != null) {
            videoDetail = args.getParcelable(ARG_VIDEO_DETAIL);
            tab = args.getParcelable(ARG_TAB);
            tabPosition = args.getInt(ARG_TAB_POSITION);
            currentVideoId = args.getString(ARG_CURRENT_VIDEO_ID);
            lastSectionUrl = args.getString(ARG_LAST_SECTION_URL);
        }
        dataLoader = new VideoDescriptionRepository();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first request if the view is ready. If the first page already loaded, this
        // only rebinds the stored items.
        loadFirstPageIfNeeded();
    }

    /** 重新请求第一页。 */
    @Override
    protected void onErrorRetry() {
        // Both flags must be cleared, or loadFirstPageIfNeeded would return early and only rebind
        // the old data.
        firstPageRequested = false;
        firstPageLoaded = false;
        loadFirstPageIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the setup below, because applyHostPadding, refreshCurrentData and
        // loadFirstPageIfNeeded all return early unless isViewReady is true.
        viewCreated = true;
        layoutManager = new LayoutManagerWithCompleted(getContext());
        binding.descriptionTabRecyclerview.setLayoutManager(layoutManager);
        binding.descriptionTabRecyclerview.setOnCheckMoreContentListener(this);
        binding.descriptionTabRecyclerview.setOnLoadMoreListener(this);
        RecyclerView.ItemAnimator recyclerItemAnimator = binding.descriptionTabRecyclerview.getItemAnimator();
        // Disabling change animations makes item change notifications rebind in place instead of
        // cross-fading.
        if (recyclerItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerItemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new DescriptionListAdapter(itemClickListener);
        LoadMoreRecyclerView recyclerView = binding.descriptionTabRecyclerview;
        recyclerView.setAdapter(adapter);
        // Footer text is tinted once per view, because the footer view belongs to this
        // RecyclerView instance.
        tintFooterText(recyclerView);
        // 内层关闭 nested 机制，触摸交接由本页自行处理。
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        setupTouchInterceptor(recyclerView);
        // Applies host padding now. The host may call this again later, and repeated calls with
        // the same values do nothing.
        applyHostPadding();
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Zero-dy callbacks are ignored so lastDy keeps the direction of the last real
                // movement.
                if (dy == 0) return;
                lastDy = dy;
                // 调试时记录内层实际滚动。
                if (shouldLogTouch()) logScrollPosition(recyclerView, dx, dy);
                if (dy > 0) {
                    // 内容向下滚且悬浮 tab 未出现时通知宿主。
                    DescriptionPagerHost host = getHostFragment();
                    if (host != null && !host.isAttached()) {
                        // While the floating tab is not shown, every downward content scroll
                        // passes this tab's position and the delta to the host's switchTab.
                        host.switchTab(tabPosition, dy);
                    }
                    // 惯性滚动到底后检查是否切到下一个 tab。
                    tryFlingNextTabAfterScroll();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (shouldLogTouch()) {
                    long now = FloatingTabScrollLogger.nowUptimeMillis();
                    logScrollEvent("STATE", "state=" + FloatingTabScrollLogger.stateName(newState) +
                            ",offset=" + recyclerView.computeVerticalScrollOffset() +
                            ",eventUptime=" + now +
                            ",gapFromScroll=" + elapsedSinceLastScroll(now) +
                            ",downTime=" + downTimeMillis +
                            ",loadingFirst=" + loadingFirstPage +
                            ",loadingMore=" + loadingMore);
                    lastScrollState = newState;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastDy = 0;
                    // When the list stops, a pending switch gets one last try. If the switch does
                    // not happen, the flag is dropped so a later, unrelated scroll cannot trigger
                    // it.
                    if (!tryFlingNextTabAfterScroll()) pendingNextTab = false;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Registers removal of the listener with the view-scoped disposables, so a recreated view
        // does not stack a second listener on the old RecyclerView.
        viewDisposables.add(Disposables.onDispose(() -> recyclerView.removeOnScrollListener(scrollListener)));
        // On a recreated view the stored items are shown first. loadFirstPageIfNeeded then either
        // rebinds again or starts the first request if none has succeeded yet.
        refreshCurrentData();
        loadFirstPageIfNeeded();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that callbacks arriving during teardown see the view as not ready and
        // leave the UI alone.
        this.viewCreated = false;
        if (binding != null) {
            binding.descriptionTabRecyclerview.setOnCheckMoreContentListener(null);
            binding.descriptionTabRecyclerview.setOnLoadMoreListener(null);
            if (touchListener != null) {
                binding.descriptionTabRecyclerview.removeOnItemTouchListener(touchListener);
                touchListener = null;
            }
            // Detaching the adapter and layout manager releases item views. The items list is kept
            // for the next view.
            binding.descriptionTabRecyclerview.setAdapter(null);
            binding.descriptionTabRecyclerview.setLayoutManager(null);
        }
        resetTouchState();
        resetScrollTracking();
        layoutManager = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests. Their callbacks would otherwise still update fields after
        // the fragment is gone.
        if (dataLoader != null) dataLoader.cancel();
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // LoadMoreRecyclerView asks this before loading more. It stays false while a request is
        // running, which blocks overlapping loads.
        return hasMore;
    }

    @Override
    public boolean canContentLoadMore() {
        // More content requires at least one shown item and a non-empty next page URL, so an empty
        // first page never triggers paging.
        return !items.isEmpty() && !TextUtils.isEmpty(nextPageUrl);
    }

    @Override
    public void onLoadMore() {
        // The guard keeps one load-more request at a time. The URL is copied locally so the result
        // is cached under the URL that was actually requested.
        if (loadingMore || TextUtils.isEmpty(nextPageUrl)) return;
        loadingMore = true;
        hasMore = false;
        String url = nextPageUrl;
        lastRequestUrl = url;
        // lastSectionUrl 非空时走详情接口翻页。
        if (TextUtils.isEmpty(lastSectionUrl)) {
            // The finish callback resets the list's internal loading flag. The result and error
            // callbacks update this fragment's state.
            dataLoader.getMore(url,
                    () -> onLoadMoreFinished(),
                    result -> onMorePageLoaded(result, url, false),
                    error -> onMorePageError(error));
        } else {
            dataLoader.getMoreFromUserDetail(url,
                    () -> onLoadMoreFinished(),
                    result -> onMorePageLoaded(result, url, true),
                    error -> onMorePageError(error));
        }
    }

    /**
     * 对外提供给宿主使用：判断触点是否落在当前内层列表上。
     */
    boolean isTouchInsideList(float rawX, float rawY) {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null) {
            return false;
        }
        Rect bounds = new Rect();
        if (!binding.descriptionTabRecyclerview.getGlobalVisibleRect(bounds)) {
            return false;
        }
        return bounds.contains(Math.round(rawX), Math.round(rawY));
    }

    /** 停住内层列表并清除待切换标记。 */
    void stopInnerList() {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null) {
            return;
        }
        RecyclerView recyclerList = binding.descriptionTabRecyclerview;
        // Logs only when the tracing logger is on and either the floating tab is shown or the list
        // is still flinging.
        boolean logging = FloatingTabScrollLogger.ENABLED && (isHostFloatingTabShown() || recyclerList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING);
        if (logging) {
            logScrollEvent("STOP_LIST_BEFORE",
                    "state=" + FloatingTabScrollLogger.stateName(recyclerList.getScrollState()) +
                            ",offset=" + recyclerList.computeVerticalScrollOffset() +
                            ",downTime=" + downTimeMillis +
                            ",pendingNextTab=" + pendingNextTab);
        }
        // Switch flags are cleared before stopping, so a stop during a fling cannot leave a
        // pending switch behind.
        pendingNextTab = false;
        tabSwitchStarted = false;
        tabSwitched = false;
        recyclerList.stopScroll();
        // Also ends any non-touch nested scroll the stopped fling may have started.
        ViewCompat.stopNestedScroll(recyclerList, ViewCompat.TYPE_NON_TOUCH);
        if (logging) {
            logScrollEvent("STOP_LIST_AFTER",
                    "state=" + FloatingTabScrollLogger.stateName(recyclerList.getScrollState()) +
                            ",offset=" + recyclerList.computeVerticalScrollOffset() +
                            ",pendingNextTab=" + pendingNextTab);
        }
    }

    /** 按宿主给出的上下留白设置内层列表 padding。 */
    void applyHostPadding() {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null) {
            return;
        }
        DescriptionPagerHost pager = getHostFragment();
        int topPadding = pager == null ? 0 : Math.max(0, pager.getCurrentPage());
        int bottomPadding = pager == null ? 0 : Math.max(0, pager.getTabCount());
        if (appliedPaddingTop == topPadding && appliedPaddingBottom == bottomPadding) {
            return;
        }
        appliedPaddingTop = topPadding;
        appliedPaddingBottom = bottomPadding;
        View recycler = binding.descriptionTabRecyclerview;
        recycler.setPadding(recycler.getPaddingLeft(), topPadding,
                recycler.getPaddingRight(), bottomPadding);
    }

    /** 内层是否已经到达列表顶部，用于判断是否把下拉手势交给宿主处理。 */
    boolean isInnerAtTop() {
        // True only when item 0 is laid out and its top sits at the top padding, with 1 px of
        // tolerance. For example, with paddingTop 40, a first item top of 39 counts as at top and
        // 38 does not.
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || layoutManager == null || items.isEmpty()) {
            return false;
        }
        if (layoutManager.findFirstVisibleItemPosition() != 0) {
            return false;
        }
        View firstView = layoutManager.findViewByPosition(0);
        if (firstView == null) {
            return false;
        }
        return firstView.getTop() >= binding.descriptionTabRecyclerview.getPaddingTop() - 1;
    }

    /** 给宿主调试日志提供的内部状态快照，不参与真实触摸分发。 */
    String describeState() {
        // Returns a fixed string when the view is not ready. Otherwise it lists the first visible
        // position, its top, the padding, the scroll offset and isInnerAtTop.
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || layoutManager == null) {
            return "innerReady=false";
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        View firstView = firstVisible < 0 ? null : layoutManager.findViewByPosition(firstVisible);
        return "innerReady=true,firstVisible=" + firstVisible +
                ",firstItemTop=" + (firstView == null ? "none" : String.valueOf(firstView.getTop())) +
                ",paddingTop=" + binding.descriptionTabRecyclerview.getPaddingTop() +
                ",offset=" + binding.descriptionTabRecyclerview.computeVerticalScrollOffset() +
                ",atTop=" + isInnerAtTop();
    }

    /** 当前手势是否满足“向下拉并把控制权交还宿主”的条件。 */
    boolean canPullOuter(int dy) {
        // A negative dy means the finger moves down and the content moves toward its start. Only
        // then, at the top, may the outer list take over.
        return dy < 0 && isInnerAtTop();
    }

    /**
     * 宿主在转发外部滚动时用这个接口判断当前 tab 能否处理这段滚动。
     */
    boolean canConsumeScroll(int dy) {
        // Order matters. An inner list that can still scroll always accepts the delta, even while
        // loading. Only at an edge do readiness and end-of-data decide.
        if (dy == 0 || !isViewReady() || binding.descriptionTabRecyclerview == null) {
            return false;
        }

        // 内容自身还能继续滚时，始终允许子页面参与消费。
        if (canInnerScroll(dy)) {
            return true;
        }

        // 列表未就绪时不接收。
        if (!isListReady()) {
            return false;
        }

        if (dy > 0) {
            // 向下滚：没有下一页时才算到边界。
            return isListAtEndWithoutMore();
        }
        // 向上滚：已经到顶。
        return isInnerAtTop();
    }

    /** 让当前 Tab 自己尝试消费一段外部滚动增量。 */
    boolean scrollInnerOrIgnore(int dy) {
        // Returns false when nothing moved, which lets the caller pass the delta elsewhere.
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || dy == 0) {
            return false;
        }
        return scrollInnerBy(dy);
    }

    private boolean isViewReady() {
        // View-dependent work needs all three: the created flag, a live binding, and an attached
        // root view.
        return viewCreated && binding != null && getView() != null;
    }

    private String getRequestUrl() {
        // A non-empty section URL always wins. It also selects the user-detail request path
        // everywhere else in this class.
        if (!TextUtils.isEmpty(lastSectionUrl)) {
            return lastSectionUrl;
        }
        return tab == null ? null : tab.getUrl();
    }

    /**
     * Order of checks: no view means nothing happens; a loaded page is only rebound; a request
     * already in flight is not repeated; an empty URL disables the tab in the host.
     */
    private void loadFirstPageIfNeeded() {
        if (!isViewReady()) return;
        if (firstPageLoaded) {
            refreshCurrentData();
            return;
        }
        if (firstPageRequested || loadingFirstPage) return;
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            notifyHostDataState(false);
            return;
        }

        firstPageRequested = true;
        loadingFirstPage = true;
        // The request state is reset before sending: paging blocked, auto-load counter cleared,
        // URL cache and the after-current-video flag cleared, and the error view hidden behind the
        // loading layer.
        hasMore = false;
        idleLoadCount = 0;
        lastRequestUrl = url;
        cardsByRequestUrl.clear();
        startedAfterCurrentVideo = false;
        showErrorState(false, null);
        setLoadingVisible2(true);

        if (TextUtils.isEmpty(lastSectionUrl)) {
            // The first-page finish callback is empty. Loading flags are cleared in the success
            // and error handlers instead.
            dataLoader.performRequestNextHttp(url, () -> {
            }, result -> onFirstPageLoaded(result, url, false), error -> onFirstPageError(error));
        } else {
            dataLoader.performRequestNextHttpFromUserDetail(url, () -> {
            }, result -> onFirstPageLoaded(result, url, true), error -> onFirstPageError(error));
        }
    }

    /**
     * State is updated even when the view is gone. The items are then kept and rendered by
     * refreshCurrentData on the next view, and only the tab's enabled state is reported now.
     */
    private void onFirstPageLoaded(ArticleDetailV2OtherResult result, String requestUrl, boolean fromUserDetail) {
        loadingFirstPage = false;
        firstPageLoaded = true;
        hasMore = true;
        nextPageUrl = result == null ? null : result.getNext_page_url();
        items.clear();
        playlistSource = null;
        items.addAll(buildCardItems(result, requestUrl, fromUserDetail));
        if (!isViewReady() || adapter == null) {
            notifyHostDataState(!items.isEmpty());
            return;
        }
        setLoadingVisible2(false);
        adapter.replaceItems(items);
        scheduleLoadFinish();
        // The tab is enabled only if the page produced at least one adapter item. A user-detail
        // page cut down to nothing disables it.
        notifyHostDataState(adapter.getItemCount() > 0);
        // Short first pages may immediately pull further pages. See maybeAutoLoadMore.
        maybeAutoLoadMore();
    }

    /**
     * Clearing firstPageRequested allows the next onResume or onErrorRetry to request again.
     */
    private void onFirstPageError(Exception error) {
        loadingFirstPage = false;
        firstPageRequested = false;
        hasMore = false;
        if (!isViewReady()) {
            notifyHostDataState(false);
            return;
        }
        setLoadingVisible2(false);
        showErrorState(true, error);
        notifyHostDataState(false);
    }

    private void onMorePageLoaded(ArticleDetailV2OtherResult result, String requestUrl, boolean fromUserDetail) {
        loadingMore = false;
        nextPageUrl = result == null ? null : result.getNext_page_url();
        List<AdapterData<?>> moreItems = buildCardItems(result, requestUrl, fromUserDetail);
        // A page that yields no items sets hasMore false, which stops automatic loading. A trimmed
        // user-detail page can do this even when nextPageUrl is still set.
        hasMore = !moreItems.isEmpty();
        items.addAll(moreItems);
        if (isViewReady() && adapter != null) {
            adapter.appendItems(moreItems);
            scheduleLoadFinish();
            maybeAutoLoadMore();
        }
    }

    private void onMorePageError(Exception error) {
        loadingMore = false;
        hasMore = false;
        if (!isViewReady()) return;
        // Errors for later pages show only a toast, with no error view. nextPageUrl is kept, so
        // the user can trigger another load.
        toast(HttpErrors.getErrorMessage(error));
        scheduleLoadFinish();
    }

    /**
     * Builds adapter items from one response. The first kept element decides the layout of the
     * whole page: video cards (type 504) or bookmarks (type 602). Other element types produce
     * nothing. Playlist sources are attached before trimming, so skipped cards are tagged as well.
     */
    private List<AdapterData<?>> buildCardItems(ArticleDetailV2OtherResult result, String requestUrl, boolean fromUserDetail) {
        List<AdapterData<?>> cardItems = new ArrayList<>();
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            return cardItems;
        }
        List<BaseHolderBean> source = result.getList();
        // A playlist source is taken from the hosting activity in user-detail mode. Otherwise, for
        // bookmark article lists, one is built from the request URL.
        if (fromUserDetail || result.isFromBookmarkDetailArticleList()) {
            if (playlistSource == null) {
                if (fromUserDetail && getActivity() instanceof VideoDetailActivity2) {
                    playlistSource = ((VideoDetailActivity2) getActivity()).buildPlaylistSource();
                }
                if (playlistSource == null && result.isFromBookmarkDetailArticleList()) {
                    playlistSource = new ArticlePlaylistSource("bookmark", getRequestUrl());
                }
            }
            if (playlistSource != null) {
                for (VideoCardBean video : filterVideoCards(source)) {
                    video.setPlaylistSource(playlistSource);
                }
            }
        }
        // 从详情接口进入时只展示当前视频之后的内容。
        if (fromUserDetail && !startedAfterCurrentVideo) {
            source = skipToAfterCurrentVideo(source);
            if (source.isEmpty()) {
                return cardItems;
            }
        }
        // Safe to read index 0 here: the response list was checked non-empty, and a trimmed list
        // returns early when empty.
        BaseHolderBean first = source.get(0);
        if (result.isFromBookmarkDetailArticleList() && first instanceof VideoCardBean) {
            List<VideoCardBean> videos = filterVideoCards(source);
            cacheVideoCards(requestUrl, videos);
            for (VideoCardBean video : videos) {
                // Bookmark article lists keep their cards as they are and do not receive a
                // recommended request id.
                cardItems.add(new AdapterData<>(504, video));
            }
        } else if (first instanceof VideoCardBean) {
            List<VideoCardBean> videos = filterVideoCards(source);
            cacheVideoCards(requestUrl, videos);
            if (!fromUserDetail) {
                // Only the plain tab endpoint stamps the response's recommended request id onto
                // each card's attributes.
                applyRecommendedRequestId(videos, result.getRecommended_request_id());
            }
            for (VideoCardBean video : videos) {
                cardItems.add(new AdapterData<>(504, video));
            }
        } else if (first instanceof BookmarkBean) {
            // Non-bookmark elements are dropped even when the first element is a bookmark.
            for (BaseHolderBean bean : source) {
                if (bean instanceof BookmarkBean) {
                    cardItems.add(new AdapterData<>(602, (BookmarkBean) bean));
                }
            }
        }
        return cardItems;
    }

    /**
     * Returns the cards after the current video and records whether it was found. Example: [A,B,C]
     * with current B gives [C] and sets the flag. If B is last, the result is empty and the flag
     * is set, so the next page shows in full. If B is absent, the result is empty and the flag is
     * false. An empty currentVideoId always yields an empty list and leaves the flag untouched.
     */
    private List<BaseHolderBean> skipToAfterCurrentVideo(List<BaseHolderBean> list) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(currentVideoId)) {
            return new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            BaseHolderBean bean = list.get(i);
            if (bean instanceof VideoCardBean && TextUtils.equals(currentVideoId, String.valueOf(((VideoCardBean) bean).getId()))) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index + 1 < list.size()) {
            startedAfterCurrentVideo = true;
            return new ArrayList<>(list.subList(index + 1, list.size()));
        }
        startedAfterCurrentVideo = index >= 0;
        return new ArrayList<>();
    }

    /**
     * Scans every cached request URL for a card whose id matches touchedVideoId. HashMap iteration
     * order is unspecified, so when the same id appears under two URLs either key may be returned.
     */
    private String findTabKeyForVideo(VideoCardBean item) {
        if (item == null || touchedVideoId == null) {
            return null;
        }
        for (Map.Entry<String, List<VideoCardBean>> entry : cardsByRequestUrl.entrySet()) {
            List<VideoCardBean> videos = entry.getValue();
            if (videos == null) {
                continue;
            }
            for (VideoCardBean video : videos) {
                if (video != null && touchedVideoId.equals(String.valueOf(video.getId()))) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Stores a copy per request URL. A second response from the same URL replaces the earlier
     * entry.
     */
    private void cacheVideoCards(String requestUrl, List<VideoCardBean> videos) {
        if (!TextUtils.isEmpty(requestUrl) && videos != null) {
            cardsByRequestUrl.put(requestUrl, new ArrayList<>(videos));
        }
    }

    /**
     * Creates missing attributes so every card gets the id. A null id is written as well.
     */
    private void applyRecommendedRequestId(List<VideoCardBean> videos, String recommendedRequestId) {
        if (videos == null) {
            return;
        }
        for (VideoCardBean video : videos) {
            ResourceAttributes attr = video.getAttr();
            if (attr == null) {
                attr = new ResourceAttributes();
                video.setAttr(attr);
            }
            attr.setRecommended_request_id(recommendedRequestId);
        }
    }

    private List<VideoCardBean> filterVideoCards(List<BaseHolderBean> source) {
        List<VideoCardBean> videos = new ArrayList<>();
        for (BaseHolderBean bean : source) {
            if (bean instanceof VideoCardBean) {
                videos.add((VideoCardBean) bean);
            }
        }
        return videos;
    }

    /**
     * Both callbacks go to handleTouch. Once onInterceptTouchEvent returns true, RecyclerView
     * sends the rest of the gesture to onTouchEvent and stops its own scrolling for it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchInterceptor(LoadMoreRecyclerView recyclerView) {
        ViewConfiguration config = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        // Removing a previous listener keeps a single interceptor on the list.
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
        touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return handleTouch(rv, e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                handleTouch(rv, e);
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
    }

    private boolean handleTouch(RecyclerView recyclerView, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 记录本次按下是否打断了悬浮状态下仍在进行的上滑惯性。
                boolean interruptedUpFlingOnDown = isHostFloatingTabShown()
                        && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                        && lastDy > 0;
                // Log counters restart on each DOWN, before the new down time is stored.
                resetScrollTracking();
                downTimeMillis = e.getDownTime();
                if (shouldLogTouch()) {
                    logScrollEvent("DOWN_BEFORE_STOP",
                            "eventTime=" + e.getEventTime() +
                                    ",downTime=" + e.getDownTime() +
                            ",rawX=" + e.getRawX() +
                            ",rawY=" + e.getRawY() +
                                    ",state=" + FloatingTabScrollLogger.stateName(recyclerView.getScrollState()) +
                                    ",offset=" + recyclerView.computeVerticalScrollOffset() +
                                    ",lastDy=" + lastDy +
                            ",interruptedUpFling=" + interruptedUpFlingOnDown +
                            ",ready=" + isListReady() +
                                    ",loadingMore=" + loadingMore);
                }
                pendingNextTab = false;
                // The host decides how to react to the new touch. Without a host the list stops
                // its own fling.
                notifyHostTouchDown(e.getDownTime());
                if (shouldLogTouch()) {
                    logScrollEvent("DOWN_AFTER_STOP",
                            "state=" + FloatingTabScrollLogger.stateName(recyclerView.getScrollState()) +
                                    ",offset=" + recyclerView.computeVerticalScrollOffset() +
                                    ",outerForwarding=" + forwardingToOuter +
                                    ",floating=" + isHostFloatingTabShown());
                }
                startTouchTracking(e);
                touchDownX = e.getX();
                touchDownY = e.getY();
                lastTouchY = e.getY();
                touchDirection = TOUCH_DIRECTION_NONE;
                forwardingToOuter = false;
                // 记录按下时是否已位于或接近内容底部。
                canFlingNext = isAtListBottom();
                tabSwitched = false;
                tabSwitchStarted = false;
                pendingNextTab = false;
                interruptedFling = interruptedUpFlingOnDown;
                floatingBoundaryHit = false;
                boolean floatingAtDown = isHostFloatingTabShown();
                // 按下时放开父 View 的拦截，宿主拦截按悬浮 tab 是否已出现设置。
                setParentDisallowIntercept(recyclerView, false);
                requestHostDisallowIntercept(floatingAtDown);
                // DOWN is never intercepted, so RecyclerView still receives it and can start its
                // own tracking.
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(e);
                if (tabSwitchStarted) {
                    // 已经切到下一个 tab，本轮剩余事件全部吞掉。
                    requestHostDisallowIntercept(true);
                    setParentDisallowIntercept(recyclerView, true);
                    return true;
                }
                final float moveY = e.getY();
                float dxFromDown = e.getX() - touchDownX;
                float dyFromDown = moveY - touchDownY;
                // 先判定主方向，一旦进入横向/竖向状态就锁住整轮手势。
                if (touchDirection == TOUCH_DIRECTION_NONE) {
                    float absDx = Math.abs(dxFromDown);
                    float absDy = Math.abs(dyFromDown);

                    // Below the slop, lastTouchY keeps following the finger, so the first counted
                    // dy does not include the travel made before the direction was known.
                    if (!isBeyondTouchSlop(absDx, absDy)) {
                        lastTouchY = moveY;
                        return false;
                    }

                    // Horizontal needs the full touch slop, but vertical needs only half of it, so
                    // near-vertical drags lock to vertical sooner.
                    if (isHorizontalSwipe(absDx, absDy)) {
                        touchDirection = TOUCH_DIRECTION_HORIZONTAL;
                        lastTouchY = moveY;
                        // 横向切 Tab 只保留内层横向意图，立即阻止父列表和悬浮区接管。
                        recyclerView.stopScroll();
                        setParentDisallowIntercept(recyclerView, true);
                        requestHostDisallowIntercept(true);
                        logDebug("内部 tab 页列表触摸诊断：本轮手势判定为明确横向，当前事件流由内层接管，抬手后切换相邻 tab；当前 tabPosition=" +
                                tabPosition + "，absDx=" + absDx + "，absDy=" + absDy + "，touchSlop=" + touchSlop +
                                "；期望现状：横向滑动只切换内部 tab，不滚动内外竖向列表。");
                        return true;
                    }

                    if (!isVerticalSwipe(absDx, absDy)) {
                        lastTouchY = moveY;
                        // While the floating tab is shown, both parents are kept from intercepting
                        // so an undecided diagonal stays with the inner list.
                        boolean holdForVertical = isHostFloatingTabShown();
                        if (holdForVertical) {
                            setParentDisallowIntercept(recyclerView, true);
                            requestHostDisallowIntercept(true);
                        }
                        logDebug("内部 tab 页列表触摸诊断：当前横竖方向还不明确，本次继续观察不锁死方向；当前 tabPosition=" +
                                tabPosition + "，absDx=" + absDx + "，absDy=" + absDy + "，touchSlop=" + touchSlop +
                                "；期望现状：斜滑未定向阶段继续由内层列表持有，避免竖向分量泄漏到外层详情列表。");
                        return false;
                    }

                    // Falls through so this same MOVE is already processed as vertical.
                    touchDirection = TOUCH_DIRECTION_VERTICAL;
                    logDebug("内部 tab 页列表触摸诊断：本轮手势判定为竖向；当前 tabPosition=" +
                            tabPosition + "，absDx=" + absDx + "，absDy=" + absDy + "，touchSlop=" + touchSlop +
                            "，悬浮 tab 当前" + (isHostFloatingTabShown() ? "已出现" : "未出现") +
                            "。");
                }

                if (touchDirection == TOUCH_DIRECTION_HORIZONTAL) {
                    lastTouchY = moveY;
                    setParentDisallowIntercept(recyclerView, true);
                    requestHostDisallowIntercept(true);
                    return true;
                }

                // Delta since the previous MOVE, not since DOWN. A finger moving up 10 px gives dy
                // = +10, meaning the content scrolls toward its end.
                int dy = Math.round(lastTouchY - moveY);
                lastTouchY = moveY;
                moveCount++;
                if (dy == 0) {
                    logMoveEvent(recyclerView, dxFromDown, dyFromDown, dy, false, false);
                    return false;
                }
                boolean floatingShown = isHostFloatingTabShown();
                boolean innerCanScroll = canInnerScroll(dy);
                logMoveEvent(recyclerView, dxFromDown, dyFromDown, dy, floatingShown, innerCanScroll);
                // With the floating tab shown, the order of checks is: inner scrolling, switching
                // to the next tab at the bottom, holding after an interrupted fling, holding while
                // not at an edge, and only then forwarding to the host.
                if (floatingShown) {
                    // 悬浮 tab 已出现后，交给内部列表的原生 OnTouchListener 继续消费滚动。
                    forwardingToOuter = false;
                    if (innerCanScroll) {
                        requestHostDisallowIntercept(true);
                        return false;
                    }
                    if (handleScrollToNextTab(dy)) return true;
                    if (shouldResumeFling(dy)) {
                        // 上滑惯性被打断后反向下拉到首项：吞掉事件并保持悬浮边界。
                        floatingBoundaryHit = true;
                        requestHostDisallowIntercept(true);
                        setParentDisallowIntercept(recyclerView, true);
                        logDebug("内部 tab 页列表的向上 fling 被新触摸打断，本轮反向下拉到首项后保持悬浮边界，不把 dy 转交外层。当前 tabPosition=" +
                                tabPosition + "，dy=" + dy + "；期望现状：悬浮 tab 保持显示，下一轮独立下拉手势才允许带动外层详情列表。");
                        return true;
                    }
                    if (!canHandOffDown(dy)) {
                        // While loading or laying out, edge state is unknown, so the gesture stays
                        // with the inner list instead of leaking to the parents.
                        if (loadingFirstPage || loadingMore || recyclerView.isComputingLayout()) {
                            setParentDisallowIntercept(recyclerView, true);
                            requestHostDisallowIntercept(true);
                            return false;
                        }
                        setParentDisallowIntercept(recyclerView, false);
                        requestHostDisallowIntercept(false);
                        return false;
                    }
                    // At the bottom edge with dy > 0, or anywhere that is not a downward pull at
                    // the top, the move is swallowed rather than forwarded.
                    if (!shouldHandOffUp(dy)) {
                        requestHostDisallowIntercept(true);
                        logDebug("内部 tab 页列表收到竖向 MOVE；悬浮 tab 已出现，内部列表到达临界值，但当前不是向下且第一个数据卡片贴顶的状态，所以本次不转交父层。当前 tabPosition=" +
                                tabPosition + "，dy=" + dy + "，方向=" + describeDirection(dy) +
                                "；期望现状：内部列表翻页或滚到中段时，向下滑不会带动外层详情列表。");
                        return true;
                    }
                    requestHostDisallowIntercept(false);
                    forwardingToOuter = forwardScrollToHost(dy);
                    logDebug("内部 tab 页列表收到竖向 MOVE；悬浮 tab 已出现，但内部列表已经到达临界值，所以本次 dy 转交父层处理。当前 tabPosition=" +
                            tabPosition + "，dy=" + dy + "，方向=" + describeDirection(dy) + "，父层处理结果=" + forwardingToOuter +
                            "；期望现状：内层列表到顶/到底时不再自己消耗，改由父层详情列表接住。");
                    return forwardingToOuter;
                }
                // 悬浮 tab 出现前，dy 转发给宿主。
                forwardingToOuter = false;
                // Before the floating tab appears, every vertical delta goes to the host. Its
                // return value decides whether the inner list still sees the event.
                requestHostDisallowIntercept(false);
                forwardingToOuter = forwardScrollToHost(dy);
                // If this forward made the floating tab appear, the event is released back to
                // RecyclerView so the same gesture can continue and fling natively.
                if (forwardingToOuter && isHostFloatingTabShown()) {
                    requestHostDisallowIntercept(true);
                    logDebug("内部 tab 页本轮手势刚触发悬浮 tab 显示，后续 MOVE 交给内部 RecyclerView 原生事件流；当前 tabPosition=" +
                            tabPosition + "，dy=" + dy + "，方向=" + describeDirection(dy) +
                            "；期望现状：悬浮 tab 出现前后的滑动手感保持连续，并保留 fling。");
                    return false;
                }
                return forwardingToOuter;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // up/cancel 时统一结算，再把本轮手势标志位一次性清零。
                boolean wasHorizontal = touchDirection == TOUCH_DIRECTION_HORIZONTAL;
                // A horizontal release counts as a switch only on ACTION_UP, and only when the
                // host allows the direction given by the total x travel.
                boolean switchedByRelease = e.getActionMasked() == MotionEvent.ACTION_UP
                        && wasHorizontal
                        && canSwitchHorizontally(e.getX() - touchDownX);
                // 抬手时结算竖向上滑 fling，可能切到下一个 tab。
                boolean consumedByFling = e.getActionMasked() == MotionEvent.ACTION_UP
                        && !wasHorizontal
                        && handleUpFling(e);
                // Every result is read before the flags below are cleared, because several of the
                // checks depend on those flags.
                boolean consumed = tabSwitchStarted;
                // A vertical gesture whose moves were taken by the host, with the floating tab
                // still hidden at release, is reported as consumed.
                boolean consumedAfterFloatingForward = touchDirection == TOUCH_DIRECTION_VERTICAL
                        && forwardingToOuter
                        && !isHostFloatingTabShown();
                boolean floatingBoundaryHandled = floatingBoundaryHit
                        && touchDirection == TOUCH_DIRECTION_VERTICAL;
                if (FloatingTabScrollLogger.ENABLED && downTimeMillis > 0L) {
                    logScrollEvent(e.getActionMasked() == MotionEvent.ACTION_UP ? "UP" : "CANCEL",
                            "eventTime=" + e.getEventTime() +
                                    ",elapsedMs=" + elapsedSinceDown(FloatingTabScrollLogger.nowUptimeMillis()) +
                                    ",state=" + FloatingTabScrollLogger.stateName(recyclerView.getScrollState()) +
                                    ",offset=" + recyclerView.computeVerticalScrollOffset() +
                                    ",moveCount=" + moveCount +
                                    ",direction=" + touchDirection +
                                    ",forwarding=" + forwardingToOuter +
                                    ",switchedHorizontally=" + switchedByRelease +
                                    ",consumedByFling=" + consumedByFling +
                                    ",consumedAfterSwitch=" + consumed +
                                    ",floatingBoundary=" + floatingBoundaryHandled);
                }
                // Clearing every per-gesture flag here means no state carries into the next
                // gesture, apart from pendingNextTab, which the scroll listener still needs.
                touchDirection = TOUCH_DIRECTION_NONE;
                forwardingToOuter = false;
                canFlingNext = false;
                tabSwitched = false;
                tabSwitchStarted = false;
                interruptedFling = false;
                floatingBoundaryHit = false;
                releaseVelocityTracker();
                setParentDisallowIntercept(recyclerView, false);
                requestHostDisallowIntercept(false);
                // Any horizontal gesture is reported as consumed on release, even if no switch was
                // allowed.
                return consumed
                        || wasHorizontal
                        || switchedByRelease
                        || consumedByFling
                        || floatingBoundaryHandled
                        || consumedAfterFloatingForward;
            default:
                return false;
        }
    }

    /**
     * Settles an upward fling at release. It needs an upward velocity and a list that was at the
     * bottom on DOWN or is close enough for this speed. On the last tab it swallows the fling at
     * the bottom. Otherwise it either defers the switch until the bottom is reached or requests
     * the switch now.
     */
    private boolean handleUpFling(MotionEvent event) {
        if (event == null || velocityTracker == null || tabSwitched || touchDirection == TOUCH_DIRECTION_HORIZONTAL) return false;

        // 抬手时计算竖向速度。
        velocityTracker.addMovement(event);
        // Velocity is computed in px per second and capped at the system maximum. Negative y
        // velocity means the finger moved up.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityY = velocityTracker.getYVelocity();
        if (!isFlingUp(velocityY)) return false;
        if (!canFlingNext && !isNearBottomForFling(velocityY)) return false;
        if (!hasNextTab()) {
            // 已经是最后一个 tab：到底时吞掉这次 fling，不切换。
            if (!isInnerAtBottom()) return false;
            requestHostDisallowIntercept(true);
            logDebug("内部 tab 页列表触底无更多后继续上滑 fling；当前已经是最后一个 tab，所以保持没有更多状态且不切换。当前 tabPosition=" +
                    tabPosition + "，velocityY=" + velocityY + "。");
            return true;
        }
        // Not at the bottom yet: the fling keeps running, and the scroll listener finishes the
        // switch when the list reaches the bottom.
        if (!isInnerAtBottom()) {
            pendingNextTab = true;
            logDebug("内部 tab 页列表接近触底无更多时收到上滑 fling；当前先保留 RecyclerView 惯性滚动，等真正触底后切换右侧 tab。当前 tabPosition=" +
                    tabPosition + "，remainingScroll=" + remainingScrollDistance() +
                    "，velocityY=" + velocityY + "。");
            return false;
        }

        requestHostDisallowIntercept(true);

        // 已到底，尝试切到下一个 tab。
        tabSwitched = canSwitchToNextTab();
        if (tabSwitched) {
            tabSwitchStarted = true;
            if (binding != null && binding.descriptionTabRecyclerview != null) {
                binding.descriptionTabRecyclerview.stopScroll();
            }
            forwardingToOuter = false;
        }
        logDebug("内部 tab 页列表触底无更多后收到上滑 fling；已尝试切换到右侧 tab。当前 tabPosition=" +
                tabPosition + "，velocityY=" + velocityY + "，切换结果=" + tabSwitched + "。");
        return tabSwitched;
    }

    /**
     * Called from onScrolled and on idle. It acts only on a pending switch once the list is at the
     * bottom with no next page, and it clears pendingNextTab before asking the host.
     */
    private boolean tryFlingNextTabAfterScroll() {
        if (!pendingNextTab || tabSwitched) return false;
        if (!isInnerAtBottom()) return false;

        pendingNextTab = false;
        tabSwitched = canSwitchToNextTab();
        if (tabSwitched) {
            tabSwitchStarted = true;
            if (binding != null && binding.descriptionTabRecyclerview != null) {
                binding.descriptionTabRecyclerview.stopScroll();
            }
            forwardingToOuter = false;
        }
        logDebug("内部 tab 页列表上滑 fling 惯性滚动到触底无更多；已尝试切换到右侧 tab。当前 tabPosition=" +
                tabPosition + "，切换结果=" + tabSwitched + "。");
        return tabSwitched;
    }

    private boolean handleScrollToNextTab(int dy) {
        // Only upward moves at the true bottom of an exhausted list are handled. Every handled
        // move is swallowed, whether or not a switch happens.
        if (dy <= 0 || !isInnerAtBottom()) return false;
        requestHostDisallowIntercept(true);
        // 到底后继续上滑：最后一个 tab 时只吞掉手势；否则在按下时已接近底部的情况下尝试切到下一个 tab。
        if (!hasNextTab()) {
            logDebug("内部 tab 页列表触底无更多后继续上滑；当前已经是最后一个 tab，所以保持没有更多状态且不切换。" +
                    "当前 tabPosition=" + tabPosition + "，dy=" + dy + "。");
            return true;
        }
        // A drag that started away from the bottom, or a switch already requested in this gesture,
        // only swallows the move.
        if (!canFlingNext || tabSwitched) return true;
        tabSwitched = canSwitchToNextTab();
        if (tabSwitched) {
            tabSwitchStarted = true;
            if (binding != null && binding.descriptionTabRecyclerview != null) {
                binding.descriptionTabRecyclerview.stopScroll();
            }
            forwardingToOuter = false;
        }
        logDebug("内部 tab 页列表触底无更多后再次上滑；已尝试切换到右侧 tab。当前 tabPosition=" +
                tabPosition + "，dy=" + dy + "，切换结果=" + tabSwitched + "。");
        return true;
    }

    private boolean hasNextTab() {
        DescriptionPagerHost host = getHostFragment();
        // Whether another tab follows is taken from the host's isTabRefreshing result for this
        // position.
        return host != null && host.isTabRefreshing(tabPosition);
    }

    private boolean canSwitchHorizontally(float dx) {
        if (dx == 0f) return false;
        DescriptionPagerHost pager = getHostFragment();
        // 向左拖动传 1，向右拖动传 -1。
        int direction = dx < 0f ? 1 : -1;
        // The direction is passed to the host with this tab's position; the host's canSwitchTo
        // answer decides.
        return pager != null && pager.canSwitchTo(tabPosition, direction);
    }

    private boolean canSwitchToNextTab() {
        DescriptionPagerHost host = getHostFragment();
        // The host's isTabLoaded result for this position is treated as the switch having started.
        return host != null && host.isTabLoaded(tabPosition);
    }

    private void notifyHostTouchDown(long touchDownTime) {
        DescriptionPagerHost host = getHostFragment();
        if (host != null) {
            host.onInnerTouchDown(touchDownTime, this);
            return;
        }
        stopInnerList();
    }

    private boolean forwardScrollToHost(int dy) {
        DescriptionPagerHost host = getHostFragment();
        if (host == null) {
            logDebug("内部 tab 页准备把竖向 dy 转发给外层详情列表，但 host 为空；当前 dy=" +
                    dy + "，方向=" + describeDirection(dy) +
                    "；期望现状：正常情况下 host 存在，隐藏悬浮 tab 时应由外层详情列表消费。");
            return false;
        }
        logDebug("内部 tab 页已把竖向 dy 转发给外层详情列表；当前 dy=" +
                dy + "，方向=" + describeDirection(dy) +
                "；期望现状：外层还能原生滚时 host 返回 false，外层到边界需要显示悬浮 tab 时 host 返回 true。");
        // The host's return value is taken as whether it handled the delta, and it becomes
        // forwardingToOuter.
        return host.dispatchInnerScroll(dy);
    }

    private void notifyHostDataState(boolean hasData) {
        DescriptionPagerHost pager = getHostFragment();
        if (pager != null) pager.setTabEnabled(tabPosition, hasData);
    }

    private DescriptionPagerHost getHostFragment() {
        return (getParentFragment() instanceof DescriptionPagerHost) ? (DescriptionPagerHost) getParentFragment() : null;
    }

    private boolean isBeyondTouchSlop(float deltaX, float deltaY) {
        // Uses the larger axis, so movement on either axis can end the undecided phase.
        return Math.max(deltaX, deltaY) >= getTouchSlopThreshold();
    }

    private void startTouchTracking(MotionEvent event) {
        releaseVelocityTracker();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private boolean isAtListBottom() {
        if (!isListAtEndWithoutMore()) return false;
        // At DOWN the list counts as at the bottom if it cannot scroll further or has at most the
        // slop threshold left. With a slop of 16, 6 px remaining counts and 10 px does not.
        return !binding.descriptionTabRecyclerview.canScrollVertically(1) || remainingScrollDistance() <= getTouchSlopThreshold();
    }

    private boolean isNearBottomForFling(float velocityY) {
        if (!isListAtEndWithoutMore()) return false;
        // Like isAtListBottom, but the allowed remaining distance grows with fling speed via
        // computeFlingThreshold.
        return !binding.descriptionTabRecyclerview.canScrollVertically(1)
                || remainingScrollDistance() <= computeFlingThreshold(velocityY);
    }

    /** 列表已就绪、没有下一页且已经滚到底。 */
    private boolean isInnerAtBottom() {
        // Stricter than isAtListBottom: the list must be unable to scroll any further down.
        return isListAtEndWithoutMore() && !binding.descriptionTabRecyclerview.canScrollVertically(1);
    }

    private int remainingScrollDistance() {
        // Range minus offset minus extent, floored at 0. A view that is not ready reports
        // Integer.MAX_VALUE, so no distance check passes.
        if (!isViewReady() || binding.descriptionTabRecyclerview == null) return Integer.MAX_VALUE;
        return Math.max(0, binding.descriptionTabRecyclerview.computeVerticalScrollRange() -
                binding.descriptionTabRecyclerview.computeVerticalScrollOffset() -
                binding.descriptionTabRecyclerview.computeVerticalScrollExtent());
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker == null) return;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private boolean isFlingUp(float velocityY) {
        return velocityY < 0f;
    }

    /**
     * Example with height 1000 and touchSlop 16: base 8*12 = 96, minimum max(96, 250) = 250,
     * maximum 750. A velocity of -3000 gives 540, -500 is raised to 250, and -6000 is capped at
     * 750.
     */
    private int computeFlingThreshold(float velocityY) {
        int height = binding != null && binding.descriptionTabRecyclerview != null ? binding.descriptionTabRecyclerview.getHeight() : 0;
        float baseValue = getTouchSlopThreshold() * 12f;
        float minRequired = Math.max(baseValue, height * BOTTOM_NO_MORE_FLING_TRIGGER_MIN_HEIGHT_RATIO);
        float maxAllowed = Math.max(minRequired, height * BOTTOM_NO_MORE_FLING_TRIGGER_MAX_HEIGHT_RATIO);
        float velocityHint = Math.abs(velocityY) * BOTTOM_NO_MORE_FLING_TRIGGER_VELOCITY_SECONDS;
        return Math.round(Math.min(maxAllowed, Math.max(minRequired, velocityHint)));
    }

    private float getTouchSlopThreshold() {
        // Never below 1 px, so a zero slop before setup cannot make every move pass.
        return Math.max(1f, touchSlop * TOUCH_DIRECTION_SLOP_FACTOR);
    }

    private boolean isHorizontalSwipe(float deltaX, float deltaY) {
        // Example with touchSlop 16: absDx 18 and absDy 10 is horizontal, while absDx 12 is not,
        // since it is below the full slop.
        return deltaX >= Math.max(1f, touchSlop) && deltaX >= deltaY * TOUCH_DIRECTION_RATIO;
    }

    private boolean isVerticalSwipe(float deltaX, float deltaY) {
        // Example with touchSlop 16: absDy 9 and absDx 5 is vertical, since 9 >= 8 and 9 >= 5.5.
        return deltaY >= getTouchSlopThreshold() && deltaY >= deltaX * TOUCH_DIRECTION_RATIO;
    }

    private boolean canHandOffDown(int dy) {
        // Despite the name it checks both edges: the exhausted bottom for dy > 0, and the top
        // otherwise. A list that is not ready never hands off.
        if (!isListReady()) return false;
        return dy > 0 ? isListAtEndWithoutMore() : isInnerAtTop();
    }

    private boolean isListReady() {
        // Ready means: a live view with items in both the list and the adapter, at least one
        // laid-out child, no layout pass running, and no request in flight.
        return isViewReady() && binding.descriptionTabRecyclerview != null && adapter != null && !items.isEmpty()
                && adapter.getItemCount() > 0 && layoutManager != null && layoutManager.getChildCount() > 0
                && !binding.descriptionTabRecyclerview.isComputingLayout() && !loadingFirstPage && !loadingMore;
    }

    private boolean isListAtEndWithoutMore() {
        return isListReady() && TextUtils.isEmpty(nextPageUrl);
    }

    private boolean shouldHandOffUp(int dy) {
        return canPullOuter(dy);
    }

    private boolean shouldResumeFling(int dy) {
        // Applies only to downward pulls at the top during a gesture whose DOWN interrupted an
        // upward fling while the floating tab was shown.
        return interruptedFling && dy < 0
                && isHostFloatingTabShown()
                && isInnerAtTop();
    }

    private boolean isHostFloatingTabShown() {
        DescriptionPagerHost pager = getHostFragment();
        // The floating tab is treated as shown when the host's isAttached returns true.
        return pager != null && pager.isAttached();
    }

    private void logInnerScroll(int dy) {
        if (isHostFloatingTabShown()) {
            return;
        }
        Logger2.log(DESCRIPTION_TAB_SCROLL_LOG_TAG, "悬浮 tab 未出现前，详情 tab 内部列表发生实际滚动；当前 tabPosition=" +
                tabPosition + "，dy=" + dy + "，方向=" + describeDirection(dy) +
                "；期望现状：只要滑动详情 tab 列表，这条日志就应该连续出现，不做 diff 去重。");
    }

    private void logMoveEvent(RecyclerView recyclerView, float dxFromDown, float dyFromDown, int dy, boolean floatingShown, boolean innerCanScroll) {
        if (!shouldLogTouch()) {
            return;
        }
        long now = FloatingTabScrollLogger.nowUptimeMillis();
        // Vertical moves are logged only when at least 32 ms have passed since the last logged
        // scroll. The logger's shouldLog makes the final decision.
        if (!FloatingTabScrollLogger.shouldLog(moveLogTime, now, touchDirection != TOUCH_DIRECTION_VERTICAL || elapsedSinceLastScroll(now) >= 32L)) {
            return;
        }
        logScrollEvent("MOVE", "moveIndex=" + moveCount +
                ",dxFromStart=" + dxFromDown +
                ",dyFromStart=" + dyFromDown +
                ",dy=" + dy +
                ",state=" + FloatingTabScrollLogger.stateName(recyclerView.getScrollState()) +
                ",offset=" + recyclerView.computeVerticalScrollOffset() +
                ",consumeInside=" + floatingShown +
                ",canScrollInside=" + innerCanScroll +
                ",direction=" + touchDirection +
                ",forwarding=" + forwardingToOuter +
                ",computingLayout=" + recyclerView.isComputingLayout() +
                ",elapsedMs=" + elapsedSinceDown(now));
        moveLogTime = now;
    }

    private void logScrollPosition(RecyclerView recyclerView, int dx, int dy) {
        long now = FloatingTabScrollLogger.nowUptimeMillis();
        int state = recyclerView.getScrollState();
        int offset = recyclerView.computeVerticalScrollOffset();
        long gap = elapsedSinceLastScroll(now);
        // The first sample after a reset reports a delta of 0, because lastScrollOffset starts at
        // -1.
        int delta = lastScrollOffset < 0 ? 0 : offset - lastScrollOffset;
        boolean stateChanged = state != lastScrollState;
        // Skipped samples still update the last time, state and offset, so the next logged delta
        // and gap measure from the latest sample.
        if (!FloatingTabScrollLogger.shouldLog(scrollLogTime, now, stateChanged || gap >= 32L)) {
            lastScrollTime = now;
            lastScrollState = state;
            lastScrollOffset = offset;
            return;
        }
        logScrollEvent("SCROLL", "dx=" + dx +
                ",dy=" + dy +
                ",offset=" + offset +
                ",offsetDelta=" + delta +
                ",state=" + FloatingTabScrollLogger.stateName(state) +
                ",gapMs=" + gap +
                ",sinceDownMs=" + elapsedSinceDown(now) +
                ",canUp=" + recyclerView.canScrollVertically(-1) +
                ",canDown=" + recyclerView.canScrollVertically(1) +
                ",computingLayout=" + recyclerView.isComputingLayout() +
                ",loadingMore=" + loadingMore);
        scrollLogTime = now;
        lastScrollTime = now;
        lastScrollState = state;
        lastScrollOffset = offset;
    }

    private void logScrollEvent(String event, String detail) {
        if (!FloatingTabScrollLogger.ENABLED) return;
        FloatingTabScrollLogger.log("tab=" + tabPosition + " " + event, detail);
    }

    private boolean shouldLogTouch() {
        // Touch and scroll tracing runs only with the logger enabled and the floating tab shown.
        return FloatingTabScrollLogger.ENABLED && isHostFloatingTabShown();
    }

    private void resetScrollTracking() {
        downTimeMillis = -1L;
        moveLogTime = 0L;
        lastScrollTime = 0L;
        scrollLogTime = 0L;
        lastScrollState = -1;
        lastScrollOffset = -1;
        moveCount = 0;
    }

    private long elapsedSinceDown(long now) {
        // Returns -1 when there is no known down time, and never a negative gap otherwise.
        return downTimeMillis <= 0L ? -1L : Math.max(0L, now - downTimeMillis);
    }

    private long elapsedSinceLastScroll(long now) {
        return lastScrollTime <= 0L ? -1L : Math.max(0L, now - lastScrollTime);
    }

    private String describeDirection(int dy) {
        if (dy > 0) {
            return "手势向上/内容向下滚";
        }
        if (dy < 0) {
            return "手势向下/内容向上滚";
        }
        return "无竖向位移";
    }

    private void logDebug(String message) {
        if (!DESCRIPTION_TAB_SCROLL_DEBUG) {
            return;
        }
        Logger2.log(DESCRIPTION_TAB_SCROLL_LOG_TAG, message);
    }

    /**
     * Clears LoadMoreRecyclerView's private mIsLoading field through reflection, so a new
     * load-more can start and the footer can update. Any exception is printed and ignored, and the
     * footer update still runs.
     */
    private void onLoadMoreFinished() {
        if (!isViewReady()) return;
        try {
            Class<?> clazz = Class.forName("com.libs.dorrono.refresh.LoadMoreRecyclerView");
            final Field field = clazz.getDeclaredField("mIsLoading");
            field.setAccessible(true);
            field.set(binding.descriptionTabRecyclerview, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        binding.descriptionTabRecyclerview.updateFooterState();
        showNoMoreHint();
    }

    private void scheduleLoadFinish() {
        if (!isViewReady()) return;
        // Posted so the footer updates after the adapter change has been applied. The check is
        // repeated because the view may be torn down before the post runs.
        binding.descriptionTabRecyclerview.post(() -> {
            if (!isViewReady()) return;
            binding.descriptionTabRecyclerview.updateFooterState();
            showNoMoreHint();
        });
    }

    private void showNoMoreHint() {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || items.isEmpty()) return;
        // The next-tab hint appears only on a non-empty, fully loaded list that is not loading and
        // has another tab. Otherwise the footer keeps the state from updateFooterState.
        if (!TextUtils.isEmpty(nextPageUrl) || loadingFirstPage || loadingMore || !hasNextTab()) return;

        FooterView footerView = binding.descriptionTabRecyclerview.getFooterView();
        footerView.setFooterState(13);
        footerView.setFooterText(FOOTER_NEXT_TAB_TEXT);
    }

    private void maybeAutoLoadMore() {
        // The same checks run before and inside the post, because state can change before the
        // posted block runs.
        if (!isViewReady() || loadingFirstPage || loadingMore || !hasMore || TextUtils.isEmpty(nextPageUrl)) return;
        if (idleLoadCount >= MAX_IDLE_AUTO_LOAD_MORE_COUNT) return;

        binding.descriptionTabRecyclerview.post(() -> {
            if (!isViewReady() || loadingFirstPage || loadingMore || !hasMore || TextUtils.isEmpty(nextPageUrl)) return;
            if (idleLoadCount >= MAX_IDLE_AUTO_LOAD_MORE_COUNT) return;
            // Loads more when the list has fewer than 6 items, or when it cannot scroll further
            // down after layout. Example: 4 items with a next page URL moves idleLoadCount from 0
            // to 1 and sets the list to loading more.
            boolean tooFewItems = items.size() < MIN_ITEMS_BEFORE_IDLE_LOAD_MORE;
            boolean canScrollDown = binding.descriptionTabRecyclerview.canScrollVertically(1);
            if (!tooFewItems && canScrollDown) return;
            idleLoadCount++;
            binding.descriptionTabRecyclerview.setLoadingMore(true);
        });
    }

    private boolean canInnerScroll(int dy) {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || dy == 0) return false;
        // 内层列表在该方向上能否继续滚动。
        return binding.descriptionTabRecyclerview.canScrollVertically(dy > 0 ? 1 : -1);
    }

    private boolean scrollInnerBy(int dy) {
        if (!isViewReady() || binding.descriptionTabRecyclerview == null || dy == 0) {
            return false;
        }
        if (!canInnerScroll(dy)) {
            return false;
        }
        int before = binding.descriptionTabRecyclerview.computeVerticalScrollOffset();
        binding.descriptionTabRecyclerview.scrollBy(0, dy);
        int after = binding.descriptionTabRecyclerview.computeVerticalScrollOffset();
        // Success is measured by the change in scroll offset, so a scrollBy that moves nothing
        // reports false.
        return before != after;
    }

    private void setParentDisallowIntercept(RecyclerView recyclerView, boolean disallow) {
        if (recyclerView == null) return;
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            // Controls only the direct parent view. The host is controlled separately through
            // requestHostDisallowIntercept.
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void requestHostDisallowIntercept(boolean disallow) {
        DescriptionPagerHost host = getHostFragment();
        if (host != null) {
            // The same boolean is passed unchanged to the host's setScrollEnabled.
            host.setScrollEnabled(disallow);
        }
    }

    private void resetTouchState() {
        // Clears every gesture and fling flag and releases the velocity tracker, so a view torn
        // down mid-gesture leaves no state for the next view.
        touchDownX = 0f;
        touchDownY = 0f;
        lastTouchY = 0f;
        touchDirection = TOUCH_DIRECTION_NONE;
        forwardingToOuter = false;
        canFlingNext = false;
        tabSwitched = false;
        tabSwitchStarted = false;
        pendingNextTab = false;
        interruptedFling = false;
        floatingBoundaryHit = false;
        lastDy = 0;
        releaseVelocityTracker();
    }

    private void refreshCurrentData() {
        if (!isViewReady() || adapter == null) return;
        // The loading layer follows loadingFirstPage, so a view recreated during the first request
        // shows it again.
        setLoadingVisible2(loadingFirstPage);
        if (!items.isEmpty()) {
            // An empty list is not pushed, so the adapter keeps whatever it already holds.
            adapter.replaceItems(items);
        }
        scheduleLoadFinish();
    }

    /** 根据加载状态切换 loading 层显隐。 */
    private void setLoadingVisible2(boolean visible) {
        if (!isViewReady()) return;
        if (visible) {
            // The theme color is reapplied each time the layer is shown, so a theme set after the
            // first load is picked up.
            applyThemeBackground();
        }
        binding.descriptionTabLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** loading 层颜色跟随主题色，无主题时为白底。 */
    private void applyThemeBackground() {
        // Reads the shared static theme. Without one, the color filter is cleared and the
        // background is white.
        ThemeColor theme = VideoDetailTheme2.theme;
        if (theme == null) {
            binding.descriptionTabLoading.clearColorFilter();
            binding.descriptionTabLoading.setBackgroundColor(Color.WHITE);
            return;
        }
        int baseColor = theme.shadedColor;
        // The shaded color tints the loading view, and a brightened, slightly desaturated version
        // of it becomes its background.
        int tintedBg = ColorUtils2.brightenColor(baseColor, LOADING_BACKGROUND_VALUE_DELTA, LOADING_BACKGROUND_SATURATION_SCALE);
        binding.descriptionTabLoading.setColorFilter(baseColor);
        binding.descriptionTabLoading.setBackgroundColor(tintedBg);
    }

    private void tintFooterText(LoadMoreRecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getFooterView() == null) return;

        // Only the footer's text view with this id is recolored. If the id is absent, nothing
        // changes.
        TextView footerTextView = recyclerView.getFooterView().findViewById(R.id.footerview_more_tv);
        if (footerTextView != null) footerTextView.setTextColor(Color.WHITE);
    }

}
