/*
 * Holds the string values for a bookmark list's type filter and sort order, grouped into two
 * nested classes. Top-level defaults repeat ALL and LAST_EDIT as separate literals, so editing one
 * copy leaves the other unchanged. Each class pairs a private constructor with a public INSTANCE,
 * so exactly one object of each exists.
 */
package com.bralalix.newstudios.userinfo.bookmark;

/**
 * 收藏夹查询相关常量。
 */
public final class BookmarkQueryConstants {

    public static final BookmarkQueryConstants INSTANCE = new BookmarkQueryConstants();

    /* ========= 顶层常量 ========= */

    /**
     * 默认列表类型。
     */
    public static final String DEFAULT_LIST_TYPE = "all";
    /**
     * 默认排序类型。
     */
    public static final String DEFAULT_SORT_TYPE = "last_edit";

    /* ========= 内部分组：列表类型 ========= */

    public static final class ListTypeConstants {

        /**
         * Sole instance; the private constructor below blocks any other.
         */
        public static final ListTypeConstants INSTANCE = new ListTypeConstants();

        /**
         * 列表类型 - 全部。
         */
        public static final String ALL = "all";
        /**
         * 列表类型 - 公开。
         */
        public static final String PUBLIC = "public";
        /**
         * 列表类型 - 私藏。
         */
        public static final String PRIVATE = "private";

        private ListTypeConstants() {
        }
    }

    /* ========= 内部分组：排序类型 ========= */

    public static final class SortTypeConstants {

        /**
         * Sole instance, kept the same way.
         */
        public static final SortTypeConstants INSTANCE = new SortTypeConstants();

        /**
         * 排序类型 - 最后编辑。
         */
        public static final String LAST_EDIT = "last_edit";
        /**
         * 排序类型 - 最早创建。
         */
        public static final String FIRST_CREATE = "first_create";
        /**
         * 排序类型 - 最晚创建。
         */
        public static final String LAST_CREATE = "last_create";

        private SortTypeConstants() {
        }
    }

    private BookmarkQueryConstants() {
    }
}
