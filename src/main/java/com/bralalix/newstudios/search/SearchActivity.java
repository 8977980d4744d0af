/*
 * Drives a search screen that switches between an initial panel and a results panel. The initial
 * panel holds history tags, recommended keyword tags, a hot content list and a voice-input area;
 * the results panel is a six-page ViewPager of fragments. Typed searches, tag taps and hot items
 * go through runAfterSearchSettles, which waits for ShotlabPointActivityController.handleClaim and
 * drops the search if the text or searchVersion changed meanwhile. performSearch then shows
 * results, notifies observers and records history. A floating AI chat entry shows only while the
 * input equals lastSearchKeyword; it starts wide and shrinks after a delay or on the first
 * downward scroll of a results list.
 */
package com.bralalix.newstudios.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.ai.NSAIChatLauncher;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.KeywordBean;
import com.ns.module.common.bean.SearchHotBean;
import com.ns.module.common.bean.SearchHotContentsResult;
import com.ns.module.common.bean.SearchKeywordListResult;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipBusinessCheckUtil;
import com.ns.module.common.utils.TimestampUtils;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.SearchHistoryManager;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.ns.module.common.views.SimpleTextWatcher;
import com.ns.module.common.views.indicator.SquareViewPagerIndicator;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.search.bookmark.SearchBookmarkListFragment;
import com.bralalix.newstudios.search.hot.SearchHotContentAdapter;
import com.bralalix.newstudios.search.hot.SearchHotContentClickHandler;
import com.bralalix.newstudios.search.note.SearchNoteListFragment;
import com.bralalix.newstudios.search.picture.SearchPictureListFragment;
import com.bralalix.newstudios.search.picture.col.SearchPictureWithParamActivity;
import com.bralalix.newstudios.shotlab.point.activity.ShotlabPointActivityController;
import com.bralalix.newstudios.videodetail.StoryboardPoller;

import app.route.VideoDetailLauncher;
import app.publish.stats.SearchStatistics;
import app.stats.LoginNavigator;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.viewutil.VisibilityUtils;
import me.galterix.utils.async.Promise;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the listener for its own ViewPager page changes, for hot content item clicks from
 * SearchHotContentAdapter, and for fragment results delivered through onFragmentResult.
 */
@Route(path = "/app/search")
public class SearchActivity extends BaseMagicActivity implements ViewPager.OnPageChangeListener, SearchHotContentClickHandler, IFragmentResultListener {

    /**
     * Boolean extra; when no keyword is passed, the keyboard is shown after 400 ms if this is true
     * and after 300 ms otherwise.
     */
    public static final String SHARED_SEARCH_BAR_TRANSITION_KEY = "shared_search_bar_transition_key";
    public static final String KEYWORD_KEY = "keyword";
    public static final String FROM_KEY = "from";
    /**
     * Possible values of the FROM_KEY extra; whatever arrives there is stored in fromSource and
     * passed to every search statistics call.
     */
    public static final String FROM_FRONT_PAGE = "首页";
    public static final String FROM_SEARCH = "搜索";
    public static final String FROM_DETAIL_TAG = "作品详情页-标签";
    public static final String TYPE_KEY = "type";
    /**
     * When true and neither a keyword nor a picture-tab request is present, onCreate clicks the
     * search button, so a search with the (empty) input runs at once.
     */
    public static final String WITH_SEARCH_BY_EMPTY_KEY = "with_search_by_empty_key";
    /**
     * Only effective together with a picture_initial_params extra: then onCreate searches even
     * with an empty keyword and jumps to page PICTURE_INDEX.
     */
    public static final String OPEN_PICTURE_TAB = "open_picture_tab";
    public static final String SEARCH_SHADING_KEY = "search_shading_key";
    public static final String TAG = "SearchActivity";
    /**
     * ViewPager positions; they must agree with the order in SearchPagerAdapter.getItem, the order
     * of tab TextViews in tabContainer and the switch in searchFromInput.
     */
    private static final int STOCK_INDEX = 2;
    private static final int PICTURE_INDEX = 3;
    private static final int BOOKMARK_INDEX = 4;
    private static final int NOTE_INDEX = 5;
    /**
     * Milliseconds the AI chat entry stays expanded after a search before collapseRunnable starts
     * the shrink animation.
     */
    private static final long SEARCH_AI_CHAT_COLLAPSE_DELAY = 2000L;
    private static final long SEARCH_AI_CHAT_COLLAPSE_ANIM_DURATION = 360L;
    /**
     * Expanded (START) and collapsed (END) sizes of the AI chat entry in dp; animateAiChatCollapse
     * interpolates from the current values to the END ones.
     */
    private static final int SEARCH_AI_CHAT_START_WIDTH_DP = 110;
    private static final int SEARCH_AI_CHAT_END_WIDTH_DP = 56;
    private static final int SEARCH_AI_CHAT_START_HORIZONTAL_PADDING_DP = 16;
    private static final int SEARCH_AI_CHAT_END_HORIZONTAL_PADDING_DP = 14;
    private static final int SEARCH_AI_CHAT_TEXT_MARGIN_START_DP = 8;
    private static final int SEARCH_AI_CHAT_VERTICAL_PADDING_DP = 14;
    /**
     * Fraction of the collapse animation at which the label is fully transparent: at progress 0.29
     * alpha is 1 - 0.29 / 0.58 = 0.5, and from 0.58 on it stays 0 while the width keeps shrinking.
     */
    private static final float SEARCH_AI_CHAT_TEXT_FADE_END_FRACTION = 0.58f;
    /**
     * Backs isPrecisionSearchMode and setPrecisionSearchMode.
     */
    private final ObservableBoolean precisionMode = new ObservableBoolean();
    /**
     * Incremented on every performSearch, including searches with an empty query.
     */
    public int searchCount;
    /**
     * Run when a fragment result with request code 201 and RESULT_OK arrives; SearchVipResolver
     * clears it after running its own task.
     */
    Runnable pendingVipAction = null;
    /**
     * Posted with a delay from onCreate and onSearchBarFocused; onDestroy and the start of voice
     * input remove it, so a pending keyboard popup never lands after those.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            EditText editText = searchInput;
            if (editText == null) {
                return;
            }
            ui.showInputMethod(editText);
        }
    };
    private boolean searchByEmpty;
    private String searchType;
    private String fromSource;
    private MediaPickerImpl mediaPicker;
    View originalState;
    View searchState;
    View historyContainer;
    FlexboxLayout historyTags;
    View hotContainer;
    RecyclerView hotRecycler;
    View recommendContainer;
    FlexboxLayout recommendTags;
    EditText searchInput;
    View clearButton;
    SquareViewPagerIndicator tabIndicator;
    ViewPager viewPager;
    ViewGroup tabContainer;
    private HorizontalScrollView tabScroll;
    private ViewGroup tabHost;
    private ViewGroup.LayoutParams tabLayoutParams;
    ViewGroup searchBarContainer;
    ViewGroup searchBarInner;
    View preciseModeView;
    View normalModeView;
    View searchButton;
    View pictureButton;
    ViewGroup aiChatEntry;
    TextView aiChatEntryText;
    View speechContainer;
    /**
     * Page last passed to onPageSelected; its tab is the one kept disabled, so it must be updated
     * before the new tab is looked up.
     */
    private int currentPage; //0: movies, 1: creator, 2: stock
    private List<KeywordBean> recommendKeywords;
    private List<SearchHotBean> hotBeans;
    private SearchHotContentAdapter hotAdapter;
    private ArrayList<AdapterData<?>> hotItems;
    private MagicApiRequest<?> keywordRequest;
    private MagicApiRequest<?> hotRequest;
    private SearchHistoryManager searchHistory;
    /**
     * Each observer is called with the trimmed query on every performSearch; being a set,
     * registering the same observer twice still notifies it once.
     */
    private Set<onSearchContentObserver> observers = new HashSet<>();
    /**
     * Identity-based set of result lists that already carry scrollListener, so the view-created
     * callback and onResume can both register a fragment without adding the listener twice.
     */
    private final Set<RecyclerView> scrollRecyclers = Collections.newSetFromMap(new IdentityHashMap<>());
    @Nullable
    private String lastSearchKeyword;
    @Nullable
    private String pendingKeyword;
    private boolean aiChatAvailable;
    private boolean aiChatCollapsed;
    /**
     * True while an AI chat launch is under way or waiting for login; it blocks further taps and
     * keeps the entry disabled until onResume clears it.
     */
    private boolean entryOpening;
    /**
     * Bumped by every text change, every runAfterSearchSettles call and onDestroy; a deferred
     * search only runs if the value it captured is still current.
     */
    private long searchVersion;
    private ValueAnimator collapseAnimator;
    /**
     * Cubic bezier easing with control points (0.2, 0) and (0, 1), used only by the collapse
     * animation.
     */
    private final PathInterpolator collapseInterpolator = new PathInterpolator(0.2f, 0f, 0f, 1f);
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only content moving up (positive dy) collapses the entry; scrolling back leaves it
            // unchanged.
            if (dy > 0) {
                collapseAiChatOnScroll();
            }
        }
    };
    /**
     * Registered non-recursively in onCreate, so only fragments held directly by this activity's
     * FragmentManager have their result lists watched.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            registerScrollListener(f);
        }
    };
    private final Runnable collapseRunnable = () -> {
        // The delayed run can arrive after the entry was hidden or the activity started finishing;
        // both cases skip the animation.
        if (isFinishing() || aiChatEntry.getVisibility() != View.VISIBLE) {
            return;
        }
        animateAiChatCollapse(true);
    };
    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit invalidates a search queued in runAfterSearchSettles, including the setText
            // calls of the search paths, which is why those call setText before the version is
            // captured.
            searchVersion++;
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            // Once the text differs from lastSearchKeyword this hides the AI chat entry; typing it
            // back shows it again.
            refreshSearchState();
        }
    };
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Keyboard search action; unlike the button it passes false, so the AI chat collapse
            // is only scheduled when results were not already on screen.
            return onSearchAction();
        }
        return false;
    };
    private final View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
        // Focus hides both panels and then refreshAllContent brings back the initial panel with
        // fresh history, hot and recommend sections; losing focus does nothing.
        if (hasFocus) {
            onSearchBarFocused();
            refreshAllContent();
        }
    };
    private SearchHoldSpeechInput speechInput;

    public boolean isPrecisionSearchMode() {
        return precisionMode.get();
    }

    /**
     * Cancels every request in SearchRequestTracker, then finishes with the shared-element return
     * transition when one is set up.
     */
    void onCancelClicked() {
        if (speechInput != null) speechInput.reset();
        this.ui.hideInputMethod();
        cancelPendingRequests();
        supportFinishAfterTransition();
    }

    void searchFromButton() {
        searchFromInput(true);
    }

    /**
     * Trims the input, logs the search with the label of the current page, writes the trimmed text
     * back, drops focus and defers performSearch. With resetAIChatEntry true the AI chat entry is
     * re-expanded and scheduled to collapse even if results were already showing. Always returns
     * true so the IME action counts as handled.
     */
    private boolean searchFromInput(boolean resetAIChatEntry) {
        if (speechInput != null) speechInput.reset();
        String searchContent = searchInput.getText().toString().trim();
        this.ui.hideInputMethod();
        // Fallback label; with six pages every position is matched by a case below.
        String tabDescription = "作品";
        switch (viewPager.getCurrentItem()) {
            case 0:
                tabDescription = SearchTabs.ARTICLE_TAB;
                break;
            case 1:
                tabDescription = SearchTabs.CREATOR_TAB;
                break;
            case STOCK_INDEX:
                tabDescription = SearchTabs.STOCK_TAB;
                break;
            case PICTURE_INDEX:
                tabDescription = SearchTabs.PICTURE;
                break;
            case BOOKMARK_INDEX:
                tabDescription = SearchTabs.BOOKMARK_TAB;
                break;
            case NOTE_INDEX:
                tabDescription = SearchTabs.NOTE_TAB;
                break;
        }
        SearchStatistics.trackSearchResult(this, searchContent, "主动搜索", null, fromSource, tabDescription);
        Runnable searchTask = () -> {
            if (isFinishing()) return;
            performSearch(searchContent, resetAIChatEntry);
        };
        // setText bumps searchVersion through the watcher, so it has to happen before
        // runAfterSearchSettles captures the version and keyword, otherwise the queued task would
        // find a stale version and be dropped.
        searchInput.setText(searchContent);
        searchInput.clearFocus();
        runAfterSearchSettles(searchTask);
        return true;
    }

    private boolean onSearchAction() {
        return searchFromInput(false);
    }

    void clearInput() {
        // The text watcher reacts to the empty text by hiding the clear button and the AI chat
        // entry; the results panel stays visible.
        searchInput.setText("");
    }

    public void addSearchContentObserver(onSearchContentObserver observer) {
        observers.add(observer);
    }

    public void removeSearchContentObserver(onSearchContentObserver observer) {
        observers.remove(observer);
    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDarkTheme) {
        super.setStatusBarTheme(isDarkTheme);
        // Replaces the themed status bar colour with the toolbar colour; tabScroll exists only in
        // the narrow tab layout, so only then is its background reset.
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
        if (tabScroll != null) {
            tabScroll.setBackgroundColor(getResources().getColor(R.color.white_bg));
        }
    }

    public void setPrecisionSearchMode(boolean isPrecisionSearchMode) {
        precisionMode.set(isPrecisionSearchMode);
    }

    @Override
    protected void onLaunchStateChanged(int state) {
        // Keeps the base toolbar hidden for every launch state, since the screen draws its own
        // search bar.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ui.bindView(true);
        originalState = findViewById(R.id.search_original_state);
        searchState = findViewById(R.id.search_search_state);
        historyContainer = findViewById(R.id.search_original_history_container);
        historyTags = findViewById(R.id.search_original_history);
        hotContainer = findViewById(R.id.search_original_hot_container);
        hotRecycler = findViewById(R.id.search_original_hot);
        recommendContainer = findViewById(R.id.search_original_recommend_container);
        recommendTags = findViewById(R.id.search_original_recommend);
        searchInput = findViewById(R.id.title_searchbar_edit_content);
        clearButton = findViewById(R.id.title_searchbar_edit_delete);
        tabIndicator = findViewById(R.id.search_indicator);
        viewPager = findViewById(R.id.search_search_viewPager);
        tabContainer = findViewById(R.id.indicatorContainer);
        searchBarContainer = findViewById(R.id.search_bar_container);
        searchBarInner = findViewById(R.id.search_bar_container_internal);
        preciseModeView = findViewById(R.id.title_searchbar_precise_mode);
        normalModeView = findViewById(R.id.title_searchbar_normal_mode);
        searchButton = findViewById(R.id.title_searchbar_edit_search);
        pictureButton = findViewById(R.id.title_searchbar_picture);
        aiChatEntry = findViewById(R.id.search_ai_chat_entry);
        aiChatEntryText = findViewById(R.id.search_ai_chat_entry_text);
        speechContainer = findViewById(R.id.ai_speech_container);
        findViewById(R.id.search_original_history_clear).setOnClickListener(v -> clearHistory());
        findViewById(R.id.title_searchbar_edit_delete).setOnClickListener(v -> clearInput());
        findViewById(R.id.title_searchbar_edit_cancel).setOnClickListener(v -> onCancelClicked());
        findViewById(R.id.title_searchbar_edit_search).setOnClickListener(v -> searchFromButton());
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        String keyword = getIntent().getStringExtra(KEYWORD_KEY);
        fromSource = getIntent().getStringExtra(FROM_KEY);
        searchType = getIntent().getStringExtra(TYPE_KEY);
        searchByEmpty = getIntent().getBooleanExtra(WITH_SEARCH_BY_EMPTY_KEY, false);
        searchHistory = new SearchHistoryManager(this);
        recommendKeywords = new ArrayList<>();
        hotBeans = new ArrayList<>();
        // Starting value only; the LiveData observer below keeps aiChatAvailable up to date
        // afterwards.
        aiChatAvailable = AppConfigManager.isAIChatEntryVisible();
        // Must follow the aiChatAvailable assignment, because setupViewPager calls
        // refreshSearchState, which reads it.
        setupViewPager();
        refreshAllContent();
        AppConfigManager.getAiChatEntryVisibility().observe(this, visible ->
                onSpeechAvailabilityChanged(Boolean.TRUE.equals(visible)));
        loadRecommendKeywords();
        loadHotContents();
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(focusListener);
        // Opens straight into results when a keyword is passed, or when the picture tab is
        // requested together with its initial parameters, in which case the keyword may be empty.
        if (!TextUtils.isEmpty(keyword) || (getIntent().getBooleanExtra(OPEN_PICTURE_TAB, false) && getIntent().hasExtra("picture_initial_params"))) {
            // Runs immediately, without the runAfterSearchSettles wait used by the interactive
            // paths.
            searchKeyword(keyword == null ? "" : keyword);
            if (getIntent().getBooleanExtra(OPEN_PICTURE_TAB, false)) {
                // No smooth scroll, so the picture page appears without sliding past the others.
                viewPager.setCurrentItem(PICTURE_INDEX, false);
            }
            SearchStatistics.trackSearchResult(this, keyword, searchType, null, fromSource, SearchTabs.ARTICLE_TAB);
        } else if (searchByEmpty) {
            // Goes through searchFromButton, so the (normally empty) trimmed input is searched via
            // the deferred path with the AI chat entry reset.
            searchButton.performClick();
        } else {
            // Nothing to search: only the keyboard is brought up after a delay.
            long delay = getIntent().getBooleanExtra(SHARED_SEARCH_BAR_TRANSITION_KEY, false) ? 400L : 300L;
            searchInput.postDelayed(showKeyboardTask, delay);
        }
        Observable.OnPropertyChangedCallback precisionModeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        };
        precisionMode.addOnPropertyChangedCallback(precisionModeCallback);
        destroyDisposableList.add(Disposables.onDispose(() -> this.precisionMode.removeOnPropertyChangedCallback(precisionModeCallback)));
        // The set is static and shared across instances; emptying it here leaves
        // cancelPendingRequests with only requests made after this screen was created.
        SearchRequestTracker.sRequestSet.clear();
        initSpeechInput();
        mediaPicker = MediaPickerImpl.fromActivity(this);
        mediaPicker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchThumbnailImage(@NonNull Uri imageUri) {
                // A picked image goes straight on to cropping; the cropped result then arrives in
                // onFetchCropThumbnailImage.
                MediaPickerImpl.fromActivity(SearchActivity.this).cropThumbnailImage(imageUri, -1, -1);
            }

            @Override
            public void onFetchCropThumbnailImage(@NonNull Uri cropImageUri) {
                // The crop URI's path is handed to the picture search screen as a plain file path
                // extra.
                String cropPath = cropImageUri.getPath();
                Intent intent = new Intent(SearchActivity.this, SearchPictureWithParamActivity.class);
                intent.putExtra("search_image", cropPath);
                startActivity(intent);
                SearchStatistics.trackSearchResult(SearchActivity.this, "", SearchTabs.PICTURE, null, fromSource, "以图搜图");
            }
        });
        pictureButton.setOnClickListener(v -> {
            // Picture search needs login; a logged-out user is sent to login and has to tap again
            // afterwards.
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(this);
                return;
            }
            mediaPicker.pickThumbnailImage();
        });
    }

    @Override
    protected void onDestroy() {
        // Voice input, fragment callbacks, scroll listeners, the pending collapse and the
        // animation are torn down before searchVersion is bumped, so a handleClaim callback still
        // pending sees a stale version and does nothing.
        if (speechInput != null) {
            speechInput.detach();
            speechInput = null;
        }
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        unregisterScrollListeners();
        aiChatEntry.removeCallbacks(collapseRunnable);
        cancelAiChatAnimation();
        searchVersion++;
        if (searchInput != null) {
            searchInput.removeCallbacks(showKeyboardTask);
            searchInput.setOnEditorActionListener(null);
            searchInput.removeTextChangedListener(textWatcher);
        }
        // Both in-flight list requests are cancelled so their listeners don't run against a
        // destroyed screen.
        cancelKeywordRequest();
        cancelHotRequest();
        super.onDestroy();
    }

    private void setupViewPager() {
        // A limit of 5 on each side with six pages keeps every page's fragment in memory, so
        // switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(5);
        // The adapter reads the input text each time it builds a page, so a page created later
        // starts with the text current at that moment.
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager(), ui, searchInput, getIntent().getSerializableExtra("picture_initial_params")));
        viewPager.addOnPageChangeListener(this);
        tabIndicator.setOriginalColor(Color.TRANSPARENT);
        tabIndicator.setSelectedColor(getResources().getColor(R.color.red6));
        tabIndicator.setSWidth(DensityUtil2.dp2px(this, 24));
        int count = viewPager.getAdapter().getCount();
        // Expects tabContainer to hold at least getCount() TextView children in pager order; a tap
        // on tab i smooth-scrolls to page i.
        for (int i = 0; i < count; ++i) {
            final int index = i;
            TextView tab = (TextView) tabContainer.getChildAt(index);
            Typeface typeface = tab.getTypeface();
            tab.setTypeface(typeface, Typeface.BOLD);
            tab.setOnClickListener(v -> {
                if (v instanceof TextView) {
                    StatisticsManager.trackSearchTabClick(((TextView)v).getText().toString());
                }
                viewPager.setCurrentItem(index, true);
                // A tap on the stock tab is additionally logged with the current input text.
                if (index == STOCK_INDEX) {
                    StatisticsManager.trackStockSearch(searchInput.getText().toString());
                }
            });
        }
        tabIndicator.setViewPager(viewPager);
        tabHost = (ViewGroup) tabContainer.getParent();
        tabLayoutParams = tabHost.getLayoutParams();
        // First layout uses the screen width; the listener below re-applies it with the results
        // panel's real width whenever that changes.
        updateTabLayoutForWidth(DensityUtil2.getScreenWidth(this));
        searchState.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            // Only width changes matter; layout passes that change height alone are ignored.
            if (width != oldRight - oldLeft) updateTabLayoutForWidth(width);
        });
        tabContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Any tab relayout redraws the indicator and re-centres the selected tab in narrow
            // mode.
            tabIndicator.invalidate();
            scrollTabIntoView();
        });
        // Runs the selection logic for the initial page so its tab starts disabled and the picture
        // button visibility matches it.
        onPageSelected(viewPager.getCurrentItem());
        aiChatEntry.setOnClickListener(v -> onAiChatEntryClicked());
        refreshSearchState();
        hotItems = new ArrayList<>();
        // Vertical scrolling is turned off for the hot list, so it does not scroll by itself.
        LayoutManagerWithCompleted layoutManager = new LayoutManagerWithCompleted(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotRecycler.setLayoutManager(layoutManager);
        hotAdapter = new SearchHotContentAdapter();
        hotAdapter.setClickHandler(this);
        hotRecycler.setAdapter(hotAdapter);
        // hotItems is the list the adapter shows; showHotContents refills it in place and notifies
        // the adapter.
        hotAdapter.setData(hotItems);
    }

    private void checkMultipleSearchVip(Promise.Locker locker) {
        VipBusinessCheckUtil.requestVipCheck(this, null, "recommend_multiple_search", locker::resolve);
    }

    void clearHistory() {
        searchHistory.clear();
        historyContainer.setVisibility(View.GONE);
    }

    /**
     * Used by history and recommend tag taps: shows the tag in the input and defers searchKeyword
     * like the typed path, without forcing an AI chat entry reset.
     */
    public void searchFromTag(String tag) {
        if (speechInput != null) speechInput.reset();
        Runnable searchTask = () -> {
            if (isFinishing()) return;
            searchKeyword(tag);
        };
        searchInput.setText(tag);
        this.ui.hideInputMethod();
        searchInput.clearFocus();
        runAfterSearchSettles(searchTask);
    }

    @Override
    public void onHotLabelClick(@Nullable SearchHotBean hot) {
        if (hot == null) {
            return;
        }
        String link = hot.getLink();
        String title = hot.getTitle();
        SearchStatistics.trackSearchResult(this, title, "热门内容", link, fromSource, "作品");
        if (link == null || link.isEmpty()) {
            Runnable searchTask = () -> {
                if (isFinishing()) return;
                searchKeyword(title);
            };
            searchInput.setText(title);
            this.ui.hideInputMethod();
            searchInput.clearFocus();
            runAfterSearchSettles(searchTask);
            return;
        }
        DeepLinkUtils.handleSchemeUrl(this, link, title, "搜索列表");
    }

    private void onSearchBarFocused() {
        // Keyboard appears after 50 ms; passing null to showSearchContent hides both panels until
        // refreshAllContent shows the initial one.
        searchInput.postDelayed(showKeyboardTask, 50L);
        showSearchContent(null);
        refreshSearchState();
    }

    /**
     * Shows one panel, or neither for null, and adjusts header spacing: the results panel gets no
     * header bottom padding and no divider. Content top margin = 8 + bottom padding + 40 dp, so 56
     * dp for the initial panel and 48 dp for results, and the divider is placed at the same
     * offset.
     */
    private void showSearchContent(View state) {
        View headerContainer = findViewById(R.id.search_header_container);
        int headerTopPadding = DensityUtil2.dp2px(this, 8);
        int headerBottomPadding = (state == searchState)
                ? 0
                : DensityUtil2.dp2px(this, 8);
        headerContainer.setPadding(
                headerContainer.getPaddingLeft(),
                headerTopPadding,
                headerContainer.getPaddingRight(),
                headerBottomPadding
        );
        View contentContainer = findViewById(R.id.search_content_container);
        ViewGroup.MarginLayoutParams contentLp = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        contentLp.topMargin = headerTopPadding + headerBottomPadding + DensityUtil2.dp2px(this, 40);
        contentContainer.setLayoutParams(contentLp);
        View headerDivider = findViewById(R.id.search_header_divider);
        ViewGroup.MarginLayoutParams dividerLp = (ViewGroup.MarginLayoutParams) headerDivider.getLayoutParams();
        dividerLp.topMargin = contentLp.topMargin;
        headerDivider.setLayoutParams(dividerLp);
        headerDivider.setVisibility(state == searchState ? View.GONE : View.VISIBLE);
        originalState.setVisibility(View.GONE);
        searchState.setVisibility(View.GONE);
        if (state != null) state.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the initial panel from data already in memory; the recommend and hot lists are not
     * fetched again.
     */
    private void refreshAllContent() {
        showSearchContent(originalState);
        refreshSearchState();
        showSearchHistory();
        showHotContents();
        showRecommendKeywords();
    }

    private void searchKeyword(String keyword) {
        performSearch(keyword, false);
    }

    /**
     * Shows results, writes the untrimmed keyword into the input, notifies each observer with the
     * trimmed query, stores non-empty queries in history and updates lastSearchKeyword. The AI
     * chat entry is expanded and its collapse scheduled only for a non-empty query, and only when
     * forced or when this search switched to results from another panel.
     */
    private void performSearch(String keyword, boolean resetAIChatEntry) {
        if (speechInput != null) speechInput.reset();
        String query = keyword == null ? "" : keyword.trim();
        searchCount++;
        // resetSearchState samples the results panel visibility before showing it, so true means
        // results were not on screen before this search.
        boolean shouldScheduleAiChatCollapse = resetSearchState();
        // Setting the untrimmed keyword bumps searchVersion; isSearchTextKeyword compares trimmed
        // text, so surrounding spaces still count as a match.
        searchInput.setText(keyword == null ? "" : keyword);
        ui.hideInputMethod();
        searchInput.clearFocus();
        for (onSearchContentObserver observer : observers) {
            observer.onSearch(query);
        }
        if (!TextUtils.isEmpty(query)) {
            searchHistory.add(query);
        }
        // An empty query clears lastSearchKeyword, which keeps the AI chat entry hidden.
        lastSearchKeyword = TextUtils.isEmpty(query) ? null : query;
        refreshSearchState();
        if (!TextUtils.isEmpty(query) && (resetAIChatEntry || shouldScheduleAiChatCollapse)) {
            scheduleAiChatCollapse();
        }
    }

    /**
     * Wires hold-to-talk voice input, usable only while AI chat is enabled, the initial panel is
     * showing, the user is logged in and the activity is alive. A recognised non-empty text opens
     * AI chat with it; blank text only shows a toast.
     */
    private void initSpeechInput() {
        speechInput = new SearchHoldSpeechInput(this, findViewById(R.id.search_ai_speech_touch_area), findViewById(R.id.search_ai_speech_hint), new SearchHoldSpeechInput.Listener() {
            @Override
            public boolean isAvailable() {
                return aiChatAvailable && originalState.getVisibility() == View.VISIBLE
                        && MagicSession.getInstance().isLoggedIn()
                        && !isFinishing() && !isDestroyed();
            }

            @Override
            public boolean onStartRequested() {
                // isActivityAlive also rejects a start once the fragment state has been saved; a
                // logged-out user is sent to login instead.
                if (!aiChatAvailable || !isActivityAlive()) return false;
                if (!MagicSession.getInstance().isLoggedIn()) {
                    LoginNavigator.startLogin(SearchActivity.this);
                    return false;
                }
                // Drops a keyboard popup that is still pending so it doesn't appear over voice
                // input.
                searchInput.removeCallbacks(showKeyboardTask);
                return isAvailable();
            }

            @Override
            public void hideKeyboard() {
                ui.hideInputMethod();
            }

            @Override
            public void onResult(@NotNull String text) {
                // Checked again when the result arrives; if the initial panel closed or login
                // ended during recording, the text is discarded.
                if (!isAvailable()) return;
                if (TextUtils.isEmpty(text.trim())) {
                    showToast("未识别到文本");
                    return;
                }
                StatisticsManager.trackAiPageView("语音提问", "搜索");
                ui.hideInputMethod();
                NSAIChatLauncher.startAiChatWithOptions(SearchActivity.this, text, null, false);
            }
        });
    }

    /**
     * Subscribed on each onResume and stopped in onPause. On a successful result it shows the
     * banner, whose detail button opens the video whose id StoryboardPoller holds; the banner also
     * hides itself after 10 seconds unless the activity is finishing.
     */
    private void observeStoryboardNotification() {
        StoryboardPoller.getInstance().observeResult(SearchActivity.class, result -> {
            if (isFinishing()) {
                return;
            }
            if (result.isSuccess) {
                View notificationLayout = findViewById(R.id.generate_storyboard_result_notification);
                notificationLayout.setVisibility(View.VISIBLE);
                notificationLayout.findViewById(R.id.generate_storyboard_notification_see_detail).setOnClickListener((v) -> {
                    VideoDetailLauncher.openVideoDetail(
                            2, null, Long.valueOf(StoryboardPoller.getInstance().getVideoId()),
                            null, false, null, null,
                            null, null, null, null,
                            null, null, null, null,
                            null, null, null,
                            true, null, null);
                    notificationLayout.setVisibility(View.GONE);
                });
                notificationLayout.findViewById(R.id.generate_storyboard_notification_close).setOnClickListener((v) -> {
                    notificationLayout.setVisibility(View.GONE);
                });
                notificationLayout.postDelayed(()->{
                    if (!isFinishing()) {
                        notificationLayout.setVisibility(View.GONE);
                    }
                }, 10 * 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // restorePendingSearch comes last, so returning from login opens a saved keyword after
        // voice input and scroll listeners are active again.
        if (speechInput != null) speechInput.enable();
        observeStoryboardNotification();
        registerAllScrollListeners();
        restorePendingSearch();
    }

    @Override
    protected void onPause() {
        // Voice input is disabled before the base pause handling runs.
        if (speechInput != null) speechInput.disable();
        super.onPause();
        StoryboardPoller.getInstance().stopObserving();
    }

    private boolean shouldCheckVipToday() {
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        long checkVipTimeStamp = TimestampUtils.normalize(CacheManager2.getInstance().getLong("pre_search:check_vip_timestamp", 0L));
        if (currentTimeStamp >= checkVipTimeStamp && currentTimeStamp < checkVipTimeStamp + 24 * 60 * 60) {
            Logger2.debug("pre_search_count", "每日非首次，需要继续看");
            int count =
                    CacheManager2.getInstance().getInt("pre_search:check_vip_count", 0);
            if (count == 9999) {
                Logger2.debug("pre_search_count", "每日非首次，但已经谈过了");
            } else if (count < 3) {
                CacheManager2.getInstance().putInt("pre_search:check_vip_count", ++count);
                Logger2.debug("pre_search_count", "每日非首次，次数不够，" + "count: " + count + ", 无事发生");
            } else { //>= 3
                Logger2.debug("pre_search_count", "每日非首次，次数到4次了，" + "count: " + count + ", 需要去check");
                return true;
            }
        } else {
            Logger2.debug("pre_search_count", "每日首次");
            CacheManager2.getInstance().putLong("pre_search:check_vip_timestamp", currentTimeStamp);
            CacheManager2.getInstance().putInt("pre_search:check_vip_count", 1);
        }
        return false;
    }

    /**
     * Wraps each hot bean with the fixed type value 101 for SearchHotContentAdapter, keeping the
     * response order.
     */
    private List<AdapterData<?>> buildHotItems() {
        List<AdapterData<?>> datas = new ArrayList<>();
        for (SearchHotBean searchHotBean : hotBeans) {
            datas.add(new AdapterData<>(101, searchHotBean));
        }
        return datas;
    }

    /**
     * An empty list hides the section without clearing the items the adapter still holds.
     */
    private void showHotContents() {
        if (!hotBeans.isEmpty()) {
            VisibilityUtils.fadeIn(hotContainer);
            hotItems.clear();
            hotItems.addAll(buildHotItems());
            hotAdapter.notifyDataSetChanged();
        } else {
            hotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tag per stored value, walking the map from its last entry to its first, so the
     * entry last in the map is shown first. A tap logs the pick and re-searches that value.
     */
    private void showSearchHistory() {
        LinkedHashMap<String, String> histories = searchHistory.load();
        if (histories.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        // Old tags are removed first so repeated refreshes don't duplicate them.
        if (historyTags.getChildCount() != 0) {
            historyTags.removeAllViews();
        }
        ArrayList<Map.Entry<String, String>> historyList = new ArrayList<>(histories.entrySet());
        for (ListIterator<Map.Entry<String, String>> it = historyList.listIterator(historyList.size()); it.hasPrevious();) {
            Map.Entry<String, String> entry = it.previous();
            View tagView = View.inflate(this, R.layout.item_cate_filter_expand_label, null);
            TextView label = tagView.findViewById(R.id.item_cate_filter_label);
            label.setOnClickListener(v -> {
                SearchStatistics.trackSearchResult(this, entry.getValue(), "历史记录", null, fromSource, SearchTabs.ARTICLE_TAB);
                searchFromTag(entry.getValue());
            });
            label.setText(entry.getValue());
            historyTags.addView(tagView);
        }
    }

    /**
     * Tags appear in list order; recommendKeywords only grows from the response in
     * loadRecommendKeywords, so an empty list keeps the section hidden.
     */
    private void showRecommendKeywords() {
        if (!recommendKeywords.isEmpty()) {
            VisibilityUtils.fadeIn(recommendContainer);
            if (recommendTags.getChildCount() != 0) {
                recommendTags.removeAllViews();
            }
            for (KeywordBean keyword : recommendKeywords) {
                View tagView = View.inflate(this, R.layout.item_cate_filter_expand_label, null);
                TextView label = tagView.findViewById(R.id.item_cate_filter_label);
                label.setOnClickListener(v -> {
                    SearchStatistics.trackSearchResult(this, keyword.getName(), "热门搜索", null, fromSource, SearchTabs.ARTICLE_TAB);
                    searchFromTag(keyword.getName());
                });
                label.setText(keyword.getName());
                recommendTags.addView(tagView);
            }
        } else {
            recommendContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // The picker sees permission results before the base class.
        mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mediaPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Only request code 201 with RESULT_OK runs the stored action; any other result leaves
        // pendingVipAction untouched.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            if (pendingVipAction != null) pendingVipAction.run();
        }

    }

    /**
     * Tab labels sent with search statistics; searchFromInput maps page positions to them.
     */
    private interface SearchTabs {

        String ARTICLE_TAB = "作品";
        String CREATOR_TAB = "创作人";
        String STOCK_TAB = "正版素材";
        String PICTURE = "画面搜索";
        String BOOKMARK_TAB = "收藏夹";
        String NOTE_TAB = "手记";
    }

    /**
     * Told the trimmed query of each performSearch, including an empty one, once registered
     * through addSearchContentObserver.
     */
    public interface onSearchContentObserver {

        public void onSearch(String keyword);
    }

    /**
     * Fragments implementing this expose their results list so a downward scroll there collapses
     * the AI chat entry; returning null means nothing is watched for that fragment.
     */
    public interface SearchResultScrollable {

        @Nullable
        RecyclerView getSearchResultRecyclerView();
    }

    /**
     * Creates the six result pages. Each gets the current input text as its keyword argument, and
     * the picture page also gets the serialized initial parameters from the Intent. Helper and
     * input are held weakly; if either is gone, getItem returns null.
     */
    private static class SearchPagerAdapter extends FragmentPagerAdapter {

        private final Serializable pictureParams;
        private WeakReference<UIHelper> helperRef;
        private WeakReference<EditText> editTextRef;

        SearchPagerAdapter(FragmentManager fm, UIHelper uiHelper, EditText editText, Serializable pictureParams) {
            super (fm);
            this.pictureParams = pictureParams;
            this.helperRef = new WeakReference<>(uiHelper);
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public Fragment getItem(int position) {
            UIHelper helper = helperRef.get();
            EditText editText = editTextRef.get();
            if (helper == null || editText == null) {
                return null;
            }
            if (position == 0) {
                SearchArticleFragment fragment = helper.findOrCreateFragment("VIDEO_MODE", SearchArticleFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("keyword", editText.getText().toString());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (position == 1) {
                SearchFragment fragment = helper.findOrCreateFragment("CREATOR_MODE", SearchFragment.class);
                Bundle bundle = new Bundle();
                // Both the creator and the stock page receive type 2, while the article page
                // receives type 1.
                bundle.putInt("type", 2);
                bundle.putString("keyword", editText.getText().toString());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (position == STOCK_INDEX) {
                SearchStockFragment fragment = helper.findOrCreateFragment("STOCK_MODE", SearchStockFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("keyword", editText.getText().toString());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (position == PICTURE_INDEX) {
                SearchPictureListFragment fragment = helper.findOrCreateFragment("PICTURE_MODE", SearchPictureListFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", editText.getText().toString());
                bundle.putSerializable("picture_initial_params", pictureParams);
                fragment.setArguments(bundle);
                return fragment;
            }
            if (position == BOOKMARK_INDEX) {
                SearchBookmarkListFragment fragment = helper.findOrCreateFragment("BOOKMARK_MODE", SearchBookmarkListFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", editText.getText().toString());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (position == NOTE_INDEX) {
                SearchNoteListFragment fragment = helper.findOrCreateFragment("NOTE_MODE", SearchNoteListFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", editText.getText().toString());
                fragment.setArguments(bundle);
                return fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the number of tab views in tabContainer and the index constants above.
            return 6;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TextView currentTab = (TextView) tabContainer.getChildAt(currentPage);
        if (currentTab != null) {
            currentTab.setEnabled(true);
        }
        currentPage = position;
        currentTab = (TextView) tabContainer.getChildAt(currentPage);
        if (currentTab != null) {
            currentTab.setEnabled(false);
        }
        scrollTabIntoView();
        pictureButton.setVisibility(currentPage == PICTURE_INDEX ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches between two tab layouts at a width of 375 dp. Below it, tabHost moves into a new
     * HorizontalScrollView at the same index with the same layout params, and tabs wrap their text
     * with 20 dp gaps and 20 dp side padding. At 375 dp or more, the scroll view is removed, tabs
     * share the width equally and padding is 8 dp. Example: 1080 px at density 3 is 360 dp, so the
     * scrolling layout is used.
     */
    private void updateTabLayoutForWidth(int searchStateWidth) {
        // A zero width comes from a view that hasn't been laid out yet.
        if (searchStateWidth <= 0) return;
        boolean isSmallerThan375 = searchStateWidth / getResources().getDisplayMetrics().density < 375f;
        // tabScroll is non-null exactly when the scrolling layout is in place, so a matching state
        // needs no rebuild.
        if (isSmallerThan375 == (tabScroll != null)) return;
        ViewGroup parent = (ViewGroup) searchState;
        if (isSmallerThan375) {
            int index = parent.indexOfChild(tabHost);
            parent.removeView(tabHost);
            tabScroll = new HorizontalScrollView(this);
            tabScroll.setHorizontalScrollBarEnabled(false);
            tabScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
            tabScroll.setFillViewport(true);
            tabScroll.setBackgroundColor(getResources().getColor(R.color.white_bg));
            tabScroll.addView(tabHost, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(tabScroll, index, tabLayoutParams);
        } else {
            int index = parent.indexOfChild(tabScroll);
            tabScroll.removeView(tabHost);
            parent.removeView(tabScroll);
            tabScroll = null;
            parent.addView(tabHost, index, tabLayoutParams);
        }
        int padding = DensityUtil2.dp2px(this, isSmallerThan375 ? 20 : 8);
        tabHost.setPaddingRelative(padding, tabHost.getPaddingTop(), padding, tabHost.getPaddingBottom());
        tabHost.setElevation(0f);
        ViewGroup.LayoutParams containerLp = tabContainer.getLayoutParams();
        containerLp.width = isSmallerThan375 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        tabContainer.setLayoutParams(containerLp);
        int tabSpacing = DensityUtil2.dp2px(this, 20);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.width = isSmallerThan375 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            lp.weight = isSmallerThan375 ? 0f : 1f;
            // The last tab gets no end margin, so spacing only sits between tabs.
            lp.setMarginEnd(isSmallerThan375 && i < tabContainer.getChildCount() - 1 ? tabSpacing : 0);
            tab.setLayoutParams(lp);
        }
        // The indicator receives the container only in scrolling mode and null otherwise.
        tabIndicator.setTabContainer(isSmallerThan375 ? tabContainer : null);
        // Posted so the scroll uses tab positions measured by the new layout.
        tabContainer.post(this::scrollTabIntoView);
    }

    /**
     * Centres the current tab in the scroll view: target x = tab centre minus half the viewport,
     * clamped at 0. Example: tab left 300, width 100, viewport 360 gives 300 + 50 - 180 = 170.
     */
    private void scrollTabIntoView() {
        if (tabScroll == null) return;
        View currentTab = tabContainer.getChildAt(viewPager.getCurrentItem());
        if (currentTab == null) return;
        int left = tabContainer.getLeft() + currentTab.getLeft();
        int targetX = left + currentTab.getWidth() / 2 - tabScroll.getWidth() / 2;
        tabScroll.smoothScrollTo(Math.max(0, targetX), 0);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returns whether results were hidden before this call, then hides the voice area and shows
     * results; refreshSearchState keeps the voice area hidden because the initial panel is no
     * longer visible.
     */
    private boolean resetSearchState() {
        pictureButton.setVisibility(currentPage == PICTURE_INDEX ? View.VISIBLE : View.GONE);
        boolean shouldScheduleAiChatCollapse = searchState.getVisibility() != View.VISIBLE;
        findViewById(R.id.ai_speech_container).setVisibility(View.GONE);
        showSearchContent(searchState);
        refreshSearchState();
        return shouldScheduleAiChatCollapse;
    }

    /**
     * Cancels any earlier pending collapse and running animation, shows the entry expanded and
     * posts the collapse after 2 s. If the input no longer matches the last search, the entry is
     * hidden instead.
     */
    private void scheduleAiChatCollapse() {
        if (!isSearchTextKeyword()) {
            hideAiChatEntry();
            return;
        }
        aiChatCollapsed = false;
        aiChatEntry.removeCallbacks(collapseRunnable);
        cancelAiChatAnimation();
        showAiChatEntry();
        aiChatEntry.postDelayed(collapseRunnable, SEARCH_AI_CHAT_COLLAPSE_DELAY);
    }

    private void registerAllScrollListeners() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            registerScrollListener(fragment);
        }
    }

    /**
     * Set.add returns false for a list that is already tracked, which prevents adding
     * scrollListener a second time.
     */
    private void registerScrollListener(Fragment f) {
        if (!(f instanceof SearchResultScrollable)) {
            return;
        }
        RecyclerView rv = ((SearchResultScrollable) f).getSearchResultRecyclerView();
        if (rv != null && scrollRecyclers.add(rv)) {
            rv.addOnScrollListener(scrollListener);
        }
    }

    private void unregisterScrollListeners() {
        for (RecyclerView rv : scrollRecyclers) {
            rv.removeOnScrollListener(scrollListener);
        }
        scrollRecyclers.clear();
    }

    /**
     * Returns if the entry is hidden, or if it is collapsed with no animation running. An
     * animation in progress is cut short and the entry snaps to the collapsed size.
     */
    private void collapseAiChatOnScroll() {
        if (aiChatEntry == null || aiChatEntry.getVisibility() != View.VISIBLE || (aiChatCollapsed && collapseAnimator == null)) {
            return;
        }
        aiChatEntry.removeCallbacks(collapseRunnable);
        aiChatCollapsed = true;
        cancelAiChatAnimation();
        collapseAiChatEntryNow();
    }
    /**
     * Turning AI chat off drops a keyword waiting for login and unlocks the entry before
     * visibility is recomputed.
     */
    private void onSpeechAvailabilityChanged(boolean available) {
        aiChatAvailable = available;
        if (!available) {
            pendingKeyword = null;
            setEntryOpening(false);
        }
        refreshSearchState();
    }

    /**
     * Derives visibility from the current state. The voice area shows only with AI chat enabled
     * and the initial panel visible, and voice input is reset otherwise. The chat entry shows only
     * with AI chat enabled, results visible and the trimmed input equal to lastSearchKeyword.
     */
    private void refreshSearchState() {
        if (aiChatEntry == null) return;
        boolean searchStateVisible = searchState.getVisibility() == View.VISIBLE;
        boolean speechContainerVisible = aiChatAvailable && originalState.getVisibility() == View.VISIBLE;
        if (!speechContainerVisible && speechInput != null) {
            speechInput.reset();
        }
        speechContainer.setVisibility(speechContainerVisible ? View.VISIBLE : View.GONE);
        if (!aiChatAvailable) {
            hideAiChatEntry();
            return;
        }
        if (searchStateVisible && isSearchTextKeyword()) {
            showAiChatEntry();
        } else {
            hideAiChatEntry();
        }
    }

    private void updateSearchBarBackground() {
        if (viewPager.getCurrentItem() == 0) {
            if (precisionMode.get()) {
                searchBarContainer.setBackgroundResource(R.drawable.navigation_bar_search_input_bg_selected);
                searchBarInner.setBackgroundResource(R.drawable.navigation_bar_search_input_bg_internal_selected);
                preciseModeView.setVisibility(View.VISIBLE);
                normalModeView.setVisibility(View.GONE);
            } else {
                searchBarContainer.setBackgroundResource(R.drawable.navigation_bar_search_input_bg_internal_normal);
                searchBarInner.setBackground(null);
                normalModeView.setVisibility(View.VISIBLE);
                preciseModeView.setVisibility(View.GONE);
            }
        } else {
            searchBarContainer.setBackgroundResource(R.drawable.navigation_bar_search_input_bg_internal_normal);
            searchBarInner.setBackground(null);
            normalModeView.setVisibility(View.VISIBLE);
            preciseModeView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses lastSearchKeyword, which equals the trimmed input once the check passes. A logged-out
     * user has the keyword saved and the entry locked before going to login; restorePendingSearch
     * resumes it on return.
     */
    private void onAiChatEntryClicked() {
        if (entryOpening || !isSearchTextKeyword()) return;
        String keyword = lastSearchKeyword;
        if (!MagicSession.getInstance().isLoggedIn()) {
            pendingKeyword = keyword;
            setEntryOpening(true);
            LoginNavigator.startLogin(this);
            return;
        }
        openSearchResult(keyword);
    }

    private boolean isSearchTextKeyword() {
        return !TextUtils.isEmpty(lastSearchKeyword) && TextUtils.equals(getSearchText(), lastSearchKeyword);
    }

    private String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    /**
     * Locks the entry and opens AI chat with the keyword and the label of the current tab's
     * TextView; the lock lifts on the next onResume, when restorePendingSearch finds no pending
     * keyword.
     */
    private void openSearchResult(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            setEntryOpening(false);
            return;
        }
        setEntryOpening(true);
        ui.hideInputMethod();
        StatisticsManager.trackAiPageView("搜索结果", "搜索");
        NSAIChatLauncher.startAiChatWithTab(this, keyword, null, true,
                ((TextView) tabContainer.getChildAt(viewPager.getCurrentItem())).getText().toString());
    }

    /**
     * Called on every onResume. With no pending keyword it only unlocks the entry. If the user
     * still isn't logged in, the keyword is dropped. Otherwise the keyword is consumed once and
     * opened.
     */
    private void restorePendingSearch() {
        if (TextUtils.isEmpty(pendingKeyword)) {
            setEntryOpening(false);
            return;
        }
        if (!MagicSession.getInstance().isLoggedIn()) {
            pendingKeyword = null;
            setEntryOpening(false);
            return;
        }
        String keyword = pendingKeyword;
        pendingKeyword = null;
        openSearchResult(keyword);
    }

    private void setEntryOpening(boolean opening) {
        entryOpening = opening;
        if (aiChatEntry != null) {
            aiChatEntry.setEnabled(!opening);
        }
    }

    private void hideAiChatEntry() {
        aiChatEntry.removeCallbacks(collapseRunnable);
        cancelAiChatAnimation();
        aiChatEntry.setVisibility(View.GONE);
    }

    /**
     * Resets alpha and scale to 1. Unless a collapse animation is running, it snaps the entry to
     * the size that matches aiChatCollapsed.
     */
    private void showAiChatEntry() {
        if (!aiChatAvailable) {
            hideAiChatEntry();
            return;
        }
        aiChatEntry.setVisibility(View.VISIBLE);
        aiChatEntry.setAlpha(1f);
        aiChatEntry.setScaleX(1f);
        aiChatEntry.setScaleY(1f);
        if (collapseAnimator == null) {
            if (aiChatCollapsed) {
                collapseAiChatEntryNow();
            } else {
                expandAiChatEntry();
            }
        }
    }

    /**
     * Captures the trimmed input and a fresh searchVersion, then lets
     * ShotlabPointActivityController.handleClaim decide when to continue. The task runs only if no
     * edit, newer search or destroy bumped the version and the trimmed input still equals the
     * captured keyword. Example: tapping tag A and then tag B before A's callback leaves A's
     * version stale, so only B runs.
     */
    private void runAfterSearchSettles(Runnable task) {
        if (task == null) return;
        String keyword = searchInput.getText().toString().trim();
        long version = ++searchVersion;
        ShotlabPointActivityController.handleClaim(keyword, () -> {
            if (version != searchVersion || isFinishing() || isDestroyed() || searchInput == null) return;
            if (!TextUtils.equals(keyword, searchInput.getText().toString().trim())) return;
            task.run();
        }, this);
    }

    /**
     * Sets aiChatCollapsed first so repeated calls return early. The animation starts from the
     * measured width (110 dp before layout) and the current padding and text margin, and shrinks
     * to 56 dp width, 14 dp padding and zero text margin and width while the label fades. At the
     * end it snaps to the exact collapsed state.
     */
    private void animateAiChatCollapse(boolean animated) {
        if (aiChatCollapsed) return;
        aiChatCollapsed = true;
        aiChatEntry.removeCallbacks(collapseRunnable);
        if (!animated) {
            collapseAiChatEntryNow();
            return;
        }
        int startWidth = DensityUtil2.dp2px(this, SEARCH_AI_CHAT_START_WIDTH_DP);
        int endWidth = DensityUtil2.dp2px(this, SEARCH_AI_CHAT_END_WIDTH_DP);
        int actualStartWidth = aiChatEntry.getWidth() > 0 ? aiChatEntry.getWidth() : startWidth;
        int startPadding = aiChatEntry.getPaddingLeft();
        int endPadding = DensityUtil2.dp2px(this, SEARCH_AI_CHAT_END_HORIZONTAL_PADDING_DP);
        int startTextMargin = getAiChatMarginStart();
        int endTextMargin = 0;
        int textWidth = aiChatEntryText.getWidth();
        int vertical = DensityUtil2.dp2px(this, SEARCH_AI_CHAT_VERTICAL_PADDING_DP);
        // The label stays visible for the duration so its shrinking width and fading alpha can be
        // seen.
        aiChatEntryText.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SEARCH_AI_CHAT_COLLAPSE_ANIM_DURATION);
        animator.setInterpolator(collapseInterpolator);
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            setAiChatEntryWidth(interpolate(actualStartWidth, endWidth, progress));
            int horizontal = interpolate(startPadding, endPadding, progress);
            aiChatEntry.setPaddingRelative(horizontal, vertical, horizontal, vertical);
            setAiChatMarginStart(interpolate(startTextMargin, endTextMargin, progress));
            setAiChatTextWidth(interpolate(textWidth, 0, progress));
            float fadeProgress = Math.min(progress / SEARCH_AI_CHAT_TEXT_FADE_END_FRACTION, 1f);
            aiChatEntryText.setAlpha(1f - fadeProgress);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel calls onAnimationEnd after onAnimationCancel; because the cancel
                // handler already cleared the field, this check skips the final snap for cancelled
                // or replaced animators.
                if (collapseAnimator != animation) return;
                collapseAnimator = null;
                if (aiChatEntry.getVisibility() == View.VISIBLE && aiChatCollapsed) {
                    collapseAiChatEntryNow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (collapseAnimator == animation) {
                    collapseAnimator = null;
                }
            }
        });
        collapseAnimator = animator;
        animator.start();
    }

    /**
     * Also stops any ViewPropertyAnimator running on the entry or its label.
     */
    private void cancelAiChatAnimation() {
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
            collapseAnimator = null;
        }
        aiChatEntry.animate().cancel();
        aiChatEntryText.animate().cancel();
    }

    /**
     * Snaps to the expanded state without animation: 110 dp wide, 16 dp padding, 8 dp text margin,
     * label fully shown.
     */
    private void expandAiChatEntry() {
        setAiChatEntrySize(SEARCH_AI_CHAT_START_WIDTH_DP, SEARCH_AI_CHAT_START_HORIZONTAL_PADDING_DP);
        setAiChatTextWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAiChatMarginStartDp(SEARCH_AI_CHAT_TEXT_MARGIN_START_DP);
        aiChatEntryText.setAlpha(1f);
        aiChatEntryText.setVisibility(View.VISIBLE);
    }

    /**
     * Snaps to the collapsed state without animation: 56 dp wide, 14 dp padding, label zero-width
     * and gone.
     */
    private void collapseAiChatEntryNow() {
        setAiChatEntrySize(SEARCH_AI_CHAT_END_WIDTH_DP, SEARCH_AI_CHAT_END_HORIZONTAL_PADDING_DP);
        setAiChatMarginStartDp(0);
        setAiChatTextWidth(0);
        aiChatEntryText.setAlpha(0f);
        aiChatEntryText.setVisibility(View.GONE);
    }

    private void setAiChatEntrySize(int widthDp, int horizontalPaddingDp) {
        setAiChatEntryWidth(DensityUtil2.dp2px(this, widthDp));
        int horizontal = DensityUtil2.dp2px(this, horizontalPaddingDp);
        int vertical = DensityUtil2.dp2px(this, SEARCH_AI_CHAT_VERTICAL_PADDING_DP);
        aiChatEntry.setPaddingRelative(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Skips setLayoutParams when the width is unchanged, so animation frames with the same value
     * don't request a layout.
     */
    private void setAiChatEntryWidth(int width) {
        ViewGroup.LayoutParams lp = aiChatEntry.getLayoutParams();
        if (lp.width == width) return;
        lp.width = width;
        aiChatEntry.setLayoutParams(lp);
    }

    private void setAiChatTextWidth(int width) {
        ViewGroup.LayoutParams lp = aiChatEntryText.getLayoutParams();
        if (lp.width == width) return;
        lp.width = width;
        aiChatEntryText.setLayoutParams(lp);
    }

    private void setAiChatMarginStart(int marginStart) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) aiChatEntryText.getLayoutParams();
        if (lp.getMarginStart() == marginStart) return;
        lp.setMarginStart(marginStart);
        aiChatEntryText.setLayoutParams(lp);
    }

    private int getAiChatMarginStart() {
        return ((ViewGroup.MarginLayoutParams) aiChatEntryText.getLayoutParams()).getMarginStart();
    }

    private void setAiChatMarginStartDp(int marginStartDp) {
        setAiChatMarginStart(DensityUtil2.dp2px(this, marginStartDp));
    }

    /**
     * Linear interpolation rounded to the nearest int: start 330, end 168, progress 0.5 gives 330
     * - 81 = 249.
     */
    private int interpolate(int start, int end, float progress) {
        return Math.round(start + (end - start) * progress);
    }

    /**
     * Also false once the fragment state has been saved, so nothing is launched after
     * onSaveInstanceState.
     */
    private boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    /**
     * Iterates over an array copy, so the set may change during cancellation. Both MagicApiRequest
     * and OkHttp Call entries are cancelled, and other types are ignored.
     */
    private void cancelPendingRequests() {
        for (Object request : SearchRequestTracker.sRequestSet.toArray()) {
            if (request instanceof MagicApiRequest) {
                ((MagicApiRequest<?>) request).cancel();
            }
            if (request instanceof okhttp3.Call) {
                ((okhttp3.Call) request).cancel();
            }
        }
    }

    /**
     * Sent once from onCreate; a non-empty list is appended and shown, while a missing or empty
     * list leaves the section hidden. Errors are only logged.
     */
    private void loadRecommendKeywords() {
        keywordRequest =
                MagicApiRequest.builder(SearchKeywordListResult.class)
                        .url(ApiConfig.SEARCH_RECOMMEND_KEYWORD)
                        .setResponseListener(response -> {
                            if (isFinishing() || response == null) {
                                return;
                            }
                            SearchKeywordListResult result = response.data;
                            if (result == null) return;
                            List<KeywordBean> list = result.getList();
                            if (list == null || list.isEmpty()) return;
                            recommendKeywords.addAll(list);
                            showRecommendKeywords();
                        })
                        .setErrorListener(e -> Logger2.debug(TAG, HttpErrors.getErrorMessage(e)))
                        .setFinishListener(() -> {
                        })
                        .send();
    }

    /**
     * Same flow as loadRecommendKeywords: a non-empty list is appended to hotBeans and rendered,
     * and errors are only logged.
     */
    private void loadHotContents() {
        hotRequest =
                MagicApiRequest.builder(SearchHotContentsResult.class)
                        .url(ApiConfig.SEARCH_HOT_CONTENTS)
                        .setResponseListener(response -> {
                            if (isFinishing() || response == null) {
                                return;
                            }
                            SearchHotContentsResult result = response.data;
                            if (result == null) return;
                            List<SearchHotBean> list = result.getList();
                            if (list == null || list.isEmpty()) return;
                            hotBeans.addAll(list);
                            showHotContents();
                        })
                        .setErrorListener(e -> Logger2.debug(TAG, HttpErrors.getErrorMessage(e)))
                        .send();
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void cancelKeywordRequest() {
        if (keywordRequest != null) {
            keywordRequest.cancel();
            keywordRequest = null;
        }
    }

    private void cancelHotRequest() {
        if (hotRequest != null) {
            hotRequest.cancel();
            hotRequest = null;
        }
    }


}
