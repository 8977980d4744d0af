/*
 * Binds the grey7_match_divider layout, keeping just its root View. There are no child fields, and
 * bind needs no lookup or cast. inflate builds the view and routes it through bind, and getRoot
 * returns that same view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

import java.util.Objects;

public final class Grey7MatchDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    private Grey7MatchDividerBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static Grey7MatchDividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static Grey7MatchDividerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent shapes layout params only. The view is attached below when asked, which
        // requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.grey7_match_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static Grey7MatchDividerBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message "rootView"; nothing else is
        // validated.
        Objects.requireNonNull(view, "rootView");
        return new Grey7MatchDividerBinding(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
