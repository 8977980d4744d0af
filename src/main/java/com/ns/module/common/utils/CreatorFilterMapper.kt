/*
 * Converts a V2 creator filter response into a generic FilterBean by picking the section whose
 * value equals the requested type and reading its filters. The order and occupation lists become
 * the bean's order and categories items, each labelled by its default-flagged entry. A fixed
 * sequence of region, work category, expertise, services, entry year, gender and age items forms
 * the advanced list. A null response, no matching section or null filters all yield an empty
 * FilterBean. selectDefaultOptions later resets the advanced items so that each selects its first
 * option.
 */
package com.ns.module.common.utils

import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.bean.FilterItemBean
import com.ns.module.common.bean.FilterOptionBean

/**
 * 创作者筛选 V2 响应 → 通用 [FilterBean]。
 */
object CreatorFilterMapper {

    /**
     * 按 [v2CreatorType] 匹配响应中 `value` 相同的分组并转换。
     */
    @JvmStatic
    fun buildFilterBean(v2CreatorType: String, data: CreatorFilterResultV2?): FilterBean {
        val filterBean = FilterBean()
        val advanced = ArrayList<FilterItemBean>()
        // Each early return hands back the bean with order, categories and advanced never
        // assigned, since those are only set at the end.
        val body = data ?: return filterBean
        // Null sections are skipped and only the first match is used; the type must equal
        // section.value exactly.
        val section = body.list?.filterNotNull()?.firstOrNull { section -> v2CreatorType == section.value } ?: return filterBean
        val f = section.filters ?: return filterBean

        // The label is the name of the first entry flagged is_default, or an empty string when
        // none is flagged; every flagged entry is still marked selected in the options below.
        val orderDefaultLabel = f.order?.find { it?.is_default == true }?.name ?: ""
        val orderItem = FilterItemBean("order", orderDefaultLabel, f.order?.filterNotNull()?.map { o ->
            FilterOptionBean(o.name, o.value).apply { isSelected = (o.is_default == true) }
        })

        val categoryDefaultLabel = f.occupation?.find { it?.is_default == true }?.name ?: ""
        val categoryItem = FilterItemBean(
            "occupation_id",
            categoryDefaultLabel,
            f.occupation?.filterNotNull()?.map { o ->
                FilterOptionBean(o.name, o.value).apply { isSelected = (o.is_default == true) }
            }
        )

        // Each region option nests its own sub item keyed region_sub_id and labelled with the
        // parent's name. A null region list gives an empty mutable list, so the overseas entry can
        // still be appended.
        val regionOptions: MutableList<FilterOptionBean> = f.region?.filterNotNull()?.map { p ->
                FilterOptionBean(
                    p.name,
                    p.value,
                    FilterItemBean(
                        "region_sub_id",
                        p.name,
                        p.sub?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) }
                    )
                )
            }?.toMutableList() ?: ArrayList()
        // The overseas entry goes last among the region options and prefers code over value, both
        // for itself and for its children. Its sub item uses the oversea_region_code key that
        // QueryStringNormalizer reconciles with region_id.
        f.oversea_region?.let { ovs ->
            regionOptions.add(
                FilterOptionBean(
                    ovs.name,
                    ovs.code ?: ovs.value,
                    FilterItemBean(
                        "oversea_region_code",
                        ovs.name,
                        ovs.sub?.filterNotNull()?.map {
                            FilterOptionBean(it.name, it.code ?: it.value).apply {
                                isSelected = (it.is_default == true)
                            }
                        }
                    )
                )
            )
        }
        // The region item is always added, even with no options, and it is always first in the
        // advanced list.
        advanced.add(FilterItemBean("region_id", "地区", regionOptions))

        // needSVip is set on the outer category item and on every per-category sub item.
        advanced.add(
            FilterItemBean(
                "category_id",
                "涉及作品类型",
                f.categories?.filterNotNull()?.map { p ->
                    FilterOptionBean(
                        p.name,
                        p.value,
                        FilterItemBean(
                            "category_sub_id",
                            p.name,
                            p.sub?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) }
                        ).apply { needSVip = true }
                    )
                },
            ).apply { needSVip = true }
        )

        // Only expertise and services pass true as the fourth argument.
        advanced.add(
            FilterItemBean(
                "expertise_area",
                "擅长领域",
                f.expertise_area?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) },
                true
            )
        )
        advanced.add(
            FilterItemBean(
                "services_provided",
                "服务内容",
                f.services_provided?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) },
                true
            )
        )
        advanced.add(
            FilterItemBean(
                "year_type",
                "入行时间",
                f.year_entry?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) }
            )
        )
        advanced.add(FilterItemBean("gender", "性别", f.gender?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) }))
        advanced.add(FilterItemBean("age", "年龄", f.age?.filterNotNull()?.map { FilterOptionBean(it.name, it.value) }))

        filterBean.order = orderItem
        filterBean.categories = categoryItem
        filterBean.advanced = advanced
        return filterBean
    }

    /** tab 标识 → 接口使用的创作者类型，未知类型原样返回。 */
    @JvmStatic
    fun mapCreatorType(type: String?): String? {
        // Null and unrecognised types, such as "creators", are returned unchanged.
        return when (type) {
            "company" -> "enterprises"
            "brand" -> "brands"
            "person" -> "creators"
            else -> type
        }
    }

    /** 将每个筛选项及其子项都重置为选中第一个选项。 */
    fun selectDefaultOptions(filterBean: FilterBean?) {
        if (filterBean == null) return
        try {
            // A null advanced list throws here; the exception is caught below, so the call then
            // changes nothing.
            val advanced = filterBean.advanced!!
            if (advanced.filterNotNull().isNotEmpty()) {
                advanced.filterNotNull().forEach { item ->
                    val options = item.options
                    if (!options.isNullOrEmpty()) {
                        options.forEach { option ->
                            option.isSelected = options.indexOf(option) == 0
                            option.subOption?.options?.let { subList ->
                                subList.forEach { subOption ->
                                    subOption.isSelected = subList.indexOf(subOption) == 0
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including the one from a null advanced list, is printed and
            // swallowed.
            e.printStackTrace()
        }
    }
}
