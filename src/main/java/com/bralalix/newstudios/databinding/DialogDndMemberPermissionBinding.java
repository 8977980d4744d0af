/*
 * Binds the dialog_dnd_member_permission layout, a LinearLayout root with five required child
 * views: two LinearLayout rows, two ImageViews and a TextView. bind looks up the five ids in a
 * fixed order and creates the instance only if every one is found; otherwise it throws with the
 * name of the first missing id. The inflate overloads differ only in whether a parent is given and
 * whether the root is added to it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndMemberPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView permissionAdminCheck;

    @NonNull
    public final LinearLayout permissionAdminRow;

    @NonNull
    public final TextView permissionDelete;

    @NonNull
    public final ImageView permissionMemberCheck;

    @NonNull
    public final LinearLayout permissionMemberRow;

    /**
     * Only bind calls this, after all five lookups returned non-null.
     */
    private DialogDndMemberPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView permissionAdminCheck, @NonNull LinearLayout permissionAdminRow,
            @NonNull TextView permissionDelete, @NonNull ImageView permissionMemberCheck,
            @NonNull LinearLayout permissionMemberRow) {
        this.rootView = rootView;
        this.permissionAdminCheck = permissionAdminCheck;
        this.permissionAdminRow = permissionAdminRow;
        this.permissionDelete = permissionDelete;
        this.permissionMemberCheck = permissionMemberCheck;
        this.permissionMemberRow = permissionMemberRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDndMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDndMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false regardless of attachToParent; the addView below attaches
        // instead and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.dialog_dnd_member_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDndMemberPermissionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: if only permissionMemberRow is missing, the first four lookups succeed and
            // the last one breaks out with id equal to R.id.permissionMemberRow.
            id = R.id.permissionAdminCheck;
            ImageView permissionAdminCheck = ViewBindings.findChildViewById(rootView, id);
            if (permissionAdminCheck == null) {
                break missingId;
            }

            id = R.id.permissionAdminRow;
            LinearLayout permissionAdminRow = ViewBindings.findChildViewById(rootView, id);
            if (permissionAdminRow == null) {
                break missingId;
            }

            id = R.id.permissionDelete;
            TextView permissionDelete = ViewBindings.findChildViewById(rootView, id);
            if (permissionDelete == null) {
                break missingId;
            }

            id = R.id.permissionMemberCheck;
            ImageView permissionMemberCheck = ViewBindings.findChildViewById(rootView, id);
            if (permissionMemberCheck == null) {
                break missingId;
            }

            id = R.id.permissionMemberRow;
            LinearLayout permissionMemberRow = ViewBindings.findChildViewById(rootView, id);
            if (permissionMemberRow == null) {
                break missingId;
            }

            return new DialogDndMemberPermissionBinding((LinearLayout) rootView,
                    permissionAdminCheck, permissionAdminRow, permissionDelete,
                    permissionMemberCheck, permissionMemberRow);
        }
        // Converts the failing id to its package:type/entry resource name, so the
        // NullPointerException message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
