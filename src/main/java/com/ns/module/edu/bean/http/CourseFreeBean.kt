/*
 * Derives vip status and a remaining course count from the vip, edu_vip and num beans.
 */
package com.ns.module.edu.bean.http

data class CourseFreeBean(val vip: EduVipBean? = null, val edu_vip: EduVipBean? = null, val num:EduNumBean? = null){


    fun isEduYearVip() = edu_vip?.isYearVip == true

    /**
     * True when either bean is present, whatever it contains.
     */
    fun isVip() = vip != null || edu_vip != null

    fun hasRemaining() = showRemainingAmount() > 0


    /**
     * Adds both max-minus-received gaps, missing counts as 0, and clamps to 0; e.g. (3-1)+(0-4) =
     * -2, returned as 0.
     */
    fun showRemainingAmount():Int{
        var a = (num?.max_recent_receive_course_num ?: 0) - (num?.recent_receive_course_num ?: 0)
        val b = (num?.edu_max_recent_receive_course_num ?: 0) - (num?.edu_recent_receive_course_num ?: 0)
        a += b
        if(a < 0){
            return 0
        }else{
            return a
        }

    }



}
