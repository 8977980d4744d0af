/*
 * Second stage of the share snapshot chain. It receives the loaded cover bitmap and places it in
 * the share layout. It then waits for the download permission check on the share url, saves the
 * captured view to a file, and resolves the locker with the path that saveViewToFile returns. A
 * failure at any stage rejects the same locker, so the promise made in SnapshotPathFetcher settles
 * on every path.
 */
package com.bralalix.newstudios.videodetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ns.module.common.utils.ShareImageUtils;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class SnapshotBitmapResolver implements DirectResolver<Bitmap, Void> {
    final SnapshotPathFetcher fetcher;

    final Promise.Locker locker;

    final String url;

    final View view;

    SnapshotBitmapResolver(final SnapshotPathFetcher fetcher, final Promise.Locker locker, final String url, final View view) {
        this.fetcher = fetcher;
        this.locker  = locker;
        this.url     = url;
        this.view    = view;
    }


    @Override
    public Void resolve(Bitmap newValue) {
        // The share container can be gone by the time the cover finishes loading. In that case the
        // locker is rejected instead of throwing.
        if (fetcher.activity.shareContainer == null) {
            locker.reject(new Exception("shareLayout == null"));
            return null;
        }
        ImageView ivCover = (ImageView) fetcher.activity.shareContainer.findViewById(R.id.cover);
        ivCover.setImageBitmap(newValue);


        // The cover is set before the save starts, and the save begins only after
        // checkDownloadPermission resolves. Its Boolean value is not inspected here.
        fetcher.activity.checkDownloadPermission(url)
                .then(new DirectResolver<Boolean, Promise<String>>() {
                    @Override
                    public Promise<String> resolve(Boolean newValue) {
                        // The returned promises are ignored, and the inner resolvers return null.
                        // The result reaches callers only through locker.resolve or locker.reject.
                        ShareImageUtils.saveViewToFile(MainApp.getInstance(), view)
                                .then(new DirectResolver<String, String>() {
                                    @Override
                                    public String resolve(String newValue) {
                                        locker.resolve(newValue);
                                        return null;
                                    }

                                    @Override
                                    public String reject(Exception exception) {
                                        locker.reject(exception);
                                        return null;
                                    }
                                });
                        return null;
                    }

                    @Override
                    public Promise<String> reject(Exception exception) {
                        locker.reject(exception);
                        return null;
                    }
                });

        return null;
    }

    @Override
    public Void reject(Exception exception) {
        // A failed cover load ends the chain at once, and no permission check is made.
        locker.reject(exception);
        return null;
    }

}
