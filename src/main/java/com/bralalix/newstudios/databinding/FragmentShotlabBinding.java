/*
 * Wraps the shotlab screen layout, a LinearLayout root with an empty-config view, a content frame,
 * a tab container and a horizontal tab scroller. inflate builds the tree and passes it to bind.
 * bind looks up the four children in a fixed order and throws naming the first missing one, so
 * every field of a returned instance is set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.bralalix.newstudios.R;

public final class FragmentShotlabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppBarNestedScrollFrameLayout configEmpty;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final HorizontalScrollView tabLayout;

    /**
     * Parameters are named after the shotlab_ ids while the fields drop that prefix; bind passes
     * the four children in the same order as the parameters.
     */
    private FragmentShotlabBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarNestedScrollFrameLayout shotlabConfigEmpty, @NonNull FrameLayout shotlabContent,
            @NonNull LinearLayout shotlabTabContainer, @NonNull HorizontalScrollView shotlabTabLayout) {
        this.root = rootView;
        this.configEmpty = shotlabConfigEmpty;
        this.content = shotlabContent;
        this.tabContainer = shotlabTabContainer;
        this.tabLayout = shotlabTabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShotlabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view, so the parent only shapes layout parameters; a
        // true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_shotlab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the four lookups, so a break leaves it holding the id of the
        // child that was not found.
        missingId: {
            // The checks run config empty, content, tab container, then tab layout; if several
            // children are missing, the error names the earliest in this order.
            id = R.id.shotlab_config_empty;
            AppBarNestedScrollFrameLayout configEmpty = ViewBindings.findChildViewById(rootView, id);
            if (configEmpty == null) {
                break missingId;
            }

            id = R.id.shotlab_content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.shotlab_tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.shotlab_tab_layout;
            HorizontalScrollView tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new FragmentShotlabBinding((LinearLayout) rootView, configEmpty, content,
                    tabContainer, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message carries the full resource name of the missing id, for example the
        // one for shotlab_tab_layout when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
