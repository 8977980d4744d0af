/*
 * Wraps a single nullable private-letter chat tip; check for null before use.
 */
package com.ns.module.common.bean

data class ChatTipMessageResult(
    val privateLetterTipMessage: ChatTipBean?
)
