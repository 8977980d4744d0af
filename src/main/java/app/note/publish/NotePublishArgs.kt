/*
 * Holds the launch options of the note publish page; pageMode has no default, and every other
 * field defaults to null or false.
 */
package app.note.publish

data class NotePublishArgs(
    val editNoteId: Long? = null,
    val withDraftId: Long? = null,
    val forwardNote: Boolean = false,
    val forwardVideoId: Long? = null,
    val forwardVideoTitle: String? = null,
    val forwardVideoCover: String? = null,
    val forwardImageUrl: String? = null,
    val from: String? = null,
    val type: String? = null,
    val pageMode: Int,
)
