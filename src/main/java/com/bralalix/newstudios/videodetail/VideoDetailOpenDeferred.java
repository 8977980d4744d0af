/*
 * On success, opens the article edit form for activity.videoDetail at once, with no edit check and
 * a null card bean. On failure, shows the exception message as a toast. The response body is not
 * read.
 */
package com.bralalix.newstudios.videodetail;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.util.AppRouter;

import me.galterix.utils.async.resolver.Deferred;

class VideoDetailOpenDeferred implements Deferred<MagicApiResponse<JsonElement>> {
    final VideoDetailActivity2 activity;

    VideoDetailOpenDeferred(final VideoDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> newValue) {
        // Unlike EditVideoDeferred, no VideoCardBean is built here; null is passed in its place.
        AppRouter.openArticleEditForm(activity, activity.videoDetail.getId(), activity.videoDetail.isIs_private(), false, null);
        return null;
    }

    @Override
    public Void reject(Exception exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
