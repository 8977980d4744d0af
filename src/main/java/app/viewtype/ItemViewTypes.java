/*
 * Integer view-type ids for list items in two ranges: card types 101 to 114 above base 100, and
 * item types 201 and 202 above base 200. Every id is distinct. The two left-right bookmark layouts
 * are declared out of numeric order, with 114 listed before 113.
 */
package app.viewtype;

import org.jetbrains.annotations.NotNull;

/**
 * Item 视图类型
 */
public final class ItemViewTypes {
    private ItemViewTypes() {
    }

    /**
     * 基本类型
     */
    private static final int BASE_TYPE = 100;

    /**
     * 大卡片
     */
    public static final int BIG = BASE_TYPE + 1;

    /**
     * 中卡片
     */
    public static final int MIDDLE = BASE_TYPE + 2;

    /**
     * 广告卡片
     */
    public static final int AD = BASE_TYPE + 3;

    /**
     * 横幅
     */
    public static final int BANNER = BASE_TYPE + 4;

    /**
     * 标题
     */
    public static final int TITLE = BASE_TYPE + 5;

    /**
     * 创作者列表
     */
    public static final int CREATOR_LIST = BASE_TYPE + 6;

    /**
     * 功能
     */
    public static final int FUNCTION = BASE_TYPE + 7;

    /**
     * 大卡片
     */
    public static final int BIG2 = BASE_TYPE + 8;

    /**
     * 收藏卡片
     */
    public static final int BOOKMARK = BASE_TYPE + 9;
    /**
     * 播放媒体垂直展示卡片
     */
    public static final int VERTICAL_ARTICLE = BASE_TYPE + 10;

    /**
     * 全屏播放媒体垂直展示卡片
     */
    public static final int FULLSCREEN_VERTICAL_ARTICLE = BASE_TYPE + 11;

    /**
     * 推荐收藏卡片
     */
    public static final int RECOMMEND_BOOKMARK = BASE_TYPE + 12;
    /**
     * 左侧文章右侧收藏
     */
    public static final int LEFT_ARTICLE_RIGHT_RECOMMEND_BOOKMARK = BASE_TYPE + 14;
    /**
     * 左侧收藏 右侧文章
     */
    public static final int LEFT_RECOMMEND_BOOKMARK_RIGHT_ARTICLE = BASE_TYPE + 13;

    /**
     * This second base keeps item ids apart from card ids as long as card offsets stay below 100;
     * for example, CREATOR_ITEM is 200 + 1 = 201.
     */
    private static final int BASE_ITEM_YPE = 200;

    /**
     * 创作者 Item
     */
    public static final int CREATOR_ITEM = BASE_ITEM_YPE + 1;

    /**
     * 功能  Item
     */
    public static final int FUNCTION_ITEM = BASE_ITEM_YPE + 2;

    /**
     * Single shared instance; the private constructor stops any other class from creating one.
     */
    @NotNull
    public static final ItemViewTypes INSTANCE = new ItemViewTypes();
}
