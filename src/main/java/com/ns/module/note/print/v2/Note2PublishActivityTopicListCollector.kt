/*
 * Turns a topic search response into the search list. It parses the response with Gson and puts a
 * self-created topic for the typed key ahead of the results, unless a result already has that
 * name. It then installs a fresh adapter whose clicks insert the topic.
 */
package com.ns.module.note.print.v2

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.Note2TopicBean

/**
 * 话题列表收集函数
 * 将话题列表结果设置到适配器并显示
 *
 * @param key 搜索关键词
 * @param jsonElement 要收集的 JsonElement
 */
internal fun Note2PublishActivity.handleTopicList(
    key: String,
    jsonElement: com.google.gson.JsonElement?
) {
    try {
        // 1. 将 JSON 转换为话题列表
        val jsonStr = jsonElement.toString()
        val type = Note2PublishActivityTopicTypeToken().type
        // A null jsonElement becomes the text null, which Gson parses to a null list, so only the
        // self-created topic is shown.
        val dataList = com.google.gson.Gson().fromJson<List<Note2TopicBean>>(jsonStr, type)

        // 2. 构建适配器数据列表
        val adapterDataList = mutableListOf<AdapterData<*>>()
        
        // 3. 创建自创建话题
        var bean: Note2TopicBean? = null
        if (key.isNotEmpty()) {
            bean = Note2TopicBean()
            bean!!.id = -1L
            bean!!.name = key
            bean!!.isSelfCreate = true
        }
        
        // 4. 添加从接口返回的话题列表
        if (!dataList.isNullOrEmpty()) {
            if (bean != null) {
                // 检查是否已存在同名话题
                val exist = dataList.any {
                    it.name == bean!!.name
                }
                // Example: key cat with results dog and cat gives just dog, cat. With only dog it
                // gives cat (self-created, id -1), then dog.
                if (!exist) {
                    adapterDataList.add(AdapterData(102, bean!!))
                }
            }
            adapterDataList.addAll(dataList.map { topic ->
                AdapterData(102, topic)
            })
        } else if (bean != null) {
            adapterDataList.add(AdapterData(102, bean!!))
        }

        // 5. 设置话题推荐适配器
        val topicSearchAdapter = Note2PublishTopicRecommendAdapter()
        topicSearchAdapter.setData(adapterDataList)
        binding.topicBSearch.adapter = topicSearchAdapter
        
        // 6. 设置点击监听器
        topicSearchAdapter.setTopicListener(
            Note2PublishActivityTopicRecommendClickListener(this@handleTopicList)
        )
        
        // 7. 设置布局管理器
        binding.topicBSearch.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
    } catch (e: Exception) {
        // Parse or view errors are only logged, and the previous search adapter stays in place.
        e.printStackTrace()
    }
}
