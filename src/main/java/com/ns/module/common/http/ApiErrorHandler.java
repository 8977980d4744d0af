/*
 * Turns exceptions from API calls into a reaction shown on the given activity. Every handleError
 * variant except handleErrorWithPrompt funnels into handleErrorDetailed, filling in defaults for
 * cancelability, button text and click targets. That method first lets ErrorDialogHelper try to
 * show a dialog. Only if the helper declines is the exception checked for a VIP condition, which
 * is announced by posting a ShowVipDialogEvent through LiveEvents rather than by drawing anything
 * here. A true result means a reaction was triggered; false leaves the error to the caller.
 */
package com.ns.module.common.http;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.utils.ChatTipDialogHelper;
import com.dorrono.libs.download2.util.NSDownloadException;

import app.events.LiveEvents;

import java.util.List;

import dialog.ErrorDialogHelper;

public class ApiErrorHandler {

    /**
     * Status numbers and code strings shared with callers; isVipError compares USER_NOT_VIP
     * against MagicException.getCode().
     */
    public static final int USER_NOT_VIP_STATUS = 1024;
    public static final String USER_NOT_VIP = "USER_NOT_VIP";
    public static final String USER_NOT_VIP_TIP = "VIP_TIP";


    public static final String NEED_CAPTCHA = "NEED_CAPTCHA";

    public static final String NEED_REG = "NEED_REG";

    public static final String PASSWORD_REQUIRED = "PASSWORD_REQUIRED";
    public static final String NEED_ALERT = "NEED_ALERT";


    public static final String NO_PERMISSION = "NO_PERMISSION";

    public static final String COMMENTS_CLOSED = "COMMENTS_CLOSED";

    public static final String NOTE_DELETED = "NOTE_DELETED";
    public static final String ILLEGAL_VIOLATION_DELETED = "ILLEGAL_VIOLATION_DELETED";


    public static final int FORM_TOKEN_EXPIRED = 1025;

    public static final int CHECK_VERIFY_ARTICLE_PUBLISH = 1049;
    public static final int CHECK_VISITOR_VIP = 1067;
    public static final int TEXT_CONTACT_INFORMATION = 1034;

    public static final String AI_COMMENT_TOO_MANY_AI_MENTIONS = "TOO_MANY_AI_MENTIONS";
    public static final String USER_IM_EXTEND_TIP = "IM_EXTEND_TIP";

    /**
     * 判断是否为Vip相关错误
     */
    private static boolean isVipError(Exception e) {
        // Two exception families count as VIP errors: a MagicException whose code equals
        // USER_NOT_VIP, or a download exception with errorCode 401. Any other type, including
        // null, falls through to false.
        if (e instanceof MagicException) {
            MagicException me = (MagicException) e;
            if (USER_NOT_VIP.equals(me.getCode())) {
                return true;
            }
        } else if (e instanceof NSDownloadException) {
            NSDownloadException me = (NSDownloadException) e;
            if (me.errorCode == 401) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通用api错误的处理，这里把错误信息转化成对话框显示在最前端
     */
    public static boolean handleError(Exception e, FragmentActivity frontActivity) {
        return handleErrorWithOptions(e, frontActivity, true, null);
    }

    public static boolean handleErrorWithTip(Exception e, FragmentActivity frontActivity, String tip) {
        return handleErrorWithOptions(e, frontActivity, true, tip);
    }

    public static boolean handleErrorCancelable(Exception e, FragmentActivity frontActivity, boolean cancelable) {
        return handleErrorWithOptions(e, frontActivity, cancelable, null);
    }

    /**
     * 处理api错误，这里把错误信息转化成对话框显示在最前端
     *
     * @param e             错误对象
     * @param frontActivity 当前最顶层的activity
     * @param cancelable    是否可取消对话框
     * @param errorTip      提示文案
     * @return 如果处理了错误，出现对话框并返回true，否则返回false
     */
    public static boolean handleErrorWithOptions(Exception e, FragmentActivity frontActivity, boolean cancelable,
                                                 String errorTip) {
        // Forwards errorTip into the buttonText parameter of handleErrorDetailed, with no button
        // target or click areas.
        return handleErrorDetailed(e, frontActivity, cancelable, errorTip, null, null);
    }

    /**
     * 处理api错误，这里把错误信息转化成对话框显示在最前端
     *
     * @param e             错误对象
     * @param frontActivity 当前最顶层的activity
     * @param cancelable    是否可取消对话框
     * @param buttonText    按钮文案
     * @return 如果处理了错误，出现对话框并返回true，否则返回false
     */
    public static boolean handleErrorDetailed(Exception e, FragmentActivity frontActivity, boolean cancelable,
            String buttonText, String buttonTarget, List<String> clickAreas) {
        // A missing or finishing activity cannot host UI, so false is returned before either
        // helper runs.
        if (frontActivity == null || frontActivity.isFinishing())
            return false;
        // The generic error dialog gets the first chance; when it reports success, the VIP check
        // is skipped even for a VIP error.
        if ((ErrorDialogHelper.showErrorDialog(e, frontActivity, buttonText, buttonTarget, clickAreas))) {
            return true;
        }
        if (isVipError(e)) {
            // e is non-null here because isVipError returns false for null, but its message may
            // still be null and goes into the event as it is.
            LiveEvents.ShowVipDialogEvent showVipDialogEvent = new LiveEvents.ShowVipDialogEvent(frontActivity, cancelable, e.getMessage());
            LiveEvents.showVipDialog.setValue(showVipDialogEvent);
            return true;
        } else {
            return false;
        }
    }

    public static boolean handleErrorWithPrompt(Exception e, FragmentActivity frontActivity, String promptText) {
        return ChatTipDialogHelper.showChatTipDialog(e,frontActivity,promptText);
    }

}
