/*
 * Holds one chapter node, with child nodes nested in sub. Nullable integer codes become booleans
 * by exact comparison, so a null code reads as false. playing, learned, playSource and
 * isTrialSection sit outside the constructor, so equals, hashCode and copy ignore them.
 */
package com.ns.module.edu.bean.http

data class EduChapterBean(
    val id: Long? = null,
    val title: String? = null,
    val index: Int? = null,
    val is_published: Int? = null,
    val type: Int? = null,
    var is_experiment: Int? = null,
    val duration: Long? = null,
    val is_done: Boolean? = null,
    val sub: List<EduChapterBean>? = null,
    val web_link:String?=null

){
    /**
     * 是否播放中
     */
    var playing = false

    /**
     * 是否播放过
     */
    var learned = false

    /**
     * 播放源
     */
    var playSource:String?=null


    /**
     * 是否课程
     */
    fun isCourse():Boolean{
        return type != null && type == 1
    }
    /**
     * 是否课程作业
     */
    fun isTask():Boolean{
        return type != null && type == 2
    }
    /**
     * 是否试听
     */
    fun isTrial():Boolean{
        return is_experiment != null && is_experiment == 1
    }
    /**
     * 是否试听
     */
    var isTrialSection = false

    /**
     * 是否不可用、（非发布）
     */
    fun isNotPublished():Boolean{
       // Only an explicit 0 counts as unpublished, so a null is treated as published.
       return is_published != null && is_published == 0
    }
}
