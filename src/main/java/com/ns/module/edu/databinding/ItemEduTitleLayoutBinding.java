package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ns.module.edu.R;

/**
 * Binding for item_edu_title_layout.
 */
public final class ItemEduTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView moreTitle;

    @NonNull
    public final TextView title;

    private ItemEduTitleLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView moreTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.moreTitle = moreTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEduTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEduTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_edu_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEduTitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.more_title;
            TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
            if (moreTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemEduTitleLayoutBinding((FrameLayout) rootView, moreTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
