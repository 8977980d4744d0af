/*
 * Hosts a ViewPager and an indicator row in a FrameLayout and turns a data list into a looping,
 * auto-advancing banner. Callers set a holder creator and data, then call execute or update, which
 * hands both to a BannerPagerAdapter that adds a padding page at each end. Page indexes from the
 * pager are mapped back to data indexes before listeners and indicators see them. A Handler posts
 * NextTask each interval to advance one page, touches pause and resume that cycle, and landing on
 * a padding page jumps to its real copy. An optional peek mode narrows pages on large screens and
 * derives the height from an aspect ratio.
 */
package com.dorrono.libs.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static final String TAG = "banner";
    /**
     * Marks "no data index": toRealPosition returns it when there is no adapter or no data, and
     * mLastSelectedPosition holds it until a page is selected.
     */
    public static final int NO_POSITION = -1;
    /**
     * 页面滚动间隔
     */
    public static final int PAGE_CHANGE_INTERVAL = 2000;
    /**
     * 页面滚动时间
     */
    public static final int PAGE_SCROLL_DURATION = 800;
    public static final int DEFAULT_LARGE_SCREEN_MIN_WIDTH_DP = 600;
    public static final float DEFAULT_ADAPTIVE_PAGE_WIDTH_RATIO = 0.62f;
    public static final int DEFAULT_ADAPTIVE_ASPECT_WIDTH = 375;
    public static final int DEFAULT_ADAPTIVE_ASPECT_HEIGHT = 170;

    private ViewPager mViewPager;
    private BannerScroller mScroller;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private BannerPagerAdapter.OnPageViewBoundListener mOnPageViewBoundListener;
    private LinearLayout mIndicator;
    private BannerViewHolderCreator mBannerViewHolder;
    private BannerPagerAdapter mBannerAdapter;
    /**
     * The same Runnable is reused for every post, so removeCallbacks(mTask) cancels whatever
     * advance is pending.
     */
    private NextTask mTask;

    private int mIndicatorWidth;
    private int mIndicatorHeight;
    private int mIndicatorHorizontalMargin;
    private int mIndicatorBottomMargin;
    private int mIndicatorSelectedResId;
    private int mIndicatorUnselectedResId;

    private boolean mIndicatorVisible = true;
    private boolean mIsAutoPlay = true;
    private int mCurrentItem;
    /**
     * Data index whose indicator is currently selected; onPageSelected compares against it to skip
     * repeated selections of the same item.
     */
    private int mLastSelectedPosition = NO_POSITION;
    private int mPageScrollDuration = PAGE_SCROLL_DURATION;
    private int mPageChangeInterval = PAGE_CHANGE_INTERVAL;
    private boolean mAdaptivePeekEnabled = false;
    private int mAdaptiveLargeScreenMinWidthDp = DEFAULT_LARGE_SCREEN_MIN_WIDTH_DP;
    private float mAdaptivePageWidthRatio = DEFAULT_ADAPTIVE_PAGE_WIDTH_RATIO;
    private int mAdaptivePageMargin = 0;
    private int mAdaptiveAspectWidth = DEFAULT_ADAPTIVE_ASPECT_WIDTH;
    private int mAdaptiveAspectHeight = DEFAULT_ADAPTIVE_ASPECT_HEIGHT;

    private int mLayoutResId = R.layout.bannerlayout;

    /**
     * The view's own copy of the data; execute gives the adapter another copy, so changes show
     * only after execute runs again.
     */
    private List mData = new ArrayList();
    private List<ImageView> mIndicators = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler mTaskHandler = new Handler();


    public BannerView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void applyAdaptivePageStyle(int width) {
        if (mViewPager == null || !mAdaptivePeekEnabled) {
            return;
        }
        // Below the large-screen threshold, or before a width is known, the pager goes back to
        // full-width pages with no padding or margin.
        if (width <= 0 || !isAdaptiveLargeScreen()) {
            mViewPager.setClipToPadding(true);
            mViewPager.setPadding(0, 0, 0, 0);
            mViewPager.setPageMargin(0);
            return;
        }

        int pageWidth = resolveAdaptivePageWidth(width);
        // Example: width 1000 with ratio 0.62 gives a 620 px page and 190 px of padding on each
        // side.
        int sidePadding = Math.max(0, (width - pageWidth) / 2);
        // With clipToPadding off, the neighbouring pages draw inside the padding, and an offscreen
        // limit of at least 3 keeps those pages built.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(sidePadding, 0, sidePadding, 0);
        mViewPager.setPageMargin(mAdaptivePageMargin);
        mViewPager.setOffscreenPageLimit(Math.max(mViewPager.getOffscreenPageLimit(), 3));
    }

    private void createIndicators() {
        mIndicators.clear();
        mIndicator.removeAllViews();
        // Hidden indicators or a single item leave the list empty, which makes onPageSelected skip
        // indicator updates.
        if (!(mIndicatorVisible && mData.size() > 1)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
            layoutParams.leftMargin = layoutParams.rightMargin = mIndicatorHorizontalMargin;
            layoutParams.bottomMargin = mIndicatorBottomMargin;
            // Only the first dot starts selected; onPageSelected then moves the selection to the
            // page that is actually shown.
            setIndicatorSelected(indicator, i == 0);
            mIndicator.addView(indicator, layoutParams);
            mIndicators.add(indicator);
        }
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // The layout id is read here because initView inflates it right after; that layout must
        // contain bannerViewPager and bannerViewIndicator.
        mLayoutResId = ta.getResourceId(R.styleable.BannerView_layout_id, mLayoutResId);
        mIndicatorWidth = ta.getDimensionPixelSize(R.styleable.BannerView_indicator_width, 0);
        mIndicatorHeight = ta.getDimensionPixelSize(R.styleable.BannerView_indicator_height, 0);
        mIndicatorHorizontalMargin =
                ta.getDimensionPixelSize(R.styleable.BannerView_indicator_horizontal_margin, 0);
        mIndicatorBottomMargin =
                ta.getDimensionPixelSize(R.styleable.BannerView_indicator_bottom_margin, 0);
        mIndicatorSelectedResId =
                ta.getResourceId(R.styleable.BannerView_indicator_drawable_selected, 0);
        mIndicatorUnselectedResId =
                ta.getResourceId(R.styleable.BannerView_indicator_drawable_unselected, 0);
        mIsAutoPlay = ta.getBoolean(R.styleable.BannerView_auto_play, mIsAutoPlay);
        mIndicatorVisible = ta.getBoolean(R.styleable.BannerView_indicator_visible, mIndicatorVisible);
        // This is read before initViewPagerScroll runs, so the attribute value becomes the
        // duration of the custom scroller.
        mPageScrollDuration =
                ta.getInteger(R.styleable.BannerView_page_scroll_duration, PAGE_SCROLL_DURATION);
        mPageChangeInterval =
                ta.getInteger(R.styleable.BannerView_page_change_interval, PAGE_CHANGE_INTERVAL);
        mAdaptivePeekEnabled =
                ta.getBoolean(R.styleable.BannerView_adaptive_peek_enabled, mAdaptivePeekEnabled);
        mAdaptiveLargeScreenMinWidthDp = ta.getInteger(
                R.styleable.BannerView_adaptive_large_screen_min_width_dp,
                DEFAULT_LARGE_SCREEN_MIN_WIDTH_DP);
        mAdaptivePageWidthRatio = ta.getFloat(
                R.styleable.BannerView_adaptive_page_width_ratio,
                DEFAULT_ADAPTIVE_PAGE_WIDTH_RATIO);
        mAdaptivePageMargin =
                ta.getDimensionPixelSize(R.styleable.BannerView_adaptive_page_margin, 0);
        mAdaptiveAspectWidth =
                ta.getInteger(R.styleable.BannerView_adaptive_aspect_width, DEFAULT_ADAPTIVE_ASPECT_WIDTH);
        mAdaptiveAspectHeight =
                ta.getInteger(R.styleable.BannerView_adaptive_aspect_height, DEFAULT_ADAPTIVE_ASPECT_HEIGHT);
        ta.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        handleTypedArray(context, attrs);
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        mTask = new NextTask(this);
        mViewPager = view.findViewById(R.id.bannerViewPager);
        mIndicator = view.findViewById(R.id.bannerViewIndicator);
        mViewPager.addOnPageChangeListener(this);
        initViewPagerScroll();
    }

    /**
     * 设置ViewPager的滚动时长
     */
    private void initViewPagerScroll() {
        try {
            String scrollerField = "mScroller";
            // Reflection swaps the pager's private scroller for a BannerScroller with
            // mPageScrollDuration; if the lookup or write fails, the error is only logged and the
            // default scroll speed stays.
            Field mField =
                    ViewPager.class.getDeclaredField(scrollerField);
            mField.setAccessible(true);
            mScroller = new BannerScroller(mViewPager.getContext());
            mScroller.setDuration(mPageScrollDuration);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private boolean isAdaptiveLargeScreen() {
        Configuration configuration = getResources().getConfiguration();
        // Smallest screen width does not change with rotation, so the large-screen decision holds
        // in both orientations.
        return configuration.smallestScreenWidthDp >= mAdaptiveLargeScreenMinWidthDp;
    }

    private void next() {
        // The chain ends when autoplay is off or there is at most one item; otherwise it advances
        // a page and reposts itself, continuing the cycle that start began.
        if (mViewPager == null || !mIsAutoPlay || !shouldAutoPlay()) {
            return;
        }
        nextPage();
        mTaskHandler.postDelayed(mTask, mPageChangeInterval);
    }

    private void notifyCurrentPageViewBound() {
        if (mOnPageViewBoundListener == null || mBannerAdapter == null) {
            return;
        }
        int pagePosition = mViewPager.getCurrentItem();
        // Null when the current page has not been built yet, and then no callback is made.
        View pageView = mBannerAdapter.getView(pagePosition);
        int dataPosition = toRealPosition(pagePosition);
        if (pageView == null || dataPosition == NO_POSITION) {
            return;
        }
        mOnPageViewBoundListener.onPageViewBound(dataPosition, pagePosition, pageView);
    }

    private int resolveAdaptivePageWidth(int width) {
        if (!isAdaptiveLargeScreen()) {
            return width;
        }
        // The ratio is clamped to 0.1 through 1, so 1.5 gives the full width and 0.05 gives a
        // tenth; the result is at least 1 px.
        float ratio = Math.max(0.1f, Math.min(mAdaptivePageWidthRatio, 1f));
        return Math.max(1, (int) (width * ratio));
    }

    private void setIndicatorSelected(ImageView indicator, boolean selected) {
        int indicatorSrc = selected ? mIndicatorSelectedResId : mIndicatorUnselectedResId;
        indicator.setImageResource(indicatorSrc);
    }

    private boolean shouldAutoPlay() {
        return mData != null && mData.size() > 1;
    }

    /**
     * Same mapping as the adapter: with 3 items, pages 0 to 4 give data indexes 2, 0, 1, 2, 0, and
     * a single item's only page maps to 0.
     */
    private int toRealPosition(int position) {
        if (mBannerAdapter == null || mData.isEmpty()) {
            return NO_POSITION;
        }
        int count = mBannerAdapter.getCount();
        if (count == 0) {
            return NO_POSITION;
        }
        if (position == 0) {
            return mData.size() - 1;
        }
        if (position == (count - 1)) {
            return 0;
        }
        return position - 1;
    }

    /**
     * 清理banner数据，解除引用关系
     */
    public void clearData() {
        // Stopping first removes any pending NextTask, so no advance runs against the cleared
        // state.
        this.stop();
        mOnPageChangeListener = null;
        mOnPageViewBoundListener = null;
        if (mBannerAdapter != null) {
            mBannerAdapter.setOnPageViewBoundListener(null);
        }
        // The adapter is detached before it is cleared; a later execute builds a new adapter from
        // the kept holder creator, but setData must be called again.
        mViewPager.setAdapter(null);
        if (mBannerAdapter != null) {
            mBannerAdapter.clearData();
        }
        mBannerAdapter = null;
        mData.clear();
        mIndicators.clear();
        mIndicator.removeAllViews();
        mCurrentItem = 0;
        mLastSelectedPosition = NO_POSITION;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Any touch other than up or cancel pauses autoplay, and lifting the finger restarts it
        // with a full interval; the event is still passed on.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.start();
        } else {
            this.stop();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 执行播放
     */
    public void execute() {
        // Starts at item 0 with a smooth scroll; this path does not call onPageSelected itself.
        this.execute(0, true);
    }

    @Nullable
    public View getCurrentPageView() {
        if (mViewPager == null || mBannerAdapter == null) {
            return null;
        }
        return mBannerAdapter.getView(mViewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void nextPage() {
        if (mViewPager == null || !shouldAutoPlay()) {
            return;
        }
        // Example with 3 items: from page 3 (item 2) this moves to padding page 4, and the
        // idle-state jump in onPageScrollStateChanged then lands on page 1.
        mCurrentItem = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(mCurrentItem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only a height that is not exact is replaced, so a fixed layout height always wins over
        // the aspect ratio.
        if (mAdaptivePeekEnabled && width > 0 && heightMode != MeasureSpec.EXACTLY
                && mAdaptiveAspectWidth > 0 && mAdaptiveAspectHeight > 0) {
            int pageWidth = resolveAdaptivePageWidth(width);
            // Example: with the default 375 by 170 ratio, a 1000 px page gives 453 px; on a large
            // screen with ratio 0.62, the 620 px page gives 281 px after integer division.
            int height = (pageWidth * mAdaptiveAspectHeight) / mAdaptiveAspectWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            // There is no adapter before execute or after clearData, so there are no padding pages
            // to correct.
            return;
        }
        // Landing on a padding page jumps without animation to the real page it copies (with 5
        // pages, 0 goes to 3 and 4 goes to 1), so the loop never runs off either end.
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Checking when a drag starts, as well as at rest, moves a drag that begins on a
            // padding page to its real copy first.
            int itemCount = adapter.getCount();
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0) {
                mViewPager.setCurrentItem(itemCount - 2, false);
                // After the jump a different view shows the same item, and onPageSelected tells
                // the bound listener again.
            } else if (currentItem == (itemCount - 1)) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int realPosition) {
        // The argument is the pager's page index despite its name, and it is mapped to a data
        // index before anything else sees it.
        int position = toRealPosition(realPosition);
        if (position == NO_POSITION) {
            return;
        }
        // Selecting the same data index again skips the page-change listener and the indicator
        // update.
        if (position != mLastSelectedPosition) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
            if (mIndicatorVisible && mIndicators != null && !mIndicators.isEmpty()) {
                // This bounds check covers a last index left over from a longer data list.
                if (mLastSelectedPosition >= 0 && mLastSelectedPosition <= mIndicators.size() - 1) {
                    setIndicatorSelected(mIndicators.get(mLastSelectedPosition), false);
                }
                setIndicatorSelected(mIndicators.get(position), true);
            }
            this.mLastSelectedPosition = position;
        }
        notifyCurrentPageViewBound();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes restyle the pager, because padding depends on width alone and
        // onMeasure may alter the height.
        if (w == oldw) {
            return;
        }
        applyAdaptivePageStyle(w);
    }

    /**
     * 是否自动播放
     */
    public BannerView setAutoPlay(boolean isAutoPlay) {
        // Turning autoplay off cancels the pending advance at once; turning it on starts nothing
        // until start runs, for example on the next touch release or in execute.
        if (!isAutoPlay) {
            this.stop();
        }
        this.mIsAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * 设置 Banner 的 Holder
     */
    public BannerView setBannerHolderCreator(BannerViewHolderCreator holderCreator) {
        this.mBannerViewHolder = holderCreator;
        return this;
    }

    /**
     * 设置banner数据
     */
    public BannerView setData(List data) {
        // Copies the items into the view's own list; the screen does not change until execute or
        // update.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(data);
        return this;
    }

    public void setOffscreenPageLimit(int limit) {
        if (mViewPager != null) {
            // In peek mode on a large screen, applyAdaptivePageStyle later raises this to at least
            // 3.
            mViewPager.setOffscreenPageLimit(limit);
        }
    }

    /**
     * 设置ViewPager页面改变监听器
     */
    public BannerView setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public BannerView setOnPageViewBoundListener(@Nullable BannerPagerAdapter.OnPageViewBoundListener onPageViewBoundListener) {
        this.mOnPageViewBoundListener = onPageViewBoundListener;
        if (mBannerAdapter != null) {
            // Also forwarded to the current adapter, and execute passes it to any adapter it
            // creates.
            mBannerAdapter.setOnPageViewBoundListener(onPageViewBoundListener);
        }
        return this;
    }

    /**
     * 开始循环
     */
    public void start() {
        if (mIsAutoPlay && shouldAutoPlay()) {
            // Removing first means repeated calls, such as one per touch release, leave a single
            // pending advance a full interval away.
            mTaskHandler.removeCallbacks(mTask);
            mTaskHandler.postDelayed(mTask, mPageChangeInterval);
        }
    }

    /**
     * 停止循环
     */
    public void stop() {
        mTaskHandler.removeCallbacks(mTask);
    }

    public void update(List data) {
        this.setData(data);
        this.execute();
    }

    /**
     * 执行播放
     *
     * @param position 初始化位置
     */
    public void execute(int position) {
        // Jumps to the item without animation and reports the selection directly.
        this.execute(position, false);
    }

    /**
     * 执行播放
     *
     * @param position   初始化位置
     * @param smoothScrollToTarget 初始化selected状态
     */
    private void execute(int position, boolean smoothScrollToTarget) {
        this.stop();

        // A holder creator and non-empty data are both required before anything is built.
        if (mBannerViewHolder == null) {
            throw new IllegalArgumentException("you should use setBannerHolderCreator() method!!!");
        }

        if (this.mData == null || this.mData.isEmpty()) {
            throw new IllegalArgumentException("you should set valid data!!!");
        }

        if (mBannerAdapter == null) {
            // The adapter is created once and reused by later executes until clearData drops it.
            mBannerAdapter = new BannerPagerAdapter(mBannerViewHolder);
        }

        mBannerAdapter.setOnPageViewBoundListener(mOnPageViewBoundListener);
        // The adapter copies the data, and setAdapter afterwards makes the pager rebuild its pages
        // from that copy.
        mBannerAdapter.setData(mData);
        mViewPager.setAdapter(mBannerAdapter);

        createIndicators();
        // The index is clamped to the data range and then shifted by 1 past the leading padding
        // page: with 3 items, 7 becomes page 3 and -1 becomes page 1.
        int targetPosition = Math.max(0, Math.min(position, mData.size() - 1));
        if (!smoothScrollToTarget) {
            // Clearing the last selection makes the direct onPageSelected call below update
            // indicators and the listener even when the index is unchanged.
            mLastSelectedPosition = NO_POSITION;
        }
        mViewPager.setCurrentItem(targetPosition + 1, smoothScrollToTarget);
        if (!smoothScrollToTarget) {
            onPageSelected(targetPosition + 1);
        }
        // Uses the last measured width, which is 0 before the first layout; in that case
        // onSizeChanged applies the style once a width exists.
        applyAdaptivePageStyle(getMeasuredWidth());

        this.start();
    }

    private static class NextTask implements Runnable {
        /**
         * A weak reference lets a pending post avoid keeping the view alive; once the view is
         * collected, run does nothing and the chain ends.
         */
        private WeakReference<BannerView> wef;

        NextTask(BannerView bannerView) {
            wef = new WeakReference<>(bannerView);
        }

        @Override
        public void run() {
            BannerView bannerView = wef.get();
            if (bannerView != null) {
                bannerView.next();
            }
        }
    }
}
