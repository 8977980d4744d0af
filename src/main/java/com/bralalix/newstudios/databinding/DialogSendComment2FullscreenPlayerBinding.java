/*
 * Binds the dialog_send_comment2_fullscreen_player layout: a FrameLayout root holding one
 * ChatInputPanel with id chat_input_panel. It has the same shape as DialogSendComment2Binding.
 * bind either returns the root and panel together or throws a NullPointerException naming that id.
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

public final class DialogSendComment2FullscreenPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ChatInputPanel chatInputPanel;

    private DialogSendComment2FullscreenPlayerBinding(@NonNull FrameLayout rootView, @NonNull ChatInputPanel chatInputPanel) {
        this.rootView = rootView;
        this.chatInputPanel = chatInputPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendComment2FullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; the root is added only when attachToParent is true,
     * which then requires a non-null parent.
     */
    @NonNull
    public static DialogSendComment2FullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_send_comment2_fullscreen_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendComment2FullscreenPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id holds one value per id name, so this is the same id as in
            // DialogSendComment2Binding. Only the inflated layout differs between the two classes.
            id = R.id.chat_input_panel;
            ChatInputPanel chatInputPanel = ViewBindings.findChildViewById(rootView, id);
            if (chatInputPanel == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a FrameLayout.
            return new DialogSendComment2FullscreenPlayerBinding((FrameLayout) rootView,
                    chatInputPanel);
        }
        // Reached only through the break, so the message always names chat_input_panel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
