/*
 * Binds the navigation_detail_tab_bar_layout, exposing three ImageViews and two TextViews under a
 * ConstraintLayout root. inflate loads the layout and calls bind. bind checks action_bar_like
 * first, then takes the root itself as the layout field, then finds the remaining four children in
 * order; the first missing id ends the search with an exception that names it. getRoot and layout
 * return the same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class NavigationDetailTabBarLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionBarLike;

    /**
     * Not a separate child: bind sets it to the same object as rootView, so changes through either
     * reference affect one view.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView navigationDetailBarCollect;

    @NonNull
    public final TextView navigationDetailBarComment;

    @NonNull
    public final TextView navigationDetailBarLikeText;

    @NonNull
    public final ImageView navigationDetailBarShare;

    private NavigationDetailTabBarLayoutBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageView actionBarLike, @NonNull ConstraintLayout layout,
                                                @NonNull ImageView navigationDetailBarCollect,
                                                @NonNull TextView navigationDetailBarComment, @NonNull TextView navigationDetailBarLikeText,
                                                @NonNull ImageView navigationDetailBarShare) {
        this.rootView = rootView;
        this.actionBarLike = actionBarLike;
        this.layout = layout;
        this.navigationDetailBarCollect = navigationDetailBarCollect;
        this.navigationDetailBarComment = navigationDetailBarComment;
        this.navigationDetailBarLikeText = navigationDetailBarLikeText;
        this.navigationDetailBarShare = navigationDetailBarShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDetailTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, so the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDetailTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; with attachToParent true it must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.navigation_detail_tab_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDetailTabBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This id uses a different prefix from the other four children; it is checked before
            // the root is cast.
            id = R.id.action_bar_like;
            ImageView actionBarLike = rootView.findViewById(id);
            if (actionBarLike == null) {
                break missingId;
            }

            // The root view itself is also exposed as the layout field.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // The cast above runs before these lookups, so once action_bar_like is found, a root
            // that is not a ConstraintLayout throws ClassCastException before any later id is
            // checked.
            id = R.id.navigation_detail_bar_collect;
            ImageView navigationDetailBarCollect = rootView.findViewById(id);
            if (navigationDetailBarCollect == null) {
                break missingId;
            }

            id = R.id.navigation_detail_bar_comment;
            TextView navigationDetailBarComment = rootView.findViewById(id);
            if (navigationDetailBarComment == null) {
                break missingId;
            }

            id = R.id.navigation_detail_bar_like_text;
            TextView navigationDetailBarLikeText = rootView.findViewById(id);
            if (navigationDetailBarLikeText == null) {
                break missingId;
            }

            id = R.id.navigation_detail_bar_share;
            ImageView navigationDetailBarShare = rootView.findViewById(id);
            if (navigationDetailBarShare == null) {
                break missingId;
            }

            // The same layout reference is passed twice, once as the root and once as the layout
            // field.
            return new NavigationDetailTabBarLayoutBinding(layout,
                    actionBarLike, layout, navigationDetailBarCollect, navigationDetailBarComment,
                    navigationDetailBarLikeText, navigationDetailBarShare);
        }
        // If only the share image is missing, the message ends with navigation_detail_bar_share.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
