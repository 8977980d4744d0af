/*
 * Static entry point to the QQ, WeChat and Weibo SDKs. init must run first: it stores the app IDs
 * and application context, creates the QQ and WeChat clients and picks a share cache directory;
 * getLogin and getShare throw until it has. Each of those calls releases the previous handler and
 * returns a fresh one, to which onActivityResult later offers activity results. WeChat responses
 * arrive through handleWXIntent and onWXResponse, which turns them into a ShareResult for
 * NSShareEventManager listeners.
 */
package com.dorrono.libs.vmshare;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.dorrono.libs.vmshare.login.impl.SocialLogin;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.impl.SdkShareHandler;
import com.dorrono.libs.vmshare.utils.ResourceUtils;

import java.io.File;

public class ShareSdk {
    private static final String TAG = "f";

    /**
     * Set by init; read when the platform clients are created.
     */
    private static String WX_APP_ID; //微信
    private static String QQ_APP_ID; //QQ
    private static String SINA_APP_ID; //新浪 微博


    public static Tencent sTencent;
    public static IWXAPI sWxApi;

    public static File sShareDir;
    public static IWBAPI sWBAPI;
    private static Context context;
    private static SdkShareHandler sNSShareImpl;
    private static SocialLogin sILoginImp;

    /**
     * Does nothing before init has created the WeChat client.
     */
    public static void handleWXIntent(Intent intent, IWXAPIEventHandler handler) {
        if (ShareSdk.sWxApi != null)
            ShareSdk.sWxApi.handleIntent(intent, handler);
    }

    public static void onWXResponse(BaseResp resp) {
        int errCode = resp.errCode;
        ShareResult result = new ShareResult();
        // Only auth and send-message responses are handled; other response types dispatch nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.d(TAG, "action : 登录");
            SendAuth.Resp sendResp = ((SendAuth.Resp) resp);
            String errorMsg = sendResp.errStr;
            String authCode = sendResp.code;

            // Status is 0 on success, 2 when the user cancelled and 1 for any other error code.
            int status = 0;
            if (errCode != 0) {
                if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    status = 2;
                } else {
                    status = 1;
                }
            }

            result.status = status;
            result.errorMessage = errorMsg;
            result.authCode = authCode;

            NSShareEventManager.getInstance().dispatchAuthWX(result);

        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.d(TAG, "action : 分享");

            // Same mapping as for auth; a share result leaves authCode and errorMessage null.
            int status = 0;
            if (errCode != 0) {
                if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    status = 2;
                } else {
                    status = 1;
                }
            }

            result.status = status;

            NSShareEventManager.getInstance().dispatchWXShare(result);
        }
    }

    /**
     * 初始化 QQ、微信与分享缓存目录
     */
    public static void init(Context context, String WX_APP_ID, String QQ_APP_ID, String SINA_APP_ID) {
        ShareSdk.WX_APP_ID = WX_APP_ID;
        ShareSdk.QQ_APP_ID = QQ_APP_ID;
        ShareSdk.SINA_APP_ID = SINA_APP_ID;

        // The application context is kept rather than the caller's, so the static field does not
        // hold an activity.
        ShareSdk.context = context.getApplicationContext();
        ResourceUtils.setContext(ShareSdk.context);
        // The IDs are assigned above before these run, since initQQ and initWeChat read the static
        // fields.
        initQQ(ShareSdk.context);
        initWeChat(ShareSdk.context);

        // External cache is used when mounted; getExternalCacheDir can still return null, hence
        // the null check below.
        if (isExternalStorageMounted()) {
            sShareDir = context.getExternalCacheDir();
        } else {
            sShareDir = context.getCacheDir();
        }

        if (sShareDir != null && !sShareDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            sShareDir.mkdirs();
        }
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        //noinspection RedundantIfStatement
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static SocialLogin getLogin() {
        if (context == null) {
            throw new NullPointerException("未初始化...");
        }

        // Only one login handler lives at a time: the previous one is released before its
        // replacement.
        if (sILoginImp != null) {
            sILoginImp.release();
        }

        sILoginImp = new SocialLogin(context);
        sILoginImp.init(context);

        return sILoginImp;
    }


    public static IShare getShare() {
        if (context == null) {
            throw new RuntimeException("未初始化...");
        }

        if (sNSShareImpl != null) {
            sNSShareImpl.release();
        }

        // As with getLogin, the old share handler was released first.
        sNSShareImpl = new SdkShareHandler(context);

        return sNSShareImpl;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A login is asked first, and the share handler is asked when the login does not take the result.
        if (sILoginImp != null && sILoginImp.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        if (sNSShareImpl != null) {
            return sNSShareImpl.handleActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    private static void initQQ(Context context) {
        sTencent = Tencent.createInstance(QQ_APP_ID, context);
        Tencent.setIsPermissionGranted(true);
    }

    /**
     * Not called by init; it reads SINA_APP_ID, which only init sets, so it belongs after init.
     */
    public static void initWeibo(Context context) {
        AuthInfo authInfo = new AuthInfo(context, SINA_APP_ID, "http://sns.whalecloud.com/sina2/callback", null);
        sWBAPI = WBAPIFactory.createWBAPI(context);
        sWBAPI.registerApp(context, authInfo);
    }

    private static void initWeChat(Context context) {
        sWxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);

        sWxApi.registerApp(WX_APP_ID);
    }
}
