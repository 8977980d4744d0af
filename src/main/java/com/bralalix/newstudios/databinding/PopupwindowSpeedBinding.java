/*
 * Gives typed access to the popupwindow_speed layout: a ConstraintLayout root with a ListView and
 * a title text view. inflate loads the layout and calls bind. bind requires both children to
 * exist, reports the first missing id, and then builds the binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PopupwindowSpeedBinding implements ViewBinding {

    /**
     * The root instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The speed listview.
     */
    @NonNull
    public final ListView speedList;

    /**
     * The speed title.
     */
    @NonNull
    public final TextView titleText;

    private PopupwindowSpeedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ListView speedList, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.speedList = speedList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowSpeedBinding bind(@NonNull View view) {
        // Keeps the id of the last lookup, so the error after the block can name it.
        int _viewId;
        // The list id is checked before the title id. If both are missing, only
        // popupWindow_speed_listview is reported.
        missingId: {
            _viewId = R.id.popupWindow_speed_listview;
            @Nullable ListView speedList = view.findViewById(_viewId);
            if (speedList == null) {
                break missingId;
            }
            _viewId = R.id.popupWindow_speed_title;
            @Nullable TextView titleText = view.findViewById(_viewId);
            if (titleText == null) {
                break missingId;
            }

            // Stores the list as speedList and the title as titleText. The root must be a
            // ConstraintLayout for the cast to succeed.
            return new PopupwindowSpeedBinding((ConstraintLayout) view, speedList, titleText);
        }
        // Only reached by a break from the block, so the id belongs to a lookup that returned
        // null.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static PopupwindowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root to parent only on request; that request needs a
        // non-null parent.
        @NonNull View root = inflater.inflate(R.layout.popupwindow_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
