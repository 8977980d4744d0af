/*
 * Wraps the fragment_video_list layout, exposing its refresh layout and a FrameLayout used as a
 * state container under a FrameLayout root. inflate builds the tree and forwards it to bind, which
 * resolves both children by ID before the private constructor stores them. The references are
 * final, so one binding always points at the tree it was built from.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentVideoListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MagicRefreshLayout cateFilterRefreshLayout;
    @NonNull
    public final FrameLayout stateLayout;
    private FragmentVideoListBinding(@NonNull FrameLayout frameLayout, @NonNull MagicRefreshLayout magicRefreshLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.cateFilterRefreshLayout = magicRefreshLayout;
        this.stateLayout = frameLayout2;
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent serves only for layout params during inflation. When attachToParent is true
        // the view is added afterwards, and a null parent then throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_video_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentVideoListBinding bind(@NonNull View view) {
        int missingId;
        // The refresh layout is checked first, so if both children are missing the error names
        // cate_filter_refreshLayout, not state_layout.
        MagicRefreshLayout magicRefreshLayout = (MagicRefreshLayout) view.findViewById(R.id.cate_filter_refreshLayout);
        if (magicRefreshLayout != null) {
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.state_layout);
            if (frameLayout != null) {
                // The passed view itself becomes the root and must be a FrameLayout, or the cast
                // throws ClassCastException.
                return new FragmentVideoListBinding((FrameLayout) view, magicRefreshLayout, frameLayout);
            }
            missingId = R.id.state_layout;
        } else {
            missingId = R.id.cate_filter_refreshLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
