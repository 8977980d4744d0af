/*
 * Loads the relation filter options from the server and keeps the first successfully parsed result
 * in memory for later calls. loadFilter wraps requestFilter in a Promise. requestFilter resolves
 * null when nobody is logged in and returns the cached result when one exists. Otherwise it sends
 * a GET whose response goes to parseFilterResponse and whose error goes to onFilterError. Parsing
 * reads the creator and enterprise groups out of nested filter_map objects and builds two sections
 * whose values, "creators" and "enterprise", are what RelationFilterBuilder matches against.
 */
package com.bralalix.newstudios.relation

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorFilterItemBeanV2
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.CreatorFilterSectionV2
import com.ns.module.common.bean.RelationFilterSectionBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import me.galterix.utils.async.Promise
import org.json.JSONObject

/**
 * Filter 数据仓库，管理筛选选项缓存和加载。
 */
object RelationFilterRepository {
    /**
     * Assigned only on a successful parse, so a failed load leaves it null and the next call
     * requests again.
     */
    private var filter: CreatorFilterResultV2? = null

    private fun requestFilter(locker: Promise.Locker<CreatorFilterResultV2>) {
        // Login is checked before the cache, so a logged-out user gets null even when a cached
        // result exists.
        if (!MagicSession.getInstance().isLoggedIn()) {
            locker.resolve(null)
            return
        }
        val cached = filter
        if (cached != null) {
            locker.resolve(cached)
            return
        }

        MagicApiRequest
            .builder(JsonElement::class.java)
            .get(String.format(ApiConfig.RELATION_FILTER, MagicSession.getInstance().getUserId()))
            .setResponseListener { response ->
                parseFilterResponse(locker, response)
            }
            .setErrorListener { volleyError ->
                onFilterError(locker, volleyError)
            }
            .send()
    }

    private fun parseFilterResponse(
        locker: Promise.Locker<CreatorFilterResultV2>,
        response: MagicApiResponse<JsonElement>
    ) {
        val list = ArrayList<CreatorFilterSectionV2>()
        val result = CreatorFilterResultV2(list)

        try {
            // Any missing key makes getJSONObject throw, and the catch below resolves null for
            // everything, so one bad group discards both sections.
            val filterMap = JSONObject(response.data.toString()).getJSONObject("filter_map")

            // Creators filter
            val creator = filterMap.getJSONObject("creator")
            val creatorFilterMap = creator.getJSONObject("filter_map")

            val ageObj = creatorFilterMap.getJSONObject("creator_age")
            // Each group is read by Gson from its JSON text into RelationFilterSectionBean, and
            // its list is copied into a mutable list or stays null.
            val age = Gson().fromJson(
                ageObj.toString(),
                RelationFilterSectionBean::class.java
            )
            val ageList = age?.list?.toMutableList()

            val occObj = creatorFilterMap.getJSONObject("creator_occupation")
            val occ = Gson().fromJson(occObj.toString(), RelationFilterSectionBean::class.java)
            val occList = occ?.list?.toMutableList()

            val regObj = creatorFilterMap.getJSONObject("creator_region")
            val reg = Gson().fromJson(regObj.toString(), RelationFilterSectionBean::class.java)
            val regList = reg?.list?.toMutableList()

            val creatorFilter = CreatorFilterItemBeanV2(
                occupation = occList,
                region = regList,
                age = ageList
            )
            // This value must equal the type string the builder looks up, or that section is never
            // found.
            list.add(CreatorFilterSectionV2("creators", creatorFilter))

            // Enterprise filter
            val enterprise = filterMap.getJSONObject("enterprise")
            val enterpriseFilterMap = enterprise.getJSONObject("filter_map")

            val yearObj = enterpriseFilterMap.getJSONObject("enterprise_year_type")
            val year = Gson().fromJson(yearObj.toString(), RelationFilterSectionBean::class.java)
            val yearList = year?.list?.toMutableList()

            val enOccObj = enterpriseFilterMap.getJSONObject("enterprise_occupation")
            val enOcc = Gson().fromJson(enOccObj.toString(), RelationFilterSectionBean::class.java)
            val enOccList = enOcc?.list?.toMutableList()

            val enRegObj = enterpriseFilterMap.getJSONObject("enterprise_region")
            val enReg = Gson().fromJson(enRegObj.toString(), RelationFilterSectionBean::class.java)
            val enRegList = enReg?.list?.toMutableList()

            // The enterprise year type goes into the age slot, which the builder labels 入行时间 for
            // enterprise sections.
            val enterpriseFilter = CreatorFilterItemBeanV2(
                occupation = enOccList,
                region = enRegList,
                age = yearList
            )
            list.add(CreatorFilterSectionV2("enterprise", enterpriseFilter))

            // The cache is written only on this success path.
            locker.resolve(result)
            filter = result
        } catch (_: Exception) {
            locker.resolve(null)
        }
    }

    /**
     * Network errors resolve null instead of rejecting, so callers see any failure only as a null
     * result.
     */
    private fun onFilterError(locker: Promise.Locker<CreatorFilterResultV2>, volleyError: VolleyError) {
        locker.resolve(null)
    }

    /**
     * 加载筛选器数据。
     */
    fun loadFilter(): Promise<CreatorFilterResultV2> {
        // The cache is filled only after a response is parsed, so calls made before the first
        // response each send their own request.
        return Promise.make { locker ->
            requestFilter(locker)
        }
    }
}
