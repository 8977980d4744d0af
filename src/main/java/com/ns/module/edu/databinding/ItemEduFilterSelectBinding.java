/*
 * Binds the item_edu_filter_select view tree, a ConstraintLayout root with two children: an
 * ImageView with the id selected and a title TextView. The inflate overloads create the tree and
 * delegate to bind. bind resolves selected first and then title. It returns a holder with both
 * references set, or throws naming the first one it could not find.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class ItemEduFilterSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final TextView title;

    private ItemEduFilterSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView selected, @NonNull TextView title) {
        this.rootView = rootView;
        this.selected = selected;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduFilterSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Because selected is checked first, a tree lacking both views reports selected, and title
        // is never searched.
        missingId: {
            id = EduResources.id.selected;
            ImageView selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = EduResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only with both views found. The root must be a ConstraintLayout, or this
            // cast throws ClassCastException.
            return new ItemEduFilterSelectBinding((ConstraintLayout) rootView, selected, title);
        }
        // Produces the full resource name of the failing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEduFilterSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduFilterSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the return value is the layout root.
        View root = inflater.inflate(EduResources.layout.item_edu_filter_select, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
