/*
 * Turns a parsed filter result into a FilterBean whose advanced list holds three groups:
 * occupation or organization type, region, and age or years in the field. The creator-type string
 * picks the section whose value equals it. It also chooses between the personal ("creators") keys
 * and labels and the enterprise ones. Occupation and region options each carry a nested
 * FilterItemBean built from their sub-items, so a parent option opens a second-level choice.
 */
package com.bralalix.newstudios.relation

import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.bean.FilterItemBean
import com.ns.module.common.bean.FilterOptionBean

object RelationFilterBuilder {
    @JvmStatic
    fun buildFilterBean(v2CreatorType: String, result: CreatorFilterResultV2?): FilterBean {
        // Any value other than "creators", including an unknown one, takes the enterprise keys and
        // labels.
        val isPersonal = "creators" == v2CreatorType
        val filter = FilterBean()
        val advanced = ArrayList<FilterItemBean>()

        // With a null or empty result, or no section matching the type, the bean is returned
        // without advanced ever being assigned.
        if (result != null && !result.list.isNullOrEmpty()) {
            val section = result.list!!.toMutableList().firstOrNull { v2CreatorType == it.value }
            if (section != null) {
                // A matching section with null filters also returns the bare bean early.
                val filters = section.filters ?: return filter

                // 职业/机构类型
                val occupationData = filters.occupation?.toMutableList()
                advanced.add(FilterItemBean(
                    if (isPersonal) "creator_occupation_id" else "enterprise_occupation_id",
                    if (isPersonal) "职业" else "机构类型",
                    occupationData?.map { item ->
                        val subItems = item.sub?.toMutableList()?.map { sub ->
                            FilterOptionBean(sub.name, sub.value).apply {
                                // A null is_default counts as not selected.
                                isSelected = sub.is_default == true
                            }
                        }
                        FilterOptionBean(
                            item.name,
                            item.value,
                            FilterItemBean(
                                if (isPersonal) "creator_occupation_sub_id" else "enterprise_occupation_sub_id",
                                item.name,
                                subItems
                            )
                        ).apply {
                            isSelected = item.is_default == true
                        }
                    }
                ))

                // 地区
                val regionData = filters.region?.toMutableList()
                advanced.add(FilterItemBean(
                    if (isPersonal) "creator_region_id" else "enterprise_region_id",
                    "地区",
                    regionData?.map { item ->
                        // 第一个子地区总是选中
                        val firstSub = item.sub?.toMutableList()?.firstOrNull()
                        val subItems = item.sub?.toMutableList()?.map { sub ->
                            FilterOptionBean(sub.name, sub.value).apply {
                                isSelected = sub.is_default == true || sub == firstSub
                            }
                        }
                        // Unlike occupation, the region parent option never has isSelected set
                        // here; only its sub-items do.
                        FilterOptionBean(
                            item.name,
                            item.value,
                            FilterItemBean(
                                if (isPersonal) "creator_region_sub_id" else "enterprise_region_sub_id",
                                item.name,
                                subItems
                            )
                        )
                    }
                ))

                // 年龄/入行时间
                val ageData = filters.age?.toMutableList()
                // Age options have no sub-filter and no default selection.
                advanced.add(FilterItemBean(
                    if (isPersonal) "creator_age" else "enterprise_year_type",
                    if (isPersonal) "年龄" else "入行时间",
                    ageData?.map { item ->
                        FilterOptionBean(item.name, item.value)
                    }
                ))

                // All three groups are added even when their source list is null; such a group
                // just has a null option list.
                filter.advanced = advanced
            }
        }

        return filter
    }
}
