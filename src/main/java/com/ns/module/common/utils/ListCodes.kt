/*
 * Groups the string codes for list sections into two nested objects, each with predicates that
 * compare a code against fixed sets of constants. The outer class has no members of its own;
 * callers use RankingTypes and AnnualCodes directly. Every comparison puts the constant on the
 * left, so a null code returns false wherever the parameter allows null.
 */
package com.ns.module.common.utils

/**
 * 列表版块 Code 统一定义 + 判断工具
 */
class ListCodes {

    object RankingTypes {
        // ---- 榜单类型 code ----
        const val TRADE_RANK = "trade" // 行业榜单
        const val TYPE_RANK = "categoryRanking" // 分类榜单

        // ---- 编辑精选类型 code ----
        const val MONTHLY_RANKING = "monthlyRanking" // 月榜
        const val STAFF_PICKS = "staffPicks" // 编辑精选
        const val CREATIVE = "creative" // 创意
        const val TRADE_AD = "ad" // 广告

        // ---- AIGC code ----
        const val AIGC = "AIGC"

        /**
         * 判断是否为排行榜/编辑精选 code
         */
        fun isRankingCode(code: String?): Boolean {
            // TRADE_AD and AIGC are not in this set, so "ad" returns false. isEditorialCode checks
            // the same set without the two rank types.
            return MONTHLY_RANKING == code || STAFF_PICKS == code || CREATIVE == code
                || TYPE_RANK == code || TRADE_RANK == code
        }

        /**
         * 是否是月榜
         */
        fun isMonthlyRanking(code: String?): Boolean {
            return MONTHLY_RANKING == code
        }

        /**
         * 判断是否为编辑精选 code（月榜/编辑精选/创意）
         */
        fun isEditorialCode(code: String?): Boolean {
            return MONTHLY_RANKING == code || STAFF_PICKS == code || CREATIVE == code
        }
    }

    object AnnualCodes {

        // ---- 年榜 code ----
        const val YEAR_CODE = "XPCYearRank"

        // ---- 年度 code ----
        const val ANNUAL_BRAND = "annualBrand" // 年度品牌
        const val ANNUAL_INDUSTRY_BRAND = "annualIndustryBrand" // 年度行业品牌
        const val ANNUAL_AD_AGENCY = "annualAdAgency" // 年度广告公司
        const val ANNUAL_ORGANIZATION = "annualOrganization" // 年度机构
        const val ANNUAL_PRODUCTION_COMPANY = "annualProductionCompany" // 年度制作公司
        const val ANNUAL_CREATOR = "annualCreator" // 年度创作者

        /**
         * 判断 code 是否属于品牌类（品牌 / 行业品牌）
         */
        fun isAnnualBrandCode(code: String): Boolean {
            return ANNUAL_BRAND == code || ANNUAL_INDUSTRY_BRAND == code
        }

        /**
         * 判断 code 是否属于机构及创作者类
         */
        fun isAnnualOrgCode(code: String): Boolean {
            return ANNUAL_AD_AGENCY == code || ANNUAL_ORGANIZATION == code
                || ANNUAL_PRODUCTION_COMPANY == code || ANNUAL_CREATOR == code
        }

        /**
         * 判断是否为年榜 code
         */
        fun isYearRankCode(code: String?): Boolean {
            // YEAR_CODE is matched by neither annual predicate.
            return YEAR_CODE == code
        }
    }
}
