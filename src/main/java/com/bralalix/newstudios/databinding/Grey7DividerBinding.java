/*
 * Binds the grey7_divider layout, which exposes only its root as a plain View with no child
 * lookups. inflate creates the view and bind wraps it without any cast, so any View type is
 * accepted.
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

public final class Grey7DividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    private Grey7DividerBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static Grey7DividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static Grey7DividerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is left to the check below, where a null parent with attachToParent true
        // throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.grey7_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static Grey7DividerBinding bind(@NonNull View view) {
        // This is the only check in bind: a null view fails with the message "rootView".
        Objects.requireNonNull(view, "rootView");
        return new Grey7DividerBinding(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
