/*
 * Holds one nullable name that defaults to null when omitted.
 */
package com.ns.module.edu.bean.http

data class CourseSupplierBean(val name: String? = null)
