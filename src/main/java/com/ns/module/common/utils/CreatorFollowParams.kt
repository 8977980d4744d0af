package com.ns.module.common.utils

/**
 * All fields are mutable and default to null, so any subset may be filled later.
 */
class CreatorFollowParams(
        var creatorId: Long? = null,
        var userId: Long? = null,
        var fromPage: String? = null,
        var recommendString: String? = null,
        var tipMessage: String? = null
    )
