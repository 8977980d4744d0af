/*
 * Holds typed references to the views of the application page layout, whose FrameLayout root
 * contains an empty state with a subtitle, a load-more list, a refresh layout and an included
 * loading layout. Both inflate overloads end in bind, which is the only path to an instance
 * because the constructor is private. bind resolves each required view once and fails on the first
 * one it cannot find, so every public field is non-null afterwards.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;

/** ViewBinding wrapper for {@code R.layout.item_group_applications_page}. */
public final class ItemGroupApplicationsPageBinding implements ViewBinding {
    @NonNull private final FrameLayout root;

    @NonNull public final LinearLayout emptyState;
    @NonNull public final LoadMoreRecyclerView list;
    /**
     * Holds the binding that GlobalLoadingBinding.bind builds from the included loading view, not
     * the view itself.
     */
    @NonNull public final GlobalLoadingBinding loadingState;
    @NonNull public final MagicRefreshLayout refreshLayout;
    @NonNull public final TextView emptySubtitle;

    private ItemGroupApplicationsPageBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout applicationEmptyState,
            @NonNull LoadMoreRecyclerView applicationList,
            @NonNull GlobalLoadingBinding applicationLoadingState,
            @NonNull MagicRefreshLayout applicationRefreshLayout,
            @NonNull TextView emptySubtitle) {
        this.root = rootView;
        this.emptyState = applicationEmptyState;
        this.list = applicationList;
        this.loadingState = applicationLoadingState;
        this.refreshLayout = applicationRefreshLayout;
        this.emptySubtitle = emptySubtitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupApplicationsPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes yield no LayoutParams until the caller adds
        // the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupApplicationsPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the call returns the layout root rather than the parent;
        // parent only supplies the LayoutParams, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_group_applications_page, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupApplicationsPageBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.application_empty_state;
            LinearLayout applicationEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (applicationEmptyState == null) {
                break missingId;
            }

            id = R.id.application_list;
            LoadMoreRecyclerView applicationList = ViewBindings.findChildViewById(rootView, id);
            if (applicationList == null) {
                break missingId;
            }

            id = R.id.application_loading_state;
            View applicationLoadingState = ViewBindings.findChildViewById(rootView, id);
            if (applicationLoadingState == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates out of this method unchanged.
            GlobalLoadingBinding binding_applicationLoadingState = GlobalLoadingBinding.bind(applicationLoadingState);

            id = R.id.application_refresh_layout;
            MagicRefreshLayout applicationRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (applicationRefreshLayout == null) {
                break missingId;
            }

            id = R.id.empty_subtitle;
            TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (emptySubtitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout, so bind must be
            // given this layout's root.
            return new ItemGroupApplicationsPageBinding((FrameLayout) rootView, applicationEmptyState,
                    applicationList, binding_applicationLoadingState, applicationRefreshLayout, emptySubtitle);
        }
        // Example: if application_list is absent, id still holds R.id.application_list at the
        // break, so the message ends with a name of the form package:id/application_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
