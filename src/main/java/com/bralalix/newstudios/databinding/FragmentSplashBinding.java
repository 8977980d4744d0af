/*
 * Wraps the fragment_splash layout, whose RelativeLayout root has no children bound by ID, so the
 * binding carries only the root that getRoot returns.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FragmentSplashBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the inflater never attaches; addView does, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this null check is the only guard, and its
        // exception message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the root to be a RelativeLayout; any other view type throws
        // ClassCastException.
        return new FragmentSplashBinding((RelativeLayout) rootView);
    }
}
