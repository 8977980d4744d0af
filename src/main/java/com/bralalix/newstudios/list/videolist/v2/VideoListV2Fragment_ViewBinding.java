/*
 * Binds a video list fragment's result, empty, loading and error state views, its refresh layout
 * and its filter view onto its fields. It also wires the error-state view so that a tap calls the
 * fragment's retry. Every lookup is required, so source must already hold the inflated layout.
 * unbind reverses both steps: it clears the fields, detaches the click listener kept in
 * view7f0a0948, and throws if it is called twice.
 */
package com.bralalix.newstudios.list.videolist.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public class VideoListV2Fragment_ViewBinding implements Unbinder {
    private VideoListV2Fragment target;
    /**
     * Kept so unbind can remove the error view's listener after the fragment's own errorStateView
     * field has been nulled.
     */
    private View view7f0a0948;

    @UiThread
    public VideoListV2Fragment_ViewBinding(final VideoListV2Fragment target, View source) {
        this.target = target;
        target.resultStateView = Utils.findRequiredView(source, R.id.search_result_state, "field 'mResultState'");
        target.emptyStateView = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyState'");
        target.loadingStateView = Utils.findRequiredView(source, R.id.search_loading_state, "field 'mLoadingState'");
        View view = Utils.findRequiredView(source, R.id.search_error_state, "field 'mErrorState' and method 'onErrorClick'");
        target.errorStateView = view;
        this.view7f0a0948 = view;
        // The click calls target.retry(); target is final so the anonymous listener can
        // capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
        target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.search_empty_state_text, "field 'mEmptyTextView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
        target.filterView = Utils.findRequiredViewAsType(source, R.id.search_article_filter_view, "field 'mFilterView'", VideoListFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListV2Fragment videoListV2Fragment = this.target;
        if (videoListV2Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        videoListV2Fragment.resultStateView = null;
        videoListV2Fragment.emptyStateView = null;
        videoListV2Fragment.loadingStateView = null;
        videoListV2Fragment.errorStateView = null;
        videoListV2Fragment.emptyStateText = null;
        videoListV2Fragment.refreshLayout = null;
        videoListV2Fragment.filterView = null;
        // Removing the listener drops the anonymous class's hold on the fragment, which the view
        // could otherwise keep alive.
        this.view7f0a0948.setOnClickListener(null);
        this.view7f0a0948 = null;
    }
}
