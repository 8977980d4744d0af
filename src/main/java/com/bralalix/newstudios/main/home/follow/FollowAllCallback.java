/*
 * Handles the outcome of the follow-all request that FollowFragment.onFollowAllClick sends,
 * writing the result back into the fragment's shared items list and adapter. On success, each
 * creator row and the follow-all footer are marked followed, and after 500 ms the fragment's
 * onChangeContentClick swaps in a new batch. A refused response or an exception resets them to
 * unfollowed with loading cleared and may show a toast. Both paths stop early once the fragment's
 * view is gone, and both dismiss the progress dialog the fragment opened before the request.
 */
package com.bralalix.newstudios.main.home.follow;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;

import me.galterix.utils.async.resolver.DirectResolver;

class FollowAllCallback implements DirectResolver<MagicApiResponse<JsonElement>, Void> {

    final FollowFragment followFragment;

    FollowAllCallback(final FollowFragment follower) {
        followFragment = follower;
    }

    @Override
    public Void reject(Exception exception) {
        // The view can be destroyed while the request is in flight; this check keeps the adapter
        // and the activity's progress dialog from being touched after that.
        if (followFragment.getView() == null) {
            return null;
        }
        if (followFragment.getActivity() instanceof ProgressBaseActivity) {
            ((ProgressBaseActivity) followFragment.getActivity()).dismissProgress2();
        }

        followFragment.toast(HttpErrors.getErrorMessage(exception));
        // 回滚数据
        for (int i = 0; i < followFragment.items.size(); i++) {
            AdapterData<?> item = followFragment.items.get(i);
            // updateCreatorStatus only changes CreatorCardBean rows, so the UserStatusBean branch
            // below handles the follow-all footer, which carries its own status bean.
            followFragment.updateCreatorStatus(i, false, false);
            if (item.getData() instanceof UserStatusBean) {
                UserStatusBean statusBean = (UserStatusBean) item.getData();
                statusBean.setLoading(false);
                statusBean.setFollow_status(0);
            }
        }
        // Beans were changed in place and no rows were added or removed, so one range-changed
        // notification over the whole list redraws every row.
        followFragment.adapter.notifyItemRangeChanged(0, followFragment.items.size());
        return null;
    }

    @Override
    public Void resolve(MagicApiResponse<JsonElement> response) {
        if (followFragment.getView() == null) {
            return null;
        }
        if (followFragment.getActivity() instanceof ProgressBaseActivity) {
            ((ProgressBaseActivity) followFragment.getActivity()).dismissProgress2();
        }
        // isSuccess false means the server answered but refused; that path rolls back the same way
        // reject does and toasts only when a message is present.
        if (response.isSuccess) {
            // 成功后全部标记为已关注
            for (int i = 0; i < followFragment.items.size(); i++) {
                AdapterData<?> item = followFragment.items.get(i);
                followFragment.updateCreatorStatus(i, false, true);
                if (item.getData() instanceof UserStatusBean) {
                    UserStatusBean statusBean = (UserStatusBean) item.getData();
                    statusBean.setLoading(false);
                    statusBean.setFollow_status(1);
                }
            }
            // 延迟换一批
            followFragment.handler.postDelayed(() -> {
                // The 500 ms delay keeps the followed state on screen before onChangeContentClick
                // drops the creator rows; the view is checked again because the fragment may be
                // torn down during the delay.
                if (followFragment.getView() == null) {
                    return;
                }
                followFragment.onChangeContentClick();
            }, 500);
        } else {
            // 失败回滚数据
            for (int i = 0; i < followFragment.items.size(); i++) {
                AdapterData<?> item = followFragment.items.get(i);
                followFragment.updateCreatorStatus(i, false, false);
                if (item.getData() instanceof UserStatusBean) {
                    UserStatusBean statusBean = (UserStatusBean) item.getData();
                    statusBean.setLoading(false);
                    statusBean.setFollow_status(0);
                }
            }
            // 报错提示
            String msg = response.message;
            if (!TextUtils.isEmpty(msg)) {
                followFragment.toast(msg);
            }
        }
        followFragment.adapter.notifyItemRangeChanged(0, followFragment.items.size());
        return null;
    }
}
