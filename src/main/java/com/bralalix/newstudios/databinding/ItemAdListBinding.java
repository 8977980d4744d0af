/*
 * Binds the item_ad_list layout, exposing one RecyclerView inside a ConstraintLayout root. inflate
 * builds the tree and bind looks the list up once by ID. It stores the list and the root in final
 * fields, so getRoot and recyclerView stay tied to that tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemAdListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;
    private ItemAdListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ItemAdListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAdListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is never attached during inflation. If attachToParent is true and the parent is
        // null, addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.item_ad_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemAdListBinding bind(@NonNull View view) {
        // A miss here ends bind with a NullPointerException naming item_ad_list_recyclerView, so
        // callers never receive a binding whose list is null.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.item_ad_list_recyclerView);
        if (recyclerView != null) {
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ItemAdListBinding((ConstraintLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_ad_list_recyclerView)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
