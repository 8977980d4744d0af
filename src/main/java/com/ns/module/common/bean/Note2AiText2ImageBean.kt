/*
 * Holds one nullable url, with null as the default.
 */
package com.ns.module.common.bean

data class Note2AiText2ImageBean(val url: String? = null)
