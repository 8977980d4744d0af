/*
 * Tracks which owner, compared by identity, holds the single playback session. setOwnerSession is
 * the only call that claims ownership, and every other call acts only for that owner. Each path
 * that drops a session releases the old one after the fields are updated.
 */
package com.ns.module.card.holder.item.banner

/**
 * Holds at most one active playback session for the attached banner card owner.
 */
internal class BannerMediaSessionHolder {
    private var owner: Any? = null
    private var session: BannerMediaSession? = null

    val activeOwner: Any?
        get() = owner

    fun replaceSession(owner: Any, session: BannerMediaSession): Boolean {
        if (!isOwner(owner)) return false
        val previous = this.session
        if (previous === session) return true
        this.session = session
        previous?.release()
        return true
    }

    /**
     * Clears owner and session together, whereas releaseSession keeps the owner so it can install
     * a new session later.
     */
    fun releaseOwner(owner: Any) {
        if (isOwner(owner)) {
            val previous = session
            this.owner = null
            session = null
            previous?.release()
        }
    }

    fun pauseIfOwner(owner: Any) {
        if (isOwner(owner)) session?.pause()
    }

    fun startIfOwner(owner: Any) {
        if (isOwner(owner)) session?.start()
    }

    fun releaseSession(owner: Any) {
        if (isOwner(owner)) {
            val previous = session
            session = null
            previous?.release()
        }
    }

    fun setOwnerSession(owner: Any, session: BannerMediaSession?) {
        if (this.owner === owner && this.session === session) return
        val previous = this.session
        this.owner = owner
        this.session = session
        previous?.release()
    }

    fun isOwner(owner: Any): Boolean = this.owner === owner
}
