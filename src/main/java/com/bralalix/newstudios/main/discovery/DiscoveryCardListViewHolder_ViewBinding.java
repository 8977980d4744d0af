/*
 * Binds the table layout of a discovery card list holder onto its table field and clears it on
 * unbind, throwing if unbind is called a second time.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryCardListViewHolder_ViewBinding implements Unbinder {
    private DiscoveryCardListViewHolder target;

    @UiThread
    public DiscoveryCardListViewHolder_ViewBinding(DiscoveryCardListViewHolder target, View source) {
        this.target = target;
        // The id must resolve to a TableLayout in source; otherwise the required, typed lookup
        // throws before the holder can be used.
        target.table = Utils.findRequiredViewAsType(source, R.id.item_discovery_card_position_tablelayout, "field 'tableLayout'", TableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryCardListViewHolder discoveryCardListViewHolder = this.target;
        if (discoveryCardListViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        discoveryCardListViewHolder.table = null;
    }
}
