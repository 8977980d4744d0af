/*
 * Handles the reply to the request that switches an already shared private video to allow watching
 * and downloading, sent from PrivateVideoShareSettingDialogFragment. On success it hides the
 * progress dialog, shows the server message, hands the tapped item back through the fragment's
 * result, posts the new state on StatusBus and closes the dialog. On failure it gives
 * ApiErrorHandler the first chance to handle the error before falling back to a generic toast.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.PrivateShareStatusSettingBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.ApiErrorHandler;
import com.bralalix.newstudios.R;

import app.status.StatusBus;

import me.galterix.utils.async.resolver.DirectResolver;

class AllowWatchDownloadResolver implements
        DirectResolver<MagicApiResponse<PrivateShareStatusSettingBean>, Void> {
    final PrivateVideoShareSettingDialogFragment dialogFragment;
    final BottomShowItem item;

    AllowWatchDownloadResolver(
            PrivateVideoShareSettingDialogFragment dialogFragment,
            BottomShowItem item) {
        this.dialogFragment = dialogFragment;
        this.item = item;
    }

    @Override public Void reject(Exception error) {
        // Both callbacks stop early once the fragment is detached or its activity is finishing, so
        // no UI is touched after the screen goes away.
        if (dialogFragment.getActivity() == null) return null;
        if (dialogFragment.getActivity().isFinishing()) return null;
        dialogFragment.dismissProgressDialog();
        if (ApiErrorHandler.handleError(error, dialogFragment.getActivity())) return null;
        dialogFragment.toast(R.string.private_video_share_setting_failed);
        return null;
    }

    @Override public Void resolve(MagicApiResponse<PrivateShareStatusSettingBean> newValue) {
        if (dialogFragment.getActivity() == null) return null;
        if (dialogFragment.getActivity().isFinishing()) return null;
        dialogFragment.dismissProgressDialog();
        dialogFragment.toast(newValue.message);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bottom_show_back_data", item);
        dialogFragment.setResult(dialogFragment, -1, bundle);
        if (newValue.data != null) {
            StatusBus.postPrivateShare(
                    Long.parseLong(dialogFragment.videoId),
                    "allow_watch_download",
                    newValue.data.getTranscode_status()
            );
        }
        dialogFragment.dismiss();
        return null;
    }
}
