/*
 * Ties API requests to the lifetime of an activity or fragment: add tags each request with the
 * module found for that host and queues it, and onDestroy cancels every request carrying that tag.
 */
package com.ns.module.common.http;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class MagicHttpModule extends LifeCycleModule {

    public static MagicHttpModule get(Object context) {
        if (context instanceof FragmentActivity) {
            return ModuleLoader.get((FragmentActivity) context, MagicHttpModule.class);
        } else if (context instanceof Fragment) {
            return ModuleLoader.get((Fragment) context, MagicHttpModule.class);
        } else {
            throw new IllegalArgumentException();
        }
    }

    protected MagicHttpModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public <R extends MagicApiRequest> R add(R request) {
        // Replaces any earlier tag, so cancelling by another tag no longer reaches this request.
        request.setTag(this);
        MagicApiRequest.requestQueue().add(request);
        return request;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MagicApiRequest.requestQueue().cancelAll(this);
    }
}
