/*
 * Binds group-list views: a group avatar, a plain image with a placeholder, and keyword
 * highlighting. Each public function delegates to a private one. Each takes a View only to reach
 * its Context for image loading and color lookup.
 */
package com.bralalix.newstudios.main.message.group

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ns.module.common.image.ImageLoader2
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.bralalix.newstudios.R
import java.util.Locale

fun bindGroupAvatar(
    context: View,
    avatarView: GroupAvatarView,
    imageView: ImageView,
    group: V2TIMGroupInfo,
    members: List<GroupAvatarView.Member>
) {
    applyGroupAvatar(context, avatarView, imageView, group, members)
}

fun loadImage(context: View, imageView: ImageView, url: String?) {
    loadImageWithPlaceholder(context, imageView, url)
}

fun highlightKeyword(context: View, text: String, keyword: String): CharSequence {
    return buildHighlightedText(context, text, keyword)
}

private fun applyGroupAvatar(
    context: View,
    avatarView: GroupAvatarView,
    imageView: ImageView,
    group: V2TIMGroupInfo,
    members: List<GroupAvatarView.Member>
) {
    // The member avatar is always made visible. With no members yet it shows its loading state
    // instead of staying empty.
    avatarView.visibility = View.VISIBLE
    if (members.isEmpty()) {
        avatarView.showLoading()
    } else {
        avatarView.setMembers(members)
    }

    // The group image is shown only when faceUrl has non-blank text. The visibility set here then
    // decides whether a load starts.
    imageView.visibility = if (group.faceUrl.isNullOrBlank()) View.GONE else View.VISIBLE
    if (imageView.visibility == View.VISIBLE) {
        ImageLoader2.loadAvatarWithPlaceholder(
            context.context,
            group.faceUrl,
            imageView,
            R.drawable.group_conversation_default_avatar
        )
    }
}

private fun loadImageWithPlaceholder(context: View, imageView: ImageView, url: String?) {
    // The placeholder is set before any load, so a null or blank url leaves the placeholder rather
    // than whatever the view held before.
    imageView.setImageResource(R.color.img_place_holder)
    if (!url.isNullOrBlank()) {
        ImageLoader2.loadAvatar(context.context, url, imageView)
    }
}

// Colors every case-insensitive occurrence of the keyword in the text.
private fun buildHighlightedText(context: View, text: String, keyword: String): CharSequence {
    // Besides skipping the work, this guard is required: an empty keyword makes indexOf return the
    // same index each time, and the loop below would never end.
    if (keyword.isBlank()) return text
    val spannableString = SpannableString(text)
    val lowerText = text.lowercase(Locale.getDefault())
    val lowerKeyword = keyword.lowercase(Locale.getDefault())
    var start = lowerText.indexOf(lowerKeyword)
    while (start >= 0) {
        // The span covers keyword.length characters from the match start. For text "Hello" and
        // keyword "LL", the match is at 2, so characters 2..4 are colored.
        val end = start + keyword.length
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context.context, R.color.red6)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The next search starts at the end of the last match, so matches never overlap: "aa" in
        // "aaa" colors only 0..2.
        start = lowerText.indexOf(lowerKeyword, end)
    }
    return spannableString
}
