/*
 * Connects a BottomShowDialogFragment to its inflated layout: the constructor looks up the header
 * container and list by id in the source view, stores them in the fragment's fields, and routes
 * clicks on the cancel button to onCancel. unbind undoes this so the views and fragment are no
 * longer referenced.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class BottomShowDialogFragment_ViewBinding implements Unbinder {
    private BottomShowDialogFragment target;

    private View cancelView;

    @UiThread
    public BottomShowDialogFragment_ViewBinding(final BottomShowDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted string names the
        // field in that error.
        target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_show_header_container, "field 'mHeaderContainer'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_show_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.item_bottom_show_cancel, "method 'onCancel'");
        cancelView = view;
        // The debouncing listener ignores a repeat click arriving right after one was handled, so
        // onCancel is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomShowDialogFragment target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderContainer = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
