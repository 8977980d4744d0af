/*
 * Binds the global_error layout, exposing an icon, a message text and a retry text inside a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which checks the three
 * children in order and builds the binding only when all exist. container is the root itself
 * rather than a separate child, so container and getRoot refer to one view.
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

public final class GlobalErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView retryText;

    /**
     * Fields are assigned once from bind's results, so each public reference is non-null and
     * fixed.
     */
    private GlobalErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView messageText, @NonNull TextView retryText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.messageText = messageText;
        this.retryText = retryText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GlobalErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the parent only shapes layout params. The view is added below
        // when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.global_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalErrorBinding bind(@NonNull View rootView) {
        int missingId;
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if all children exist.
        ConstraintLayout container = (ConstraintLayout) rootView;
        ImageView icon = (ImageView) rootView.findViewById(R.id.global_error_icon);
        if (icon != null) {
            TextView messageText = (TextView) rootView.findViewById(R.id.global_error_text);
            if (messageText != null) {
                TextView retryText = (TextView) rootView.findViewById(R.id.global_error_try);
                if (retryText != null) {
                    return new GlobalErrorBinding((ConstraintLayout) rootView, container, icon, messageText, retryText);
                }
                missingId = R.id.global_error_try;
            } else {
                missingId = R.id.global_error_text;
            }
        } else {
            missingId = R.id.global_error_icon;
        }
        // Only the first missing ID is reported. With the icon present but both texts absent,
        // missingId is global_error_text and global_error_try is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
