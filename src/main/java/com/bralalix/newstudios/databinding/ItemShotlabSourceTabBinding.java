/*
 * Binds the source tab item layout, a LinearLayout root holding a tab indicator view and a title
 * text, so callers use typed fields instead of findViewById. inflate creates and optionally
 * attaches the view, then defers to bind. bind resolves the indicator before the title and throws
 * naming the first one missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * View binding for the ShotLab source tab item.
 */
public final class ItemShotlabSourceTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as plain View, so only View methods such as visibility or background changes are
     * available without a cast.
     */
    @NonNull
    public final View tabIndicator;

    @NonNull
    public final TextView tabTitle;

    private ItemShotlabSourceTabBinding(@NonNull LinearLayout root,
            @NonNull View tabIndicator,
            @NonNull TextView tabTitle) {
        this.root = root;
        this.tabIndicator = tabIndicator;
        this.tabTitle = tabTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShotlabSourceTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShotlabSourceTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shotlab_source_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShotlabSourceTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tab_indicator;
            View tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout. The returned
            // binding's getRoot yields that same view.
            return new ItemShotlabSourceTabBinding((LinearLayout) rootView, tabIndicator, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
