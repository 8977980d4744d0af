/*
 * Binds the tab item layout, whose FrameLayout root holds a tab indicator and a title text, and
 * exposes them as final typed fields. Both inflate methods end in bind, which builds the binding
 * only after both ids resolve, indicator first, then title. It uses the same child ids as the
 * source tab binding but a different layout and root type, so the two bindings are not
 * interchangeable.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * View binding for the ShotLab tab item.
 */
public final class ItemShotlabTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final View tabIndicator;

    @NonNull
    public final TextView tabTitle;

    private ItemShotlabTabBinding(@NonNull FrameLayout root,
            @NonNull View tabIndicator,
            @NonNull TextView tabTitle) {
        this.root = root;
        this.tabIndicator = tabIndicator;
        this.tabTitle = tabTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the exact view passed to bind, typed more narrowly than the View the interface
        // declares.
        return root;
    }

    @NonNull
    public static ItemShotlabTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shotlab_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tab_indicator;
            View tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new ItemShotlabTabBinding((FrameLayout) rootView, tabIndicator, tabTitle);
        }
        // Reached only through a break, with id still holding the lookup that failed. For example,
        // if the indicator exists but the title does not, the title's id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
