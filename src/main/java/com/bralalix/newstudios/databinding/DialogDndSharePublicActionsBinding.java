/*
 * Binds the dialog_dnd_share_public_actions layout, a LinearLayout root with a Space and two
 * LinearLayouts exposed as final fields. bind checks the three ids in order and only then builds
 * the instance. The first id not found stops the checks and is reported by name in a
 * NullPointerException. Both inflate overloads end in bind, so a returned binding always has all
 * three views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndSharePublicActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Even a Space, which draws nothing, is a required view here: bind throws if it is absent.
     */
    @NonNull
    public final Space publicActionsSpacer;

    @NonNull
    public final LinearLayout publicDownloadSelected;

    @NonNull
    public final LinearLayout publicTransferSelected;

    private DialogDndSharePublicActionsBinding(@NonNull LinearLayout rootView,
            @NonNull Space publicActionsSpacer, @NonNull LinearLayout publicDownloadSelected,
            @NonNull LinearLayout publicTransferSelected) {
        this.rootView = rootView;
        this.publicActionsSpacer = publicActionsSpacer;
        this.publicDownloadSelected = publicDownloadSelected;
        this.publicTransferSelected = publicTransferSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDndSharePublicActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDndSharePublicActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here whatever attachToParent says; parent only supplies layout
        // params, and the addView below, which needs a non-null parent, does the attaching.
        View root = inflater.inflate(R.layout.dialog_dnd_share_public_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDndSharePublicActionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: if publicDownloadSelected is missing, the Space is found, the second check
            // breaks out with id equal to R.id.publicDownloadSelected, and publicTransferSelected
            // is never looked up.
            id = R.id.publicActionsSpacer;
            Space publicActionsSpacer = ViewBindings.findChildViewById(rootView, id);
            if (publicActionsSpacer == null) {
                break missingId;
            }

            id = R.id.publicDownloadSelected;
            LinearLayout publicDownloadSelected = ViewBindings.findChildViewById(rootView, id);
            if (publicDownloadSelected == null) {
                break missingId;
            }

            id = R.id.publicTransferSelected;
            LinearLayout publicTransferSelected = ViewBindings.findChildViewById(rootView, id);
            if (publicTransferSelected == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException even though
            // every child was found.
            return new DialogDndSharePublicActionsBinding((LinearLayout) rootView,
                    publicActionsSpacer, publicDownloadSelected, publicTransferSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
