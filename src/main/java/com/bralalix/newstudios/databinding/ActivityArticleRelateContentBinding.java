/*
 * Binds the activity_article_relate_content layout, whose root is a FitFrameLayout, to twelve
 * typed fields covering tabs, header buttons, a selection counter and a fragment container. Either
 * inflate overload builds the tree from the layout and forwards its root to bind, optionally
 * adding it to a parent first. bind resolves every child ID in a fixed sequence and returns the
 * holder only if all twelve exist. Otherwise it stops at the first gap and throws with that view's
 * resource name. Fields are final and set once, so each keeps pointing at the view found during
 * bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityArticleRelateContentBinding implements ViewBinding {
    /**
     * getRoot returns this. bind casts the incoming root to FitFrameLayout, so a root of another
     * class fails with ClassCastException even when every child is present.
     */
    @NonNull
    private final FitFrameLayout rootView;

    @NonNull
    public final TextView articleTab;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView bookmarkTab;

    @NonNull
    public final TextView canvasTab;

    @NonNull
    public final TextView confirm;

    /**
     * A plain FrameLayout among the children, separate from the root. Lookups start below the
     * root, so the root's own ID is never matched.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView noteTab;

    @NonNull
    public final ImageView search;

    @NonNull
    public final TextView selectedCount;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final TextView viewSelected;

    /**
     * Only bind calls this, and only after all twelve lookups returned non-null views.
     */
    private ActivityArticleRelateContentBinding(@NonNull FitFrameLayout rootView,
            @NonNull TextView articleTab, @NonNull ImageView back, @NonNull TextView bookmarkTab,
            @NonNull TextView canvasTab, @NonNull TextView confirm,
            @NonNull FrameLayout fragmentContainer, @NonNull TextView noteTab,
            @NonNull ImageView search, @NonNull TextView selectedCount, @NonNull TextView title,
            @NonNull LinearLayout topContainer, @NonNull TextView viewSelected) {
        this.rootView = rootView;
        this.articleTab = articleTab;
        this.back = back;
        this.bookmarkTab = bookmarkTab;
        this.canvasTab = canvasTab;
        this.confirm = confirm;
        this.fragmentContainer = fragmentContainer;
        this.noteTab = noteTab;
        this.search = search;
        this.selectedCount = selectedCount;
        this.title = title;
        this.topContainer = topContainer;
        this.viewSelected = viewSelected;
    }

    @Override
    @NonNull
    public FitFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleRelateContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: no parent supplies layout parameters, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleRelateContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so both overloads hand bind the
        // inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_article_relate_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArticleRelateContentBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report its resource name.
        int id;
        // Lookups follow alphabetical ID order, and id is set just before each one. With back and
        // title both missing, the message names back.
        missingId: {
            id = R.id.article_tab;
            TextView articleTab = ViewBindings.findChildViewById(rootView, id);
            if (articleTab == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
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

            id = R.id.search;
            ImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.selected_count;
            TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
            if (selectedCount == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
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

            // Arguments must follow the constructor's parameter order. Swapping two views of the
            // same type, such as two TextViews, would still compile.
            return new ActivityArticleRelateContentBinding((FitFrameLayout) rootView, articleTab,
                    back, bookmarkTab, canvasTab, confirm, fragmentContainer, noteTab, search,
                    selectedCount, title, topContainer, viewSelected);
        }
        // Builds the message from the full resource name of whichever ID caused the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
