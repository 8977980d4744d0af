/*
 * Drives auto-play for a banner card. It binds to a BannerView, keeps playback in step with the
 * view's on-screen visibility and lifecycle, and hands control between models that share one
 * recycled view. A BannerMediaSessionHolder stored as a tag on the view records which model owns
 * it, so binding a new model first releases the previous owner. For recommend sources, playback
 * goes through a media session that wraps a BannerMediaCoordinator; for other sources, the
 * BannerView's own start and stop are called. Observers exist only while the card is attached, and
 * release removes them before any session is dropped.
 */
package com.ns.module.card.holder.item

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import com.ns.module.card.CardResources
import com.ns.module.card.databinding.CardBannerLayoutBinding
import com.ns.module.card.holder.data.BannerData
import com.ns.module.card.holder.item.banner.BannerConditionChecker
import com.ns.module.card.holder.item.banner.BannerMediaCoordinator
import com.ns.module.card.holder.item.banner.BannerMediaSession
import com.ns.module.card.holder.item.banner.BannerMediaSessionHolder
import com.ns.module.card.holder.item.banner.BannerPositionHolder
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.dorrono.libs.banner.BannerView
import app.keys.BannerItem

class BannerCardViewModel(
    banners: List<BannerItem>,
    override val fromData: CardFromData?,
) : ItemViewModel<BannerData> {

    override val from = fromData?.from ?: ""
    override val index = fromData?.index ?: 0
    override val layoutId = CardResources.LayoutRes.card_banner_layout
    override var layoutPosition: Int = -1
    override val viewType = 104
    override val dataModel = BannerData(banners, from, index)

    private var bannerView: BannerView? = null
    private var sessionManager: BannerMediaSessionHolder? = null
    private var mediaSession: BannerMediaSessionImpl? = null
    private var viewTreeObserver: ViewTreeObserver? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Last playback state this model applied. The layout listener compares against it so that
     * repeated layout passes don't call start or pause again.
     */
    private var playing: Boolean = false
    /**
     * Holds the last page index reported through onBannerPageChanged, so a session that
     * attachSession creates later can be moved to that page.
     */
    private val pageTracker = BannerPositionHolder()

    /**
     * Runs on every global layout pass but acts only when the computed visibility differs from
     * playing. For example, when a playing card scrolls out of view, the flag turns from true to
     * false and playback pauses once.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val shouldPlay = isVisibleForPlayback()
        if (shouldPlay != playing) {
            playing = shouldPlay
            if (shouldPlay) {
                startPlayback()
            } else {
                pausePlayback()
            }
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // playing is cleared first so startPlayback decides afresh; it sets the flag back to
            // true only if the visibility checks pass.
            Lifecycle.Event.ON_RESUME -> {
                playing = false
                startPlayback()
            }
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY -> {
                playing = false
                pausePlayback()
            }
            else -> Unit
        }
    }

    /**
     * Releases any earlier binding of this model, then takes over the view's shared holder. If
     * another BannerCardViewModel owns the holder, that model is fully released so only one model
     * drives the view. A binding of any other type leaves this model unbound.
     */
    override fun onBindData(binding: ViewBinding) {
        release(clearBindings = true)
        val typedBinding = binding as? CardBannerLayoutBinding ?: return
        val bannerView = typedBinding.bannerView ?: return
        val sessionManager = getOrCreateSessionManager(bannerView)
        (sessionManager.activeOwner as? BannerCardViewModel)?.release(clearBindings = true)
        val mediaSession = createMediaSession(bannerView)

        this.bannerView = bannerView
        this.sessionManager = sessionManager
        this.mediaSession = mediaSession
        sessionManager.setOwnerSession(this, mediaSession)
    }

    /**
     * visible is set to false before registerObservers, which returns early while it is true.
     * attachSession runs before startPlayback so that a recommend session exists when the holder
     * is asked to start.
     */
    override fun onViewHolderAttached() {
        dataModel.visible = false
        attachSession()
        registerObservers()
        startPlayback()
    }

    override fun onViewHolderDetached() {
        dataModel.visible = true
        release(clearBindings = false)
    }

    override fun onViewRecycled() {
        dataModel.visible = true
        release(clearBindings = true)
    }

    /**
     * Ignores views this model isn't bound to or no longer owns. With an empty list, the banner is
     * stopped and the session dropped. Otherwise playback starts when the card is visible, and a
     * non-recommend banner that isn't visible is stopped.
     */
    fun onBannerAttached(bannerView: BannerView) {
        if (!isBoundTo(bannerView)) return
        if (dataModel.bannerList.isNullOrEmpty()) {
            bannerView.stop()
            release(clearBindings = false)
            return
        }
        registerObservers()
        if (isVisibleForPlayback()) {
            startPlayback()
        } else if (!isRecommendSource()) {
            bannerView.stop()
        }
    }

    fun onBannerPageChanged(bannerView: BannerView, index: Int) {
        if (!isBoundTo(bannerView)) return
        pageTracker.setIndexInRange(index, dataModel.bannerList.size)
        mediaSession?.coordinator?.onPageSelected(index)
    }

    fun onBannerPageSelected(bannerView: BannerView, index: Int) {
        getCoordinator(bannerView)?.onPageScrollStateChanged(index)
    }

    fun onBannerPageScrolled(
        bannerView: BannerView,
        position: Int,
        positionOffsetPixels: Int,
        nextView: View,
    ) {
        getCoordinator(bannerView)?.onPageViewBound(position, positionOffsetPixels, nextView)
    }

    /**
     * Rebuilds the recommend session after a detach released it. Does nothing for other sources,
     * for empty lists, when a session already exists or when ownership is lost.
     */
    private fun attachSession() {
        if (!isRecommendSource() || dataModel.bannerList.isNullOrEmpty() || mediaSession != null) return
        val bannerView = bannerView ?: return
        val holder = sessionManager ?: return
        if (!holder.isOwner(this)) return
        val createdSession = createMediaSession(bannerView) ?: return
        // If the holder refuses the new session, it is released here so its coordinator does not
        // stay running.
        if (!holder.replaceSession(this, createdSession)) {
            createdSession.release()
            return
        }
        mediaSession = createdSession
        createdSession.coordinator.onPageSelected(pageTracker.index)
    }

    fun startPlayback() {
        if (dataModel.bannerList.isNullOrEmpty()) return
        if (!isVisibleForPlayback()) return
        playing = true
        if (isRecommendSource()) {
            sessionManager?.startIfOwner(this)
        } else {
            bannerView?.start()
        }
    }

    fun pausePlayback() {
        // Cleared even when nothing can be paused, so the next layout pass sees a change and can
        // start playback again.
        playing = false
        if (!isPlayable()) {
            return
        }
        if (isRecommendSource()) {
            sessionManager?.pauseIfOwner(this)
        } else {
            bannerView?.stop()
        }
    }

    /**
     * Stops playback and releases holder state only while this model still owns the holder, so a
     * model displaced by another never disturbs the new owner. clearBindings chooses releaseOwner
     * over releaseSession and also drops the view and holder references; without it, they are kept
     * for a later attach.
     */
    private fun release(clearBindings: Boolean) {
        unregisterObservers()
        val view = bannerView
        val holder = sessionManager
        if (view != null && holder != null && holder.isOwner(this)) {
            if (isRecommendSource()) {
                holder.pauseIfOwner(this)
            } else {
                view.stop()
            }

            if (clearBindings) {
                holder.releaseOwner(this)
            } else {
                holder.releaseSession(this)
            }
        }
        mediaSession = null
        if (clearBindings) {
            bannerView = null
            sessionManager = null
        }
    }

    /**
     * Needs a view attached to a window, with visible set to false. Each listener moves only when
     * the view's ViewTreeObserver or lifecycle differs from the stored one, so repeated calls add
     * no duplicates.
     */
    private fun registerObservers() {
        val view = bannerView ?: return
        if (!view.isAttachedToWindow) return
        if (dataModel.visible) return
        val observer = view.viewTreeObserver
        if (viewTreeObserver != observer) {
            viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(globalLayoutListener)
            viewTreeObserver = observer
            playing = false
            observer.addOnGlobalLayoutListener(globalLayoutListener)
        }

        val currentLifecycle = view.findViewTreeLifecycleOwner()?.lifecycle
        if (lifecycle !== currentLifecycle) {
            lifecycle?.removeObserver(lifecycleObserver)
            lifecycle = currentLifecycle
            // A lifecycle already at RESUMED replays ON_RESUME to a newly added observer, which
            // triggers startPlayback.
            currentLifecycle?.addObserver(lifecycleObserver)
        }
    }

    private fun unregisterObservers() {
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, which is why
        // isAlive is checked first.
        viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver = null
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }

    private fun isBoundTo(bannerView: BannerView): Boolean = this.bannerView === bannerView && sessionManager?.isOwner(this) == true

    private fun getCoordinator(bannerView: BannerView): BannerMediaCoordinator? = if (isBoundTo(bannerView)) {
        mediaSession?.coordinator
    } else {
        null
    }

    /**
     * Because the holder lives in a view tag, every model bound to the same recycled BannerView
     * shares one instance; the first bind creates and stores it.
     */
    private fun getOrCreateSessionManager(view: BannerView): BannerMediaSessionHolder = view.getTag(CardResources.IdRes.banner_media_session_owner) as? BannerMediaSessionHolder
        ?: BannerMediaSessionHolder().also { view.setTag(CardResources.IdRes.banner_media_session_owner, it) }

    private fun createMediaSession(view: BannerView): BannerMediaSessionImpl? {
        if (!isRecommendSource() || dataModel.bannerList.isNullOrEmpty()) {
            return null
        }
        return BannerMediaSessionImpl(BannerMediaCoordinator(view.context, view, dataModel.bannerList))
    }

    private fun isRecommendSource(): Boolean = fromData?.isRecommend() ?: false

    private fun isPlayable(): Boolean {
        val view = bannerView ?: return false
        val holder = sessionManager ?: return false
        return view.isAttachedToWindow &&
            !dataModel.visible &&
            holder.isOwner(this) &&
            dataModel.bannerList.isNotEmpty()
    }

    /**
     * Requires the view to be shown in a VISIBLE window. It then passes BannerConditionChecker the
     * facts isPlayable checks, plus whether the view's lifecycle is at least RESUMED; a view
     * without a lifecycle owner counts as not resumed.
     */
    private fun isVisibleForPlayback(): Boolean {
        val view = bannerView ?: return false
        val holder = sessionManager ?: return false
        val visibleOnScreen = view.isShown && view.windowVisibility == View.VISIBLE
        if (!visibleOnScreen) return false
        return BannerConditionChecker.INSTANCE.evaluateCondition(
            view.isAttachedToWindow,
            dataModel.visible,
            holder.isOwner(this),
            dataModel.bannerList.isNotEmpty(),
            view.findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true,
        )
    }

    private class BannerMediaSessionImpl(
        val coordinator: BannerMediaCoordinator,
    ) : BannerMediaSession {
        override fun start() {
            coordinator.onStart()
        }

        override fun pause() {
            coordinator.onPause()
        }

        override fun release() {
            coordinator.onRelease()
        }
    }
}
