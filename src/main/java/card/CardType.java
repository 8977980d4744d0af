/*
 * Gathers card-type labels as string constants; each value is Chinese display text naming a card
 * kind, and several pairs differ only by where the player sits.
 */
package card;

import org.jetbrains.annotations.NotNull;

public final class CardType {

    /**
     * The private constructor makes this the only instance.
     */
    @NotNull
    public static final CardType INSTANCE = new CardType();

    private CardType() {
    }

    /**
     * Label reads as a big work card with the player centred.
     */
    @NotNull
    public static final String BIG = "作品大卡片（播放器居中）";

    /**
     * Same big card, but with the player placed at the top.
     */
    @NotNull
    public static final String BIG2 = "作品大卡片（播放器在上）";

    @NotNull
    public static final String ZPT_BIG = "作品通大卡片（播放器居中）";

    @NotNull
    public static final String ZPT_BIG2 = "作品通大卡片（播放器在上）";

    // 作品小卡片（不含作品通）
    @NotNull
    public static final String MIDDLE = "作品小卡片（不含作品通）";

    // 推广卡片
    @NotNull
    public static final String AD = "推广";

    /**
     * Label reads as full-screen player.
     */
    @NotNull
    public static final String FULLSCREEN_LANDSCAPE_2_VERTICAL = "全屏播放器";

    /**
     * Label reads as vertical video.
     */
    @NotNull
    public static final String VERTICAL = "竖屏视频";

    @NotNull
    public static final String FULL_VERTICAL = "竖屏模式";

    //详情页播放器
    @NotNull
    public static final String ARTICLE_DETAIL = "详情页播放器";

}
