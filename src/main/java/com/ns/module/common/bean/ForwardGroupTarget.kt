/*
 * Names a target group by id and display name, with a nullable face URL.
 */
package com.ns.module.common.bean

data class ForwardGroupTarget(val groupId: String, val name: String, val faceUrl: String?)
