/*
 * Applies the joined follow outcome to the button once the request settles. On success it sets the
 * button state and enabled flag from the server's follow status, writes that status into the bound
 * card, posts it on StatusBus and notifies both listeners. On failure it restores the state saved
 * before loading and shows a toast. Both paths return early when the button's weak reference has
 * been cleared.
 */
package com.ns.module.common.views;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.FollowStatusResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;

import app.status.StatusBus;

import me.galterix.utils.async.resolver.DirectResolver;

class FollowResolver implements DirectResolver<ArticleFollowVMButton.FollowResult2, Void> {
    final ArticleFollowVMButton owner;

    FollowResolver(ArticleFollowVMButton owner) {
        this.owner = owner;
    }

    @Override
    public Void reject(Exception e) {
        ArticleFollowVMButton self = owner.selfRef.get();
        if (self == null) {
            return null;
        }
        // deal with duplicate follow id
        if (e instanceof MagicException) {
            // For HAS_FOLLOWED or NOT_FOLLOW_USER the error body still carries the server's
            // current status, so the button and card are synced to it as on success, and only the
            // first listener is told. Any parse failure falls through to the generic restore
            // below.
            try {
                String code = ((MagicException)e).getCode();
                if ("HAS_FOLLOWED".equals(code) || "NOT_FOLLOW_USER".equals(code)) {
                    String body = MagicApiResponse.parseContent(((MagicException) e).getNetworkResponse());
                    FollowStatusResult respCard = new Gson().fromJson(body, FollowStatusResult.class);
                    UserStatusBean statusBean = respCard.getData().getUser_status();
                    self.setState(ArticleFollowVMButton.mapFollowStatus(statusBean.getFollow_status()));
                    UserStatusBean us = self.creatorCard.getUser_status();
                    if (us == null) {
                        us = new UserStatusBean();
                        self.creatorCard.setUser_status(us);
                    }
                    us.setFollow_status(statusBean.getFollow_status());
                    StatusBus.postCreatorFollow(self.creatorCard.getId(), us.getFollow_status());
                    if (self.followStateListener != null) {
                        self.followStateListener.onStateChanged(self.creatorCard.getId(), statusBean.getFollow_status(), self.creatorCard);
                    }
                    return null;
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        // Every other error, including one that is not a MagicException, restores the saved state
        // and toasts a message from HttpErrors.
        self.setState(owner.stateBeforeLoading);
        Toast.makeText(owner.getContext(), HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public Void resolve(ArticleFollowVMButton.FollowResult2 value) {
        ArticleFollowVMButton self = owner.selfRef.get();
        if (self == null) {
            return null;
        }
        MagicApiResponse<CreatorCardBean> response = value.response;
        CreatorCardBean respCard = response.data;
        FollowRecommendCreatorsResult result2 = value.recommendResult;
        // Runs when the response reports failure: restores the saved state and shows the server
        // message if it is non-empty.
        Runnable failedBlock = () -> {
            ArticleFollowVMButton self2 = owner.selfRef.get();
            if (self2 != null) {
                self.setState(owner.stateBeforeLoading);
                String toastText = response.message;
                if (!TextUtils.isEmpty(toastText)) {
                    Toast.makeText(owner.getContext(), toastText, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (!response.isSuccess) {
            failedBlock.run();
            return null;
        }
        // A successful response without a card counts as status 0. A card without user status
        // restores the saved state and returns without notifying anyone.
        int followStatus = 0;
        if (respCard == null) {
            followStatus = 0;
        } else {
            UserStatusBean statusBean = respCard.getUser_status();
            if (statusBean == null) {
                self.setState(owner.stateBeforeLoading);
                return null;
            }
            followStatus = statusBean.getFollow_status();
        }
        self.setState(ArticleFollowVMButton.mapFollowStatus(followStatus));
        // State 0 stays enabled, states 1 and 2 are enabled unless followDisabled is set, and any
        // other state disables the button. For example, status 1 after disableIfFollowed(true)
        // leaves it disabled.
        self.setEnabled((self.currentState == 0)
                || (self.currentState == 1 || self.currentState == 2) && !self.followDisabled);
        // The card gets a fresh UserStatusBean when it has none, so the card itself carries the
        // new status for later bindData calls.
        UserStatusBean us = self.creatorCard.getUser_status();
        if (us == null) {
            us = new UserStatusBean();
            self.creatorCard.setUser_status(us);
        }
        us.setFollow_status(followStatus);
        StatusBus.postCreatorFollow(self.creatorCard.getId(), us.getFollow_status());
        // Only the second listener receives the recommendation result, which is null when no
        // recommendation request ran or when it failed.
        if (self.followStateListener != null) {
            self.followStateListener.onStateChanged(self.creatorCard.getId(), followStatus, self.creatorCard);
        }
        if (self.followStateListenerV2 != null) {
            self.followStateListenerV2.onStateChanged(self.creatorCard.getId(), followStatus, self.creatorCard, result2);
        }
        return null;
    }
}
