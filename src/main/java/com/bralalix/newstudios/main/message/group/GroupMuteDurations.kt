/*
 * Defines the fixed mute durations and reads the chosen one back from a bottom-sheet result
 * Bundle. showMuteDurationDialog opens that sheet for a result.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Bundle
import com.ns.module.common.bean.BottomShowItem

private val GROUP_MUTE_DURATION_OPTIONS = listOf(
    GroupMuteDurationOption(label = "10分钟", seconds = 10 * 60),
    GroupMuteDurationOption(label = "1小时", seconds = 60 * 60),
    GroupMuteDurationOption(label = "24小时", seconds = 24 * 60 * 60),
    GroupMuteDurationOption(label = "7天", seconds = 7 * 24 * 60 * 60),
)

/**
 * Zero seconds means unmute and is not among the listed options.
 */
const val GROUP_UNMUTE_DURATION_SECONDS = 0

fun getMuteDurationOptions(): List<GroupMuteDurationOption> = GROUP_MUTE_DURATION_OPTIONS

fun findSelectedDuration(data: Bundle?): GroupMuteDurationOption? {
    // A null Bundle, a missing item, or seconds not in the list all give null. For example, 3600
    // matches the 60*60 option.
    val selectedData = data?.getParcelable<BottomShowItem<*>>("bottom_show_back_data") ?: return null
    return GROUP_MUTE_DURATION_OPTIONS.firstOrNull {
        it.seconds == (selectedData.value as Int?)
    }
}

fun GroupStateActivity.showMuteDurationDialog(title: String, requestCode: Int) {
    GroupMuteDurationDialogFragment.newInstance(title)
        .showForResult(this, requestCode, false)
}
