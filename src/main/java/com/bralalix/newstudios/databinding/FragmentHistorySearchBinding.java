/*
 * Holds typed references to the views of the history search layout without any data variables.
 * inflate always inflates detached and then calls bind. bind looks up each required child by id
 * and builds the holder only when all five are found. Otherwise it throws with the resource name
 * of the first id that was missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentHistorySearchBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the passed view to FrameLayout to fill it.
     */
    @NonNull private final FrameLayout root;

    @NonNull public final ConstraintLayout emptyLayout;

    @NonNull public final TextView emptyText;

    @NonNull public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout stateLayout;

    private FragmentHistorySearchBinding(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout emptyLayout,
            @NonNull TextView emptyText,
            @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull MagicRefreshLayout refreshLayout,
            @NonNull FrameLayout stateLayout) {
        this.root = rootView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned view is the layout's own
        // root, which bind needs; the view is then added to the parent by hand only when asked.
        View root = inflater.inflate(R.layout.fragment_history_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistorySearchBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up, so that after a break it names the view that was
        // not found.
        int id;
        // Each failed lookup breaks out of this block and skips the constructor call, so no holder
        // is ever built with a null view.
        missingId: {
            id = R.id.empty_layout;
            ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.state_layout;
            FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new FragmentHistorySearchBinding((FrameLayout) rootView, emptyLayout, emptyText,
                    recyclerView, refreshLayout, stateLayout);
        }
        // Example: if empty_layout and emptyText are found but recyclerView is not, id still
        // equals R.id.recyclerView here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
