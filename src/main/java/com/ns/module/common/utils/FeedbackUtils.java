/*
 * Sets up and opens the screen of a third-party feedback SDK. initFeedback must run first with the
 * Application. It passes the key and secret read from string resources, starts the app's own
 * feedback service and attaches device and user details. It also installs camera and album
 * permission hooks that show an explanatory dialog before the SDK goes on with or stops its
 * request. openFeedback applies the back icon and a non-translucent status bar before each launch.
 */
package com.ns.module.common.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.services.NewStudioFeedbackService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.feedbacklib.FeedbackService;

import org.json.JSONObject;

import clickaspect.ViewClickTracker;

public class FeedbackUtils {

    private static final String USER_ID = "userId";
    private static final String DEVICE_ID = "deviceId";
    private static final String USER_NAME = "用户名";

    /**
     * 设置用户信息
     */
    public static void setFeedbackUserInfo() {
        // The device id is always sent. User id and nickname are added only when the session holds
        // a user, so calling this again later refreshes the attached info.
        User user = MagicSession.getInstance().getUser();
        JSONObject extInfo = new JSONObject();
        try {
            extInfo.put(DEVICE_ID,MagicSession.getInstance().getDeviceId());
            if (user != null){
                extInfo.put(USER_ID, user.getId());
                extInfo.put(USER_NAME, user.getNickname());
            }
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈意见初使化，和反馈界面无关
     */
    public static void initFeedback(Application app) {
        FeedbackAPI.init(app, app.getResources().getString(ResourceIds.StringRes2.feedback_key), app.getResources().getString(ResourceIds
                .StringRes2.feedback_secret));
        NewStudioFeedbackService.init(app.getApplicationContext());
        setFeedbackUserInfo();
        // Each hook passes the SDK's callback to the dialog, and the user's choice there decides
        // whether the permission request continues.
        FeedbackAPI.setPermissionInterrupt("camera", (context, type, subType, callback) -> showPermissionDialog(context, "相机", "当您使用APP时，会在编辑资料、拍照时访问存储权限和相机（摄像头）权限。不授权上述权限，不影响APP其他功能的使用。", callback));
        FeedbackAPI.setPermissionInterrupt("album", (context, type, subType, callback) -> showPermissionDialog(context, "相册", "当您使用APP时，会在发布、 详情页、 图片保存、 下载列表、历史列表、 发送图片、 编辑资料时访问存储权限。不授权上述权限，不影响APP其他功能使用。", callback));
    }

    /**
     * Called from openFeedback rather than from init, so the style is applied every time the
     * screen opens.
     */
    private static void applyFeedbackStyle() {
        FeedbackAPI.setBackIcon(ResourceIds.DrawableIds.back);
        //关闭沉浸式状态栏
        FeedbackAPI.setTranslucent(false);

    }

    public static void openFeedback() {
        applyFeedbackStyle();
        FeedbackAPI.openFeedbackActivity();
    }

    /**
     * Confirm resumes the SDK's permission request and cancel stops it. Dismissing the dialog any
     * other way, such as with back, calls neither. Each click is also passed to both click
     * trackers around the callback.
     */
    private static void showPermissionDialog(Context context, String name, String content, InterruptCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(ResourceIds.StringRes2.request_permission));
        dialog.setMessage(content);
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            ViewClickTracker.onClick(dialog1, which);
            callback.goOnRequest();
            SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
        });
        dialog.setNegativeButton("取消", (dialog12, which) -> {
            ViewClickTracker.onClick(dialog12, which);
            callback.stopRequest();
            SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
        });

        dialog.show();
    }

    /**
     * Hands the intent to the feedback library's service queue for the given class.
     */
    public static void startFeedbackService(final Context context,Class<?> clz,Intent intent){
        FeedbackService.enqueue(context,clz, intent);
    }

    public static void doNothing(){}
}
