/*
 * Entry point for the download-selection flow. loadAndShowSelect shows a blocking loading dialog
 * and fetches the episode list for the video id. The chain then runs DownloadSelectCallback, then
 * DownloadedStateCallback, and ends in showSelectDialog. Only one loading dialog exists at a time,
 * held in a static field shared by every caller.
 */
package com.bralalix.newstudios.transport.download;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.views.SimpleProgressDialog;
import com.bralalix.newstudios.transport.download.v.DownloadSelectDialogFragment;

import me.galterix.utils.async.Promise;

public class DownloadSelectHelper {

    /**
     * A static field, so one flow can close a dialog that another flow opened. A new show replaces
     * the dialog from the previous flow.
     */
    private static Dialog mLoadingDialog;

    public static void loadAndShowSelect(
            @NonNull FragmentActivity activity, @NonNull VideoCardBean videoCardBean,
            DownloadSelectDialogFragment.OnDialogDismissListener onDialogDismissListener, String from) {
        toggleLoadingDialog(activity, true);
        // The id is turned into a string so it can be put into the URL format.
        fetchDownloadSelectList(activity, String.valueOf(videoCardBean.getId()), from)
                .then(new DownloadSelectCallback(videoCardBean, activity, onDialogDismissListener, from));
    }

    public static Promise<MagicApiResponse<DownloadSelectListResult>> fetchDownloadSelectList(FragmentActivity activity, String videoId, String from) {
        // Wraps the callback-style request in a Promise: a response resolves it and an error
        // rejects it. The URL is ApiConfig.DOWNLOAD_LIST formatted with the video id.
        return Promise.make((Promise.DirectFunction<MagicApiResponse<DownloadSelectListResult>>) (locker) -> MagicApiRequest.builder(DownloadSelectListResult.class)
                .url(String.format(ApiConfig.DOWNLOAD_LIST, videoId))
                .setResponseListener(locker::resolve)
                .setErrorListener(locker::reject)
                .promise());
    }

    /**
     * Showing closes any dialog still visible, then opens a new one that cannot be cancelled by
     * back or an outside touch, so only the flow can close it. Hiding does nothing when no dialog
     * exists, and it clears the reference. Showing is skipped when the activity is null or
     * finishing.
     */
    public static void toggleLoadingDialog(FragmentActivity activity, boolean show) {
        if (show) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = new SimpleProgressDialog(activity);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog == null) {
                return;
            }
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    static void showSelectDialog(@NonNull FragmentActivity activity, @NonNull VideoCardBean videoCardBean, @NonNull DownloadSelectListResult result, DownloadSelectDialogFragment.OnDialogDismissListener onDialogDismissListener, String from) {
        DownloadSelectDialogFragment.DownloadSelectDialogBuilder builder = new DownloadSelectDialogFragment.DownloadSelectDialogBuilder();

        DownloadSelectDialogFragment dialogFragment = builder
                .setListResult(result)
                .setVideo(videoCardBean)
                .setDismissListener(onDialogDismissListener)
                .setFrom(from)
                .build();

        // The tag is the fragment's simple class name.
        dialogFragment.show(activity.getSupportFragmentManager(), DownloadSelectDialogFragment.class.getSimpleName());
    }

}
