/*
 * Shows the hot topics from a recommendation result in both recommendation lists, or hides both
 * lists when there are none.
 */
package com.ns.module.note.print.v2

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.Note2FeedTopResult
import com.dorrono.libs.basiclib.Logger2

/**
 * 话题推荐结果收集函数
 * 将话题推荐结果设置到适配器并显示
 *
 * @param result 要收集的话题推荐结果
 */
internal fun Note2PublishActivity.handleTopicResult(result: Note2FeedTopResult?) {
    // 1. 获取热门话题列表并检查是否为空
    val topicList = result?.hot?.toList()
    // A null result, a null hot list or an empty list all hide both areas; INVISIBLE keeps their
    // layout space.
    if (topicList.isNullOrEmpty()) {
        binding.topicRecommend.visibility = android.view.View.INVISIBLE
        binding.topicBRecommend.visibility = android.view.View.INVISIBLE
        return
    }

    // 2. 显示推荐话题区域
    binding.topicRecommend.visibility = android.view.View.VISIBLE
    binding.topicBRecommend.visibility = android.view.View.VISIBLE

    // 3. 将话题列表转换为适配器数据
    val adapterDataList = topicList.map { topic ->
        AdapterData(101, topic)
    }

    // 4. 设置话题推荐适配器
    topicAAdapterLazy.setData(adapterDataList)
    // Both adapters get the same list of type-101 items, so after this call both areas show the
    // same topics.
    topicAAdapterLazy.notifyDataSetChanged()
    
    // 5. 设置话题 B 推荐适配器
    topicBAdapterLazy.setData(adapterDataList)
    topicBAdapterLazy.notifyDataSetChanged()
    Logger2.log("xxb", "topicBRecommendAdapter.notifyDataSetChanged()")
}
