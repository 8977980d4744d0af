package edu

/**
 * Where a course card sits in a search list: [index] names the batch ("more" for a loaded-more page,
 * null for the first page) and [position] is the card's place within that batch.
 */
data class CardSource(
    val index: String? = null,
    val position: Int = 0
)
