/*
 * Immutable pan location holding a space id, a folder id and a display name; it is
 * Java-serializable and has a custom toString.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import java.io.Serializable

internal data class PrivatePanFileNode(
    val spaceId: String,
    val folderId: String,
    val name: String
) : Serializable {
    override fun toString(): String = "PrivatePanLocation(spaceId=$spaceId, folderId=$folderId, name=$name)"
}
