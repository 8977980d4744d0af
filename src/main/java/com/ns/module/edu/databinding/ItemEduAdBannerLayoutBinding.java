/*
 * Binds the item_edu_ad_banner_layout view tree, a ConstraintLayout root around one BannerView
 * with the id banner_view. Both inflate overloads end in bind. bind looks up the banner and either
 * returns a holder with bannerView set or throws, naming the absent id.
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
import com.dorrono.libs.banner.BannerView;

public final class ItemEduAdBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BannerView bannerView;

    private ItemEduAdBannerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerView bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduAdBannerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The only failure path is the banner lookup, so the thrown message always names
        // banner_view.
        missingId: {
            id = EduResources.id.banner_view;
            // The id banner_view is exposed as the field bannerView.
            BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Binding a tree with a different root type
            // throws ClassCastException here.
            return new ItemEduAdBannerLayoutBinding((ConstraintLayout) rootView, bannerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduAdBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduAdBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind receives the layout root. parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(EduResources.layout.item_edu_ad_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
