/*
 * Binds a LinearLayout layout that has two text views, dismissCreationSuccess and
 * inviteAfterCreation. bind looks both up under the root and returns an instance only when both
 * exist. The inflate overloads inflate the layout and pass the root to bind, optionally adding it
 * to a parent first.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/** ViewBinding wrapper for {@code R.layout.item_group_creation_welcome}. */
public final class ItemGroupCreationWelcomeBinding implements ViewBinding {
    @NonNull private final LinearLayout root;

    /**
     * Both fields are public and final, set once in the private constructor from the views bind
     * found.
     */
    @NonNull public final TextView dismissCreationSuccess;
    @NonNull public final TextView inviteAfterCreation;

    private ItemGroupCreationWelcomeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dismissCreationSuccess,
            @NonNull TextView inviteAfterCreation) {
        this.root = rootView;
        this.dismissCreationSuccess = dismissCreationSuccess;
        this.inviteAfterCreation = inviteAfterCreation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupCreationWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupCreationWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the root is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_group_creation_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupCreationWelcomeBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.dismiss_creation_success;
            TextView dismissCreationSuccess = ViewBindings.findChildViewById(rootView, id);
            // If this first lookup fails, id already holds R.id.dismiss_creation_success, so the
            // second lookup never runs and the error names the first view.
            if (dismissCreationSuccess == null) {
                break missingId;
            }

            id = R.id.invite_after_creation;
            TextView inviteAfterCreation = ViewBindings.findChildViewById(rootView, id);
            if (inviteAfterCreation == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemGroupCreationWelcomeBinding((LinearLayout) rootView, dismissCreationSuccess,
                    inviteAfterCreation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException carrying the resource name, for example one
        // ending in id/invite_after_creation when only the second view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
