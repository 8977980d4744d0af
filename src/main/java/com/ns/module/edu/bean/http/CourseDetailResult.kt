/*
 * Groups nullable course, subject and goods beans into one result.
 */
package com.ns.module.edu.bean.http

class CourseDetailResult (
    val course:CourseDetailBean? = null,
    val subject:SubjectDetailBean? = null,
    val goods: EduGoodsBean? = null
){

    /**
     * Not a constructor parameter, so it starts null until assigned.
     */
    var lastChapterId:Long? = null
}
