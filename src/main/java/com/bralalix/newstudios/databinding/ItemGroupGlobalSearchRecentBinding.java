/*
 * Binds a ConstraintLayout row with a CircleImageView and two text views, chatAction and name.
 * bind searches under the given root for each one in that order and returns an instance only when
 * all three exist. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

/** ViewBinding wrapper for {@code R.layout.item_group_global_search_recent}. */
public final class ItemGroupGlobalSearchRecentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final CircleImageView avatar;
    @NonNull public final TextView chatAction;
    @NonNull public final TextView name;

    private ItemGroupGlobalSearchRecentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatar,
            @NonNull TextView chatAction,
            @NonNull TextView name) {
        this.root = rootView;
        this.avatar = avatar;
        this.chatAction = chatAction;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupGlobalSearchRecentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is unattached and has no LayoutParams from its
        // layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupGlobalSearchRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens on the next step, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_group_global_search_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupGlobalSearchRecentBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.chat_action;
            TextView chatAction = ViewBindings.findChildViewById(rootView, id);
            if (chatAction == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            // Reaching this check means avatar and chat_action were found; a missing name leaves
            // id as R.id.name for the error below.
            if (name == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new ItemGroupGlobalSearchRecentBinding((ConstraintLayout) rootView, avatar, chatAction, name);
        }
        // getResourceName turns the failing id into a name such as package:id/chat_action; an id
        // unknown to the resources makes it throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
