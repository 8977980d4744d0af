/*
 * Binds the table layout of a discovery recommend-position holder onto its tableLayout field and
 * clears it again on unbind.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryRecommendPositionHolder_ViewBinding implements Unbinder {
    private DiscoveryRecommendPositionHolder target;

    @UiThread
    public DiscoveryRecommendPositionHolder_ViewBinding(DiscoveryRecommendPositionHolder target, View source) {
        this.target = target;
        // A missing id, or a view that is not a TableLayout, makes this required lookup throw with
        // the field named in its message.
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.item_discovery_recommend_position_tablelayout, "field 'tableLayout'", TableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryRecommendPositionHolder discoveryRecommendPositionHolder = this.target;
        if (discoveryRecommendPositionHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks the binding as spent, so a second unbind reaches the exception
        // above.
        this.target = null;
        discoveryRecommendPositionHolder.tableLayout = null;
    }
}
