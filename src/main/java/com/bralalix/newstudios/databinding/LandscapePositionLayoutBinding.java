/*
 * Binds the landscape_position_layout, a RelativeLayout holding current position and duration
 * texts, a slash text, a progress bar and a guideline view. inflate loads the layout and calls
 * bind; bind finds the five children by id in a fixed order and stops at the first one missing,
 * naming it in a NullPointerException. A returned binding therefore has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class LandscapePositionLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView currentPosition;

    @NonNull
    public final TextView duration;

    /**
     * Typed as plain View and found through R.id.video_detail_guidline.
     */
    @NonNull
    public final View guideline;

    /**
     * Found through R.id.video_detail_position_progressbar.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView slash;

    private LandscapePositionLayoutBinding(@NonNull RelativeLayout rootView,
                                           @NonNull TextView currentPosition, @NonNull TextView duration, @NonNull View guideline,
                                           @NonNull ProgressBar progressBar, @NonNull TextView slash) {
        this.rootView = rootView;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.slash = slash;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LandscapePositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandscapePositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the parent only supplies layout params; attachToParent true with
        // a null parent makes addView throw.
        View root = inflater.inflate(R.layout.landscape_position_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LandscapePositionLayoutBinding bind(@NonNull View rootView) {
        // The ids currentPosition and duration are searched only within this root's subtree, so
        // views with the same ids elsewhere in the screen do not interfere.
        int id;
        missingId: {
            id = R.id.currentPosition;
            TextView currentPosition = rootView.findViewById(id);
            if (currentPosition == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.video_detail_guidline;
            View guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.video_detail_position_progressbar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.video_detail_slash;
            TextView slash = rootView.findViewById(id);
            if (slash == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new LandscapePositionLayoutBinding((RelativeLayout) rootView, currentPosition,
                    duration, guideline, progressBar, slash);
        }
        // If only the progress bar is absent, the message ends with
        // video_detail_position_progressbar, since the earlier three lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
