package com.bralalix.newstudios.dndshare

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ns.module.common.bean.DndShareUser

/**
 * One-line name of a share space user (the "mine" page header and toolbar, message items):
 * the nickname, or "游客" for anonymous users and users without one (DndShareUserHelper).
 */
class DndShareUserNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setUser(user: DndShareUser?) {
        text = DndShareUserHelper.getDisplayName(user)
    }
}
