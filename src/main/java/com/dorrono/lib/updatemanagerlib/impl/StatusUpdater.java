/*
 * Parses a response whose integer status must be 0 and maps its data object onto VersionInfo with
 * Gson; any other status throws with that status value.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrono.lib.updatemanagerlib.VersionInfo;

/**
 * 获取版本信息封装类
 */
class StatusUpdater extends AbsUpdater {

    StatusUpdater(Context context) {
        super(context);
    }

    @Override
    public VersionInfo parseVersionInfo(String json) throws Exception {
        JsonParser parser = new JsonParser();
        //在线读取的json
        JsonObject all = parser.parse(json).getAsJsonObject();
        JsonElement status = all.get("status");
        if (status.getAsInt() != 0) {
            throw new IllegalStateException("Server return status: " + status.getAsInt());
        }
        JsonObject data = all.get("data").getAsJsonObject();

        Gson gson = new Gson();
        // The data object is written back to a string and then parsed by Gson into VersionInfo.
        return gson.fromJson(data.toString(), VersionInfo.class);
    }
}
