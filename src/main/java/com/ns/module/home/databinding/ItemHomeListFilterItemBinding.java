/*
 * Holds the single text view of a filter item layout whose root is a FrameLayout. inflate builds
 * the view tree and passes it to bind. bind finds the filter_item child by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.home.HomeResources;

public final class ItemHomeListFilterItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView filterItem;

    private ItemHomeListFilterItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView filterItem) {
        this.rootView = rootView;
        this.filterItem = filterItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the returned root equal
        // to the item view itself, which bind expects.
        View root = inflater.inflate(HomeResources.LayoutIds.item_home_list_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeListFilterItemBinding bind(@NonNull View rootView) {
        // on a missing child view, id holds the id that was not found
        int id;
        // id is set before the lookup, so the error message after the block names the missing
        // view.
        missingId: {
            id = HomeResources.ContainerIds.filter_item;
            TextView filterItem = ViewBindings.findChildViewById(rootView, id);
            if (filterItem == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a FrameLayout.
            return new ItemHomeListFilterItemBinding((FrameLayout) rootView, filterItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
