/*
 * Binds the dialog_send_comment layout to its RelativeLayout root and a CommentBar under
 * dialog_send_comment_commentbar. The bookmark comment binding reads the same id name as a
 * BookmarkCommentBar, so the class expected depends on which binding is used. bind returns an
 * instance only when the bar exists and otherwise throws naming the id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.comment.CommentBar;

public final class DialogSendCommentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CommentBar dialogSendCommentCommentbar;

    private DialogSendCommentBinding(@NonNull RelativeLayout rootView, @NonNull CommentBar dialogSendCommentCommentbar) {
        this.rootView = rootView;
        this.dialogSendCommentCommentbar = dialogSendCommentCommentbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params and must be non-null when attachToParent is true, because
     * addView is then called on it.
     */
    @NonNull
    public static DialogSendCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_send_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendCommentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_send_comment_commentbar;
            // The generic result is cast to CommentBar, so a view of another class under this id
            // throws ClassCastException before the null check.
            CommentBar dialogSendCommentCommentbar = ViewBindings.findChildViewById(rootView, id);
            if (dialogSendCommentCommentbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new DialogSendCommentBinding((RelativeLayout) rootView,
                    dialogSendCommentCommentbar);
        }
        // Reached only when the lookup returned null; getResourceName turns the id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
