/*
 * Binds the related-bookmark item layout from Layout2.item_note2_detail_relate_bookmark. Its
 * FrameLayout root holds one TextView, exposed as title, which bind resolves after inflate creates
 * the tree.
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

public final class ItemNote2DetailRelateBookmarkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ItemNote2DetailRelateBookmarkBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailRelateBookmarkBinding bind(@NonNull View rootView) {
        // The bookmark layout uses the article title id rather than one of its own, so renaming
        // that id in this layout would make bind throw.
        int id = Id.note2_detail_relate_article_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A missing title ends in a NullPointerException whose text is built from getResourceName,
        // giving the package-qualified name of the id.
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemNote2DetailRelateBookmarkBinding((FrameLayout) rootView, title);
    }

    @NonNull
    public static ItemNote2DetailRelateBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater apply that parent's layout parameters to the root, while
     * attachment is left to the explicit addView.
     */
    @NonNull
    public static ItemNote2DetailRelateBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_relate_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
