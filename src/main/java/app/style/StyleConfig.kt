/*
 * Holds shared color settings as hex strings: a mark style with three entries and a tag style with
 * one default entry plus a list of eight. Both are vars on a singleton, so any caller may replace
 * them and later readers see the new value.
 */
package app.style

object StyleConfig {
    data class MarkStyle(val extraOnline: MarkStyleItem,
                         val extraPrice: MarkStyleItem,
                         val extraDefault: MarkStyleItem)

    /**
     * Each item pairs one text color with a list of background colors; every default item here
     * supplies two.
     */
    data class MarkStyleItem(
        val textColor: String, val backgroundColors: List<String>
    )

    data class TagStyle(
        val codeDefault: TagStyleItem, val list: List<TagStyleItem>
    )

    data class TagStyleItem(
        val textColor: String, val backgroundColor: String
    )

    var markStyle =MarkStyle(
        MarkStyleItem("#854D0E", listOf("#FDF1AD", "#F5C463")),
        MarkStyleItem("#FFFFFE", listOf("#FF6D3F", "#FE1E39")),
        MarkStyleItem("#FFFFFF", listOf("#E073F2", "#3F21E0"))
    )

    /**
     * codeDefault sits outside the list; all eight list entries share one text color and differ
     * only in background.
     */
    var tagStyle  = TagStyle(
        TagStyleItem("#6B7280", "#F3F4F6"), listOf(
            TagStyleItem("#FFFFFE", "#EF4444"),
            TagStyleItem("#FFFFFE", "#F97316"),
            TagStyleItem("#FFFFFE", "#EAB308"),
            TagStyleItem("#FFFFFE", "#10B981"),
            TagStyleItem("#FFFFFE", "#3B82F6"),
            TagStyleItem("#FFFFFE", "#6366F1"),
            TagStyleItem("#FFFFFE", "#8B5CF6"),
            TagStyleItem("#FFFFFE", "#EC4899")
        )
    )
}
