/*
 * Handles the reply to an edit-status request for a private video. On success it opens the article
 * edit form with the video's id and current private flag. On failure it shows the error text as a
 * toast. Both paths do nothing once the owning activity is finishing.
 */
package com.bralalix.newstudios.userinfo.privates;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.util.AppRouter;

import me.galterix.utils.async.resolver.Deferred;

class PrivacyToggleCallback implements Deferred<MagicApiResponse<JsonElement>> {
    final PrivateActivity owner;
    final VideoCardBean video;

    PrivacyToggleCallback(final PrivateActivity owner, final VideoCardBean video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public Void reject(Exception e) {
        if (!owner.isFinishing()) {
            Toast.makeText(
                    owner,
                    e.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        }
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> v) {
        // The response body is not read. Ownership is checked again because the login can change
        // while the request runs.
        if (!owner.isFinishing() && owner.canOperateVideo(video)) {
            AppRouter.openArticleEditForm(owner, video.getId(), video.isIs_private(), false, null);
        }
        return null;
    }
}
