/*
 * A notice built from parts; text joins each part's text with no separator.
 */
package com.bralalix.newstudios.main.message.group

data class GroupSystemNotice(val parts: List<GroupSystemNoticePart>) {

	val text: String
		get() = parts.joinToString(separator = "") { it.text }
}
