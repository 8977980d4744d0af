/*
 * Asks the server for the private-message quota toward a user, in two forms. checkQuota sends a
 * request tied to a UI helper, and acts on results only while that UI is resumed. A quota result
 * goes to a dialog helper for the hosting fragment or activity. Errors pass through a chain of
 * handlers that ends in a toast, and the finish hook runs the caller's callback. fetchQuota wraps
 * the same request in a promise that resolves with the quota bean or rejects with the request
 * error.
 */
package com.bralalix.newstudios.main.message;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.IMQuotaBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.ApiErrorHandler;
import dialog.ErrorDialogHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.util.QuotaDialogUtil;

import me.galterix.sbeauty.container.BaseActivity;
import androidx.fragment.app.Fragment;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.utils.async.Promise;

public class IMVipUtil {
    public interface OnMessageCheckCallback {
        void onCheck();
    }

    /**
     * 检查与对方的私信配额<br>
     * ignoreSuccess 为 true 时不处理返回的配额，只在完成后调用回调
     */
    public static void checkQuota(
            final UIHelper uiHelper,
            final String toId,
            final int position,
            final boolean isBlackList,
            final int requestCode,
            @Nullable final FetchUserInfo userInfo,
            final OnMessageCheckCallback callback,
            final String from,
            final boolean ignoreSuccess
    ) {
        // A destroyed UI gets no request at all; the later hooks check only the resumed state.
        if (uiHelper.isDestroyed()) {
            return;
        }
        MagicApiRequest
                .builder(IMQuotaBean.class)
                .url(ApiConfig.IM_QUOTA)
                .param("to", toId)
                .setResponseListener(new Response.Listener<MagicApiResponse<IMQuotaBean>>() {
                    @Override
                    public void onResponse(MagicApiResponse<IMQuotaBean> response) {
                        // With ignoreSuccess the response is dropped here, and the callback is
                        // left to the finish hook.
                        if (ignoreSuccess) {
                            return;
                        }
                        if (!uiHelper.isResumed()) {
                            return;
                        }
                        IMQuotaBean imQuotaBean = response.data;
                        // A fragment host is tried first; if the fragment or activity is gone, the
                        // quota is dropped.
                        if (uiHelper.isFragment()) {
                            Fragment fragment = uiHelper.getFragment();
                            if (fragment != null) {
                                QuotaDialogUtil.handleForFragment(fragment, toId, position, isBlackList, imQuotaBean, userInfo, requestCode, from);
                            }
                        } else {
                            BaseActivity activity = uiHelper.getActivity();
                            if (activity != null) {
                                QuotaDialogUtil.handleForActivity(activity, toId, position, isBlackList, imQuotaBean, userInfo, requestCode, from);
                            }
                        }
                    }
                })
                .setErrorListener(error -> {
                    if (!uiHelper.isResumed()) {
                        return;
                    }
                    // Each handler returns true once it has dealt with the error, which stops the
                    // chain; the toast is the fallback.
                    if (ApiErrorHandler.handleError(error, uiHelper.getActivity())) {
                        return;
                    }
                    if (ErrorDialogHelper.handleError(error, uiHelper.getActivity())) {
                        return;
                    }
                    // 处理不需要业务逻辑的错误
                    Toast.makeText(uiHelper.getActivity(), HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show();
                })
                .setFinishListener(() -> {
                    // The callback is skipped when the UI is no longer resumed, so the caller gets
                    // no check result in that case.
                    if (!uiHelper.isResumed()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onCheck();
                    }
                })
                .promise();
    }

    public static Promise<IMQuotaBean> fetchQuota(String toId) {
        // The cast selects the direct-function form; requestQuota runs with the locker that
        // settles the promise.
        return Promise.make((Promise.DirectFunction<IMQuotaBean>) locker -> requestQuota(toId, locker));
    }

    private static void resolveQuota(Promise.Locker locker, MagicApiResponse<IMQuotaBean> response) {
        locker.resolve(response.data);
    }

    private static void requestQuota(String peerId, Promise.Locker locker) {
        MagicApiRequest.RequestBuilder<IMQuotaBean> builder = MagicApiRequest.builder(IMQuotaBean.class);
        builder.url(ApiConfig.IM_QUOTA);
        // A null id sends the request without a to parameter, which the log marks as a query of
        // the caller's own quota.
        if (peerId == null) {
            Logger2.log("vipQuota", "查自己的私信配额");
        } else {
            builder.param("to", peerId);
        }
        // Resolves with the response's data field and rejects with the raw error.
        builder.setResponseListener(response -> resolveQuota(locker, response))
                .setErrorListener(error -> locker.reject(error))
                .promise();
    }
}
