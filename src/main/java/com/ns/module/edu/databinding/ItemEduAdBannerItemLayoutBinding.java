/*
 * Binds the item_edu_ad_banner_item_layout view tree, which has a ConstraintLayout root and a
 * single ImageView with the id cover. inflate builds the tree and calls bind. bind finds cover and
 * returns the holder, or throws with the cover id if that view is absent.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class ItemEduAdBannerItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cover;

    private ItemEduAdBannerItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cover) {
        this.rootView = rootView;
        this.cover = cover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduAdBannerItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // With one child to find, a break here can only mean cover was not found, so id already
        // holds cover's id for the message.
        missingId: {
            id = EduResources.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout. Any other root type raises
            // ClassCastException instead of the missing-view error.
            return new ItemEduAdBannerItemLayoutBinding((ConstraintLayout) rootView, cover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduAdBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduAdBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that parent only supplies layout params. If attachToParent is
        // true, parent must be non-null, because it is used directly.
        View root = inflater.inflate(EduResources.layout.item_edu_ad_banner_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
