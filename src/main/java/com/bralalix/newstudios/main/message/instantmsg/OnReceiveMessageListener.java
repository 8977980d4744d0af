package com.bralalix.newstudios.main.message.instantmsg;

import com.bralalix.newstudios.bean.IMMessageBean;

@FunctionalInterface
public interface OnReceiveMessageListener {
    /**
     * Implementers must override this exact method name, onReceiceMessage.
     */
    void onReceiceMessage(IMMessageBean message);
}
