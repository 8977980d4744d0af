/*
 * Wraps a bottom-sheet row layout in a holder of typed view references. Either inflate method
 * builds the layout's view tree and passes its root to bind. bind finds the selection mark, the
 * subtitle and the title beneath the root, in that fixed order. If all three are found, they are
 * stored with the root; otherwise bind throws before any binding object exists.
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

public final class ItemBottomShowLinesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same ConstraintLayout instance as rootView, because bind passes the cast root in
     * both positions.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView selectTag;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ItemBottomShowLinesBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout layout,
        @NonNull ImageView selectTag,
        @NonNull TextView subtitle,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.layout = layout;
        this.selectTag = selectTag;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomShowLinesBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than with the missing-view error.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // id is reassigned before each lookup, so a failed lookup leaves it naming that view; a
        // missing subtitle, for example, leaves it at item_bottom_show_subtitle for the message
        // below.
        int id = ResourceIds.Id.item_bottom_show_select_tag;
        ImageView selectTag = ViewBindings.findChildViewById(rootView, id);
        if (selectTag != null) {
            id = ResourceIds.Id.item_bottom_show_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ResourceIds.Id.item_bottom_show_title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new ItemBottomShowLinesBinding((ConstraintLayout) rootView, layout, selectTag, subtitle, title);
                }
            }
        }

        // Reached only after some lookup returned null; the failed id's resource name goes into
        // the exception text.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBottomShowLinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomShowLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent without adding the view; the add below happens only when the caller asks.
        View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_lines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
