/*
 * Completes the customer-service chat launch after a config fetch. On success it parses the
 * returned config and runs the given chat task. On failure it shows the HTTP error as a short
 * toast. Both paths do nothing once the activity is finishing.
 */
package com.bralalix.newstudios.drawer;

import android.widget.Toast;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.http.HttpErrors;

import me.galterix.utils.async.resolver.DirectResolver;

class ImLoginResolver  implements DirectResolver<String,Object> {
    final  DrawerMenuActivity activity;
    final Runnable startIMTask;

    ImLoginResolver(DrawerMenuActivity activity, Runnable startIMTask) {
        this.activity = activity;
        this.startIMTask = startIMTask;
    }

    @Override
    public Object resolve(String config) {
        if (activity.isFinishing()) {
            return null;
        }
        AppConfigManager.parseCustomerServiceConfig(config);
        startIMTask.run();
        return null;
    }

    @Override
    public Object reject(Exception e) {
        if (activity.isFinishing()) {
            return null;
        }
        Toast.makeText(activity, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
        return null;
    }
}
