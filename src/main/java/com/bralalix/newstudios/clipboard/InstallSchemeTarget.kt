/*
 * Pairs a scheme URL with its clipboard content type and id.
 */
package com.bralalix.newstudios.clipboard

data class InstallSchemeTarget(
    val schemeUrl: String,
    val type: ClipboardContentType,
    val id: Long
)
