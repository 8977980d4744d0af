/*
 * Binds the item_bottom_show_normal layout, exposing a title, an end icon and a top end icon
 * inside a RelativeLayout root. inflate builds the tree and hands it to bind, which finds the
 * three children in a fixed order and builds the binding only when all exist. container is not a
 * separate child but the root itself, so container and getRoot return the same view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemBottomShowNormalBinding implements ViewBinding {
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView topEndIcon;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Both RelativeLayout arguments come from the same root in bind, and each field is set once
     * here.
     */
    private ItemBottomShowNormalBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootView = relativeLayout;
        this.endIcon = imageView;
        this.container = relativeLayout2;
        this.title = textView;
        this.topEndIcon = imageView2;
    }

    @NonNull
    public static ItemBottomShowNormalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemBottomShowNormalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_bottom_show_normal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemBottomShowNormalBinding bind(@NonNull View view) {
        int missingId;
        // The end icon is checked first, before the root is even cast. So with both icons missing,
        // the error names item_bottom_show_normal_end_icon.
        ImageView imageView = (ImageView) view.findViewById(R.id.item_bottom_show_normal_end_icon);
        if (imageView != null) {
            // The cast runs only after the end icon is found, so a root of the wrong type throws
            // ClassCastException here only when that icon exists.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            TextView textView = (TextView) view.findViewById(R.id.item_bottom_show_normal_title);
            if (textView != null) {
                ImageView imageView2 = (ImageView) view.findViewById(R.id.item_bottom_show_normal_top_end_icon);
                if (imageView2 != null) {
                    return new ItemBottomShowNormalBinding((RelativeLayout) view, imageView, relativeLayout, textView, imageView2);
                }
                missingId = R.id.item_bottom_show_normal_top_end_icon;
            } else {
                missingId = R.id.item_bottom_show_normal_title;
            }
        } else {
            missingId = R.id.item_bottom_show_normal_end_icon;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
