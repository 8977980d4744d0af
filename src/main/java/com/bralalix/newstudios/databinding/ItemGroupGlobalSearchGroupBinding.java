/*
 * Binds a ConstraintLayout row with two avatar views inside a FrameLayout and three text views:
 * chatAction, name and summary. Callers get an instance from bind, directly or through either
 * inflate overload. bind checks all six children in field order before calling the private
 * constructor, so no public field is null. The avatar, avatar_container, avatar_default, name and
 * summary ids also appear in other row bindings, but each lookup searches only under the rootView
 * it is given.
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

/** ViewBinding wrapper for {@code R.layout.item_group_global_search_group}. */
public final class ItemGroupGlobalSearchGroupBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final CircleImageView avatar;
    @NonNull public final FrameLayout avatarContainer;
    @NonNull public final GroupAvatarView avatarDefault;
    @NonNull public final TextView chatAction;
    @NonNull public final TextView name;
    @NonNull public final TextView summary;

    private ItemGroupGlobalSearchGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatar,
            @NonNull FrameLayout avatarContainer,
            @NonNull GroupAvatarView avatarDefault,
            @NonNull TextView chatAction,
            @NonNull TextView name,
            @NonNull TextView summary) {
        this.root = rootView;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.avatarDefault = avatarDefault;
        this.chatAction = chatAction;
        this.name = name;
        this.summary = summary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupGlobalSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached and the
        // root gets no LayoutParams from its layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupGlobalSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps the return value the inflated view;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.item_group_global_search_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupGlobalSearchGroupBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.chat_action;
            // Lookup order matches the constructor's argument order; a missing chat_action stops
            // here, and name and summary are never searched.
            TextView chatAction = ViewBindings.findChildViewById(rootView, id);
            if (chatAction == null) {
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

            // Casting to ConstraintLayout throws ClassCastException if bind was given a view of
            // another type.
            return new ItemGroupGlobalSearchGroupBinding((ConstraintLayout) rootView, avatar, avatarContainer,
                    avatarDefault, chatAction, name, summary);
        }
        // Example: with avatar_default missing, avatar and avatar_container are found, id is
        // R.id.avatar_default at the break, and the thrown NullPointerException names
        // id/avatar_default.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
