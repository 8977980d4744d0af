/*
 * Opens the cast setting dialog for the current video when run. The url and quality are fixed when
 * the runnable is built, while the id, playback position and player height are read from the
 * activity only when run executes.
 */
package com.bralalix.newstudios.videodetail;

import android.os.Bundle;

import com.bralalix.newstudios.cast.CastSettingDialogFragment;

class ShowCastSettingRunnable implements Runnable {
    final String quality;

    final String url;

    final VideoDetailActivity2 activity;

    ShowCastSettingRunnable(final VideoDetailActivity2 activity, final String url, final String quality) {
        this.activity = activity;
        this.url      = url;
        this.quality  = quality;
    }

    @Override
    public void run() {
        // The runnable may execute after the activity has begun finishing; in that case no dialog
        // is shown.
        if (activity.isFinishing()) {
            return;
        }
        final CastSettingDialogFragment fragment = new CastSettingDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("id", activity.videoId);
        bundle.putString("url", url);
        bundle.putString("quality", quality);
        bundle.putString("position", activity.getCurrentPositionText());
        bundle.putInt("height", activity.getPlayerVisibleHeight());
        fragment.setArguments(bundle);
        // The value 10003 is passed as the request code, so any code that handles the dialog's
        // result must compare against that same value.
        fragment.showForResult(activity, 10003, Boolean.FALSE);
    }
}
