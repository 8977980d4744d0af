/*
 * Binds the source-selection layout. inflate loads R.layout.fragment_shotlab_source_select and
 * forwards its root to bind, which requires four views under a ConstraintLayout root and passes
 * them to the private constructor. Each public field is set once there, so a constructed binding
 * always holds all four. A missing id, or a root of another class, makes bind throw rather than
 * return.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentShotlabSourceSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout collectContainer;

    /**
     * The collect_switch element in the layout must be a SwitchCompat or a subclass, because the
     * generic lookup in bind casts on assignment and otherwise throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat collectSwitch;

    @NonNull
    public final MagicRefreshLayout refreshLayout;

    @NonNull
    public final LoadMoreRecyclerView sourceRecycler;

    private FragmentShotlabSourceSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout collectContainer, @NonNull SwitchCompat collectSwitch,
            @NonNull MagicRefreshLayout refreshLayout,
            @NonNull LoadMoreRecyclerView sourceRecycler) {
        this.root = rootView;
        this.collectContainer = collectContainer;
        this.collectSwitch = collectSwitch;
        this.refreshLayout = refreshLayout;
        this.sourceRecycler = sourceRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root's layout_* attributes produce no layout params, and the view is
     * left unattached for the caller to add.
     */
    @NonNull
    public static FragmentShotlabSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShotlabSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. When attachToParent is true, addView adds the view
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_shotlab_source_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShotlabSourceSelectBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            id = R.id.collect_container;
            LinearLayout collectContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectContainer == null) {
                break missingId;
            }

            id = R.id.collect_switch;
            SwitchCompat collectSwitch = ViewBindings.findChildViewById(rootView, id);
            if (collectSwitch == null) {
                break missingId;
            }

            // The point-log layout uses the same refresh_layout id, but each lookup only searches
            // beneath the rootView passed here, so the two layouts do not conflict.
            id = R.id.refresh_layout;
            MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.source_recycler;
            LoadMoreRecyclerView sourceRecycler = ViewBindings.findChildViewById(rootView, id);
            if (sourceRecycler == null) {
                break missingId;
            }

            return new FragmentShotlabSourceSelectBinding((ConstraintLayout) rootView,
                    collectContainer, collectSwitch, refreshLayout, sourceRecycler);
        }
        // id is the first missing view in the order collect_container, collect_switch,
        // refresh_layout, source_recycler. For example, a layout without collect_switch fails with
        // a name ending in id/collect_switch, even if source_recycler is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
