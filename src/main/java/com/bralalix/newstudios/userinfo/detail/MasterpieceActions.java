/*
 * Sends add, remove and pin requests for a user's masterpiece articles and reports the result
 * through the caller's callbacks. The enum builds each request's URL and JSON body, and
 * submitAction posts it after checking the activity and the logged-in session. One in-flight flag
 * per instance drops new submits until the current request answers. Both listeners re-check the
 * activity, the session user and the PageState before calling back, so a result for a closed page
 * or a switched account is dropped.
 */
package com.bralalix.newstudios.userinfo.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.R;

public final class MasterpieceActions {

    public interface PageState {
        boolean isActive();
    }

    public interface ErrorCallback {
        void onError(String msg);
    }

    public enum MasterpieceActionType {
        ADD, REMOVE, PIN;

        /**
         * PIN sends the fixed body {"type":"top"} and carries the id in the URL instead. ADD and
         * REMOVE put the id in the body, e.g. ADD for article 42 sends {"article_id":42}.
         */
        public String buildBody(long articleId) {
            JsonObject object = new JsonObject();
            if (this == PIN) {
                object.addProperty("type", "top");
            } else {
                object.addProperty("article_id", articleId);
            }
            return object.toString();
        }

        /**
         * Only PIN formats the article id into its URL. REMOVE and ADD use fixed endpoints, with
         * ADD as the fall-through for any other constant.
         */
        public String buildUrl(long articleId) {
            switch (this) {
                case REMOVE:
                    return ApiConfig.USER_MASTERPIECE_REMOVE;
                case PIN:
                    return String.format(ApiConfig.USER_MASTERPIECE_PIN, articleId);
            }
            return ApiConfig.USER_MASTERPIECE_ADD;
        }
    }

    /**
     * Set when a request is sent and cleared first in both listeners. While it is set,
     * submitAction returns without running either callback.
     */
    private boolean requestInFlight;

    private boolean isStillValid(@NonNull FragmentActivity activity, long userId, @NonNull PageState page) {
        return !activity.isFinishing()
                && !activity.isDestroyed()
                && MagicSession.getInstance().getUserId() == userId
                && page.isActive();
    }

    public void submitAction(
            FragmentActivity activity,
            long userId,
            long articleId,
            @NonNull MasterpieceActionType actionType,
            @NonNull PageState page,
            @NonNull Runnable onSuccess,
            @NonNull ErrorCallback onError
    ) {
        // A rejected call returns silently: neither onSuccess nor onError runs, and no request is
        // sent.
        if (requestInFlight
                || activity == null
                || activity.isFinishing()
                || activity.isDestroyed()
                || !MagicSession.getInstance().isLoggedIn()
                || MagicSession.getInstance().getUserId() != userId) {
            return;
        }
        requestInFlight = true;

        MagicApiRequest.builder(JsonElement.class)
                .post(actionType.buildUrl(articleId))
                .setJson(actionType.buildBody(articleId))
                .setResponseListener(response -> {
                    requestInFlight = false;
                    // The change is counted on every successful response, even when the page is no
                    // longer valid and onSuccess is skipped.
                    UserChangeTracker.increment(userId);
                    if (isStillValid(activity, userId, page)) {
                        onSuccess.run();
                    }
                }).setErrorListener(error -> {
                    requestInFlight = false;
                    if (!isStillValid(activity, userId, page)) {
                        return;
                    }
                    // For ADD, the shared error handler gets the first chance, with the VIP type
                    // label. When it reports the error as handled, onError is not called.
                    if (actionType == MasterpieceActionType.ADD && ApiErrorHandler.handleErrorDetailed(
                            error,
                            activity,
                            true,
                            null,
                            activity.getString(R.string.masterpiece_vip_type),
                            null
                    )) {
                        return;
                    }
                    onError.onError(HttpErrors.getErrorMessage(error));
                }).promise();
    }
}
