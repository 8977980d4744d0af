/*
 * Binds the select-creator layout into one object whose final fields point at its views, so screen
 * code reaches each view without repeated lookups. Both inflate overloads build the view tree and
 * end in bind, and bind can also be called on a root inflated elsewhere. bind searches for
 * thirteen child views by id in a fixed order and stops at the first one it cannot find. The root
 * view fills both rootView and contentRoot, so those two fields are the same object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FitFrameLayout;

/**
 * 选择创作者
 */
public final class ActivitySelectCreatorBinding implements ViewBinding {
    /**
     * Returned by getRoot and passed in the same call as contentRoot, so the two always refer to
     * one view.
     */
    @NonNull
    private final FitFrameLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * Not found by id: bind casts the root to FitFrameLayout and stores it here, because
     * findChildViewById searches only the children of the view it is given.
     */
    @NonNull
    public final FitFrameLayout contentRoot;

    @NonNull
    public final FrameLayout originState;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    @NonNull
    public final ImageView searchDelete;

    @NonNull
    public final ConstraintLayout searchEmptyState;

    @NonNull
    public final ImageView searchEmptyStateIcon;

    @NonNull
    public final TextView searchEmptyStateText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LoadMoreRecyclerView searchRecyclerView;

    @NonNull
    public final FrameLayout searchState;

    @NonNull
    public final CompoundDrawablesTextView title;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Several parameters share a type (four ImageView, two LoadMoreRecyclerView, two
     * FrameLayout), so swapping two of them in the call in bind still compiles but binds the wrong
     * views.
     */
    private ActivitySelectCreatorBinding(@NonNull FitFrameLayout rootView,
            @NonNull ImageView backButton,
            @NonNull FitFrameLayout contentRoot,
            @NonNull FrameLayout originState,
            @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull MagicRefreshLayout refreshLayout,
            @NonNull ImageView searchDelete,
            @NonNull ConstraintLayout searchEmptyState,
            @NonNull ImageView searchEmptyStateIcon,
            @NonNull TextView searchEmptyStateText,
            @NonNull ImageView searchIcon,
            @NonNull EditText searchInput,
            @NonNull LoadMoreRecyclerView searchRecyclerView,
            @NonNull FrameLayout searchState,
            @NonNull CompoundDrawablesTextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentRoot = contentRoot;
        this.originState = originState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchDelete = searchDelete;
        this.searchEmptyState = searchEmptyState;
        this.searchEmptyStateIcon = searchEmptyStateIcon;
        this.searchEmptyStateText = searchEmptyStateText;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.searchRecyclerView = searchRecyclerView;
        this.searchState = searchState;
        this.title = title;
    }

    @Override
    @NonNull
    public FitFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflated root gets no layout params derived from a parent.
     */
    @NonNull
    public static ActivitySelectCreatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectCreatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params from it without
        // adding the view. The inflater then returns the inflated root itself rather than the
        // parent, and bind needs that root.
        View root = inflater.inflate(ResourceIds.Layout2.activity_select_creator, parent, false);
        // If attachToParent is true, parent must not be null; a null parent throws a
        // NullPointerException on the next line.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectCreatorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so after a break it still holds the id that failed. For
        // example, if search_input is absent, the ten lookups before it succeed and the break
        // fires with id set to search_input. The two lookups after it never run.
        missingId: {
            id = ResourceIds.Id.back;
            // findChildViewById has a generic return type, so a view with this id that is not an
            // ImageView throws a ClassCastException here instead of the missing-view error.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // A root that is not a FitFrameLayout throws a ClassCastException here, but only after
            // the back lookup has passed.
            FitFrameLayout contentRoot = (FitFrameLayout) rootView;

            id = ResourceIds.Id.origin_state;
            FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
            if (originState == null) {
                break missingId;
            }

            id = ResourceIds.Id.recycler_view;
            LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.Id.refresh_layout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_delete;
            ImageView searchDelete = ViewBindings.findChildViewById(rootView, id);
            if (searchDelete == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_empty_state;
            ConstraintLayout searchEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (searchEmptyState == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_empty_state_icon;
            ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchEmptyStateIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_empty_state_text;
            TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
            if (searchEmptyStateText == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_recycler_view;
            LoadMoreRecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (searchRecyclerView == null) {
                break missingId;
            }

            id = ResourceIds.Id.search_state;
            FrameLayout searchState = ViewBindings.findChildViewById(rootView, id);
            if (searchState == null) {
                break missingId;
            }

            id = ResourceIds.Id.title;
            CompoundDrawablesTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only when all thirteen lookups returned views, which is what makes the @NonNull
            // fields hold.
            return new ActivitySelectCreatorBinding((FitFrameLayout) rootView, backButton,
                    contentRoot, originState, recyclerView, refreshLayout, searchDelete, searchEmptyState, 
                    searchEmptyStateIcon, searchEmptyStateText, searchIcon, searchInput, searchRecyclerView, 
                    searchState, title);
        }
        // getResourceName turns the stored id into its package:type/entry form, so the message
        // names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
