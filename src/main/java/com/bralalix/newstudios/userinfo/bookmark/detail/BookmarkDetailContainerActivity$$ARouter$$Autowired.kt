/*
 * Copies the launch intent's extras into the matching fields of BookmarkDetailContainerActivity,
 * under the same keys the activity's @Autowired annotations name. Each read passes the field's
 * current value as the default, so a missing extra leaves that field unchanged. String fields are
 * read from the extras Bundle, and only when that Bundle exists.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookmarkDetailContainerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not this activity, before any
        // field is touched.
        val substitute = target as BookmarkDetailContainerActivity
        // getLongExtra falls back to the current field value, so a missing "bookmarks_id" keeps
        // bookmarkId at its initial 0.
        substitute.bookmarkId = substitute.intent.getLongExtra("bookmarks_id", substitute.bookmarkId)
        // Bundle.getString with a default needs a Bundle, so when extras is null the field keeps
        // its current value.
        substitute.pageFrom =
            if (substitute.intent.extras == null) substitute.pageFrom else substitute.intent.extras!!.getString(
                "from",
                substitute.pageFrom
            )
        substitute.clickPosition =
            if (substitute.intent.extras == null) substitute.clickPosition else substitute.intent.extras!!.getString(
                "clickPosition",
                substitute.clickPosition
            )
        substitute.permission = substitute.intent.getIntExtra("permission", substitute.permission)
        substitute.commentId = substitute.intent.getLongExtra("commentId", substitute.commentId)
        substitute.commentStatus =
            if (substitute.intent.extras == null) substitute.commentStatus else substitute.intent.extras!!.getString(
                "commentStatus",
                substitute.commentStatus
            )
        substitute.withRelatedContent =
            substitute.intent.getBooleanExtra("withRelatedContent", substitute.withRelatedContent)
    }
}
