/*
 * Copies the launch intent's extras into the matching annotated fields of a
 * Note2VideoDetailActivity. Each field keeps its current value when its key is missing. The string
 * fields also keep their value when the intent has no extras bundle at all.
 */
package com.ns.module.note.detail.v2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `Note2VideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Note2VideoDetailActivity
        // The default passed in is the field's own value, so a missing "noteId" leaves it at 0L
        // unless it was already set.
        substitute.noteId = substitute.intent.getLongExtra("noteId", substitute.noteId)
        substitute.noteJson =
            if (substitute.intent.getExtras() == null) substitute.noteJson else substitute.intent.getExtras()!!
                .getString("noteJson", substitute.noteJson)
        substitute.pageFrom =
            if (substitute.intent.getExtras() == null) substitute.pageFrom else substitute.intent.getExtras()!!
                .getString("pageFrom", substitute.pageFrom)
        substitute.scrollToComment =
            substitute.intent.getBooleanExtra("scrollToComment", substitute.scrollToComment!!)
        substitute.commentStatus =
            if (substitute.intent.getExtras() == null) substitute.commentStatus else substitute.intent.getExtras()!!
                .getString("commentStatus", substitute.commentStatus)
    }
}
