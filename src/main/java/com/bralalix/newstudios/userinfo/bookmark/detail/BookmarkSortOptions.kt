/*
 * Holds sort keys and their display labels as string constants, with each key constant paired with
 * a matching _NAME constant.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

/**
 * Because these are const vals in a companion object, callers read them as
 * BookmarkSortOptions.SORT_NEW without an instance, and the values are inlined at compile time.
 */
class BookmarkSortOptions {
    companion object{
            // 排序方式  recentHot 作品热度
            const val SORT_RECENT_HOT_NAME = "作品热度"
            const val SORT_RECENT_HOT = "recentHot"

            // 排序方式  recentComment  最近热议
            const val SORT_RECENT_COMMENT_NAME = "最近热议"
            const val SORT_RECENT_COMMENT = "recentComment"

            // 排序方式  countCollect 最多收藏
            const val SORT_BIG_NAME = "最多收藏"
            const val SORT_BIG = "countCollect"

        const val SORT_VOTE_TIME = "activityAdd"  // 最新报名
        const val SORT_VOTE_INDEX = "activityIndex"   //最新排名

        const val SORT_VOTE_TIME_NAME = "最新报名"  // 最新报名
        const val SORT_VOTE_INDEX_NAME = "最新排名"   //最新排名

        const val SORT_NEW = "new" //最新发布
        const val SORT_NEW_NAME = "最新发布" //最新发布

        const val SORT_DEFAULT_NAME = "默认排序"
        /**
         * Unlike every other key, the default key is empty.
         */
        const val SORT_DEFAULT = ""//默认排序

    }
}
