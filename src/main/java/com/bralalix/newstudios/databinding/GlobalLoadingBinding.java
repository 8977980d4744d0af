/*
 * Binds the global_loading layout, which has no child references; the only exposed view is its
 * LinearLayout root. bind skips all ID lookups and stores the same view as both rootView and
 * container, so the two always match.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

import java.util.Objects;

public final class GlobalLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    private GlobalLoadingBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
    }

    @NonNull
    public static GlobalLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GlobalLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.global_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static GlobalLoadingBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is "rootView", before
        // the cast below runs.
        Objects.requireNonNull(view, "rootView");
        // Both arguments are the same cast root, and the cast throws ClassCastException if it is
        // not a LinearLayout.
        return new GlobalLoadingBinding((LinearLayout) view, (LinearLayout) view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
