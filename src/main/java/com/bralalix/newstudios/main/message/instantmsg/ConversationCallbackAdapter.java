/*
 * Adapts an IM value callback into a success consumer and a failure runnable for one
 * ConversationLoadState. Results are reposted through the state's gateway, so loader steps run on
 * the gateway's posting thread.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.function.Consumer;

// Re-posts IM results through the gateway and drops them once the load has ended or the account changed.
class ConversationCallbackAdapter implements V2TIMValueCallback {

    final JoinedGroupConversationLoader.ConversationLoadState state;
    final Consumer success;
    final Runnable failure;

    ConversationCallbackAdapter(final JoinedGroupConversationLoader.ConversationLoadState state,
                                final Consumer success,
                                final Runnable failure) {
        this.state = state;
        this.success = success;
        this.failure = failure;
    }

    /**
     * The error code and description are dropped; the failure runnable alone decides how the load
     * continues.
     */
    @Override
    public void onError(int code, String desc) {
        state.gateway.postDelayed(() -> {
            if (state.isAccountCurrent()) {
                failure.run();
            }
        }, 0L);
    }

    @Override
    public void onSuccess(Object value) {
        // A zero delay still queues the result behind work already posted. The account check runs
        // at delivery time, not at callback time.
        state.gateway.postDelayed(() -> {
            if (state.isAccountCurrent()) {
                success.accept(value);
            }
        }, 0L);
    }
}
