/*
 * Holds two nullable video source strings plus mutable playback state set after construction.
 */
package com.ns.module.edu.bean.http

data class EduVideoBean(
    val qiniu_url:String? = null,
    val cc_vid:String? = null
) {
    /**
     * Body properties are left out of equals, hashCode, toString and copy, so a copy resets them.
     */
    var id:String? = null
    var code:String? = null
    var isServerError:Boolean? = null
    var isMp4:Boolean = false
    var chapterId: Long? = null
}
