/*
 * Handles clicks on topic suggestions: it inserts the chosen topic name into the description
 * through the activity's richTextHelper, then returns to the recommendation view.
 */
package com.ns.module.note.print.v2

import android.annotation.SuppressLint
import com.ns.module.common.bean.Note2TopicBean

/**
 * 话题推荐点击监听器
 * 处理话题推荐项点击事件
 *
 * @param activity 发布页面实例
 */
class Note2PublishActivityTopicRecommendClickListener(
    private val activity: Note2PublishActivity
) : Note2PublishTopicRecommendAdapter.OnTopicRecommendListener {

    /**
     * 话题推荐点击回调
     * 将选中的话题插入到描述输入框
     *
     * @param bean 话题数据对象，为 null 时不执行操作
     */
    @SuppressLint("SetTextI18n")
    override fun onTopicRecommendClick(bean: Note2TopicBean?) {
        // A null bean or name does nothing. A null richTextHelper skips the insertion but still
        // switches back to recommendations.
        bean?.name?.let { topicName ->
            // 1. 移除监听器
            activity.richTextHelper?.detachListeners()
            
            // 2. 将话题插入到描述输入框
            activity.richTextHelper?.insertTopic(topicName)
            
            // 3. 隐藏搜索建议界面
            activity.showTopicRecommend()
        }
    }
}
