/*
 * Pairs a required empty flag with an optional url defaulting to null.
 */
package com.ns.module.edu.bean.http

data class CourseEmptyBean(val empty:Boolean, val url:String? = null)
