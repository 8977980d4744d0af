/*
 * Wraps a layout whose root view is itself the label TextView, so binding needs no child lookups.
 * bind only checks for null and casts the root; inflate produces the view and routes it through
 * bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemCateFilterCollapseLabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The same TextView as rootView; the label and the root are one view.
     */
    @NonNull
    public final TextView label;

    private ItemCateFilterCollapseLabelBinding(
        @NonNull TextView rootView,
        @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCateFilterCollapseLabelBinding bind(@NonNull View rootView) {
        // The check throws NullPointerException for a null root. Nothing else in bind would
        // dereference it first, because a cast of null succeeds.
        if(rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException here, as no id is searched.
        TextView token = (TextView) rootView;
        return new ItemCateFilterCollapseLabelBinding((TextView) rootView, token);
    }

    @NonNull
    public static ItemCateFilterCollapseLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCateFilterCollapseLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to parent only on request, then bound the
        // same way as a view supplied by the caller.
        View root = inflater.inflate(ResourceIds.Layout2.item_cate_filter_collapse_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
