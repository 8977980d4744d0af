/*
 * Binds the global_empty layout, a LinearLayout holding a text view for the empty-state message.
 * bind needs only one lookup, because container is not searched for but is the root view itself.
 * As a result, container and getRoot return the same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class GlobalEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView emptyText;

    private GlobalEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.container = container;
        this.emptyText = emptyText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GlobalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.global_empty, parent, false);
        // attachToParent needs a non-null parent. Inflation itself never attaches, so the view is
        // added here exactly once.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalEmptyBinding bind(@NonNull View rootView) {
        String missingId;
        // No lookup is made for container, since it is the root cast to LinearLayout. A root of
        // another type therefore fails with ClassCastException here, before empty_text is
        // searched.
        LinearLayout container = (LinearLayout) rootView;
        TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        if (emptyText != null) {
            return new GlobalEmptyBinding((LinearLayout) rootView, container, emptyText);
        }
        // Resolved only on the failure path, giving the resource name in package:type/entry form
        // for the message.
        missingId = rootView.getResources().getResourceName(R.id.empty_text);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
