/*
 * Gives typed access to the popupwindow_progressives layout, whose RelativeLayout root holds a
 * single ListView. inflate loads the layout and delegates to bind. bind returns a binding only if
 * the list id is present and the root is a RelativeLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PopupwindowProgressivesBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The menu list.
     */
    @NonNull
    public final ListView menuList;

    private PopupwindowProgressivesBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView menuList) {
        this.rootView = rootView;
        this.menuList = menuList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowProgressivesBinding bind(@NonNull View view) {
        // With a single lookup, this id is always menu_list when the error path runs.
        int _viewId;
        missingId: {
            _viewId = R.id.menu_list;
            @Nullable ListView menuList = view.findViewById(_viewId);
            if (menuList == null) {
                break missingId;
            }

            // Unlike the ConstraintLayout bindings, this root is cast to RelativeLayout, so
            // binding another layout's root throws ClassCastException.
            return new PopupwindowProgressivesBinding((RelativeLayout) view, menuList);
        }
        // Names the missing menu_list resource in the exception so the absent view is
        // identifiable.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PopupwindowProgressivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowProgressivesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, and a true attachToParent requires a non-null
        // parent.
        @NonNull View root = inflater.inflate(R.layout.popupwindow_progressives, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
