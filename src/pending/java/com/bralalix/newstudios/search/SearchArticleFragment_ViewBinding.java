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

/**
 * Binds SearchArticleFragment's state views, its filter view and the retry handler. Only the error
 * view is kept, since it alone has a listener to remove.
 */
public class SearchArticleFragment_ViewBinding implements Unbinder {
    private SearchArticleFragment target;
    private View view7f0a0b2b;

    @UiThread
    public SearchArticleFragment_ViewBinding(final SearchArticleFragment target, View source) {
        this.target = target;
        target.mResultState = Utils.findRequiredView(source, R.id.search_result_state, "field 'mResultState'");
        target.mEmptyState = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyState'");
        target.mLoadingState = Utils.findRequiredView(source, R.id.search_loading_state, "field 'mLoadingState'");
        // The error state view is also the click target for onErrorClick.
        View errorView = Utils.findRequiredView(source, R.id.search_error_state, "field 'mErrorState' and method 'onErrorClick'");
        target.mErrorState = errorView;
        this.view7f0a0b2b = errorView;
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorClick();
            }
        });
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.search_empty_state_text, "field 'mEmptyTextView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.search_article_filter_view, "field 'mFilterView'", SearchArticleFilterView.class);
        target.preciseSearchTipView = Utils.findRequiredView(source, R.id.precise_search_tip, "field 'preciseSearchTipView'");
    }

    /**
     * Subclasses that override unbind must call this. A second call throws, because target is
     * nulled on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchArticleFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mResultState = null;
            target.mEmptyState = null;
            target.mLoadingState = null;
            target.mErrorState = null;
            target.mEmptyTextView = null;
            target.mRefreshLayout = null;
            target.mFilterView = null;
            target.preciseSearchTipView = null;
            // Removing the listener drops its captured reference to the fragment.
            this.view7f0a0b2b.setOnClickListener(null);
            this.view7f0a0b2b = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
