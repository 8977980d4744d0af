/*
 * One page of local media items, with the next offset and a more-pages flag.
 */
package com.bralalix.newstudios.shotlab.source

data class ShotlabLocalMediaPage(
        val items : List<ShotlabSourceSelectItem>,
        val nextOffset : Int,
        val hasMore : Boolean,
)
