/*
 * Takes an image file that Glide has downloaded, sends it to one group chat as an image message
 * and then, if there is extra text, sends that text as a second group message. The outcome goes to
 * the Promise locker passed in by the caller. A failed download or a failed image send resolves
 * false. When text follows, the text send alone decides the final value. The Glide request is
 * cleared after a load failure and after the image send reports back, but before any text is sent.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ns.module.common.NSApplication;
import com.ns.module.common.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.main.message.group.GroupChatService;

import java.io.File;
import java.util.ArrayList;

import me.galterix.utils.async.Promise;

class GroupImageLoadTarget extends CustomTarget<File> {
    final String groupID;
    /**
     * The pending promise of the caller. Each path below ends by resolving it with a boolean and
     * never rejects it.
     */
    final Promise.Locker locker;
    /**
     * Optional text that is sent after the image. A null or empty value skips the second send.
     */
    final String selfText;

    GroupImageLoadTarget(final String groupID, final Promise.Locker locker, final String selfText) {
        this.groupID = groupID;
        this.locker = locker;
        this.selfText = selfText;
    }

    /**
     * Releases this target's Glide request. It goes through the application context, so it does
     * not depend on any screen being alive.
     */
    private void clearTarget() {
        GlideUtils.withContext(NSApplication.INSTANCE.getContext()).clear(this);
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed download resolves false instead of rejecting, so callers get a plain false for
        // this case too.
        this.clearTarget();
        this.locker.resolve(Boolean.FALSE);
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // The image message is built from the absolute path of the file Glide produced.
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(resource.getAbsolutePath());
        GroupChatService.getInstance().sendMessageToGroup(this.groupID, message, new GroupChatService.ProgressResult<V2TIMMessage>() {
            @Override  // com.bralalix.newstudios.main.message.group.GroupChatService$ProgressResult
            public void onProgress(int progress) {
            }

            @Override  // com.bralalix.newstudios.main.message.group.GroupChatService$ProgressResult
            public void onResult(V2TIMMessage result, Exception e) {
                // The request is cleared before the result is checked, so it is released whether
                // the send worked or not.
                GroupImageLoadTarget.this.clearTarget();
                // An error or a missing result counts as failure, and the extra text is then not
                // sent.
                if(e != null || result == null) {
                    GroupImageLoadTarget.this.locker.resolve(Boolean.FALSE);
                    return;
                }

                String card = GroupImageLoadTarget.this.selfText;
                // With no extra text, the successful image send alone makes the result true.
                if(TextUtils.isEmpty(card)) {
                    GroupImageLoadTarget.this.locker.resolve(Boolean.TRUE);
                    return;
                }

                // The text goes out only from inside the image callback, so it is sent after the
                // image has been accepted.
                GroupChatService.getInstance().sendMessageToGroup(GroupImageLoadTarget.this.groupID, GroupChatService.getInstance().createTextMessage(card, new ArrayList<>()), new GroupChatService.ProgressResult<V2TIMMessage>() {
                    @Override  // com.bralalix.newstudios.main.message.group.GroupChatService$ProgressResult
                    public void onProgress(int progress) {
                    }

                    @Override  // com.bralalix.newstudios.main.message.group.GroupChatService$ProgressResult
                    public void onResult(V2TIMMessage result, Exception e) {
                        // The image has already been sent, so true here means that both messages
                        // went through.
                        GroupImageLoadTarget.this.locker.resolve(e == null && result != null);
                    }
                });
            }
        });
    }
}
