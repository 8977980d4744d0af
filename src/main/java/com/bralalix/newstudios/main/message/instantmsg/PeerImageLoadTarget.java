/*
 * Takes an image file that Glide has downloaded, sends it to a single peer through
 * IMNotificationHelper.sendImageFile, then sends any extra text through sendTextToPeer. The
 * overall result goes to the caller's Promise locker. A failed download or image send resolves
 * false. When text follows, the text send decides the final value. The Glide request is cleared
 * after a load failure, or once the image send reports back.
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
import com.bralalix.newstudios.bean.IMMessageBean;

import java.io.File;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DoneResolver;

class PeerImageLoadTarget extends CustomTarget<File> {
    final long userId;
    final Promise.Locker locker;
    /**
     * Optional text that is sent after the image. A null or empty value skips it.
     */
    final String selfText;

    PeerImageLoadTarget(final long userId, final Promise.Locker locker, final String selfText) {
        this.userId = userId;
        this.locker = locker;
        this.selfText = selfText;
    }

    /**
     * Releases this target's Glide request through the application context.
     */
    private void clearTarget() {
        GlideUtils.withContext(NSApplication.INSTANCE.getContext()).clear(this);
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed download resolves false instead of rejecting.
        this.clearTarget();
        this.locker.resolve(Boolean.FALSE);
    }

    @Override  // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // sendImageFile wraps the file as a peer image message and sends it with a list refresh.
        Promise<IMMessageBean> send = IMNotificationHelper.sendImageFile(this.userId, resource);
        send.done(new DoneResolver<IMMessageBean>() {
            @Override  // me.galterix.utils.async.resolver.DoneResolver
            public void callback(Exception exception, IMMessageBean result) {
                PeerImageLoadTarget.this.clearTarget();
                // Only an exception counts as failure here. A null result without one still goes
                // on to the text step.
                if(exception != null) {
                    PeerImageLoadTarget.this.locker.resolve(Boolean.FALSE);
                    return;
                }

                String card = PeerImageLoadTarget.this.selfText;
                if(TextUtils.isEmpty(card)) {
                    PeerImageLoadTarget.this.locker.resolve(Boolean.TRUE);
                    return;
                }

                // The peer was already checked by gatePeer before the download, so the text is
                // sent without another check.
                Promise<Boolean> send = IMNotificationHelper.sendTextToPeer(PeerImageLoadTarget.this.userId, card);
                send.done(new DoneResolver<Boolean>() {
                    @Override  // me.galterix.utils.async.resolver.DoneResolver
                    public void callback(Exception exception, Boolean result) {
                        // The image has already been sent, so true here means that both messages
                        // went through.
                        PeerImageLoadTarget.this.locker.resolve(exception == null && Boolean.TRUE.equals(result));
                    }
                });
            }
        });
    }
}
