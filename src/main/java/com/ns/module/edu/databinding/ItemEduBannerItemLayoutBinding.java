/*
 * Binds the item_edu_banner_item_layout view tree, which has a ConstraintLayout root and one
 * RoundRectImageView with the id cover. inflate builds the tree and hands it to bind. bind returns
 * a holder with cover set, or throws an exception naming cover when that child is missing.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemEduBannerItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView cover;

    private ItemEduBannerItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectImageView cover) {
        this.rootView = rootView;
        this.cover = cover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduBannerItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A single lookup means any break reports the cover id.
        missingId: {
            id = EduResources.id.cover;
            // The view found under cover must be a RoundRectImageView. If the layout declares
            // another type there, the implicit cast in this assignment throws ClassCastException.
            RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root. Any other root type fails here.
            return new ItemEduBannerItemLayoutBinding((ConstraintLayout) rootView, cover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the inflated root. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(EduResources.layout.item_edu_banner_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
