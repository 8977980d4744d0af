package printdata

/**
 * What a note being written holds: its picture paths (local paths until uploaded, then server
 * paths), title, text and the id of the related article (null when none).
 */
data class PrintDate(
    var images: MutableList<String>? = null,
    var title: String? = null,
    var content: String? = null,
    var id: Long? = null
)
