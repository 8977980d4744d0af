/*
 * Binds the dialog_send_comment2 layout to its FrameLayout root and one ChatInputPanel child with
 * id chat_input_panel. inflate creates the tree and delegates to bind. bind returns an instance
 * only when the panel is found; otherwise it throws naming the id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.chat.ChatInputPanel;
import com.bralalix.newstudios.R;

public final class DialogSendComment2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ChatInputPanel chatInputPanel;

    private DialogSendComment2Binding(@NonNull FrameLayout rootView, @NonNull ChatInputPanel chatInputPanel) {
        this.rootView = rootView;
        this.chatInputPanel = chatInputPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendComment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params and must be non-null when attachToParent is true,
     * because the root is then added by addView.
     */
    @NonNull
    public static DialogSendComment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_send_comment2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendComment2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chat_input_panel;
            // Searches below the root, not only its direct children. A view of another class under
            // this id fails the assignment with ClassCastException.
            ChatInputPanel chatInputPanel = ViewBindings.findChildViewById(rootView, id);
            if (chatInputPanel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new DialogSendComment2Binding((FrameLayout) rootView, chatInputPanel);
        }
        // Reached only when the lookup returned null, so the message always names
        // chat_input_panel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
