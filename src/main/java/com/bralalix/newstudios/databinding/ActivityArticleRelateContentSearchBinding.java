/*
 * Binds the activity_article_relate_content_search layout, rooted at a FitFrameLayout, to eighteen
 * typed fields. These cover the content tabs, the selection counter and confirm controls, a
 * two-part search bar with an edit field and buttons, and the originState and resultState
 * containers. The inflate overloads create the tree from the layout, attach it to a parent only
 * when requested, and pass the root to bind. bind checks each required child in a fixed sequence
 * and constructs the holder when all are found. At the first missing one it throws
 * NullPointerException carrying that view's resource name.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;

public final class ActivityArticleRelateContentSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because bind casts to FitFrameLayout, any other root class throws
     * ClassCastException once all eighteen children are found.
     */
    @NonNull
    private final FitFrameLayout rootView;

    /**
     * The first field checked in bind; if article_tab is absent, no other lookup runs.
     */
    @NonNull
    public final TextView articleTab;

    @NonNull
    public final TextView bookmarkTab;

    @NonNull
    public final TextView canvasTab;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView noteTab;

    /**
     * originState is a FrameLayout and resultState a LinearLayout; bind enforces these declared
     * classes through its typed lookups.
     */
    @NonNull
    public final FrameLayout originState;

    @NonNull
    public final LinearLayout resultState;

    @NonNull
    public final FrameLayout searchBarContainer;

    @NonNull
    public final LinearLayout searchBarContainerInternal;

    @NonNull
    public final TextView selectedCount;

    @NonNull
    public final ImageView titleSearchbarEditCancel;

    /**
     * The only EditText in the holder. As with the other fields, a view with this ID but a
     * different class makes bind throw ClassCastException.
     */
    @NonNull
    public final EditText titleSearchbarEditContent;

    @NonNull
    public final ImageView titleSearchbarEditDelete;

    @NonNull
    public final TextView titleSearchbarEditSearch;

    @NonNull
    public final ImageView titleSearchbarNormalMode;

    /**
     * Looked up near the end, so its absence is reported only when all earlier IDs were found.
     */
    @NonNull
    public final LinearLayout topContainer;

    /**
     * Last lookup in bind; when it alone is missing, seventeen successful lookups precede the
     * throw.
     */
    @NonNull
    public final TextView viewSelected;

    /**
     * Private. bind is the only caller and passes views already checked to be non-null, in this
     * parameter order.
     */
    private ActivityArticleRelateContentSearchBinding(@NonNull FitFrameLayout rootView,
            @NonNull TextView articleTab, @NonNull TextView bookmarkTab,
            @NonNull TextView canvasTab, @NonNull TextView confirm,
            @NonNull FrameLayout fragmentContainer, @NonNull TextView noteTab,
            @NonNull FrameLayout originState, @NonNull LinearLayout resultState,
            @NonNull FrameLayout searchBarContainer,
            @NonNull LinearLayout searchBarContainerInternal, @NonNull TextView selectedCount,
            @NonNull ImageView titleSearchbarEditCancel,
            @NonNull EditText titleSearchbarEditContent,
            @NonNull ImageView titleSearchbarEditDelete,
            @NonNull TextView titleSearchbarEditSearch,
            @NonNull ImageView titleSearchbarNormalMode, @NonNull LinearLayout topContainer,
            @NonNull TextView viewSelected) {
        this.rootView = rootView;
        this.articleTab = articleTab;
        this.bookmarkTab = bookmarkTab;
        this.canvasTab = canvasTab;
        this.confirm = confirm;
        this.fragmentContainer = fragmentContainer;
        this.noteTab = noteTab;
        this.originState = originState;
        this.resultState = resultState;
        this.searchBarContainer = searchBarContainer;
        this.searchBarContainerInternal = searchBarContainerInternal;
        this.selectedCount = selectedCount;
        this.titleSearchbarEditCancel = titleSearchbarEditCancel;
        this.titleSearchbarEditContent = titleSearchbarEditContent;
        this.titleSearchbarEditDelete = titleSearchbarEditDelete;
        this.titleSearchbarEditSearch = titleSearchbarEditSearch;
        this.titleSearchbarNormalMode = titleSearchbarNormalMode;
        this.topContainer = topContainer;
        this.viewSelected = viewSelected;
    }

    @Override
    @NonNull
    public FitFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleRelateContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attaching off, so the returned holder's root has no
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleRelateContentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the inflater returns the new root, not the parent, which is
        // what bind must receive. Attaching, if wanted, follows explicitly.
        View root = inflater.inflate(R.layout.activity_article_relate_content_search, parent, false);
        // A true flag needs a non-null parent; otherwise addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws rather than returning null, so callers get either a fully filled holder or an
     * exception.
     */
    @NonNull
    public static ActivityArticleRelateContentSearchBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report its resource name.
        int id;
        // Order is alphabetical by ID name, and id tracks the current lookup. A layout lacking
        // both confirm and top_container therefore reports confirm.
        missingId: {
            id = R.id.article_tab;
            TextView articleTab = ViewBindings.findChildViewById(rootView, id);
            if (articleTab == null) {
                break missingId;
            }

            id = R.id.bookmark_tab;
            TextView bookmarkTab = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkTab == null) {
                break missingId;
            }

            id = R.id.canvas_tab;
            TextView canvasTab = ViewBindings.findChildViewById(rootView, id);
            if (canvasTab == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.note_tab;
            TextView noteTab = ViewBindings.findChildViewById(rootView, id);
            if (noteTab == null) {
                break missingId;
            }

            id = R.id.origin_state;
            FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
            if (originState == null) {
                break missingId;
            }

            id = R.id.result_state;
            LinearLayout resultState = ViewBindings.findChildViewById(rootView, id);
            if (resultState == null) {
                break missingId;
            }

            id = R.id.search_bar_container;
            FrameLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainer == null) {
                break missingId;
            }

            // searchBarContainer and searchBarContainerInternal have separate IDs and both are
            // required. Finding the outer one does not satisfy this inner lookup.
            id = R.id.search_bar_container_internal;
            LinearLayout searchBarContainerInternal = ViewBindings.findChildViewById(rootView, id);
            if (searchBarContainerInternal == null) {
                break missingId;
            }

            id = R.id.selected_count;
            TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
            if (selectedCount == null) {
                break missingId;
            }

            id = R.id.title_searchbar_edit_cancel;
            ImageView titleSearchbarEditCancel = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchbarEditCancel == null) {
                break missingId;
            }

            id = R.id.title_searchbar_edit_content;
            EditText titleSearchbarEditContent = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchbarEditContent == null) {
                break missingId;
            }

            id = R.id.title_searchbar_edit_delete;
            ImageView titleSearchbarEditDelete = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchbarEditDelete == null) {
                break missingId;
            }

            id = R.id.title_searchbar_edit_search;
            TextView titleSearchbarEditSearch = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchbarEditSearch == null) {
                break missingId;
            }

            id = R.id.title_searchbar_normal_mode;
            ImageView titleSearchbarNormalMode = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchbarNormalMode == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.view_selected;
            TextView viewSelected = ViewBindings.findChildViewById(rootView, id);
            if (viewSelected == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; argument order must match the
            // private constructor.
            return new ActivityArticleRelateContentSearchBinding((FitFrameLayout) rootView,
                    articleTab, bookmarkTab, canvasTab, confirm, fragmentContainer, noteTab,
                    originState, resultState, searchBarContainer, searchBarContainerInternal,
                    selectedCount, titleSearchbarEditCancel, titleSearchbarEditContent,
                    titleSearchbarEditDelete, titleSearchbarEditSearch, titleSearchbarNormalMode,
                    topContainer, viewSelected);
        }
        // Turns the failing numeric ID into its package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view raises the same exception type, so the message text is the only way
        // to tell which view failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
