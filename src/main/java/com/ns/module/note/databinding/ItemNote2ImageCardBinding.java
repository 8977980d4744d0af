/*
 * Binds the image-card item layout, a FrameLayout root holding nine required children: the cover
 * image and its container, a like icon and count, a name and publish-time row, the title, an
 * AvatarWithVView and an NSCustomNameView. inflate builds the tree from
 * Layout2.item_note2_image_card and calls bind, which resolves the children one at a time in a
 * nested chain before the private constructor runs. Every field is final and non-null once
 * construction succeeds, so callers can read them without null checks.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2ImageCardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final FrameLayout coverContainer;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView likedCount;

    @NonNull
    public final LinearLayout namePublishContainer;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView title;

    @NonNull
    public final AvatarWithVView userAvatar;

    @NonNull
    public final NSCustomNameView userName;

    /**
     * Takes one argument per child, in the order bind resolves them. Adding a view to the layout
     * means adding a field, a parameter here and a lookup in bind.
     */
    private ItemNote2ImageCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
            @NonNull FrameLayout coverContainer, @NonNull ImageView likeIcon, @NonNull TextView likedCount,
            @NonNull LinearLayout namePublishContainer, @NonNull TextView publishTime, @NonNull TextView title,
            @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName) {
        this.rootView = rootView;
        this.cover = cover;
        this.coverContainer = coverContainer;
        this.likeIcon = likeIcon;
        this.likedCount = likedCount;
        this.namePublishContainer = namePublishContainer;
        this.publishTime = publishTime;
        this.title = title;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * At each level of nesting, bind sets id, looks the view up and goes on only if it was found,
     * so the constructor is reached only when all nine lookups succeed.
     */
    @NonNull
    public static ItemNote2ImageCardBinding bind(@NonNull View rootView) {
        // Each cast assumes the id sits on a view of the declared class; a view of another type
        // throws ClassCastException instead of the missing-view exception.
        int id = Id.cover;
        ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cover != null) {
            id = Id.cover_container;
            FrameLayout coverContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (coverContainer != null) {
                id = Id.like_icon;
                ImageView likeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (likeIcon != null) {
                    id = Id.liked_count;
                    TextView likedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (likedCount != null) {
                        id = Id.name_publish_container;
                        LinearLayout namePublishContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (namePublishContainer != null) {
                            id = Id.publish_time;
                            TextView publishTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (publishTime != null) {
                                // title and cover use the shared Id.title and Id.cover, the same
                                // ids as the ad-card binding, so both layouts expose them under
                                // matching names.
                                id = Id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    id = Id.user_avatar;
                                    AvatarWithVView userAvatar = (AvatarWithVView) ViewBindings.findChildViewById(rootView,
                                            id);
                                    if (userAvatar != null) {
                                        id = Id.user_name;
                                        NSCustomNameView userName = (NSCustomNameView) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (userName != null) {
                                            return new ItemNote2ImageCardBinding((FrameLayout) rootView, cover,
                                                    coverContainer, likeIcon, likedCount, namePublishContainer,
                                                    publishTime, title, userAvatar, userName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed level with id still set to that level's resource. For instance,
        // if cover through likedCount resolve and name_publish_container does not, the exception
        // names name_publish_container and no later view is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemNote2ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The explicit addView runs before bind, so with attachToParent true the root is already in
     * the parent when the lookups begin.
     */
    @NonNull
    public static ItemNote2ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_note2_image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
