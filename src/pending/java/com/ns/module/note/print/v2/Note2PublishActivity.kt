package com.ns.module.note.print.v2

import com.ns.module.common.bean.Note2TopicBean

class Note2PublishActivity {

    class TopicRecommendListener(private val activity: Note2PublishActivity) :
        Note2PublishTopicRecommendAdapter.OnTopicRecommendListener {
        override fun onTopicRecommendClick(t: Note2TopicBean?) {
            t?.name?.let {
                // Listeners are detached before the topic is inserted; a click with a null bean or
                // a null name does nothing.
                activity.descriptionHelper?.detachListeners()
                activity.descriptionHelper?.insertTopic(it)
            }
        }
    }
}
