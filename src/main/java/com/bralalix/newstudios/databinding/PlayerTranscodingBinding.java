/*
 * Gives typed access to the player_transcoding layout: a ConstraintLayout root with a back image
 * and a share image. inflate loads the layout and passes its root to bind. bind looks up the two
 * children in turn and throws at the first absent one, or builds the binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerTranscodingBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The back.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * The share.
     */
    @NonNull
    public final ImageView shareButton;

    private PlayerTranscodingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull ImageView shareButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerTranscodingBinding bind(@NonNull View view) {
        // Holds the id of the current lookup; after a break it identifies the missing child for
        // the error below.
        int _viewId;
        missingId: {
            _viewId = R.id.player_transcoding_back;
            @Nullable ImageView backButton = view.findViewById(_viewId);
            if (backButton == null) {
                break missingId;
            }
            _viewId = R.id.player_transcoding_share;
            @Nullable ImageView shareButton = view.findViewById(_viewId);
            if (shareButton == null) {
                break missingId;
            }

            // Only reached when both image views exist. The root must also be a ConstraintLayout,
            // or the cast throws.
            return new PlayerTranscodingBinding((ConstraintLayout) view, backButton, shareButton);
        }
        // For example, a layout without player_transcoding_share passes the back lookup and then
        // reports the share id.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PlayerTranscodingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerTranscodingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the root is attached at most once, by the addView
        // below.
        @NonNull View root = inflater.inflate(R.layout.player_transcoding, parent, false);
        // parent must be non-null whenever this is true, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
