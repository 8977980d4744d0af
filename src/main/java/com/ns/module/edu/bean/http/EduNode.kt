/*
 * Open generic node with a nullable title, type and list of children typed T.
 */
package com.ns.module.edu.bean.http

open class EduNode<T> (
        val title: String? = null,
        val type: String? = null,
        val children: List<T>? = null
)
