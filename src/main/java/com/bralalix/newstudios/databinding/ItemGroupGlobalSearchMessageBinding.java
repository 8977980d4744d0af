/*
 * Binds a ConstraintLayout row holding an avatar FrameLayout with a CircleImageView and a
 * GroupAvatarView, plus name, summary and time text views. bind finds all six children under the
 * root in field order and builds an instance only if each one is present. Both inflate overloads
 * inflate the layout and then call bind, so every instance has every field set. getRoot returns
 * the same root that was passed to bind.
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

/** ViewBinding wrapper for {@code R.layout.item_group_global_search_message}. */
public final class ItemGroupGlobalSearchMessageBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final CircleImageView avatar;
    @NonNull public final FrameLayout avatarContainer;
    @NonNull public final GroupAvatarView avatarDefault;
    @NonNull public final TextView name;
    @NonNull public final TextView summary;
    /**
     * time is looked up last, so it is only checked once the five earlier views are found.
     */
    @NonNull public final TextView time;

    private ItemGroupGlobalSearchMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatar,
            @NonNull FrameLayout avatarContainer,
            @NonNull GroupAvatarView avatarDefault,
            @NonNull TextView name,
            @NonNull TextView summary,
            @NonNull TextView time) {
        this.root = rootView;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.avatarDefault = avatarDefault;
        this.name = name;
        this.summary = summary;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received, which is the inflated root when the
        // instance came from inflate.
        return root;
    }

    @NonNull
    public static ItemGroupGlobalSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupGlobalSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build LayoutParams for the root, but attaching is
        // left to the next step, so the inflated view, not the parent, is returned.
        View root = inflater.inflate(R.layout.item_group_global_search_message, parent, false);
        if (attachToParent) {
            // parent must be non-null here; otherwise this throws NullPointerException and no
            // binding is created.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupGlobalSearchMessageBinding bind(@NonNull View rootView) {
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

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type fails this cast with
            // ClassCastException.
            return new ItemGroupGlobalSearchMessageBinding((ConstraintLayout) rootView, avatar, avatarContainer,
                    avatarDefault, name, summary, time);
        }
        // For example, a missing summary leaves id equal to R.id.summary, giving a message that
        // names id/summary; getResourceName throws Resources.NotFoundException if the id is
        // unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
