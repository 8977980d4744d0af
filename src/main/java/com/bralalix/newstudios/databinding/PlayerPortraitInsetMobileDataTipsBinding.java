/*
 * Gives typed access to the player_portrait_inset_mobile_data_tips layout: a ConstraintLayout
 * root, a back image and a retry text view. The inflate overloads load the layout and call bind.
 * bind finds both children or throws, naming the first missing one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerPortraitInsetMobileDataTipsBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The back button.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * The retry button.
     */
    @NonNull
    public final TextView retryButton;

    private PlayerPortraitInsetMobileDataTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerPortraitInsetMobileDataTipsBinding bind(@NonNull View view) {
        // Records which of the two ids is being looked up, so a failed lookup can be named after
        // the block.
        int _viewId;
        // The block is left early on the first null; if the back id is missing, the retry id is
        // never searched.
        missingId: {
            _viewId = R.id.playerPortraitInsetMobileDataBack;
            @Nullable ImageView backButton = view.findViewById(_viewId);
            if (backButton == null) {
                break missingId;
            }
            _viewId = R.id.playerPortraitInsetMobileDataRetryButton;
            @Nullable TextView retryButton = view.findViewById(_viewId);
            if (retryButton == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; both children are non-null by now.
            return new PlayerPortraitInsetMobileDataTipsBinding((ConstraintLayout) view, backButton, retryButton);
        }
        // Reached only from a break. The id still holds the failed lookup, so the message names
        // that resource.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PlayerPortraitInsetMobileDataTipsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerPortraitInsetMobileDataTipsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches through the inflater; a non-null parent only supplies layout params.
        @NonNull View root = inflater.inflate(R.layout.player_portrait_inset_mobile_data_tips, parent, false);
        // A true attachToParent with a null parent fails on addView, so callers that attach must
        // pass a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
