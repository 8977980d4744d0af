package com.bralalix.newstudios.ai.chat

/**
 * Reads the card tags an assistant answer carries in its markdown, the same tags
 * ChatMarkupDetector recognises: <article-123>, <user-123> or <creator-123>, and <materialId>
 * (6 to 64 letters or digits). Brackets may also come escaped as \u003c and \u003e.
 */
object ChatContentParser {
    private val articleTagRegex = Regex("<article-(\\d+)>", RegexOption.IGNORE_CASE)
    private val creatorTagRegex = Regex("<(?:user|creator)-(\\d+)>", RegexOption.IGNORE_CASE)
    private val materialTagRegex = Regex("<([A-Za-z0-9]{6,64})>")
    private val thinkBlockRegex = Regex("<think>.*?(</think>|$)", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

    private fun unescape(content: String): String =
        content.replace("\\u003c", "<", ignoreCase = true).replace("\\u003e", ">", ignoreCase = true)

    /** Article ids in order of first appearance, without repeats. */
    fun extractArticleIds(content: String): List<Long> =
        articleTagRegex.findAll(unescape(content)).mapNotNull { it.groupValues[1].toLongOrNull() }.distinct().toList()

    /** Creator ids in order of first appearance, without repeats. */
    fun extractCreatorIds(content: String): List<Long> =
        creatorTagRegex.findAll(unescape(content)).mapNotNull { it.groupValues[1].toLongOrNull() }.distinct().toList()

    /** Material (product) ids in order of first appearance, without repeats. */
    fun extractMaterialIds(content: String): List<String> =
        materialTagRegex.findAll(unescape(content)).map { it.groupValues[1] }.distinct().toList()

    /** The answer as plain text to copy: think blocks and card tags removed. */
    fun sanitizeContent(content: String): String {
        var text = thinkBlockRegex.replace(unescape(content), "")
        text = articleTagRegex.replace(text, "")
        text = creatorTagRegex.replace(text, "")
        text = materialTagRegex.replace(text, "")
        return text.trim()
    }
}
