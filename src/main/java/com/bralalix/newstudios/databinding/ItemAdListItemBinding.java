/*
 * Binds the item_ad_list_item layout, giving typed access to a rounded cover image, an ad tag icon
 * and a title inside a ConstraintLayout root. inflate creates the tree and hands it to bind. bind
 * resolves the three children in a fixed order and calls the private constructor only when all are
 * found. Every field is final and set once, so a binding always refers to the same inflated item.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemAdListItemBinding implements ViewBinding {
    @NonNull
    public final RoundRectImageView cover;
    @NonNull
    public final ImageView adTag;
    @NonNull
    public final TextView title;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemAdListItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RoundRectImageView roundRectImageView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.cover = roundRectImageView;
        this.adTag = imageView;
        this.title = textView;
    }

    @NonNull
    public static ItemAdListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAdListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the view is added afterwards,
        // which needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.item_ad_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemAdListItemBinding bind(@NonNull View view) {
        int missingId;
        // Lookups run cover, then tag, then title, and stop at the first miss. For example, a
        // layout with a cover but no tag reports item_ad_list_item_ad_tag and never searches for
        // the title.
        RoundRectImageView roundRectImageView = (RoundRectImageView) view.findViewById(R.id.cover);
        if (roundRectImageView != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.item_ad_list_item_ad_tag);
            if (imageView != null) {
                TextView textView = (TextView) view.findViewById(R.id.item_ad_list_item_title);
                if (textView != null) {
                    // Casting the root throws ClassCastException if it is not a ConstraintLayout.
                    return new ItemAdListItemBinding((ConstraintLayout) view, roundRectImageView, imageView, textView);
                }
                missingId = R.id.item_ad_list_item_title;
            } else {
                missingId = R.id.item_ad_list_item_ad_tag;
            }
        } else {
            missingId = R.id.cover;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
