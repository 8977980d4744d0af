/*
 * Gives the share dialog a snapshot file path for a promotion link. It rejects at once when the
 * helper has no share layout. Otherwise it loads the link's QR code and lets SnapshotPathResolver
 * settle the returned promise with the saved path.
 */
package com.bralalix.newstudios.userinfo.detail;

import com.bralalix.newstudios.views.ShareDialog;

import me.galterix.utils.async.Promise;

class ShareSnapshotCallback implements ShareDialog.FetchSnapshotPathCallback {
    final UserDetailShareHelper helper;
    ShareSnapshotCallback(UserDetailShareHelper owner) {
        helper = owner;
    }

    @Override
    public Promise<String> fetchSnapshotPath(final String promotionLink) {
        if (helper.shareLayout == null) {
            return Promise.reject(new NullPointerException("userinfo share layout is null"));

        } else {
            final ShareSnapshotCallback owner = this;
            return Promise.make((Promise.DirectFunction<String>) locker -> owner.helper.loadQrCode(promotionLink)
                    .then(new SnapshotPathResolver(owner, locker)));
        }
    }
}
