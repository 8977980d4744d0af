/*
 * Wraps the inflated assets layout, a FrameLayout root holding a load-more recycler and a refresh
 * layout, and gives typed access to both children. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id and throws if one is absent, so a returned
 * instance always has both fields set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentShotlabAssetsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LoadMoreRecyclerView assetsRecycler;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    private FragmentShotlabAssetsBinding(@NonNull FrameLayout rootView,
            @NonNull LoadMoreRecyclerView assetsRecycler,
            @NonNull MagicRefreshLayout refreshLayout) {
        this.root = rootView;
        this.assetsRecycler = assetsRecycler;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShotlabAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabAssetsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout
        // parameters; addView below does the attaching and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shotlab_assets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabAssetsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a child is missing the break leaves
        // id naming that child for the error below.
        missingId: {
            id = R.id.assets_recycler;
            LoadMoreRecyclerView assetsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (assetsRecycler == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new FragmentShotlabAssetsBinding((FrameLayout) rootView, assetsRecycler,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if refresh_layout is absent, id still holds R.id.refresh_layout and the message
        // carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
