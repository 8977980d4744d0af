package app.keys

import com.ns.module.common.bean.ResourceAttributes

/**
 * One node of a feed tree (see FeedNodeParser): a container node ("uiFeed", "uiBanner" ...) has
 * [children] and may have [loadMoreURL]; a node whose type starts with "m" carries its resource
 * in [model]. Callers also read the model as [data] / [payload] / [resource], and a feed page's
 * children and next-page address as [items] / [nextUrl].
 */
data class BannerItem(
    val type: String? = null,
    val children: List<BannerItem?>? = null,
    val model: Any? = null,
    val attributes: ResourceAttributes? = null,
    val loadMoreURL: String? = null
) {
    val data: Any?
        get() = model

    val payload: Any?
        get() = model

    val resource: Any?
        get() = model

    val items: List<BannerItem?>?
        get() = children

    val nextUrl: String?
        get() = loadMoreURL
}
