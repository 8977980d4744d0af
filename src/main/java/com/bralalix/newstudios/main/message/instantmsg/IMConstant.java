/*
 * Message type codes: a base of 100, own messages 101, peer messages 102.
 */
package com.bralalix.newstudios.main.message.instantmsg;

public interface IMConstant {

    int MSG_TYPE_BASE = 100;

    int MSG_TYPE_SELF = MSG_TYPE_BASE +1;

    int MSG_TYPE_PEER = MSG_TYPE_BASE +2;
}
