/*
 * Binds the item_edu_banner_layout view tree, a ConstraintLayout root holding one BannerView. The
 * inflate overloads delegate to bind. bind finds the banner by the id home_banner_view and returns
 * a holder with it in homeBanner, or throws naming that id if it is absent.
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

public final class ItemEduBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BannerView homeBanner;

    private ItemEduBannerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerView homeBanner) {
        this.rootView = rootView;
        this.homeBanner = homeBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduBannerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Only the banner lookup can fail, so the message always names home_banner_view.
        missingId: {
            id = EduResources.id.home_banner_view;
            // The field name homeBanner does not match the layout id home_banner_view. The id in
            // the lookup is what decides which view is bound.
            BannerView homeBanner = ViewBindings.findChildViewById(rootView, id);
            if (homeBanner == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemEduBannerLayoutBinding((ConstraintLayout) rootView, homeBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind sees the layout root. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(EduResources.layout.item_edu_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
