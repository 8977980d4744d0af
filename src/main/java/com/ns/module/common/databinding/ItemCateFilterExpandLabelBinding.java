/*
 * Binds a LinearLayout label row to its single TextView. inflate creates the row and calls bind.
 * bind finds the label beneath the root and casts the root. It throws with the missing view's name
 * if the label is absent.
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

public final class ItemCateFilterExpandLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView found under item_cate_filter_label; unlike the collapse label, it is a child
     * and not the root.
     */
    @NonNull
    public final TextView label;

    private ItemCateFilterExpandLabelBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCateFilterExpandLabelBinding bind(@NonNull View rootView) {
        // Only one lookup exists, so on failure id is always item_cate_filter_label.
        int id = ResourceIds.Id.item_cate_filter_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            // The root is cast after the label is found, so a non-LinearLayout root fails with
            // ClassCastException only when the label exists.
            return new ItemCateFilterExpandLabelBinding((LinearLayout) rootView, label);
        }

        // The message holds the label id's resource name, looked up through the root's Resources.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemCateFilterExpandLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCateFilterExpandLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true, the root is added to parent
        // before binding.
        View root = inflater.inflate(ResourceIds.Layout2.item_cate_filter_expand_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
