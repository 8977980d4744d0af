/*
 * Pauses and restarts playback of every banner card in a fixed item list in step with the
 * lifecycle. On pause each banner model gets pausePlayback, and on resume startPlayback, with the
 * list filtered again on every event.
 */
package com.ns.module.card.export

import com.ns.module.card.holder.item.BannerCardViewModel
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.base.holder.ItemViewModel

class BannerViewLifecycle(private val items: List<ItemViewModel<*>>?) :
    NSLifecycleObserver() {

    /**
     * The list is filtered by view type on each call. A null item list gives null and no banner
     * calls, and a list with no banners gives an empty result.
     */
    private fun getBannerModels(): List<BannerCardViewModel>? =
        items?.filter { input ->
            input.viewType == 104
        }?.map {
            // Every item of view type 104 must be a BannerCardViewModel, or this cast throws.
            it as BannerCardViewModel
        }


    private fun pauseBanners() {
        getBannerModels()?.forEach {
            it.pausePlayback()
        }
    }


    private fun resumeBanners() {
        getBannerModels()?.forEach {
            it.startPlayback()
        }
    }

    override fun dispatchPause() {
        super.dispatchPause()
        pauseBanners()
    }

    override fun dispatchResume() {
        super.dispatchResume()
        resumeBanners()
    }
}
