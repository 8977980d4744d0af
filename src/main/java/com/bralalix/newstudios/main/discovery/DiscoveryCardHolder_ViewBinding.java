/*
 * Binds a discovery card holder's cover image and name text onto its fields, and nulls both on
 * unbind. Both lookups are required and typed, so the item layout must contain each id with a
 * matching view class.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class DiscoveryCardHolder_ViewBinding implements Unbinder {
    private DiscoveryCardHolder target;

    @UiThread
    public DiscoveryCardHolder_ViewBinding(DiscoveryCardHolder target, View source) {
        this.target = target;
        target.cover = Utils.findRequiredViewAsType(source, R.id.item_discovery_card_cover, "field 'coverView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_discovery_card_name, "field 'nameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryCardHolder discoveryCardHolder = this.target;
        if (discoveryCardHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the already-cleared check above.
        this.target = null;
        discoveryCardHolder.cover = null;
        discoveryCardHolder.name = null;
    }
}
