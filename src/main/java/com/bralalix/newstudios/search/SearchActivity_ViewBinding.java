/*
 * Connects a SearchActivity to the views of its layout. The constructor looks up each required
 * view by id, stores it in a field of the activity, and hooks four clickable views to activity
 * methods through debounced listeners. The superclass binding runs first when binding and last
 * when unbinding, so its fields are set up before this class's fields and released after them.
 * This object keeps its own references to the four clickable views so unbind can detach their
 * listeners after the activity's fields are cleared. unbind may run only once, and a second call
 * throws.
 */
package com.bralalix.newstudios.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.views.indicator.SquareViewPagerIndicator;
import com.bralalix.newstudios.R;

public class SearchActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    /**
     * The activity that receives the views. It is set to null by the first unbind, which is how a
     * repeated unbind is detected.
     */
    private SearchActivity target;
    /**
     * view7f0a0cb6, view7f0a0b35, view7f0a0cb7 and view7f0a0cb4 hold the delete, clear-history,
     * search and cancel views. unbind can still reach them after the activity fields are nulled,
     * and the activity has no field at all for the clear-history and cancel views.
     */
    private View view7f0a0cb6;
    private View view7f0a0b35;
    private View view7f0a0cb7;
    private View view7f0a0cb4;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * otherwise the required ids below are not found and the lookups throw.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        // The superclass binds first, so its fields are in place before this class fills the
        // activity's search-specific fields.
        super(target, source);
        this.target = target;
        // findRequiredView throws IllegalStateException naming the quoted description when the id
        // is absent under source. A layout that lacks any of these views therefore fails here
        // rather than later on a null field.
        target.originalState = Utils.findRequiredView(source, R.id.search_original_state, "field 'mOriginalState'");
        target.searchState = Utils.findRequiredView(source, R.id.search_search_state, "field 'mSearchState'");
        target.historyContainer = Utils.findRequiredView(source, R.id.search_original_history_container, "field 'mHistoryContainer'");
        // findRequiredViewAsType also casts the found view and throws if it is not a
        // FlexboxLayout.
        target.historyTags = Utils.findRequiredViewAsType(source, R.id.search_original_history, "field 'mHistoryKeyView'", FlexboxLayout.class);
        target.hotContainer = Utils.findRequiredView(source, R.id.search_original_hot_container, "field 'mHotContainer'");
        target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.search_original_hot, "field 'mHotContentsView'", RecyclerView.class);
        target.recommendContainer = Utils.findRequiredView(source, R.id.search_original_recommend_container, "field 'mRecommendKeyContainer'");
        target.recommendTags = Utils.findRequiredViewAsType(source, R.id.search_original_recommend, "field 'mRecommendKeyView'", FlexboxLayout.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.title_searchbar_edit_content, "field 'mSearchContentView'", EditText.class);
        // The delete view is both stored on the activity and wired to clearInput. It is also kept
        // in view7f0a0cb6 so its listener can be removed on unbind.
        View deleteView = Utils.findRequiredView(source, R.id.title_searchbar_edit_delete, "field 'mDeleteView' and method 'onDeleteClick'");
        target.clearButton = deleteView;
        this.view7f0a0cb6 = deleteView;
        // The debouncing listener drops a repeat tap that arrives while an earlier one is still
        // pending, so a quick double tap clears the input once.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearInput();
            }
        });
        target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.search_indicator, "field 'mIndicator'", SquareViewPagerIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_search_viewPager, "field 'mViewPager'", ViewPager.class);
        target.tabContainer = Utils.findRequiredViewAsType(source, R.id.indicatorContainer, "field 'mTitleIndicatorContainer'", ViewGroup.class);
        target.searchBarContainer = Utils.findRequiredViewAsType(source, R.id.search_bar_container, "field 'searchBarContainer'", ViewGroup.class);
        target.searchBarInner = Utils.findRequiredViewAsType(source, R.id.search_bar_container_internal, "field 'searchBarContainerInternal'", ViewGroup.class);
        target.preciseModeView = Utils.findRequiredView(source, R.id.title_searchbar_precise_mode, "field 'preciseModeView'");
        target.normalModeView = Utils.findRequiredView(source, R.id.title_searchbar_normal_mode, "field 'normalModeView'");
        // Same pattern as the delete view: stored as searchButton, and each tap runs
        // searchFromButton.
        View searchView = Utils.findRequiredView(source, R.id.title_searchbar_edit_search, "field 'searchBarSearchBtn' and method 'onSearchClick'");
        target.searchButton = searchView;
        this.view7f0a0cb7 = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchFromButton();
            }
        });
        target.pictureButton = Utils.findRequiredView(source, R.id.title_searchbar_picture, "field 'searchBarPictureView'");
        // This view is not stored on the activity. view7f0a0b35 is the only handle left for
        // removing its clearHistory listener.
        View clearHistoryView = Utils.findRequiredView(source, R.id.search_original_history_clear, "method 'onClearHistory'");
        this.view7f0a0b35 = clearHistoryView;
        clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearHistory();
            }
        });
        // The cancel view is likewise reachable only through view7f0a0cb4, and it forwards taps to
        // onCancelClicked.
        View cancelView = Utils.findRequiredView(source, R.id.title_searchbar_edit_cancel, "method 'onCancelClick'");
        this.view7f0a0cb4 = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    /**
     * Reverses the constructor: it nulls the activity fields, strips the four listeners, and calls
     * super.unbind last, mirroring the constructor's super call coming first.
     */
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.originalState = null;
            target.searchState = null;
            target.historyContainer = null;
            target.historyTags = null;
            target.hotContainer = null;
            target.hotRecycler = null;
            target.recommendContainer = null;
            target.recommendTags = null;
            target.searchInput = null;
            target.clearButton = null;
            target.tabIndicator = null;
            target.viewPager = null;
            target.tabContainer = null;
            target.searchBarContainer = null;
            target.searchBarInner = null;
            target.preciseModeView = null;
            target.normalModeView = null;
            target.searchButton = null;
            target.pictureButton = null;
            // Each anonymous listener captures the activity, so leaving it on the view would keep
            // the activity reachable from that view.
            this.view7f0a0cb6.setOnClickListener(null);
            this.view7f0a0cb6 = null;
            this.view7f0a0cb7.setOnClickListener(null);
            this.view7f0a0cb7 = null;
            this.view7f0a0b35.setOnClickListener(null);
            this.view7f0a0b35 = null;
            this.view7f0a0cb4.setOnClickListener(null);
            this.view7f0a0cb4 = null;
            super.unbind();
            return;
        }
        // Reached only when target is already null, meaning unbind was called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
