/*
 * Copies launch extras from BookmarkDetailActivity's intent into its injectable fields when inject
 * is called with that activity. Each field passes its current value as the default, so an absent
 * extra leaves the field unchanged.
 */
package com.bralalix.newstudios.userinfo.bookmark

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookmarkDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any other target.
        val substitute = target as BookmarkDetailActivity
        substitute.bookmarksId = substitute.intent.getLongExtra(
            "bookmarks_id", substitute.bookmarksId
        )
        // Title and from are read from the extras Bundle, which may be null; in that case the
        // field keeps its value.
        substitute.bookmarkTitle = if (substitute.intent.extras == null) substitute.bookmarkTitle else substitute.intent
            .extras!!.getString("title", substitute.bookmarkTitle)
        substitute.from = if (substitute.intent.extras == null) substitute.from else substitute.intent
            .extras!!.getString("from", substitute.from)
        substitute.permission = substitute.intent.getIntExtra(
            "permission", substitute.permission
        )
    }
}
