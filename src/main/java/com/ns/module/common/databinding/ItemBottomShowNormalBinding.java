/*
 * Binds a bottom-sheet row whose root is a RelativeLayout to its title and two icons, one at the
 * end and one at the top end. inflate produces the view tree and calls bind. bind checks the end
 * icon, then the title, then the top-end icon. It builds the holder only if all three are present,
 * so callers never see a binding with a null view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemBottomShowNormalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView endIcon;

    /**
     * Holds the root itself; bind casts rootView and stores it both here and as the root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView topEndIcon;

    private ItemBottomShowNormalBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView endIcon,
        @NonNull RelativeLayout container,
        @NonNull TextView title,
        @NonNull ImageView topEndIcon
    ) {
        this.rootView = rootView;
        this.endIcon = endIcon;
        this.container = container;
        this.title = title;
        this.topEndIcon = topEndIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomShowNormalBinding bind(@NonNull View rootView) {
        int id = ResourceIds.Id.item_bottom_show_normal_end_icon;
        ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
        if (endIcon != null) {
            // Unlike the sibling row bindings, the cast comes after the end-icon lookup, so a
            // wrong-typed root without that icon reports the missing view instead of
            // ClassCastException.
            RelativeLayout container = (RelativeLayout) rootView;
            id = ResourceIds.Id.item_bottom_show_normal_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.Id.item_bottom_show_normal_top_end_icon;
                ImageView topEndIcon = ViewBindings.findChildViewById(rootView, id);
                if (topEndIcon != null) {
                    // Reached only when all three lookups succeeded; the root is cast a second
                    // time here to fill rootView.
                    return new ItemBottomShowNormalBinding((RelativeLayout) rootView, endIcon, container, title, topEndIcon);
                }
            }
        }

        // The exception text carries the resource name of whichever id was last assigned, which is
        // the one whose lookup came back null.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBottomShowNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomShowNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching it and then added by hand, so both inflate paths
        // end in the same bind call.
        View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
