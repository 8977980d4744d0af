/*
 * Copies launch extras from the activity's intent into its route fields. Each read passes the
 * field's current value as the default, so a missing extra leaves the field unchanged. The string
 * fields are read only when the intent carries an extras bundle.
 */
package com.ns.module.note.detail.v2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `Note2VideoWithRecDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be this activity type; any other object makes the cast throw.
        val substitute = target as Note2VideoWithRecDetailActivity
        substitute.noteId = substitute.getIntent().getLongExtra("noteId", substitute.noteId)
        substitute.noteJson =
            if (substitute.getIntent().getExtras() == null) substitute.noteJson else substitute
                .getIntent().getExtras()!!.getString("noteJson", substitute.noteJson)
        substitute.pageFrom =
            if (substitute.getIntent().getExtras() == null) substitute.pageFrom else substitute
                .getIntent().getExtras()!!.getString("pageFrom", substitute.pageFrom)
        // A null scrollToComment field is read with false as its default, so after injection the
        // field is never null.
        substitute.scrollToComment =
            substitute.getIntent().getBooleanExtra("scrollToComment", substitute.scrollToComment ?: false)
        substitute.commentStatus =
            if (substitute.getIntent().getExtras() == null) substitute.commentStatus else substitute
                .getIntent().getExtras()!!.getString("commentStatus", substitute.commentStatus)
    }
}
