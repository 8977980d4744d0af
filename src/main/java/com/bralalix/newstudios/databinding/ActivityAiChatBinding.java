/*
 * Wraps the activity_ai_chat layout, whose FrameLayout root must contain one FragmentContainerView
 * with ID ai_chat_fragment_container. inflate creates the tree, attaches it when asked, then
 * passes the root to bind. bind finds the container and builds the holder, or throws
 * NullPointerException naming the ID when it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityAiChatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child view this holder exposes. It is searched for beneath the root, so the root's
     * own ID never matches it.
     */
    @NonNull
    public final FragmentContainerView aiChatFragmentContainer;

    private ActivityAiChatBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView aiChatFragmentContainer) {
        this.rootView = rootView;
        this.aiChatFragmentContainer = aiChatFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. Attaching happens below and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiChatBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report its resource name.
        int id;
        missingId: {
            id = R.id.ai_chat_fragment_container;
            FragmentContainerView aiChatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (aiChatFragmentContainer == null) {
                break missingId;
            }

            return new ActivityAiChatBinding((FrameLayout) rootView, aiChatFragmentContainer);
        }
        // Reached only through the break above, so id here is the container's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
