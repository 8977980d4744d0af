/*
 * Wraps a nullable list of account entries, so callers must handle null.
 */
package com.ns.module.common.bean

data class AccountListResult(
    val beanList: List<AccountListBean>? = null
)
