/*
 * Holds direct references to the three child views of a list-layer layout whose root is a
 * FrameLayout: a load-more recycler view, a pull-to-refresh layout and a state container. The
 * inflate overloads build the view tree and hand it to bind. bind looks up each child by id and
 * builds the holder only when all three are found; otherwise it throws, naming the first missing
 * id.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.home.HomeResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeListLayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadMoreRecyclerView layerRecyclerView;

    @NonNull
    public final SmartRefreshLayout layerRefreshLayout;

    @NonNull
    public final FrameLayout stateLayout;

    private FragmentHomeListLayerBinding(@NonNull FrameLayout rootView,
            @NonNull LoadMoreRecyclerView layerRecyclerView,
            @NonNull SmartRefreshLayout layerRefreshLayout, @NonNull FrameLayout stateLayout) {
        this.rootView = rootView;
        this.layerRecyclerView = layerRecyclerView;
        this.layerRefreshLayout = layerRefreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeListLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeListLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the returned root equal
        // to the layout's own top view, which bind expects. The parent is used only for layout
        // params.
        View root = inflater.inflate(HomeResources.LayoutIds.fragment_home_list_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeListLayerBinding bind(@NonNull View rootView) {
        // on a missing child view, id holds the id that was not found
        int id;
        // Each id is assigned before its lookup, so breaking out of this labeled block leaves id
        // set to the view that was not found. Lookups run in the order recycler, refresh layout,
        // then state layout.
        missingId: {
            id = HomeResources.ContainerIds.layerRecyclerView;
            LoadMoreRecyclerView layerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (layerRecyclerView == null) {
                break missingId;
            }

            id = HomeResources.ContainerIds.layerRefreshLayout;
            SmartRefreshLayout layerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (layerRefreshLayout == null) {
                break missingId;
            }

            id = HomeResources.ContainerIds.state_layout;
            FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a FrameLayout.
            return new FragmentHomeListLayerBinding((FrameLayout) rootView, layerRecyclerView,
                    layerRefreshLayout, stateLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
