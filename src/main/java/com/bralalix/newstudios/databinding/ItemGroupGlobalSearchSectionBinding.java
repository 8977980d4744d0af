/*
 * Binds a ConstraintLayout holding two text views, sectionAction and sectionTitle. bind finds both
 * under the root and builds the instance only if both exist, and both inflate overloads end in
 * bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/** ViewBinding wrapper for {@code R.layout.item_group_global_search_section}. */
public final class ItemGroupGlobalSearchSectionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    /**
     * Public and final: callers read these directly, and they are fixed once bind returns.
     */
    @NonNull public final TextView sectionAction;
    @NonNull public final TextView sectionTitle;

    private ItemGroupGlobalSearchSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView sectionAction,
            @NonNull TextView sectionTitle) {
        this.root = rootView;
        this.sectionAction = sectionAction;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupGlobalSearchSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): nothing is attached, and the root has no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupGlobalSearchSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the inflated view as the return value; addView below does the
        // attaching and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_group_global_search_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupGlobalSearchSectionBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so the error below can name the missing one.
        int id;
        missingId: {
            id = R.id.section_action;
            TextView sectionAction = ViewBindings.findChildViewById(rootView, id);
            if (sectionAction == null) {
                // Breaking out of the labelled block skips both the second lookup and the return,
                // landing at the error code.
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemGroupGlobalSearchSectionBinding((ConstraintLayout) rootView, sectionAction, sectionTitle);
        }
        // Example: if only section_title is missing, id is R.id.section_title and the
        // NullPointerException message names id/section_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
