/*
 * Computes the badge count shown in the UI: the received count plus one for each of seven
 * recommend or rank counters above zero.
 */
package com.ns.module.common.bean

data class BadgeCheckBean(
    val unReceiveExist:Boolean? = null,
    val receiveCount:Long? = null,
){
    fun getBadgeCountUI(bean: UserCountBean?):Long{
        if(bean != null){
            // A null receiveCount starts at 0; e.g. 3 received with recommend and hot rank
            // positive gives 5.
            var count = receiveCount ?: 0
            if(bean.count_recommend > 0){
                count++
            }
            if(bean.count_creative_recommend > 0){
                count++
            }
            if(bean.count_hot_rank > 0){
                count++
            }
            if(bean.count_recommend_rank > 0){
                count++
            }
            if(bean.count_monthly_rank > 0){
                count++
            }
            if(bean.count_creative_recommend_rank > 0){
                count++
            }
            if(bean.count_category_recommend > 0){
                count++
            }
            return count
        }else{
            // Without counters only received badges count.
            return receiveCount ?: 0
        }
    }
}
