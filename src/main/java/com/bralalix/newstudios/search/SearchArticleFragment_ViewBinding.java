/*
 * Connects a SearchArticleFragment to its result, empty, loading and error state views, the
 * empty-state text, a refresh layout, a filter view and a precise-search tip, all found by id
 * under the given root. Only the error view is clickable; tapping it calls retrySearch. unbind
 * nulls the fragment's fields, removes that one listener, and may run only once.
 */
package com.bralalix.newstudios.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.filter.SearchArticleFilterView;

public class SearchArticleFragment_ViewBinding implements Unbinder {
    private SearchArticleFragment target;
    private View view7f0a0b2b;

    /**
     * source is the fragment's root view. Every id must exist beneath it, or the lookup throws
     * IllegalStateException with the quoted description.
     */
    @UiThread
    public SearchArticleFragment_ViewBinding(final SearchArticleFragment target, View source) {
        this.target = target;
        target.resultStateView = Utils.findRequiredView(source, R.id.search_result_state, "field 'mResultState'");
        target.emptyStateView = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyState'");
        target.loadingStateView = Utils.findRequiredView(source, R.id.search_loading_state, "field 'mLoadingState'");
        View errorView = Utils.findRequiredView(source, R.id.search_error_state, "field 'mErrorState' and method 'onErrorClick'");
        target.errorStateView = errorView;
        this.view7f0a0b2b = errorView;
        // Debounced, so a rapid double tap on the error state starts one retry rather than two.
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retrySearch();
            }
        });
        target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.search_empty_state_text, "field 'mEmptyTextView'", TextView.class);
        // The view at search_result_recyclerView must be a MagicRefreshLayout; any other type
        // makes the cast check throw.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
        target.filterView = Utils.findRequiredViewAsType(source, R.id.search_article_filter_view, "field 'mFilterView'", SearchArticleFilterView.class);
        target.preciseSearchTip = Utils.findRequiredView(source, R.id.precise_search_tip, "field 'preciseSearchTipView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchArticleFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.resultStateView = null;
            target.emptyStateView = null;
            target.loadingStateView = null;
            target.errorStateView = null;
            target.emptyStateText = null;
            target.refreshLayout = null;
            target.filterView = null;
            target.preciseSearchTip = null;
            // The listener captures the fragment, so removing it stops the error view from keeping
            // the fragment reachable.
            this.view7f0a0b2b.setOnClickListener(null);
            this.view7f0a0b2b = null;
            return;
        }
        // Thrown when target is already null, meaning a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
