/*
 * Wraps the progress_dialog layout, whose root is itself a ProgressBar, so there are no children
 * to look up. inflate loads the layout and bind casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

import java.util.Objects;

public final class ProgressDialogBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ProgressBar rootView;

    private ProgressDialogBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View root) {
        // The only check bind makes: a null root throws NullPointerException with the message
        // rootView.
        Objects.requireNonNull(root, "rootView");

        // Requires the root to be a ProgressBar; any other view type throws ClassCastException.
        return new ProgressDialogBinding((ProgressBar) root);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the root is attached only by the addView below, which needs a
        // non-null parent.
        @NonNull View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
