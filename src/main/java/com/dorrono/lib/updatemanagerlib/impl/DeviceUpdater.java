/*
 * Parses a response holding a boolean success flag and a device object, mapping the device object
 * onto VersionInfo with Gson; a false flag throws with the server's message.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrono.lib.updatemanagerlib.VersionInfo;

/**
 * 从 success/device 格式的返回中解析版本信息
 */
public class DeviceUpdater extends AbsUpdater {

    public DeviceUpdater(Context context) {
        super(context);
    }

    @Override
    public VersionInfo parseVersionInfo(String json) throws Exception {
        JsonParser parser = new JsonParser();
        //在线读取的json
        JsonObject all = parser.parse(json).getAsJsonObject();
        JsonElement success = all.get("success");
        // A false flag throws, and CheckVersionTask turns that into an error callback carrying the
        // message element.
        if (!success.getAsBoolean()) {
            throw new IllegalStateException("Server return status: " + all.get("message"));
        }
        JsonElement versionInfoElem = all.get("device");
        Gson gson = new Gson();
        return gson.fromJson(versionInfoElem, VersionInfo.class);
    }
}
