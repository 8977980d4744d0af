/*
 * Wraps the dialog_dnd_file_comment layout, whose root is a LinearLayout, in an object exposing
 * seven child views as typed final fields. The inflate overloads build the view tree and pass it
 * to bind, which finds each id in turn and builds the instance only when all seven are present. A
 * missing id ends the search early and is named in the thrown exception, so no partly filled
 * binding is ever returned.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.chat.MentionEditText;
import com.bralalix.newstudios.R;

public final class DialogDndFileCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fileCommentCancel;

    @NonNull
    public final MentionEditText fileCommentInput;

    @NonNull
    public final Switch fileCommentRange;

    @NonNull
    public final LinearLayout fileCommentRangeGroup;

    @NonNull
    public final TextView fileCommentSend;

    @NonNull
    public final TextView fileCommentTime;

    @NonNull
    public final FrameLayout fileCommentTimeContainer;

    /**
     * Private and reached only through bind, so every field it sets has already been checked for
     * null.
     */
    private DialogDndFileCommentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView fileCommentCancel, @NonNull MentionEditText fileCommentInput,
            @NonNull Switch fileCommentRange, @NonNull LinearLayout fileCommentRangeGroup,
            @NonNull TextView fileCommentSend, @NonNull TextView fileCommentTime,
            @NonNull FrameLayout fileCommentTimeContainer) {
        this.rootView = rootView;
        this.fileCommentCancel = fileCommentCancel;
        this.fileCommentInput = fileCommentInput;
        this.fileCommentRange = fileCommentRange;
        this.fileCommentRangeGroup = fileCommentRangeGroup;
        this.fileCommentSend = fileCommentSend;
        this.fileCommentTime = fileCommentTime;
        this.fileCommentTimeContainer = fileCommentTimeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDndFileCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving the caller to place getRoot()
        // in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDndFileCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed here is always false; parent, if given, only shapes the root's
        // layout params, and the addView below does the attaching and needs parent to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_dnd_file_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDndFileCommentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: a layout without fileCommentSend passes the first four checks, stops at the
            // fifth with id set to R.id.fileCommentSend, and skips the last two lookups.
            id = R.id.fileCommentCancel;
            TextView fileCommentCancel = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentCancel == null) {
                break missingId;
            }

            id = R.id.fileCommentInput;
            MentionEditText fileCommentInput = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentInput == null) {
                break missingId;
            }

            id = R.id.fileCommentRange;
            Switch fileCommentRange = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentRange == null) {
                break missingId;
            }

            id = R.id.fileCommentRangeGroup;
            LinearLayout fileCommentRangeGroup = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentRangeGroup == null) {
                break missingId;
            }

            id = R.id.fileCommentSend;
            TextView fileCommentSend = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentSend == null) {
                break missingId;
            }

            id = R.id.fileCommentTime;
            TextView fileCommentTime = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentTime == null) {
                break missingId;
            }

            id = R.id.fileCommentTimeContainer;
            FrameLayout fileCommentTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (fileCommentTimeContainer == null) {
                break missingId;
            }

            return new DialogDndFileCommentBinding((LinearLayout) rootView, fileCommentCancel,
                    fileCommentInput, fileCommentRange, fileCommentRangeGroup, fileCommentSend,
                    fileCommentTime, fileCommentTimeContainer);
        }
        // id still holds the first lookup that failed, and it is turned into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
