/*
 * Ties the point-log layout to typed view references. inflate loads
 * R.layout.fragment_shotlab_point_logs and hands the resulting view to bind, which finds five
 * required children under a LinearLayout root and passes them to the private constructor. Every
 * instance comes from bind, so each public field is set once and is non-null for the life of the
 * binding. If the layout lacks any of the five ids, or its root is not a LinearLayout, bind throws
 * instead of returning a partial binding.
 */
package com.bralalix.newstudios.databinding;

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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentShotlabPointLogsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LoadMoreRecyclerView pointRecycler;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    private FragmentShotlabPointLogsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView emptyIcon, @NonNull ConstraintLayout emptyLayout,
            @NonNull TextView emptyText, @NonNull LoadMoreRecyclerView pointRecycler,
            @NonNull MagicRefreshLayout refreshLayout) {
        this.root = rootView;
        this.emptyIcon = emptyIcon;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.pointRecycler = pointRecycler;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Narrows the View that ViewBinding declares to LinearLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not turned into layout
     * params, and the caller must attach the view itself.
     */
    @NonNull
    public static FragmentShotlabPointLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabPointLogsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets it build layout params for the root, and addView then does the attach,
        // which needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_shotlab_point_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root LinearLayout; a view of any other class fails the cast on
     * the return with ClassCastException.
     */
    @NonNull
    public static FragmentShotlabPointLogsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            id = R.id.emptyIcon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.point_recycler;
            LoadMoreRecyclerView pointRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pointRecycler == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new FragmentShotlabPointLogsBinding((LinearLayout) rootView, emptyIcon,
                    emptyLayout, emptyText, pointRecycler, refreshLayout);
        }
        // Reached only after a break, when id holds the first missing id in lookup order. For
        // example, if emptyIcon is found but empty_layout is not, the message ends with a resource
        // name ending in id/empty_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
