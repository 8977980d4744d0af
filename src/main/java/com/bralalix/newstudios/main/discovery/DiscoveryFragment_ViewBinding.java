/*
 * Binds a discovery fragment's swipe refresh layout, recycler view, search text and search
 * container onto its fields, and nulls all four on unbind. The constructor runs on the UI thread
 * once source holds the fragment's inflated layout. Each lookup is required, so a missing or
 * wrongly typed view stops binding with an exception. After unbind the fields stay null until a
 * new binding is made.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    private DiscoveryFragment target;

    @UiThread
    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.discovery_search, "field 'searchView'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.discovery_search_container, "field 'searchContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment discoveryFragment = this.target;
        if (discoveryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes the instance single-use, so a repeat unbind
        // throws above.
        this.target = null;
        discoveryFragment.refreshLayout = null;
        discoveryFragment.recyclerView = null;
        discoveryFragment.searchView = null;
        discoveryFragment.searchContainer = null;
    }
}
