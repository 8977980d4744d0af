/*
 * Holds nullable user fields plus a nested CreatorCardBean, with the id kept under user_id.
 */
package com.ns.module.edu.bean.http

import com.ns.module.common.bean.CreatorCardBean

data class EduUserBean2(
    val name:String? = null,
    val face:String? = null,
    val career:String? = null,
    val user_info: CreatorCardBean? = null,
    val user_id:Long? = null
)
