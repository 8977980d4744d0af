/*
 * Binds the dark variant of the second article item: a FrameLayout root with one title TextView.
 * inflate creates it from Layout2.item_note2_detail_relate_article2_dark, and bind then resolves
 * the title.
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

public final class ItemNote2DetailRelateArticle2DarkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ItemNote2DetailRelateArticle2DarkBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailRelateArticle2DarkBinding bind(@NonNull View rootView) {
        // The lookup uses the same id as the light variant, so code that fills either binding's
        // title can treat both alike; only the inflated layout differs.
        int id = Id.note2_detail_relate_article_title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only after the title was found. The root cast requires the layout's top element
        // to be a FrameLayout.
        return new ItemNote2DetailRelateArticle2DarkBinding((FrameLayout) rootView, title);
    }

    @NonNull
    public static ItemNote2DetailRelateArticle2DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it directly.
     */
    @NonNull
    public static ItemNote2DetailRelateArticle2DarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_relate_article2_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
