/*
 * Copies the "type", "topicId" and "topicTitle" intent extras into the matching fields of
 * NoteCardListActivity. When an extra is missing, the field keeps its current value. Until inject
 * runs, the fields hold their declared defaults.
 */
package com.ns.module.note.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NoteCardListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    @Suppress("DEPRECATION")
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other class fails here with a ClassCastException.
        val substitute: NoteCardListActivity = target as NoteCardListActivity

        // only overwrite when the extra is present; otherwise type stays null
        substitute.let {
            it.intent.extras?.getString("type")?.let { value -> it.type = value }
        }

        // getLongExtra falls back to the current topicId, which is 0 by default, when the extra is
        // missing.
        substitute.topicId = substitute.intent.getLongExtra("topicId", substitute.topicId)

        substitute.let {
            // The getString default covers a missing key, and the elvis keeps the old title when
            // the intent has no extras at all.
            it.topicTitle =
                it.intent.extras?.getString("topicTitle", it.topicTitle)
                    ?: it.topicTitle
        }
    }
}
