/*
 * Binds the single banner view of a discovery list holder onto its bannerView field and clears it
 * on unbind. If the id is absent from source, the lookup fails with an IllegalStateException that
 * names the field.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrono.libs.banner.BannerView;
import com.bralalix.newstudios.R;

public class DiscoveryBannerHolder_ViewBinding implements Unbinder {
    private DiscoveryBannerHolder target;

    @UiThread
    public DiscoveryBannerHolder_ViewBinding(DiscoveryBannerHolder target, View source) {
        this.target = target;
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.item_discovery_banner, "field 'bannerView'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryBannerHolder discoveryBannerHolder = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently
        // passing.
        if (discoveryBannerHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        discoveryBannerHolder.bannerView = null;
    }
}
