/*
 * Swaps formatted display data into the list item of a newly received message once formatting
 * finishes, locating it by the SDK message ID. It does nothing if the UI is destroyed or
 * formatting fails.
 */
package com.bralalix.newstudios.main.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;

import me.galterix.utils.async.resolver.DirectResolver;

class ReceivedFormDataResolver implements DirectResolver<IMMessageFormData, Object> {
    final ReceiveMessageListener listener;
    final V2TIMMessage timMessage;
    final IMMessageBean msg;

    ReceivedFormDataResolver(ReceiveMessageListener listener, V2TIMMessage timMessage, IMMessageBean msg) {
        this.listener = listener;
        this.timMessage = timMessage;
        this.msg = msg;
    }

    @Override
    public Object resolve(IMMessageFormData data) {
        if (listener.activity.ui.isDestroyed()) {
            return null;
        }
        // The ID comes from the SDK message captured when the message arrived.
        listener.activity.replaceMessageItem(timMessage.getMsgID(), msg, data);
        return null;
    }

    @Override
    public Object reject(Exception e) {
        return null;
    }
}
