package com.bralalix.newstudios.main.discovery.v2

class SectionTracker {
    enum class Section { TOP, RANK, ARTISTS }
    private var token: Long = 0
    private val parts = mutableSetOf<Section>()

    fun begin(withArtists: Boolean): Long {
        parts.clear()
        parts += listOf(Section.TOP, Section.RANK)
        if (withArtists) parts += Section.ARTISTS
        // The new token makes finish calls from earlier rounds return false.
        return ++token
    }

    /**
     * Bumping the token invalidates every outstanding finish call.
     */
    fun reset() { token++ ; parts.clear() }

    // true only when the token is current and this was the last outstanding section
    fun finish(token: Long, section: Section): Boolean =
        token == this.token && parts.remove(section) && parts.isEmpty()

    fun hasParts(): Boolean = parts.isNotEmpty()
}
