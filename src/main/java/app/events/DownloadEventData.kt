/*
 * Mutable holder for one download's state, link, completed and total counts and message. Every
 * property is private, so callers use only the get/set pairs. Equality and hashCode cover all five
 * fields and change whenever a setter runs.
 */
package app.events

/**
 * 下载事件数据模型
 */
@Suppress("unused")
data class DownloadEventData(
    private var state: String? = null,
    private var url: String? = null,
    private var completedCount: Long? = 0L,
    private var totalCount: Long? = 0L,
    private var message: String? = null
) {
    /**
     * These are values to compare the state against, but setStateValue accepts any string or null.
     */
    companion object {
        const val STATE_COMPLETED = "completed"
        const val STATE_DOWNLOADING = "downloading"
        const val STATE_FAILED = "failed"
    }

    fun getStateValue(): String? {
        return state
    }

    fun getLink(): String? {
        return url
    }

    fun getCompleted(): Long? {
        return completedCount
    }

    fun getTotal(): Long? {
        return totalCount
    }

    fun getMessageText(): String? {
        return message
    }

    fun setStateValue(value: String?) {
        state = value
    }

    fun setLink(value: String?) {
        url = value
    }

    fun setCompleted(value: Long?) {
        completedCount = value
    }

    fun setTotal(value: Long?) {
        totalCount = value
    }

    fun setMessageText(value: String?) {
        message = value
    }

}
