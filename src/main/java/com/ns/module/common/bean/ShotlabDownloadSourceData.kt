/*
 * Holds one nullable download URL; with no annotation, its JSON key is the property name.
 */
package com.ns.module.common.bean

data class ShotlabDownloadSourceData(
    val download_url: String? = null
)
