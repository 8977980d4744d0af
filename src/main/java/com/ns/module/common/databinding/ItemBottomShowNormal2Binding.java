/*
 * Maps a two-view bottom-sheet row, a title and a selected-state icon, onto typed fields. inflate
 * creates the view tree and hands its root to bind. bind casts the root and then looks up the
 * title before the icon. It returns a holder only when both views exist, and otherwise throws with
 * the name of the first view it could not find.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class ItemBottomShowNormal2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind hands over the cast root twice.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView selectedIcon;

    private ItemBottomShowNormal2Binding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout layout,
        @NonNull TextView title,
        @NonNull ImageView selectedIcon
    ) {
        this.rootView = rootView;
        this.layout = layout;
        this.title = title;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomShowNormal2Binding bind(@NonNull View rootView) {
        // Casting first means a wrong root type surfaces as ClassCastException before any child is
        // searched.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id = ResourceIds.Id.item_bottom_show_normal_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The icon is looked up under the id named selected rather than an item-specific one;
            // the first matching view beneath the root is the one taken.
            id = ResourceIds.Id.selected;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon != null) {
                return new ItemBottomShowNormal2Binding((ConstraintLayout) rootView, layout, title, selectedIcon);
            }
        }

        // id still holds the lookup that failed; if only the icon is absent, the message names
        // selected.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBottomShowNormal2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomShowNormal2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached and added to parent only when attachToParent is true.
        View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_normal2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
