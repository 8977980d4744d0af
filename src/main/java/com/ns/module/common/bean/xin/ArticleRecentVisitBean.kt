/*
 * Wraps an optional creator card, which defaults to null when omitted.
 */
package com.ns.module.common.bean.xin

import com.ns.module.common.bean.CreatorCardBean

class ArticleRecentVisitBean(
    val user_info: CreatorCardBean? = null
) {
}
