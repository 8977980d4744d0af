/*
 * Pairs a link's invalid flag with its expiry text, printed under a fixed label.
 */
package com.bralalix.newstudios.dndshare

data class LinkPresentation(val isInvalid: Boolean, val expireText: String) {
    override fun toString(): String =
        "DndShareLinkPresentation(isInvalid=$isInvalid, expireText=$expireText)"
}
