/*
 * Binds the pending-task layout. inflate loads R.layout.fragment_shotlab_task_pending and passes
 * its root to bind, which finds six required views under a LinearLayout root and hands them to the
 * private constructor. All six must be present: bind throws on the first one it cannot find, so no
 * binding ever holds a null field. The class only holds references and never changes what the
 * views show.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.result.ShotlabRatioLayout;

public final class FragmentShotlabTaskPendingBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, so bind must be given a LinearLayout root or its cast
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout errorState;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayout loadingState;

    @NonNull
    public final TextView loadingText;

    /**
     * The media_container element must be a ShotlabRatioLayout or a subclass, since the generic
     * lookup in bind casts on assignment and throws ClassCastException for any other view.
     */
    @NonNull
    public final ShotlabRatioLayout mediaContainer;

    @NonNull
    public final ProgressBar resultProgress;

    private FragmentShotlabTaskPendingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout errorState, @NonNull TextView errorText,
            @NonNull LinearLayout loadingState, @NonNull TextView loadingText,
            @NonNull ShotlabRatioLayout mediaContainer, @NonNull ProgressBar resultProgress) {
        this.root = rootView;
        this.errorState = errorState;
        this.errorText = errorText;
        this.loadingState = loadingState;
        this.loadingText = loadingText;
        this.mediaContainer = mediaContainer;
        this.resultProgress = resultProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the root gets no layout params from its layout_* attributes and stays
     * unattached until the caller adds it.
     */
    @NonNull
    public static FragmentShotlabTaskPendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabTaskPendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so parent only shapes the root's layout params. The later
        // addView needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shotlab_task_pending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabTaskPendingBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            id = R.id.error_state;
            LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
            if (errorState == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.loading_state;
            LinearLayout loadingState = ViewBindings.findChildViewById(rootView, id);
            if (loadingState == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.media_container;
            ShotlabRatioLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaContainer == null) {
                break missingId;
            }

            id = R.id.result_progress;
            ProgressBar resultProgress = ViewBindings.findChildViewById(rootView, id);
            if (resultProgress == null) {
                break missingId;
            }

            return new FragmentShotlabTaskPendingBinding((LinearLayout) rootView, errorState,
                    errorText, loadingState, loadingText, mediaContainer, resultProgress);
        }
        // Reached only through a break. The lookup order error_state, error_text, loading_state,
        // loading_text, media_container, result_progress decides which name is reported. For
        // example, if loading_text and result_progress are both absent, only a name ending in
        // id/loading_text appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
