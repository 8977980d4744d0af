/*
 * Handles the result of the edit-status request started by the share dialog's edit action. On
 * success, the video goes through EditCheckHelper.showEditCheckOrRun with a runnable that opens
 * the article edit form. On failure, the error message is shown as a toast. The activity comes
 * from ShareDialogUtil's static mActivity, which the dialog set when it was shown.
 */
package com.bralalix.newstudios.main.home;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.util.EditCheckHelper;

import me.galterix.utils.async.resolver.Deferred;

class EditVideoResolver implements Deferred<MagicApiResponse<JsonElement>> {

    final VideoCardBean video;

    EditVideoResolver(VideoCardBean video) {
        this.video = video;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> response) {
        EditCheckHelper.showEditCheckOrRun(ShareDialogUtil.mActivity, video, new Runnable() {
            @Override
            public void run() {
                // The edit form gets the card's id, its private flag, a fixed false and edit data
                // built from the whole card.
                AppRouter.openArticleEditForm(ShareDialogUtil.mActivity,
                        video.getId(),
                        video.isIs_private(),
                        false,
                        VideoCardBean.generateEditVideo(video));
            }
        }, ShareDialogUtil.mActivity, "编辑视频");

        return null;
    }

    @Override
    public Void reject(Exception e) {
        Toast.makeText(ShareDialogUtil.mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
