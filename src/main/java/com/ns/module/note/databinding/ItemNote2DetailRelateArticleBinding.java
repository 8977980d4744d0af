/*
 * Binds the related-article item layout from Layout2.item_note2_detail_relate_article: a
 * FrameLayout root with a single title TextView. Instances come only from bind, which inflate
 * calls on the newly built tree.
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

public final class ItemNote2DetailRelateArticleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Stores the references without checks, because bind has already made sure both are non-null.
     */
    private ItemNote2DetailRelateArticleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailRelateArticleBinding bind(@NonNull View rootView) {
        // findChildViewById searches beneath the root, so the title must be a descendant and not
        // the root view itself.
        int id = Id.note2_detail_relate_article_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemNote2DetailRelateArticleBinding((FrameLayout) rootView, title);
    }

    @NonNull
    public static ItemNote2DetailRelateArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is built unattached and added afterwards only when asked, so bind sees the same
     * tree whether or not a parent was passed.
     */
    @NonNull
    public static ItemNote2DetailRelateArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_relate_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
