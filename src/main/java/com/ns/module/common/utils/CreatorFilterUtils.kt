/*
 * Turns a creator filter response into the FilterBean behind a filter UI, and later clears the
 * selections on it. buildFilter takes the entry for one creator type. It makes the sort options
 * into the order item and the other groups into an ordered advanced list. Occupation, region and
 * category options each carry a nested FilterItemBean of sub-options. resetSelection works on that
 * output, selecting the first option and first sub-option of every advanced item. toRouteType is a
 * separate mapping of type names.
 */
package com.ns.module.common.utils

import com.ns.module.common.bean.CreatorFilterOptionBeanV2
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.bean.FilterItemBean
import com.ns.module.common.bean.FilterOptionBean

object CreatorFilterUtils {

    /**
     * Drops null entries and copies only name and value; a null list gives null rather than an
     * empty list, so items built from it get null options.
     */
    private fun toOptions(
        options: List<CreatorFilterOptionBeanV2?>?
    ): List<FilterOptionBean>? {
        return options?.filterNotNull()?.map { option ->
            FilterOptionBean(option.name, option.value)
        }
    }

    @JvmStatic
    fun buildFilter(
        creatorType: String,
        filterResult: CreatorFilterResultV2?
    ): FilterBean {
        val filterBean = FilterBean()
        val advanced: MutableList<FilterItemBean> = ArrayList()

        // A null result or an empty list returns a FilterBean whose order and advanced are left as
        // FilterBean's own defaults.
        if (filterResult == null || filterResult.list.isNullOrEmpty()) {
            return filterBean
        }

        // Only the first non-null entry whose value equals creatorType is used; no match, or null
        // filters on it, also returns the untouched bean.
        val target = filterResult.list?.filterNotNull()?.firstOrNull { it.value == creatorType } ?: return filterBean
        val filters = target.filters ?: return filterBean

        // 排序
        val orderOptions = filters.order?.filterNotNull()?.map { opt ->
            FilterOptionBean(opt.name, opt.value).apply {
                isSelected = opt.is_default == true
            }
        }
        
        // Empty string when no order option is flagged default; with several defaults the first
        // names the item, while each flagged option is still marked selected above.
        val defaultOrderName = filters.order?.firstOrNull { it?.is_default == true }?.name.orEmpty()

        val orderBean = FilterItemBean(
            "order",
            defaultOrderName,
            orderOptions
        )

        // 职业
        val occupationOptions = filters.occupation?.filterNotNull()?.map { item ->
            val sub = FilterItemBean(
                "occupation_sub_id",
                 item.name,
                 toOptions(item.sub)
            )
            // Each occupation option holds its own sub-item keyed occupation_sub_id and titled
            // with the parent's name, so the parent's children travel with it.
            FilterOptionBean(item.name, item.value, sub)
        }
        // Added even when occupation is null, then with null options; the same holds for every
        // later item, so advanced always ends with eight entries in this fixed order.
        advanced.add(FilterItemBean("occupation_id", "职业", occupationOptions))

        // 地区
        val regionOptions = filters.region?.filterNotNull()?.map { item ->
            val sub = FilterItemBean(
                "region_sub_id",
                item.name,
                toOptions(item.sub)
            )
            // Made mutable, and an empty list when region is null, so the overseas entry below can
            // still be appended.
            FilterOptionBean(item.name, item.value, sub)
        }?.toMutableList() ?: mutableListOf()

        // 如果有海外地区，添加到地区选项中
        filters.oversea_region?.let { overseaRegion ->
            val overseaSub = overseaRegion.sub?.filterNotNull()?.map { subOpt ->
                FilterOptionBean(subOpt.name, subOpt.code ?: subOpt.value).apply {
                    isSelected = subOpt.is_default == true
                }
            }
            
            val overseaSubBean = FilterItemBean(
                "oversea_region_code",
                overseaRegion.name,
                overseaSub
            )
            
            regionOptions.add(
                FilterOptionBean(
                    overseaRegion.name,
                    overseaRegion.code ?: overseaRegion.value,
                    overseaSubBean
                )
            )
        }
        
        advanced.add(FilterItemBean("region_id", "地区", regionOptions))

        // 作品类型
        val categoryOptions = filters.categories?.filterNotNull()?.map { item ->
            val sub = FilterItemBean(
                "category_sub_id",
                item.name,
                toOptions(item.sub)
            )
            val option = FilterOptionBean(item.name, item.value, sub)
            // The SVIP flag is set on the nested sub-item here and on the category item itself
            // below.
            sub.needSVip = true
            option
        }

        val categoryBean = FilterItemBean(
            "category_id",
            "涉及作品类型",
            categoryOptions
        )
        categoryBean.needSVip = true
        advanced.add(categoryBean)

        // 擅长领域
        advanced.add(FilterItemBean("expertise_area", "擅长领域", toOptions(filters.expertise_area), true))

        // 服务内容
        advanced.add(FilterItemBean("services_provided", "服务内容", toOptions(filters.services_provided), true))

        // 入行时间
        advanced.add(FilterItemBean("year_type", "入行时间", toOptions(filters.year_entry)))

        // 性别
        advanced.add(FilterItemBean("gender", "性别", toOptions(filters.gender)))

        // 年龄
        advanced.add(FilterItemBean("age", "年龄", toOptions(filters.age)))

        filterBean.order = orderBean
        filterBean.advanced = advanced

        return filterBean
    }

    /** 把 creatorType 映射为对应的复数类型名（person/company/brand -> creators/enterprises/brands） */
    @JvmStatic
    fun toRouteType(type: String?): String? {
        // Unknown types, including null, are returned unchanged.
        return when (type) {
            "person" -> "creators"
            "company" -> "enterprises"
            "brand" -> "brands"
            else -> type
        }
    }

    /**
     * Exceptions, including the one a null advanced list raises at the !!, are caught and printed
     * rather than passed to the caller.
     */
    fun resetSelection(filterBean: FilterBean?) {
        if (filterBean == null) {
            return
        }
        try {
            val advanced = filterBean.advanced!!.filterNotNull()
            if (advanced.isEmpty()) {
                return
            }

            advanced.forEach { item ->
                val options = item.options
                if (!options.isNullOrEmpty()) {
                    options.forEach { opt ->

                        // 默认选中第一项
                        opt.isSelected = options.indexOf(opt) == 0

                        val subOptions = opt.subOption?.options
                        subOptions?.forEach { subSelect ->
                            subSelect.isSelected = subOptions.indexOf(subSelect) == 0
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
