package com.bralalix.newstudios.main.message.group

/**
 * A rectangle given by its edges, as RectScaler computes it.
 */
internal data class RectResult(
    val leftEdge: Float,
    val topEdge: Float,
    val rightEdge: Float,
    val bottomEdge: Float
) {
    val width: Float
        get() = rightEdge - leftEdge

    val height: Float
        get() = bottomEdge - topEdge
}
