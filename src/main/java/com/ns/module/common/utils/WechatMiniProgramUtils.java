/*
 * Launches a WeChat mini program through the WeChat open SDK. It creates an API object with the
 * app id from string resources and sends a launch request.
 */
package com.ns.module.common.utils;

import android.content.Context;

import com.ns.module.common.ResourceIds;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatMiniProgramUtils {
    /**
     * 唤起微信小程序
     */
    public static void openWeChatMiniProgram(Context context) {
        String appId = context.getString(ResourceIds.StringRes2.wechat_appid);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The userName and type values are sent as written. The boolean that sendReq returns is
        // not read, so callers get no sign of whether WeChat accepted the launch.
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);


    }
}
