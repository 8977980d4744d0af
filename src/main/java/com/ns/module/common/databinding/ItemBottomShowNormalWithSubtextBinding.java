/*
 * Gives typed access to a LinearLayout row holding a title and a subtitle. inflate creates the
 * views and passes the root to bind. bind casts the root, finds the title and then the subtitle,
 * and returns the holder only when both are present. It throws as soon as one is missing, naming
 * that view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemBottomShowNormalWithSubtextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same LinearLayout as rootView, not a separate child.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ItemBottomShowNormalWithSubtextBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout layout,
        @NonNull TextView title,
        @NonNull TextView subtitle
    ) {
        this.rootView = rootView;
        this.layout = layout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomShowNormalWithSubtextBinding bind(@NonNull View rootView) {
        // The cast precedes the lookups, so a root of another type throws ClassCastException
        // first.
        LinearLayout layout = (LinearLayout) rootView;
        int id = ResourceIds.Id.item_bottom_show_normal_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The subtitle is found under item_bottom_show_subtitle, the same id the lines row
            // uses for its subtitle, paired here with the normal row's title id.
            id = ResourceIds.Id.item_bottom_show_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                return new ItemBottomShowNormalWithSubtextBinding((LinearLayout) rootView, layout, title, subtitle);
            }
        }

        // When the title lookup fails, id is still item_bottom_show_normal_title, because the
        // subtitle id is assigned only after the title is found.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBottomShowNormalWithSubtextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomShowNormalWithSubtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Both inflate overloads meet here; the one-argument form passes a null parent and false.
        View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_normal_with_subtext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
