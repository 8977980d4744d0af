package model

/**
 * Data of the title row of the bookmark recommendation list: its text, and whether the refresh
 * icon shows and a tap asks for a refresh.
 */
class CardResIds(
    var title: String? = null,
    var showRefresh: Boolean = false
)
