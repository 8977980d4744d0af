/*
 * Binds a single-title item layout whose FrameLayout root holds one TextView, found under
 * Id.note2_detail_relate_article_title. inflate creates the tree from
 * Layout2.item_note2_detail_relate_article2 and hands it to bind.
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

public final class ItemNote2DetailRelateArticle2Binding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ItemNote2DetailRelateArticle2Binding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailRelateArticle2Binding bind(@NonNull View rootView) {
        // The article, article-dark, bookmark and bookmark-dark bindings in this package look up
        // this same title id, so each of those layouts must declare a view with it.
        int id = Id.note2_detail_relate_article_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With only one required child, the missing case is handled inline instead of through a
        // nested chain. The message carries the full resource name that getResources returns for
        // the id.
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemNote2DetailRelateArticle2Binding((FrameLayout) rootView, title);
    }

    @NonNull
    public static ItemNote2DetailRelateArticle2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNote2DetailRelateArticle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_relate_article2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
