/*
 * Binds the storyboard load-more item layout, a FrameLayout root wrapping a single required text
 * view. With only one required child, bind makes one lookup. It returns a binding when
 * storyboard_load_more_btn is found and otherwise throws with that id's resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * View binding for the storyboard load-more button item.
 */
public final class ItemStoryboardLoadMoreButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * A TextView rather than a Button type, so click handling goes through the standard View
     * listener methods.
     */
    @NonNull
    public final TextView storyboardLoadMoreBtn;

    private ItemStoryboardLoadMoreButtonBinding(@NonNull FrameLayout root,
            @NonNull TextView storyboardLoadMoreBtn) {
        this.root = root;
        this.storyboardLoadMoreBtn = storyboardLoadMoreBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemStoryboardLoadMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoryboardLoadMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A null parent with attachToParent true fails at addView with NullPointerException. A
        // null parent with false only loses the parent-derived layout params.
        View root = inflater.inflate(R.layout.item_storyboard_load_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoryboardLoadMoreButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, this id is the only value the message below can report.
            id = R.id.storyboard_load_more_btn;
            TextView storyboardLoadMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (storyboardLoadMoreBtn == null) {
                break missingId;
            }

            return new ItemStoryboardLoadMoreButtonBinding((FrameLayout) rootView,
                    storyboardLoadMoreBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
