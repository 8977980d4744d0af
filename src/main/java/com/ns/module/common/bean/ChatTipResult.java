/*
 * Binds the generic BaseResult wrapper to ChatTipMessageResult as its payload type.
 */
package com.ns.module.common.bean;

public final class ChatTipResult extends BaseResult<ChatTipMessageResult> {

}
