package com.ns.module.card.holder.item.play

/**
 * Blocks list autoplay while something else plays (a download, a fullscreen video over the list)
 * by setting the force block of [AutoPlayLimiter], which every autoplay consults first.
 */
object AutoPlayBlocker {

    fun setBlocked(blocked: Boolean) {
        AutoPlayLimiter.INSTANCE.setForceBlock(blocked)
    }

    /** Lifts a block left over from another screen. */
    fun reset() {
        AutoPlayLimiter.INSTANCE.setForceBlock(false)
    }
}
