/*
 * Copies launch extras from a NoteDetailActivity's intent into its fields when ARouter injects it.
 * Each field keeps its current value whenever the matching extra is absent.
 */
package com.ns.module.note.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 参数注入
 */
open class `NoteDetailActivity$$ARouter$$Autowired` : ISyringe {
    
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // The target must be a non-null NoteDetailActivity, or this cast throws.
        val substitute = target as NoteDetailActivity
        substitute.noteId =
            substitute.intent.getLongExtra("noteId", substitute.noteId)
        
        // The intent's extras may be null, so the elvis falls back to the field's existing value.
        substitute.noteJson =
            substitute.intent.extras?.getString("noteJson", substitute.noteJson)?:substitute.noteJson
        
        substitute.scrollToComment =
            substitute.intent.getBooleanExtra("scrollToComment", substitute.scrollToComment ?: false)
        
        substitute.commentStatus =
            substitute.intent.extras?.getString("commentStatus",substitute.commentStatus)?:substitute.commentStatus
        
        substitute.pageFrom =
            substitute.intent.extras?.getString("pageFrom", substitute.pageFrom)?:substitute.pageFrom
    }
}
