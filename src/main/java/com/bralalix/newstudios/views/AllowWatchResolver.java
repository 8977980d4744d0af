/*
 * Handles the reply to the request that switches an already shared private video to watch-only, in
 * the same way as the download variant but posting "allow_watch" as the status. A failure only
 * hides the progress dialog and shows a generic failure toast, without passing the error to any
 * handler.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.PrivateShareStatusSettingBean;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.R;

import app.status.StatusBus;

import me.galterix.utils.async.resolver.DirectResolver;

class AllowWatchResolver implements
        DirectResolver<MagicApiResponse<PrivateShareStatusSettingBean>, Void> {
    final PrivateVideoShareSettingDialogFragment dialogFragment;
    final BottomShowItem item;

    AllowWatchResolver(
            PrivateVideoShareSettingDialogFragment dialogFragment,
            BottomShowItem item) {
        this.dialogFragment = dialogFragment;
        this.item = item;
    }

    @Override public Void reject(Exception error) {
        if (dialogFragment.getActivity() == null) return null;
        if (dialogFragment.getActivity().isFinishing()) return null;
        dialogFragment.dismissProgressDialog();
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
        // Without data there is no transcode status to publish, so the result is still returned
        // and the dialog closed, but nothing is posted on StatusBus.
        if (newValue.data == null) {
            dialogFragment.dismiss();
            return null;
        }
        // Long.parseLong requires videoId to be a decimal number string.
        StatusBus.postPrivateShare(
                Long.parseLong(dialogFragment.videoId),
                "allow_watch",
                newValue.data.getTranscode_status()
        );
        dialogFragment.dismiss();
        return null;
    }

}
