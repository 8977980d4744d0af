package com.ns.module.common.bean;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

public class UserExt {
    /**
     * Shared static state that nothing in this class sets or clears.
     */
    public static String userLevel;

    /**
     * Each call sends a new request to ApiConfig.USER_LEVEL and returns its Promise.
     */
    public static Promise<MagicApiResponse<XpcUserLevel>> fetchUserLevel(){
        return MagicApiRequest.builder(XpcUserLevel.class).get(ApiConfig.USER_LEVEL).promise();
    }
}
