package app.keys

/**
 * Kinds of feed node, told apart by the node type that chose the model class when the tree was
 * parsed ("mBanner" carries a BannerBean, "mArticle" a VideoCardResourceDataBean).
 */
object FeedNodeUtils {
    @JvmStatic
    fun isBanner(item: BannerItem?): Boolean = item?.type == "mBanner"

    @JvmStatic
    fun isVideoCard(item: BannerItem?): Boolean = item?.type == "mArticle"

    /** A node that the banner can show: a banner or a video card that came with its model. */
    @JvmStatic
    fun isValid(item: BannerItem?): Boolean =
        item != null && item.model != null && (isBanner(item) || isVideoCard(item))
}
