/*
 * Binds the ad-card item layout, a FrameLayout root holding a cover ImageView and a title
 * TextView, and exposes both as final fields. inflate builds the tree from
 * Layout2.item_note2_ad_card and passes it to bind, which must find both children before the
 * private constructor is reached.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2AdCardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView title;

    private ItemNote2AdCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * cover is checked first, so if both children are absent the exception names cover. title is
     * only searched once cover has been found.
     */
    @NonNull
    public static ItemNote2AdCardBinding bind(@NonNull View rootView) {
        int id = Id.cover;
        ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cover != null) {
            id = Id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ItemNote2AdCardBinding((FrameLayout) rootView, cover, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemNote2AdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent with attachToParent false is the detached case that the one-argument overload
     * uses. When a parent is given, it provides layout parameters and the inflater does not attach
     * the view to it.
     */
    @NonNull
    public static ItemNote2AdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_ad_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
