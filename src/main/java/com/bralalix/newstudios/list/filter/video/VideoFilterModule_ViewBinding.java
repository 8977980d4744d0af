/*
 * Binds VideoFilterModule's collapse and expand lists and the expand controls from a source view.
 * It wires three views to onCollapse, onExpand and onCollapseClick through debouncing click
 * listeners. The close view has no target field, so the binding keeps each clickable view itself
 * for unbind(). unbind() nulls the four target fields and detaches all three listeners. A second
 * call throws.
 */
package com.bralalix.newstudios.list.filter.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class VideoFilterModule_ViewBinding implements Unbinder {
    private VideoFilterModule target;

    private View expandLayoutView;

    private View expandButtonView;

    private View collapseCloseView;

    @UiThread
    public VideoFilterModule_ViewBinding(final VideoFilterModule target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
        target.mCollapseRecyclerView = Utils.findRequiredViewAsType(source, R.id.cate_filter_collapse_recyclerView, "field 'mCollapseRecyclerView'", RecyclerView.class);
        target.mExpandRecyclerView = Utils.findRequiredViewAsType(source, R.id.cate_filter_expand_recyclerView, "field 'mExpandRecyclerView'", RecyclerView.class);
        View view;
        // Clicking the expanded layout itself calls onCollapse, while the close view below calls
        // the separate onCollapseClick handler.
        view = Utils.findRequiredView(source, R.id.cate_filter_expand_layout, "field 'mExpandLayout' and method 'onCollapse'");
        target.mExpandLayout = view;
        expandLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollapse();
            }
        });

        view = Utils.findRequiredView(source, R.id.cate_filter_label_expand, "field 'mExpandButton' and method 'onExpand'");
        target.mExpandButton = view;
        expandButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpand();
            }
        });

        // Bound only for its click method, so collapseCloseView is the sole reference used to
        // detach it later.
        view = Utils.findRequiredView(source, R.id.cate_filter_expand_close, "method 'onCollapseClick'");
        collapseCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollapseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFilterModule target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding as spent before the fields are released.
        this.target = null;

        target.mCollapseRecyclerView = null;
        target.mExpandRecyclerView = null;
        target.mExpandLayout = null;
        target.mExpandButton = null;

        // The listeners capture target. Detaching them keeps the views from holding the module
        // after unbinding.
        expandLayoutView.setOnClickListener(null);
        expandLayoutView = null;
        expandButtonView.setOnClickListener(null);
        expandButtonView = null;
        collapseCloseView.setOnClickListener(null);
        collapseCloseView = null;
    }
}
