/*
 * Supplies the share dialog with the file path of a snapshot of the share layout.
 * fetchSnapshotPath finds the content view, loads the video cover, and hands both the view and a
 * Promise.Locker to SnapshotBitmapResolver. That resolver settles the returned promise once the
 * image is saved.
 */
package com.bralalix.newstudios.videodetail;

import android.view.View;

import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.ShareDialog;

import me.galterix.utils.async.Promise;

class SnapshotPathFetcher implements ShareDialog.FetchSnapshotPathCallback {
    final VideoDetailActivity2 activity;

    SnapshotPathFetcher(final VideoDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Promise<String> fetchSnapshotPath(final String shareUrl) {
        // activity.shareContainer must already exist, because a null container throws here instead
        // of giving a rejected promise.
        final View view = activity.shareContainer.findViewById(R.id.share_layout_content);
        if (view == null) {
            // A missing content view is reported as an already rejected promise, so callers handle
            // it the same way as a later failure.
            return Promise.reject(new NullPointerException("view is null"));
        }
        final SnapshotPathFetcher fetcher = this;
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            CommonUtils.loadCoverBitmap(fetcher.activity, fetcher.activity.videoDetail.getCover())
                    .then(new SnapshotBitmapResolver(fetcher, locker, shareUrl, view));
        });
    }
}
