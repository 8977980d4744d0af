/*
 * Fills NoteDetailActivity's routed fields from its launch intent. Each field keeps its current
 * value when the key is absent. The string extras are also left unchanged when the intent has no
 * extras bundle at all.
 */
package com.ns.module.note.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NoteDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // Fetched on every injection, though none of the fields below uses it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NoteDetailActivity


        // The current noteId is the default, so a missing key leaves it as it is.
        substitute.noteId = substitute.getIntent().getLongExtra("noteId", substitute.noteId)


        // Guards against a null extras bundle before reading a string with a fallback.
        substitute.noteJson = if (null ==
            substitute.getIntent().getExtras()) substitute.noteJson
        else
            substitute.getIntent().getExtras()!!.getString("noteJson", substitute.noteJson)


        substitute.scrollToComment =
            substitute.getIntent().getBooleanExtra("scrollToComment", substitute.scrollToComment ?: false)


        substitute.commentStatus = if (null ==
            substitute.getIntent().getExtras()) substitute.commentStatus
        else
            substitute.getIntent().getExtras()!!
                .getString("commentStatus",
                substitute.commentStatus
            )


        substitute.pageFrom = if (null ==
            substitute.getIntent().getExtras()) substitute.pageFrom
        else
            substitute.getIntent().getExtras()!!.getString("pageFrom",
                substitute.pageFrom
            )

    }
}
