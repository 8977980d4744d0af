/*
 * String names for UI card kinds, from banners and feeds to bookmark and big-card layouts, each
 * holding a ui-prefixed value. Two values differ from their constant names: UI_BOOKMARK_CARD holds
 * uiBookmark and UI_BIG_2_CARD holds uiBigCardTop. A search for a card string must therefore use
 * the value, not the constant name.
 */
package app.keys;

import org.jetbrains.annotations.NotNull;

/**
 * UI 卡片名称
 */
public final class UiCardNames {
    /**
     * Private, so INSTANCE below is the only object of this class.
     */
    private UiCardNames() {
    }

    /**
     * 横幅
     */
    @NotNull
    public static final String UI_BANNER = "uiBanner";

    /**
     * 功能
     */
    @NotNull
    public static final String UI_FUNCTION = "uiFunction";

    /**
     * 收藏
     */
    @NotNull
    public static final String UI_BOOKMARK_CARD = "uiBookmark";

    /**
     * 左收藏右文章
     */
    @NotNull
    public static final String UI_BIG_CARD_BOOKMARK_LEFT = "uiBigCardBookmarkLeft";

    /**
     * 左文章右收藏
     */
    @NotNull
    public static final String UI_BIG_CARD_BOOKMARK_RIGHT = "uiBigCardBookmarkRight";

    /**
     * 收藏大卡片
     */
    @NotNull
    public static final String UI_BIG_CARD_BOOKMARK = "uiBigCardBookmark";

    /**
     * 大卡片
     */
    @NotNull
    public static final String UI_BIG_CARD = "uiBigCard";

    /**
     * 顶部大卡片
     */
    @NotNull
    public static final String UI_BIG_2_CARD = "uiBigCardTop";

    /**
     * 合集滑动
     */
    @NotNull
    public static final String UI_COLLECTION_SLIDE_ONE = "uiCollectionSlideOne";

    /**
     * 合集滑动（非认证）
     */
    @NotNull
    public static final String UI_COLLECTION_SLIDE_ONE_NON_VERIFY = "uiCollectionSlideOneNonVerify";

    /**
     * 信息流
     */
    @NotNull
    public static final String UI_FEED = "uiFeed";

    /**
     * 中卡片
     */
    @NotNull
    public static final String UI_MIDDLE_CARD = "uiMiddleCard";

    @NotNull
    public static final UiCardNames INSTANCE = new UiCardNames();
}
