/*
 * Handles the reply to the unshare request that starts after the user confirms closing the share.
 * On success it posts "closed" on StatusBus, hides the progress dialog, shows a success toast,
 * returns the tapped item and closes the dialog. On failure it only hides the progress dialog and
 * toasts a failure message.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.R;

import app.status.StatusBus;

import me.galterix.utils.async.resolver.DirectResolver;

class CloseShareResolver implements
        DirectResolver<MagicApiResponse<JsonElement>, Void> {
    final PrivateVideoShareSettingDialogFragment dialogFragment;
    final BottomShowItem item;

    CloseShareResolver(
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

    @Override public Void resolve(MagicApiResponse<JsonElement> newValue) {
        if (dialogFragment.getActivity() == null) return null;
        if (dialogFragment.getActivity().isFinishing()) return null;
        // The response body is an untyped JsonElement that is never read, so the transcode status
        // comes from the fragment's currentSetting as it was read when the dialog opened.
        StatusBus.postPrivateShare(
                Long.parseLong(dialogFragment.videoId),
                "closed",
                dialogFragment.currentSetting.getTranscode_status()
        );
        dialogFragment.dismissProgressDialog();
        dialogFragment.toast(R.string.private_video_share_setting_success);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bottom_show_back_data", item);
        dialogFragment.setResult(dialogFragment, -1, bundle);
        dialogFragment.dismiss();
        return null;
    }
}
