/*
 * Describes one honour with a nullable type, icon, title and gain time.
 */
package com.ns.module.common.bean

data class ZptHonourBean(val type: String?, val icon: String?, val title: String?, val gain_time: Long?)
