/*
 * Handles the outcome of an API call for the current video. On success it opens the article edit
 * form behind an edit check; on failure it shows the error message as a toast. The response body
 * is never read, and every video field comes from activity.videoDetail.
 */
package com.bralalix.newstudios.videodetail;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.util.EditCheckHelper;

import me.galterix.utils.async.resolver.Deferred;

class EditVideoDeferred implements Deferred<MagicApiResponse<JsonElement>> {
    final VideoDetailActivity2 activity;

    EditVideoDeferred(final VideoDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> newValue) {
        // The form opens only inside the runnable, so showEditCheckOrRun decides whether and when
        // it runs, and videoDetail is read at that moment rather than when resolve starts.
        EditCheckHelper.showEditCheckOrRun(activity, activity.videoDetail, new Runnable() {
            @Override
            public void run() {
                AppRouter.openArticleEditForm(activity, activity.videoDetail.getId(), activity.videoDetail.isIs_private(),
                        false, VideoCardBean.generateEditVideo(activity.videoDetail)); //编辑
            }
        }, activity, "编辑视频");
        return null;
    }

    @Override
    public Void reject(Exception exception) {
        // The exception's message is shown as is, so an exception with no message produces an
        // empty toast.
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
