/*
 * Binds the select-my-article layout: fifteen child views found by id, plus the root, held in
 * final fields for the screen that uses them. Each inflate overload creates the tree from the
 * activity_select_my_article layout and passes its root to bind, which can also bind a tree
 * inflated elsewhere. Lookups run in a fixed order and end at the first absent id, which is
 * reported by name in a NullPointerException. No field aliases the root here; it is kept only as
 * rootView and returned by getRoot.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivitySelectMyArticleBinding implements ViewBinding {
    /**
     * The root is cast to FitFrameLayout only when the object is built, after every lookup
     * succeeds. A root of another type that has all the ids throws a ClassCastException, not the
     * missing-view error.
     */
    @NonNull
    private final FitFrameLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * Found by the ok id and typed as TextView, so any TextView subclass with that id is accepted;
     * a view of another type throws a ClassCastException in bind.
     */
    @NonNull
    public final TextView okButton;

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

    /**
     * A LinearLayout found by the selected_container id, looked up after searchState and before
     * title.
     */
    @NonNull
    public final LinearLayout selectedContainer;

    @NonNull
    public final CompoundDrawablesTextView title;

    /**
     * Stores the sixteen references exactly as bind passes them and checks nothing itself. Several
     * parameters share a type (four ImageView, two TextView, two FrameLayout, two
     * LoadMoreRecyclerView), so a swapped argument in bind compiles but binds the wrong views.
     */
    private ActivitySelectMyArticleBinding(@NonNull FitFrameLayout rootView,
            @NonNull ImageView backButton,
            @NonNull TextView okButton,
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
            @NonNull LinearLayout selectedContainer,
            @NonNull CompoundDrawablesTextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.okButton = okButton;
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
        this.selectedContainer = selectedContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public FitFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectMyArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflated root has no layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectMyArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when a parent is given: the inflater then uses the parent only for
        // layout params and returns the inflated root, not the parent. bind needs that root.
        View root = inflater.inflate(ResourceIds.Layout2.activity_select_my_article, parent, false);
        // A true attachToParent requires a non-null parent; with null, the addView call below
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectMyArticleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its id before searching, so a break leaves id on the view that failed.
        // If back and ok are present but origin_state is missing, the message names origin_state
        // and the remaining twelve lookups are skipped.
        missingId: {
            id = ResourceIds.Id.back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.Id.ok;
            // A view with the ok id that is not a TextView fails here with a ClassCastException,
            // because the generic result is cast on assignment.
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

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

            id = ResourceIds.Id.selected_container;
            LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectedContainer == null) {
                break missingId;
            }

            id = ResourceIds.Id.title;
            CompoundDrawablesTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after all fifteen lookups have returned views, so no constructor argument
            // is null.
            return new ActivitySelectMyArticleBinding((FitFrameLayout) rootView, backButton,
                    okButton, originState, recyclerView, refreshLayout, searchDelete, searchEmptyState, searchEmptyStateIcon, 
                    searchEmptyStateText, searchIcon, searchInput, searchRecyclerView, searchState, 
                    selectedContainer, title);
        }
        // Reached only through a break. The resource name makes the NullPointerException message
        // point at the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
