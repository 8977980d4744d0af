package resolver

import com.ns.module.common.AppConfigManager

/**
 * Comment-input hint of a work, looked up by the work's id. The hint is drawn once per id from the
 * configured candidates (AppConfigManager.getRandomCommentInputHint) and then kept, so a card, its
 * comment bar and its comment dialog all show the same text for the same work.
 */
object VideoIdResolver {

    private val hints = HashMap<Long, String>()

    /** A null id gets a fresh hint that is not kept. */
    @Synchronized
    fun resolve(id: Long?): String {
        if (id == null) return AppConfigManager.getRandomCommentInputHint()
        return hints.getOrPut(id) { AppConfigManager.getRandomCommentInputHint() }
    }
}
