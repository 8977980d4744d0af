/*
 * Connects a SearchStockFragment to the shared search state views, a horizontally scrolling stock
 * filter row, a VIP filter TextView and five category entries. A tap on an entry opens the
 * fragment's footage, music, audio, photo or illustration list, and a tap on the error view
 * retries the search. The six clickable views are held in fields here so unbind can detach their
 * listeners after nulling the fragment's fields. A second unbind throws.
 */
package com.bralalix.newstudios.search;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public class SearchStockFragment_ViewBinding implements Unbinder {
    private SearchStockFragment target;
    /**
     * view7f0a0c11 holds the ae entry, view7f0a0c12 audio, view7f0a0c14 illustration, view7f0a0c15
     * music and view7f0a0c16 photo. Their declaration order differs from the order in which they
     * are bound below.
     */
    private View view7f0a0c11;
    private View view7f0a0c12;
    private View view7f0a0c14;
    private View view7f0a0c15;
    private View view7f0a0c16;
    private View view7f0a0b2b;

    @UiThread
    public SearchStockFragment_ViewBinding(final SearchStockFragment target, View source) {
        this.target = target;
        target.resultStateView = Utils.findRequiredView(source, R.id.search_result_state, "field 'mResultState'");
        target.emptyStateView = Utils.findRequiredView(source, R.id.search_empty_state, "field 'mEmptyState'");
        target.loadingStateView = Utils.findRequiredView(source, R.id.search_loading_state, "field 'mLoadingState'");
        View errorView = Utils.findRequiredView(source, R.id.search_error_state, "field 'mErrorState' and method 'onErrorClick'");
        target.errorStateView = errorView;
        this.view7f0a0b2b = errorView;
        // Debounced, so a burst of taps on the error state leads to one retrySearch.
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retrySearch();
            }
        });
        target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.search_empty_state_text, "field 'mEmptyTextView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerView, "field 'mRefreshLayout'", MagicRefreshLayout.class);
        // The filter row is cast to HorizontalScrollView; a different view type at
        // stock_filter_container throws here.
        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.stock_filter_container, "field 'mFilterContainer'", HorizontalScrollView.class);
        // The VIP filter is only stored on the fragment. No listener is set on it here, so unbind
        // has nothing of it to detach.
        target.vipFilterView = Utils.findRequiredViewAsType(source, R.id.stock_filter_vip, "field 'filterVipView'", TextView.class);
        target.filterTopLayout = Utils.findRequiredView(source, R.id.filter_top_layout, "field 'mFilterView'");
        // A tap on the ae entry opens the footage list.
        View aeView = Utils.findRequiredView(source, R.id.stock_filter_ae, "method 'onAeClick'");
        this.view7f0a0c11 = aeView;
        aeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFootageList();
            }
        });
        // The music entry is kept in view7f0a0c15 and opens the music list.
        View musicView = Utils.findRequiredView(source, R.id.stock_filter_music, "method 'onMusicClick'");
        this.view7f0a0c15 = musicView;
        musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMusicList();
            }
        });
        // The audio entry is kept in view7f0a0c12 and opens the audio list.
        View audioView = Utils.findRequiredView(source, R.id.stock_filter_audio, "method 'onAudioClick'");
        this.view7f0a0c12 = audioView;
        audioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAudioList();
            }
        });
        // The photo entry is kept in view7f0a0c16 and opens the photo list.
        View photoView = Utils.findRequiredView(source, R.id.stock_filter_photo, "method 'onPhotoClick'");
        this.view7f0a0c16 = photoView;
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPhotoList();
            }
        });
        // The illustration entry is kept in view7f0a0c14 and opens the illustration list.
        View illustrationView = Utils.findRequiredView(source, R.id.stock_filter_illustration, "method 'onIllustrationClick'");
        this.view7f0a0c14 = illustrationView;
        illustrationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openIllustrationList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchStockFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.resultStateView = null;
            target.emptyStateView = null;
            target.loadingStateView = null;
            target.errorStateView = null;
            target.emptyStateText = null;
            target.refreshLayout = null;
            target.filterContainer = null;
            target.vipFilterView = null;
            target.filterTopLayout = null;
            // Each anonymous listener captures the fragment, so it is removed before the view
            // reference is dropped, leaving no view holding the fragment.
            this.view7f0a0b2b.setOnClickListener(null);
            this.view7f0a0b2b = null;
            this.view7f0a0c11.setOnClickListener(null);
            this.view7f0a0c11 = null;
            this.view7f0a0c15.setOnClickListener(null);
            this.view7f0a0c15 = null;
            this.view7f0a0c12.setOnClickListener(null);
            this.view7f0a0c12 = null;
            this.view7f0a0c16.setOnClickListener(null);
            this.view7f0a0c16 = null;
            this.view7f0a0c14.setOnClickListener(null);
            this.view7f0a0c14 = null;
            return;
        }
        // Thrown when target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
