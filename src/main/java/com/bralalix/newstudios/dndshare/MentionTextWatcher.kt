/*
 * Mirrors the mention-aware comment input into a share item on every edit, then notifies the
 * activity.
 */
package com.bralalix.newstudios.dndshare

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher

import com.ns.module.common.chat.MentionEditText

class MentionTextWatcher(
    private val target: DndShareItem,
    private val text: MentionEditText,
    private val activity: DndShareFileActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is stored as an empty caption.
        target.caption = SpannableString(s ?: "")
        target.tags = text.getMentionUserIds()
        // Called last, so the activity sees the updated caption and tags.
        activity.onCommentInputChanged()
    }
}
