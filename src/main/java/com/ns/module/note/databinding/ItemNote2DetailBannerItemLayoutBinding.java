/*
 * Binds the banner item layout, whose LinearLayout root contains a divider view and a cover
 * ImageView. bind resolves bottom_divider and then cover, and inflate creates the tree from
 * Layout2.item_note2_detail_banner_item_layout before calling bind.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2DetailBannerItemLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so callers get the base View methods such as visibility and layout
     * from this field but no subclass API.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView cover;

    private ItemNote2DetailBannerItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
            @NonNull ImageView cover) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.cover = cover;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNote2DetailBannerItemLayoutBinding bind(@NonNull View rootView) {
        // The divider lookup needs no cast because its field type is View, so any view carrying
        // that id is accepted. If either lookup fails, control falls through to one exception that
        // names whichever id was current.
        int id = Id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            id = Id.cover;
            ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover != null) {
                // Casting the root to LinearLayout ties this binding to the matching layout; a
                // root of another type throws ClassCastException.
                return new ItemNote2DetailBannerItemLayoutBinding((LinearLayout) rootView, bottomDivider, cover);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemNote2DetailBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNote2DetailBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_detail_banner_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
