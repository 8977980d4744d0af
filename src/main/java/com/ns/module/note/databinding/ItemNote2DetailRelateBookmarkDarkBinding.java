/*
 * Binds the dark related-bookmark item layout from Layout2.item_note2_detail_relate_bookmark_dark
 * and exposes its single title TextView beside the FrameLayout root. inflate builds the tree and
 * passes it to bind, which checks that the title exists.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2DetailRelateBookmarkDarkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ItemNote2DetailRelateBookmarkDarkBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailRelateBookmarkDarkBinding bind(@NonNull View rootView) {
        // This is the same id as in the light bookmark and both article bindings, so code that
        // sets title works the same way whichever of these layouts was inflated.
        int id = Id.note2_detail_relate_article_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast fails with ClassCastException if the dark layout's top element is not a
        // FrameLayout.
        return new ItemNote2DetailRelateBookmarkDarkBinding((FrameLayout) rootView, title);
    }

    /**
     * Inflates with no parent, so the layout parameters declared on the root in the layout file
     * are not applied until the view is added to a parent later.
     */
    @NonNull
    public static ItemNote2DetailRelateBookmarkDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNote2DetailRelateBookmarkDarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_relate_bookmark_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
