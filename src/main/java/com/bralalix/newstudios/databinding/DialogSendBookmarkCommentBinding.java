/*
 * Binds the dialog_send_bookmark_comment layout, exposing its RelativeLayout root and a single
 * BookmarkCommentBar child found under dialog_send_comment_commentbar. inflate creates the tree
 * and hands it to bind. bind returns an instance only when the bar is present; otherwise it throws
 * a NullPointerException whose message names that id.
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
import com.bralalix.newstudios.userinfo.bookmark.comment.BookmarkCommentBar;

public final class DialogSendBookmarkCommentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BookmarkCommentBar dialogSendCommentCommentbar;

    private DialogSendBookmarkCommentBinding(@NonNull RelativeLayout rootView, @NonNull BookmarkCommentBar dialogSendCommentCommentbar) {
        this.rootView = rootView;
        this.dialogSendCommentCommentbar = dialogSendCommentCommentbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendBookmarkCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only supplies layout params, since inflation never attaches. It must be
     * non-null when attachToParent is true, because the root is then added with addView.
     */
    @NonNull
    public static DialogSendBookmarkCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_send_bookmark_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendBookmarkCommentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, any failure reported below always names this id.
            id = R.id.dialog_send_comment_commentbar;
            // A view of another class under this id throws ClassCastException on assignment rather
            // than reaching the null check.
            BookmarkCommentBar dialogSendCommentCommentbar = ViewBindings.findChildViewById(rootView, id);
            if (dialogSendCommentCommentbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new DialogSendBookmarkCommentBinding((RelativeLayout) rootView,
                    dialogSendCommentCommentbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
