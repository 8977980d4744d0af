/*
 * Handles the result of a follow request for a creator card. On success it sets the creator's
 * status to "followed_each", allows sending files and hides the guide view. On failure it shows an
 * error toast, and both paths do nothing once the activity is finishing.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.resolver.DirectResolver;

class FollowCreatorResolver implements DirectResolver<MagicApiResponse<CreatorCardBean>, Object> {
    final MessageChatActivity activity;
    final CreatorCardBean creator;
    final View guideView;

    FollowCreatorResolver(MessageChatActivity activity, CreatorCardBean creator, View guideView) {
        this.activity = activity;
        this.creator = creator;
        this.guideView = guideView;
    }

    @Override
    public Object resolve(MagicApiResponse<CreatorCardBean> followResult) {
        if (activity.isFinishing()) {
            return null;
        }
        // The returned followResult isn't read; the local creator bean is updated directly.
        creator.setUserStatusV2("followed_each");
        activity.setCanSendFile(true);
        guideView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public Object reject(Exception e) {
        if (activity.isFinishing()) {
            return null;
        }
        activity.showErrorToast(e);
        return null;
    }
}
