package event

/**
 * A note's like state after a like or unlike: [id] is the note, [isLiked] its new state. Posted on
 * NoteActionHub.likeAction; each screen showing that note applies it when its own state differs.
 */
data class LikeResult(val id: Long?, val isLiked: Boolean)
