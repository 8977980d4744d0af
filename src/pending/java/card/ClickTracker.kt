package card

import com.ns.module.card.holder.data.CreatorCardData
import com.ns.module.card.holder.data.FunctionCardData
import com.ns.module.card.holder.item.BookmarkArticleItemViewModel
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.disposable.Emitter
import com.dorrono.libs.disposable.IDisposable

/**
 * Fans each item click out to every live subscriber, and each subscriber maps the source to an
 * index in its own list.
 */
object ClickTracker {

    private val clicks = Emitter<ItemViewModel<*>>()

    fun emitClick(source: ItemViewModel<*>) {
        clicks.fire(source)
    }

    fun subscribeClicks(
        list: List<ItemViewModel<*>>?,
        canTrack: () -> Boolean,
        onClick: (position: Int) -> Unit,
    ): IDisposable {
        // Every subscriber sees every click until its handle is disposed. A click whose source is
        // absent from this list resolves to -1 and is dropped.
        return clicks.event.on { source ->
            if (!canTrack.invoke()) {
                // ignored
            } else if (list != null) {
                // layoutPosition is tried first. If it is stale or out of range, getOrNull yields
                // null and a linear search follows.
                val dp1 = source.layoutPosition
                val dp = if (find(source, list.getOrNull(dp1))) {
                    dp1
                } else {
                    list.indexOfFirst { find(source, it) }
                }
                if (dp >= 0) {
                    onClick.invoke(dp)
                }
            }
        }
    }

    private fun find(source: ItemViewModel<*>, data: ItemViewModel<*>?): Boolean {
        // Matches on identity, or on a BookmarkArticleItemViewModel whose articleModel is the
        // source instance.
        return if (data === source) true else (data as? BookmarkArticleItemViewModel)?.articleModel === source
    }

    @JvmStatic
    fun trackCardClick(data: CreatorCardData?) {
        // A null card sends no event.
        if (data != null) {
            StatisticsManager.trackCreatorRecommendClick(
                data.position,
                data.cardType,
                data.username,
                data.userId.toString(),
                data.formattedName,
                data.followStatus.get(),
                data.from
            )
        }
    }

    @JvmStatic
    fun trackFunctionClick(sub: Int, pos: Int, bean: FunctionBean, from: String) {
        StatisticsManager.trackIconClick(
            pos,
            sub,
            bean.title,
            bean.type,
            bean.url,
            from
        )
    }

    @JvmStatic
    fun trackBannerClick(
        pos: Int,
        row: Int,
        bean: BannerBean,
        url: String,
        from: String,
    ) {
        StatisticsManager.trackBannerClick(
            row,
            pos,
            bean.title,
            bean.type,
            url,
            from
        )
    }

    @JvmStatic
    fun trackItemClick(bean: FunctionCardData?) {
        if (bean != null) {
            StatisticsManager.trackIconClick(
                bean.spanCount,
                bean.position,
                bean.title,
                bean.type,
                bean.link,
                bean.from
            )
        }
    }
}
