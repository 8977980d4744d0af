/*
 * Captures the type ArrayList<CastConfigBean> for Gson, which needs a subclass to keep the list's
 * element type that erasure would otherwise drop.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.reflect.TypeToken;
import com.ns.module.common.bean.CastConfigBean;

import java.util.ArrayList;

class CastConfigListToken extends TypeToken<ArrayList<CastConfigBean>> {
    final VideoDetailActivity2 activity;

    CastConfigListToken(final VideoDetailActivity2 activity) {
        this.activity = activity;
    }
}
