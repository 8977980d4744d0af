/*
 * Holds a recommended creator's source tag and value; source_type may equal one of the award
 * constants below.
 */
package com.ns.module.common.bean

data class FollowRecommendCreatorExtendBean(
    /**
     * source_type 取值：
     * - "jinque_bronze_award"（铜雀奖）
     * - "jinque_silver_award"（银雀奖）
     * - "jinque_golden_award"（金雀奖）
     */
    val source_type: String? = null,
    val source_value: String? = null
) {
    /**
     * These constants are the exact source_type strings, so a match must agree in case and
     * underscores.
     */
    companion object {
        const val JINQUE_BRONZE_AWARD = "jinque_bronze_award"   // 铜雀奖
        const val JINQUE_SILVER_AWARD = "jinque_silver_award"   // 银雀奖
        const val JINQUE_GOLDEN_AWARD = "jinque_golden_award"   // 金雀奖
    }
}
