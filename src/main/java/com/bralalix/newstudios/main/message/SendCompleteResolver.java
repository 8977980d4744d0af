/*
 * Handles completion of an operation on one message bean. On success it records the message ID in
 * excludedMessageIds, pauses audio playback for content type 4 and removes the item from the list.
 * On failure it clears a picture bean's sendFailed flag and shows the error. Neither path does
 * anything once the activity is finishing.
 */
package com.bralalix.newstudios.main.message;

import com.bralalix.newstudios.bean.IMMessageBean;

import me.galterix.utils.async.resolver.DirectResolver;

class SendCompleteResolver implements DirectResolver<Boolean, Object> {
    final MessageChatActivity activity;
    final IMMessageBean bean;

    SendCompleteResolver(MessageChatActivity activity, IMMessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public Object resolve(Boolean aBoolean) {
        if (activity.isFinishing()) {
            return null;
        }
        // Recorded before the index lookup, so the ID is excluded even when the item is no longer
        // in the list.
        activity.excludedMessageIds.add(activity.getMsgId(bean));
        int iIndexOfMessage = activity.indexOfMessage(bean);
        if (iIndexOfMessage < 0) {
            return null;
        }
        if (bean.getContentType() == 4) {
            MessageAudioPlayer.getInstance().pausePlayback();
        }
        // Removal from adapterItems and notifyItemRemoved use the same index, keeping the adapter
        // in step with its data.
        activity.adapterItems.remove(iIndexOfMessage);
        activity.adapter.notifyItemRemoved(iIndexOfMessage);
        activity.setChangedResult();
        return null;
    }

    @Override
    public Object reject(Exception e) {
        if (activity.isFinishing()) {
            return null;
        }
        IMMessageBean iMMessageBean = bean;
        // Clearing sendFailed means LivePhotoSendHost.sendPreparedMessage will no longer skip this
        // picture bean.
        if (iMMessageBean instanceof IMPictureMessageBean) {
            ((IMPictureMessageBean) iMMessageBean).sendFailed = false;
        }
        activity.showErrorToast(e);
        return null;
    }
}
