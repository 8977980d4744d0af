/*
 * Binds a layout whose root is a TableLayout and exposes that root a second time as layout. bind
 * checks for null and casts, with no child lookups. inflate creates the table and passes it to
 * bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemCateListBottomBinding implements ViewBinding {
    @NonNull
    private final TableLayout rootView;

    /**
     * The same TableLayout as rootView, not a nested table.
     */
    @NonNull
    public final TableLayout layout;

    private ItemCateListBottomBinding(
        @NonNull TableLayout rootView,
        @NonNull TableLayout layout
    ) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCateListBottomBinding bind(@NonNull View rootView) {
        // An explicit null check is needed because no child lookup runs to fail first, and casting
        // null would not throw.
        if(rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TableLayout throws ClassCastException here; that is the only type
        // check bind makes.
        TableLayout token = (TableLayout) rootView;
        return new ItemCateListBottomBinding((TableLayout) rootView, token);
    }

    @NonNull
    public static ItemCateListBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCateListBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the table is added to it only when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds.Layout2.item_cate_list_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
