/*
 * Builds an outgoing IM message from optional header bytes and text. Non-empty header bytes
 * produce a custom message with the text appended as an element; otherwise a plain text message is
 * made. buildMessageWith holds this choice over a generic MessageBuilder, and SDK_BUILDER binds it
 * to the V2TIM message manager.
 */
package com.bralalix.newstudios.main.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

final class MessageBuilders {
    private MessageBuilders() {
    }

    static V2TIMMessage buildMessage(byte[] headerData, String text) {
        return buildMessageWith(headerData, text, SDK_BUILDER);
    }

    static <M, E> M buildMessageWith(byte[] headerData, String text, MessageBuilder<M, E> builder) {
        // A null or zero-length header both fall to the plain text message, so the text is never
        // dropped.
        if (headerData != null && headerData.length != 0) {
            M message = builder.createCustomMessage(headerData);
            builder.appendElem(message, builder.createTextElem(text));
            return message;
        }
        return builder.createTextMessage(text);
    }

    /**
     * M is the message type and E the text element type; buildMessageWith only ever calls these
     * four operations.
     */
    interface MessageBuilder<M, E> {
        M createCustomMessage(byte[] data);

        E createTextElem(String text);

        void appendElem(M message, E elem);

        M createTextMessage(String text);

    }

    private static final MessageBuilder<V2TIMMessage, V2TIMTextElem> SDK_BUILDER = new MessageBuilder<V2TIMMessage, V2TIMTextElem>() {
        @Override
        public V2TIMMessage createCustomMessage(byte[] data) {
            return V2TIMManager.getMessageManager().createCustomMessage(data);
        }

        @Override
        public V2TIMTextElem createTextElem(String text) {
            V2TIMTextElem elem = new V2TIMTextElem();
            elem.setText(text);
            return elem;
        }

        @Override
        public void appendElem(V2TIMMessage message, V2TIMTextElem elem) {
            // The text element is appended to the custom element of the newly created custom
            // message.
            V2TIMCustomElem customElem = message.getCustomElem();
            customElem.appendElem(elem);
        }

        @Override
        public V2TIMMessage createTextMessage(String text) {
            return V2TIMManager.getMessageManager().createTextMessage(text);
        }
    };
}
