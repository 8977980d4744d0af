package com.ns.module.common.rich

/**
 * One element found in a rich text, as the parsers build it.
 * @param typeValue 1: a link, 2: an @ mention
 * @param startIndex first character of the match in the original text
 * @param endIndex last character of the match (inclusive)
 * @param matchText the text the pattern matched
 * @param replaceText what the match is shown or sent as
 * @param schemeValue where a click on it leads, if anywhere
 * @param matchId the id behind the match (the user id of a mention)
 */
data class RichTextModel(
    val typeValue: Int,
    val startIndex: Int,
    val endIndex: Int,
    val matchText: String?,
    val replaceText: String?,
    val schemeValue: String? = null,
    val matchId: String? = null,
)
