package cardaction

import com.ns.module.common.utils.SingleLiveData

/**
 * Requests to open a link (a scheme or web url) from a list item; the visible home list observes
 * them and opens the link with its activity (HomeListFragment).
 */
object OpenLinkEvents {

    /** url: the link; title: its referer title; extras: the source ("from") passed on with it. */
    class Request(
        private val url: String?,
        private val title: String?,
        private val extras: String?
    ) {
        fun url(): String? = url
        fun title(): String? = title
        fun extras(): String? = extras
    }

    private val openLinkEvent = SingleLiveData<Request?>()

    @JvmStatic
    fun openLinkEvent(): SingleLiveData<Request?> = openLinkEvent
}
