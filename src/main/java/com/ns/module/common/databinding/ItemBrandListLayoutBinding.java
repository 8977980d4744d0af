/*
 * Binds a brand list row to its round icon, its name and a state area made of an icon inside a
 * LinearLayout. inflate creates the row and calls bind. bind looks up icon, name, state_icon and
 * state_view in that order and throws on the first one that is absent. The root is cast to
 * ConstraintLayout only when all four are found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;

public final class ItemBrandListLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A circular image type from a library view package, found under the plain id icon.
     */
    @NonNull
    public final CircleImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView stateIcon;

    /**
     * The LinearLayout that sits with stateIcon in the state area; it is bound as its own view,
     * separate from stateIcon.
     */
    @NonNull
    public final LinearLayout stateView;

    private ItemBrandListLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CircleImageView icon,
        @NonNull TextView name,
        @NonNull ImageView stateIcon,
        @NonNull LinearLayout stateView
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.stateIcon = stateIcon;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBrandListLayoutBinding bind(@NonNull View rootView) {
        // These ids are short, general names rather than row-prefixed ones, and the first view
        // beneath the root carrying each id is the one bound.
        int id = ResourceIds.Id.icon;
        CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.Id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = ResourceIds.Id.state_icon;
                ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
                if (stateIcon != null) {
                    id = ResourceIds.Id.state_view;
                    LinearLayout stateView = ViewBindings.findChildViewById(rootView, id);
                    if (stateView != null) {
                        // The cast of the root happens only after every lookup succeeded, so a
                        // wrongly typed root with all four children throws ClassCastException
                        // here.
                        return new ItemBrandListLayoutBinding((ConstraintLayout) rootView, icon, name, stateIcon, stateView);
                    }
                }
            }
        }

        // With state_view absent, for example, the three earlier lookups pass, id stays at
        // state_view, and that name appears in the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBrandListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBrandListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached; when attachToParent is true it is appended to parent,
        // which must then be non-null.
        View root = inflater.inflate(ResourceIds.Layout2.item_brand_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
