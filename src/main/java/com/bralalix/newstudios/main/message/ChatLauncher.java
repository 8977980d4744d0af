/*
 * Groups the entry points for private chats: probing the message quota and opening the
 * conversation page. showQuotaErrorOnFailure sends a quota GET whose only listener handles errors,
 * giving ApiErrorHandler, then ErrorDialogHelper, a chance before falling back to a toast.
 * fetchQuota sends the same request wrapped in a Promise resolved with the response data. The
 * openChat overloads fill in defaults and end in openChatWithName, which routes through AppRouter
 * from either a fragment or an activity.
 */
package com.bralalix.newstudios.main.message;

import android.widget.Toast;

import com.android.volley.Response;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.IMQuotaBean;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.util.AppRouter;

import dialog.ErrorDialogHelper;

import me.galterix.sbeauty.container.BaseActivity;
import androidx.fragment.app.Fragment;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.utils.async.Promise;

public class ChatLauncher {

    /**
     * 请求一次私信配额，失败时提示错误
     *
     * @param helper 界面相关的Helper
     * @param toId   对方的userId
     */
    public static void showQuotaErrorOnFailure(UIHelper helper, final String toId) {
        // A destroyed screen sends no request at all.
        if (helper.isDestroyed()) return;

        Response.ErrorListener listener = error -> {
            // Errors arriving while the screen is not resumed are dropped without any message.
            if (!helper.isResumed()) return;
            // Short-circuit order: the dialog helper is tried only if the API handler returns
            // false, and the toast appears only if both return false.
            if (ApiErrorHandler.handleError(error, helper.getActivity()) ||
                    ErrorDialogHelper.handleError(error, helper.getActivity())) {
                return;
            }
            Toast.makeText(helper.getActivity(), HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        };
        // IM会话的消息配额先请求一次
        MagicApiRequest.builder(IMQuotaBean.class)
                .get(ApiConfig.IM_QUOTA)
                .addParam("to", toId)
                .setErrorListener(listener)
                .send();
    }

    /**
     * 用Promise返回私信配额，toId为null时查询自己的配额
     */
    public static Promise<IMQuotaBean> fetchQuota(final String toId) {
        // The locker settles the Promise: resolve with the response data cast to IMQuotaBean, or
        // reject with the Volley error.
        Promise.DirectFunction<IMQuotaBean> function = locker -> {
            MagicApiRequest.RequestBuilder builder = MagicApiRequest.builder(IMQuotaBean.class);
            builder.get(ApiConfig.IM_QUOTA);
            // With a null toId no "to" parameter is sent, so the request asks for the current
            // user's own quota.
            if (toId == null) {
                Logger2.log("vipQuota", "查自己的私信配额");
            } else {
                builder.addParam("to", toId);
            }
            builder.setResponseListener((Response.Listener<MagicApiResponse>) response -> locker.resolve((IMQuotaBean) response.data))
                    .setErrorListener(locker::reject).send();
        };
        return Promise.make(function);
    }

    public static void openChat(UIHelper helper, String toId, String from, int requestCode) {
        // Defaults fromMessageList to false.
        openChatFromList(helper, toId, from, requestCode, false);
    }

    public static void openChatFromList(UIHelper helper, String toId, String from, int requestCode, boolean fromMessageList) {
        // Defaults displayName to null.
        openChatWithName(helper, toId, from, requestCode, fromMessageList, null);
    }

    public static void openChatWithName(UIHelper helper, String toId, String from, int requestCode, boolean fromMessageList, String displayName) {
        // If the helper's fragment or activity is null, nothing opens and no error is reported.
        if (helper.isFragment()) { // Fragment进入对话页
            Fragment fragment = helper.getFragment();
            if (fragment != null) {
                AppRouter.openChatWithNameForFragment(fragment, toId, from, requestCode, fromMessageList, displayName);
            }
        } else { // Activity进入会话页
            BaseActivity activity = helper.getActivity();
            if (activity != null) {
                AppRouter.openChatWithName(activity, toId, from, requestCode, fromMessageList, displayName);
            }
        }
    }
}
