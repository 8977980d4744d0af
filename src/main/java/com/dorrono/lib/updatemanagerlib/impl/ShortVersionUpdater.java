/*
 * Builds a VersionInfo by hand from the versionShort, installUrl and binary.fsize fields. It
 * decides whether an update is needed by comparing versionShort with the installed versionName one
 * part at a time.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorrono.lib.updatemanagerlib.VersionInfo;
import com.dorrono.libs.basiclib.Logger2;

import org.json.JSONObject;

class ShortVersionUpdater extends AbsUpdater {
    private static final String TAG = "d";

    ShortVersionUpdater(Context context) {
        super(context);
    }

    @Override
    public VersionInfo parseVersionInfo(String json) throws Exception {
        Logger2.verbose(TAG, "result : " + json);
        VersionInfo versionInfo = new VersionInfo();
        JSONObject object = new JSONObject(json);
        versionInfo.setVersion(object.getString("versionShort"));
        PackageInfo pkgInfo = UpdateManager.getAppPackageInfo(getContext());
        versionInfo.setLocalVersion(pkgInfo.versionName);
        // An update is flagged only when the remote version is strictly newer; for example 2.0
        // against 2 compares equal and gives no update.
        versionInfo.setUpdate(compareVersion(versionInfo.getVersion(), pkgInfo.versionName) > 0);
        JSONObject binaryObject = object.getJSONObject("binary");
        versionInfo.setSize(binaryObject.getLong("fsize"));
        versionInfo.setUrl(object.getString("installUrl"));
        return versionInfo;
    }

    /**
     * Compares dot-separated parts from left to right and pads the shorter version with 0. Numeric
     * parts compare as longs, so 1.10 beats 1.9. A pair that does not parse falls back to string
     * order, so 2a beats 2.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
