/*
 * A character style that marks a mention with its user ID and name and paints it in the given
 * color with no underline. It is parcelable: ID, name and color are written in the same order that
 * createFromParcel reads them.
 */
package com.ns.module.common.chat

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.annotation.ColorInt

class MentionSpan(
    val userId: String,
    val userName: String,
    @ColorInt private val color: Int
) : CharacterStyle(), UpdateAppearance, android.os.Parcelable {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
        tp.isUnderlineText = false
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeInt(color)
    }

    companion object CREATOR : android.os.Parcelable.Creator<MentionSpan> {
        override fun createFromParcel(parcel: android.os.Parcel): MentionSpan =
            MentionSpan(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt())
        override fun newArray(size: Int): Array<MentionSpan?> = arrayOfNulls(size)
    }
}
