/*
 * Binds the item_bottom_show_header layout, holding one title TextView inside a ConstraintLayout
 * root. inflate builds the tree and bind finds the title by ID once. After that, the final fields
 * keep pointing at that tree.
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

import com.bralalix.newstudios.R;

public final class ItemBottomShowHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView title;
    @NonNull
    private final ConstraintLayout rootView;
    private ItemBottomShowHeaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.title = textView;
    }

    @NonNull
    public static ItemBottomShowHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemBottomShowHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching happens below rather than inside inflate, and requires a non-null parent when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_bottom_show_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemBottomShowHeaderBinding bind(@NonNull View view) {
        // If the title ID is absent, bind throws a NullPointerException naming
        // item_bottom_show_header_title rather than returning a binding with a null field.
        TextView textView = (TextView) view.findViewById(R.id.item_bottom_show_header_title);
        if (textView != null) {
            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ItemBottomShowHeaderBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_bottom_show_header_title)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
