/*
 * Connects a SearchFragment to the search state views and to a filter bar made of a FrameLayout,
 * three title TextViews and three clickable filter entries. A tap on the error view retries the
 * search, and a tap on the category, creator or location entry opens the matching filter on the
 * fragment. Each clickable view is kept in a field here so unbind can strip its listener after
 * nulling the fragment's references. The constructor must run before unbind, and unbind throws if
 * it runs twice.
 */
package com.bralalix.newstudios.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;
    /**
     * view7f0a0435, view7f0a0440 and view7f0a0455 hold the category, creator and location entries,
     * which the fragment has no field for. view7f0a0b2b holds the error view.
     */
    private View view7f0a0435;
    private View view7f0a0440;
    private View view7f0a0455;
    private View view7f0a0b2b;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;
        target.resultStateView = Utils.findRequiredView(source, R.id.search_result_state, "field 'mResultState'");
        target.emptyStateView = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyState'");
        target.loadingStateView = Utils.findRequiredView(source, R.id.search_loading_state, "field 'mLoadingState'");
        View errorView = Utils.findRequiredView(source, R.id.search_error_state, "field 'mErrorState' and method 'onErrorClick'");
        target.errorStateView = errorView;
        this.view7f0a0b2b = errorView;
        // Debounced, so repeated taps while one is pending trigger a single retrySearch.
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retrySearch();
            }
        });
        target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.search_empty_state_text, "field 'mEmptyTextView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
        // The filter container must be a FrameLayout; the cast check throws for any other type.
        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_view_container, "field 'filterViewContainer'", FrameLayout.class);
        target.cateTitleView = Utils.findRequiredViewAsType(source, R.id.filter_cate_title, "field 'filterCateView'", TextView.class);
        target.creatorTitleView = Utils.findRequiredViewAsType(source, R.id.filter_creator_title, "field 'filterCreatorView'", TextView.class);
        target.locationTitleView = Utils.findRequiredViewAsType(source, R.id.filter_location_title, "field 'filterLocationView'", TextView.class);
        // Looked up as a plain View, so any view type at filter_top_layout is accepted.
        target.filterTopLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mFilterView'");
        // The clickable filter_cate view is distinct from filter_cate_title. A tap here calls
        // showCateFilter, while the title TextView is only stored.
        View cateView = Utils.findRequiredView(source, R.id.filter_cate, "method 'showCateFilter'");
        this.view7f0a0435 = cateView;
        cateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCateFilter();
            }
        });
        // The creator entry follows the same pattern and forwards taps to showCreatorFilter.
        View creatorView = Utils.findRequiredView(source, R.id.filter_creator, "method 'showCreatorFilter'");
        this.view7f0a0440 = creatorView;
        creatorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCreatorFilter();
            }
        });
        // The location entry forwards taps to showLocationFilter.
        View locationView = Utils.findRequiredView(source, R.id.filter_location, "method 'showLocationFilter'");
        this.view7f0a0455 = locationView;
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLocationFilter();
            }
        });
    }

    /**
     * Clears the fragment's fields first, then removes all four listeners through this object's
     * own references. No parent binding is unbound because this class implements Unbinder
     * directly.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.resultStateView = null;
            target.emptyStateView = null;
            target.loadingStateView = null;
            target.errorStateView = null;
            target.emptyStateText = null;
            target.refreshLayout = null;
            target.filterContainer = null;
            target.cateTitleView = null;
            target.creatorTitleView = null;
            target.locationTitleView = null;
            target.filterTopLayout = null;
            // Every listener captures the fragment, so each must be removed, or the views would
            // keep the fragment reachable.
            this.view7f0a0b2b.setOnClickListener(null);
            this.view7f0a0b2b = null;
            this.view7f0a0435.setOnClickListener(null);
            this.view7f0a0435 = null;
            this.view7f0a0440.setOnClickListener(null);
            this.view7f0a0440 = null;
            this.view7f0a0455.setOnClickListener(null);
            this.view7f0a0455 = null;
            return;
        }
        // Thrown when target is already null, meaning unbind was called twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
