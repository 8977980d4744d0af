package com.bralalix.newstudios.shotlab.create

/**
 * 参考动作：标题、是否可用以及点击时执行的动作。
 */
data class ShotlabReferenceAction(
    val title: String,
    val enabled: Boolean = true,
    val action: () -> Unit
)
