/*
 * Holds the relation module's normal-status string in a companion object.
 */
package com.bralalix.newstudios.relation

/**
 * 关注关系模块的常量。
 */
class RelationConstants {
    companion object {
        /** 正常状态 */
        const val STATUS_NORMAL: String = "normal"
    }
}
