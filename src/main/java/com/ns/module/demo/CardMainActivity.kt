/*
 * Hosts a RecyclerView of card items loaded by CardsViewModel and drives autoplay through a
 * ScrollWithAutoPlayHelper2, built anew each time the item list becomes non-empty. The
 * IScrollWithAutoPlay2 callbacks are passed on to the current helper and do nothing while there is
 * none. Two more LiveData observers link outside events to this screen. Share requests get the
 * activity and container attached before they are published again on ShareEvents, and removal
 * requests delete an item from both the list and the adapter.
 */
package com.ns.module.demo

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.card.databinding.ActivityCardMainBinding
import com.ns.module.card.export.IScrollWithAutoPlay2
import com.ns.module.card.export.ScrollWithAutoPlayHelper2
import com.ns.module.common.play.IAutoPlayHolder

import app.events.BoringCallbacks
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.share.ShareEvents

@Route(path = "/card/test")
class CardMainActivity : AppCompatActivity(), IScrollWithAutoPlay2 {
    private lateinit var binding: ActivityCardMainBinding
    private lateinit var cardsViewModel: CardsViewModel

    /**
     * Null until the first non-empty list arrives, and null again after onPlayDestroyed; the
     * forwarding methods depend on their safe calls.
     */
    private var playHelper: IScrollWithAutoPlay2? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCardMainBinding.inflate(layoutInflater)

        // 获取ViewModel实例
        cardsViewModel = ViewModelProvider(this)[CardsViewModel::class.java]
        // 设置当前Activity作为LiveData的生命周期所有者
        binding.lifecycleOwner = this
        // 将ViewModel设置到布局中
        binding.viewModel = cardsViewModel

        setContentView(binding.root)

        // 监听分享
        VideoShareStore.share.observe(this) { controller: VideoShareController ->
            controller.activity = this@CardMainActivity
            // The controller is published only after both fields are set, so observers of
            // ShareEvents.share receive it already filled in.
            controller.container = this@CardMainActivity.binding.container

            ShareEvents.share.value = controller
        }

        // 监听移除item请求
        BoringCallbacks.boringCallback.observe(this) { controller: VideoShareController ->
            val items = cardsViewModel.cardItems.value
            val size = items?.size ?: 0
            val recyclerView = this.binding.recyclerView
            val adapter = recyclerView.adapter
            val p = controller.position
            // Positions outside 0 until size are ignored: with 5 items, p = 5 or p = -1 does
            // nothing, and a null or empty list gives size 0, which rejects every position.
            if (p >= 0 && p < size) {
                // A fixedTitle item stays in the list; its playingState is set to true instead,
                // and the observer returns.
                if (controller.fixedTitle) {
                    controller.playingState?.set(true)
                    return@observe
                }
                items?.removeAt(p)
                adapter?.notifyItemRemoved(p)
                // The range refresh is posted to run on a later pass of the main loop, and it uses
                // the size taken before removal: with 5 items and p = 2 it calls
                // notifyItemRangeChanged(2, 3).
                Handler(Looper.getMainLooper()).post(Runnable {
                    adapter?.notifyItemRangeChanged(p, size - p)
                })
            }
        }

        // Tied to this activity's lifecycle. Every non-empty list builds a new helper through
        // onPlayCreated.
        cardsViewModel.cardItems.observe(this) { data ->
            if (data.isNotEmpty()) {
                onPlayCreated()
            }
        }
    }

    override fun onPlayCreated() {
        // Builds a new helper over the recycler view and the list value at this moment, with the
        // fixed string "home_list", and then starts it.
        playHelper = ScrollWithAutoPlayHelper2(
            binding.recyclerView,
            cardsViewModel.cardItems.value,
            "home_list"
        )
        playHelper?.onPlayCreated()
    }

    override fun onPlayDestroyed() {
        playHelper?.onPlayDestroyed()
        // Clearing the reference makes the forwarded calls do nothing until onPlayCreated runs
        // again.
        playHelper = null
    }

    override fun onPlayEntered() {
        playHelper?.onPlayEntered()
    }

    override fun onPlayExited(finishing: Boolean, keepPlaying: Boolean) {
        playHelper?.onPlayExited(finishing, keepPlaying)
    }

    override fun findCurrentPlayingHolder(): IAutoPlayHolder? {
        return playHelper?.findCurrentPlayingHolder()
    }
}
