/*
 * Handles the result of the episode-list request. On an error or an empty list, it closes the
 * loading dialog, shows a toast and calls the dismiss listener. On a non-empty list, it asks
 * DownloadProviderImpl which entries of this video are already stored and hands the rest to
 * DownloadedStateCallback, leaving the loading dialog open until that finishes. The fields are
 * package-visible because DownloadedStateCallback reads them.
 */
package com.bralalix.newstudios.transport.download;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.v.DownloadSelectDialogFragment;

import java.util.List;

import me.galterix.utils.async.resolver.Deferred;

class DownloadSelectCallback implements Deferred<MagicApiResponse<DownloadSelectListResult>> {

    final FragmentActivity activity;
    final VideoCardBean videoCardBean;
    final DownloadSelectDialogFragment.OnDialogDismissListener dismissListener;
    final String from;

    DownloadSelectCallback(VideoCardBean videoCardBean, FragmentActivity activity, DownloadSelectDialogFragment.OnDialogDismissListener dismissListener, String from) {
        this.videoCardBean = videoCardBean;
        this.activity = activity;
        this.dismissListener = dismissListener;
        this.from = from;
    }


    @Override
    public Void reject(Exception e) {
        // If the activity is finishing, nothing happens: the dialog is not closed and the listener
        // is not called.
        if (activity.isFinishing()) {
            return null;
        }
        DownloadSelectHelper.toggleLoadingDialog(activity, false);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // HttpErrors turns the exception into a user-facing message.
        Toast.makeText(activity, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<DownloadSelectListResult> given) {
        DownloadSelectListResult selectListResult = given.data;
        // Missing data, a null list and an empty list all count as a failure; the toast shows the
        // server's message.
        if (selectListResult == null || selectListResult.getList() == null || selectListResult.getList().isEmpty()) {
            if (activity.isFinishing()) {
                return null;
            }
            DownloadSelectHelper.toggleLoadingDialog(activity, false);
            Toast.makeText(activity, given.message, Toast.LENGTH_SHORT).show();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else {
            List<DownloadVideoBean> downloadVideoBeans = selectListResult.getList();

            // The loading dialog stays open here; DownloadedStateCallback closes it once the local
            // states are known.
            DownloadProviderImpl.getInstance().checkDownloaded(videoCardBean.getId())
                    .then(new DownloadedStateCallback(this, downloadVideoBeans, selectListResult));
        }
        return null;
    }
}
