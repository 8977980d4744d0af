/*
 * Binds navigation_tab_bar_layout, whose root is itself the BottomNavigationView, so no child
 * lookups are needed. bind checks the root for null, casts it, and stores that one object as both
 * the root and the tabBar field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bralalix.newstudios.R;

import java.util.Objects;

public final class NavigationTabBarLayoutBinding implements ViewBinding {
    @NonNull
    private final BottomNavigationView rootView;

    @NonNull
    public final BottomNavigationView tabBar;

    private NavigationTabBarLayoutBinding(@NonNull BottomNavigationView rootView,
                                          @NonNull BottomNavigationView tabBar) {
        this.rootView = rootView;
        this.tabBar = tabBar;
    }

    @Override
    @NonNull
    public BottomNavigationView getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.navigation_tab_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationTabBarLayoutBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before the
        // cast.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is any other view type; with no id lookups, bind
        // never raises a missing-view exception.
        BottomNavigationView tabBar = (BottomNavigationView) rootView;

        return new NavigationTabBarLayoutBinding(tabBar, tabBar);
    }
}
