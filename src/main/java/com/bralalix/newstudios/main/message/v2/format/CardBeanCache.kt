/*
 * Loads creator, article and stock card beans by id, taking each one from a key-value store first
 * and sending only the misses in a single batch request. Public methods wrap private workers in
 * promises. Each worker splits the ids into cached hits and a deduplicated miss list, and resolves
 * at once if nothing is missing. Otherwise it sends the request, appends the returned beans and
 * writes them back under a prefix-plus-id key. Single-item fetches reuse the list path and take
 * its first element, and a failed request still resolves with just the cached part.
 */
package com.bralalix.newstudios.main.message.v2.format

import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BatchArticleBean
import com.ns.module.common.bean.BatchStockBean
import com.ns.module.common.bean.BatchUserBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.StockBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.http.MagicApiRequest
import com.tencent.mmkv.MMKV
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import org.json.JSONArray
import org.json.JSONObject

object CardBeanCache {

    /**
     * These prefixes separate the bean types, which share one default store, so a creator and a
     * stock with the same id do not overwrite each other.
     */
    const val PREFIX_CREATOR = "creator"
    const val PREFIX_ARTICLE = "article"
    const val PREFIX_STOCK = "stock"
    const val TAG = "ns_chat_data"

    /**
     * The store is created lazily, but the init block below reads it, so it is built when this
     * object is first used; MMKV has to be initialized by then.
     */
    private val mmkv by lazy { createMmkv() }

    init {
        // cached cards expire after one day (seconds)
        mmkv.enableAutoKeyExpire(86400)
    }

    private fun createMmkv() = MMKV.defaultMMKV()

    /**
     * Results list cached hits first, in input order, then fetched beans in response order, so the
     * output does not follow the order of the ids. A cached id given twice is added twice, while a
     * missing id given twice is requested once.
     */
    private fun fetchStocks(userIds: List<Long>, perfix: String, locker: Promise.Locker<List<StockBean>>) {
        val cachedBeans = ArrayList<StockBean>()
        val requesting: ArrayList<Long> = arrayListOf()
        for (id in userIds) {
            val creator = readCache(perfix, id, StockBean::class.java)
            if (creator == null) {
                if (requesting.contains(id)) {
                    continue
                }
                requesting.add(id)
            } else {
                cachedBeans.add(creator)
            }
        }
        // When every id is cached, nothing is sent and the locker resolves right away.
        if (requesting.isEmpty()) {
            locker.resolve(cachedBeans)
            return
        }

        val array = JSONArray();
        requesting.forEach {
            array.put(it)
        }

        if (array.length() == 0) {
            locker.resolve(cachedBeans)
            return
        }

        // The request body is a bare JSON array of ids; for example, misses 5 and 7 send "[5,7]".
        MagicApiRequest.builder(BatchStockBean::class.java)
            .url(ApiConfig.STOCK_BATCH)
            .setJson(array.toString())
            .setResponseListener {
                val beanList = (it.data as BatchStockBean).list
                if (beanList != null) {
                    beanList.filterNotNull().forEach {
                        cachedBeans.add(it)
                        // Fetched stocks are keyed by their userId field, not by the id that was
                        // asked for, so a later readCache only hits if the two are equal.
                        cacheBean(perfix, it.userId, it)
                    }
                }
                locker.resolve(cachedBeans)
            }
            .setErrorListener {
                locker.resolve(cachedBeans)
            }
            .setShouldCache(true)
            .send()
    }


    /**
     * A null id is treated as a miss without a lookup. A missing key or bad JSON also gives null,
     * because the exception is caught, so the caller requests that id again.
     */
    private fun <T> readCache(perfix: String, id: Long?, cls: Class<T>): T? {
        if (id == null) {
            return null
        }
        return try {
            val json = mmkv.decodeString(cacheKey(perfix, id))
            Gson().fromJson(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Goes through the public list fetch with one id and resolves with its first element, or null
     * if the list is empty or rejected.
     */
    private fun loadStock(userId: Long, locker: Promise.Locker<StockBean>) {
        fetchStocks(listOf(userId)).then(object : DirectResolver<List<StockBean>, Boolean> {
            override fun resolve(newValue: List<StockBean>): Boolean {
                locker.resolve(newValue.firstOrNull())
                return false
            }

            override fun reject(exception: Exception): Boolean {
                locker.resolve(null)
                return false
            }
        })
    }

    /**
     * A null articleId makes fetchArticles skip the ref, so this resolves with null without any
     * request.
     */
    private fun loadArticle(
        articleId: Long?,
        articleToken: String?,
        locker: Promise.Locker<VideoCardBean>
    ) {
        fetchArticles(
            listOf(
                ArticleRef(
                    articleId,
                    articleToken
                )
            )
        ).then(object : DirectResolver<List<VideoCardBean>, Boolean> {
            override fun resolve(newValue: List<VideoCardBean>): Boolean {
                locker.resolve(newValue.firstOrNull())
                return false
            }

            override fun reject(exception: Exception): Boolean {
                locker.resolve(null)
                return false
            }
        })
    }

    /**
     * Refs without an id are dropped. Misses are deduplicated by id only, so if the same id comes
     * with different tokens, the first ref's token is the one sent.
     */
    private fun fetchArticles(
        requests: List<ArticleRef>,
        perfix: String,
        locker: Promise.Locker<List<VideoCardBean>>
    ) {
        val cacheList = ArrayList<VideoCardBean>()
        val requesting = ArrayList<ArticleRef>()
        for (ref in requests) {
            val id = ref.id ?: continue
            val creator = readCache(perfix, id, VideoCardBean::class.java)
            if (creator == null) {
                if (requesting.any { it.id == id }) {
                    continue
                }
                requesting.add(ref)
            } else {
                cacheList.add(creator)
            }
        }
        if (requesting.isEmpty()) {
            locker.resolve(cacheList)
            return
        }

        // The body takes the form {"multiArticleInfos":[{"articleId":..,"articleToken":..}]}.
        // org.json leaves out a key whose value is null, so a ref without a token sends only its
        // id.
        val json = JSONObject()
        val array = JSONArray();
        requesting.forEach {
            val refJson = JSONObject()
            refJson.put("articleId", it.id)
            refJson.put("articleToken", it.token)
            array.put(refJson)
        }
        json.put("multiArticleInfos", array)

        MagicApiRequest.builder(BatchArticleBean::class.java)
            .url(ApiConfig.ARTICLE_BATCH)
            .setJsonEntity(json)
            .setResponseListener {
                val beanList = (it.data as BatchArticleBean).list
                if (beanList != null) {
                    beanList.filterNotNull().forEach { videoBean ->
                        cacheList.add(videoBean)
                        // Stored under the returned bean's id, which must match the requested
                        // articleId for later cache hits.
                        cacheBean(perfix, videoBean.id, videoBean)
                    }
                }
                locker.resolve(cacheList)
            }
            .setErrorListener {
                locker.resolve(cacheList)
            }
            .setShouldCache(true)
            .send()
    }


    /**
     * Same pattern as loadStock: the first bean of a one-id batch, or null.
     */
    private fun loadUser(userId: Long, locker: Promise.Locker<CreatorCardBean>) {
        fetchCreators(listOf(userId)).then(object : DirectResolver<List<CreatorCardBean>, Boolean> {
            override fun resolve(newValue: List<CreatorCardBean>): Boolean {
                locker.resolve(newValue.firstOrNull())
                return false
            }

            override fun reject(exception: Exception): Boolean {
                locker.resolve(null)
                return false
            }
        })
    }

    /**
     * For example, prefix "creator" and id 42 give the key "creator-42".
     */
    private fun cacheKey(perfix: String, userId: Long): String {
        return "$perfix-$userId"
    }

    fun fetchCreator(userId: Long): Promise<CreatorCardBean> = Promise.make {
        loadUser(userId, it)
    }

    fun fetchStocks(ids: List<Long>): Promise<List<StockBean>> = Promise.make {
        fetchStocks(ids, PREFIX_STOCK, it)
    }

    fun fetchStock(userId: Long): Promise<StockBean> = Promise.make {
        loadStock(userId, it)
    }

    /**
     * Public, so other code can add beans; the stored JSON is read back with the class that
     * readCache is given, so prefix and type must match. Serialization errors are logged and the
     * write is skipped.
     */
    fun cacheBean(
        prefix: String,
        userId: Long,
        body: Any
    ) {
        try {
            val json = Gson().toJson(body)
            mmkv.encode(cacheKey(prefix, userId), json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchArticles(requests: List<ArticleRef>): Promise<List<VideoCardBean>> = Promise.make {
        fetchArticles(requests, PREFIX_ARTICLE, it)
    }

    fun fetchArticle(articleId: Long?, articleToken: String?): Promise<VideoCardBean> =
        Promise.make {
            loadArticle(articleId, articleToken, it)
        }

    fun fetchCreators(ids: List<Long>): Promise<List<CreatorCardBean>> = Promise.make {
        fetchCreators(ids, PREFIX_CREATOR, it)
    }

    /**
     * For example, with ids [1,2,2,3] and only 2 cached, the list starts as [b2,b2] and the loader
     * is sent "1,3". The fetched beans are then appended and cached under creator-<id>.
     */
    private fun fetchCreators(
        userIds: List<Long>,
        perfix: String,
        locker: Promise.Locker<List<CreatorCardBean>>
    ) {

        val cachedList = ArrayList<CreatorCardBean>()
        val requesting: ArrayList<Long> = arrayListOf()
        for (id in userIds) {
            val creator = readCache(perfix, id, CreatorCardBean::class.java)
            if (creator == null) {
                if (requesting.contains(id)) {
                    continue
                }
                requesting.add(id)
            } else {
                cachedList.add(creator)
            }
        }
        if (requesting.isEmpty()) {
            locker.resolve(cachedList)
            return
        }
        // The batch user loader takes the missing ids as one comma-separated string.
        val joinToString = requesting.joinToString(",")
        BatchUserLoader.create3(joinToString)
            .setSuccessListener {
                val beanList = (it.data as BatchUserBean).list
                if (beanList != null) {
                    beanList.filterNotNull().forEach { bean ->
                        cachedList.add(bean)
                        cacheBean(perfix, bean.id, bean)
                    }
                }
                locker.resolve(cachedList)
            }
            .setErrorListener {
                locker.resolve(cachedList)
            }
            .setShouldCache(true)
            .launchBatch()
    }
}
