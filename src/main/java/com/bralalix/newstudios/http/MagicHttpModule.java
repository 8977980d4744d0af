/*
 * Ties network requests to the lifecycle of an activity or fragment. get finds the module attached
 * to the host through ModuleLoader. add tags each request with that module and puts it on the
 * shared MagicApiRequest queue. onDestroy cancels every request still queued under that tag.
 */
package com.bralalix.newstudios.http;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.http.MagicApiRequest;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class MagicHttpModule extends LifeCycleModule {

    protected MagicHttpModule(FragmentManager fm) {
        super(fm);
    }

    public static MagicHttpModule get(Object host) {
        MagicHttpModule m;
        if (host instanceof FragmentActivity) {
            m = ModuleLoader.get((FragmentActivity) host, MagicHttpModule.class);
        } else if (host instanceof Fragment) {
            m = ModuleLoader.get((Fragment) host, MagicHttpModule.class);
        } else {
            // Any other host, null included, fails here because instanceof is false for null.
            throw new IllegalArgumentException();
        }
        return m;
    }

    public <R extends MagicApiRequest> R add(R request) {
        // cancelAll in onDestroy matches on this tag, so requests queued by other modules are not
        // touched.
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
