/*
 * Turns a move flag and a destination path into one of three share actions, and builds each
 * action's UI strings from its label.
 */
package com.bralalix.newstudios.dndshare

/**
 * 文件分享的三种动作语义。
 *
 * 通过 [resolve] 把 destinationPath / isMove 折算为枚举值，进而派生出 UI 显示文案。
 */
internal enum class ShareAction(val label: String) {
    MOVE("移动"),
    COPY("复制"),
    SAVE("转存");

    /** 动作文案，例：`复制到此` / `复制文件失败` / `正在复制文件` */
    fun arrivedLabel(): String = "${label}到此"
    fun failedLabel(): String = "${label}文件失败"
    fun inProgressLabel(): String = "正在${label}文件"
    fun successLabel(): String = "${label}文件成功"
    /**
     * SAVE uses its own fixed text instead of the label followed by 到.
     */
    fun destinationLabel(): String = if (this == SAVE) "转存到我的空间" else "${label}到"

    companion object {
        /**
         * isMove takes priority over the path: a null or blank path gives COPY, and a path such as
         * "/a" gives SAVE.
         */
        fun resolve(isMove: Boolean, destinationPath: String?): ShareAction = when {
            isMove -> MOVE
            destinationPath.isNullOrBlank() -> COPY
            else -> SAVE
        }
    }
}
