/*
 * Copies route extras from the target activity's intent into its topicId, pageFrom and
 * positionFrom fields. Each field keeps its current value when its extra is missing. inject casts
 * target to Note2TopicDetailActivity, so passing any other type throws ClassCastException.
 */
package com.ns.module.note.print.v2.topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `Note2TopicDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Note2TopicDetailActivity
        val f_inject_substitute_topicId = substitute.intent
        // The field itself is the default, so with no "topic_id" extra topicId stays at its
        // initial -1.
        substitute.topicId = f_inject_substitute_topicId.getLongExtra("topic_id", substitute.topicId)

        // When the intent has no extras, the elvis keeps the existing field value.
        val f_inject_substitute_pageFrom = substitute.intent.extras?.getString("pageFrom", substitute.pageFrom) ?: substitute.pageFrom
        substitute.pageFrom = f_inject_substitute_pageFrom
        val f_inject_substitute_positionFrom = substitute.intent.extras?.getString("positionFrom", substitute.positionFrom) ?: substitute.positionFrom
        substitute.positionFrom = f_inject_substitute_positionFrom
    }
}
