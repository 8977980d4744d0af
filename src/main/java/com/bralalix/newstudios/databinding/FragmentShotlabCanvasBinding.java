/*
 * Wraps the canvas layout, a FrameLayout root holding a load-more recycler and a refresh layout,
 * and gives typed access to both. inflate creates the view tree and delegates to bind. bind checks
 * canvas_recycler and then refresh_layout, and throws naming the first one absent, so a returned
 * instance has both fields set.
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

public final class FragmentShotlabCanvasBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LoadMoreRecyclerView canvasRecycler;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    private FragmentShotlabCanvasBinding(@NonNull FrameLayout rootView,
            @NonNull LoadMoreRecyclerView canvasRecycler,
            @NonNull MagicRefreshLayout refreshLayout) {
        this.root = rootView;
        this.canvasRecycler = canvasRecycler;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShotlabCanvasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabCanvasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is not done by the inflater; the addView below does it and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_shotlab_canvas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabCanvasBinding bind(@NonNull View rootView) {
        int id;
        // Storing each id before its lookup means the break leaves the failing id ready for the
        // error message.
        missingId: {
            id = R.id.canvas_recycler;
            LoadMoreRecyclerView canvasRecycler = ViewBindings.findChildViewById(rootView, id);
            if (canvasRecycler == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; a different root type throws
            // ClassCastException.
            return new FragmentShotlabCanvasBinding((FrameLayout) rootView, canvasRecycler,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if canvas_recycler is missing, the lookup stops there, and the message names
        // that id even if refresh_layout is also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
