/*
 * Binds the conversation row layout: a ConstraintLayout root with name and summary text and an
 * avatar area, a FrameLayout holding a CircleImageView and a GroupAvatarView. Instances come only
 * from bind, reached directly or through either inflate overload. bind returns one only after
 * finding all five child views, in the order avatar, container, default avatar, name, summary.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

/** ViewBinding wrapper for {@code R.layout.item_group_conversation}. */
public final class ItemGroupConversationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    /**
     * avatar and avatarDefault are two separate views found by their own ids; this binding stores
     * both and decides nothing about which one is shown.
     */
    @NonNull public final CircleImageView avatar;
    @NonNull public final FrameLayout avatarContainer;
    @NonNull public final GroupAvatarView avatarDefault;
    @NonNull public final TextView name;
    @NonNull public final TextView summary;

    private ItemGroupConversationBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatar,
            @NonNull FrameLayout avatarContainer,
            @NonNull GroupAvatarView avatarDefault,
            @NonNull TextView name,
            @NonNull TextView summary) {
        this.root = rootView;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.avatarDefault = avatarDefault;
        this.name = name;
        this.summary = summary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the returned root has no
        // parent yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the inflated view; attaching is then done
        // manually, so both paths share one bind call.
        View root = inflater.inflate(R.layout.item_group_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupConversationBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            // A null result means the id is not under rootView; break skips the remaining lookups
            // and the return.
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_container;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.avatar_default;
            GroupAvatarView avatarDefault = ViewBindings.findChildViewById(rootView, id);
            if (avatarDefault == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have passed.
            return new ItemGroupConversationBinding((ConstraintLayout) rootView, avatar, avatarContainer,
                    avatarDefault, name, summary);
        }
        // Example: if only name is missing, the first three lookups pass, id is R.id.name when the
        // break runs, and the message names id/name; an id absent from the resources makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
