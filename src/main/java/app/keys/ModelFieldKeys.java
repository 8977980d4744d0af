/*
 * String keys naming model fields, each holding an m-prefixed name such as mArticle or mBookmark.
 * The class carries only these constants plus one static instance.
 */
package app.keys;

import org.jetbrains.annotations.NotNull;

/**
 * 字段数据键
 * <p>
 * Model 属性相关。
 */
public final class ModelFieldKeys {
    private ModelFieldKeys() {
    }

    /**
     * 广告
     */
    @NotNull
    public static final String M_ADVERTISEMENT = "mAdvertisement";

    /**
     * 文章
     */
    @NotNull
    public static final String M_ARTICLE = "mArticle";

    /**
     * 横幅
     */
    @NotNull
    public static final String M_BANNER = "mBanner";

    /**
     * 收藏
     */
    @NotNull
    public static final String M_BOOKMARK = "mBookmark";

    /**
     * 创作者
     */
    @NotNull
    public static final String M_CREATOR = "mCreator";

    /**
     * 功能
     */
    @NotNull
    public static final String M_FUNCTION = "mFunction";
    /**
     * 标题
     */
    @NotNull
    public static final String M_TITLE = "mTitle";

    /**
     * Single shared instance; because the constructor is private, no other class can create
     * another.
     */
    @NotNull
    public static final ModelFieldKeys INSTANCE = new ModelFieldKeys();
}
