/*
 * Shows a clock and a network-type label in two TextViews inflated from a layout resource. A
 * broadcast receiver for minute ticks and for time, time-zone and locale changes keeps the clock
 * current. The network label follows a default-network callback on API 24 and up, or a
 * connectivity broadcast below that. Both listeners are registered in onAttachedToWindow and
 * removed in onDetachedFromWindow, so updates only arrive while the view is attached, and every
 * network refresh is routed through postNetworkStatusUpdate.
 */
package com.ns.module.common.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ns.module.common.ResourceIds
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FullscreenFakeStatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val timeView: TextView
    private val networkView: TextView

    /**
     * At most one of networkCallback and networkReceiver is set, chosen by API level; both are
     * null while detached or after a failed registration.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkReceiver: BroadcastReceiver? = null

    /**
     * Fires on every minute tick and on time, time-zone and locale changes, so both the shown
     * value and its format stay in step.
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            updateTime()
        }
    }

    init {
        LayoutInflater.from(context).inflate(
            ResourceIds.Layout2.fullscreen_fake_status_bar,
            this,
            true
        )
        timeView = findViewById(ResourceIds.Id.fake_status_time)
        networkView = findViewById(ResourceIds.Id.fake_status_network)

        // 初始化时间与网络文案
        updateTime()
        // Posted rather than run directly, so the lookup takes the same queued path the listeners
        // use.
        postNetworkStatusUpdate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerTimeReceiver()
        registerNetworkListener()
        // Refreshed again on attach because nothing updates the labels while the view is detached.
        updateTime()
        postNetworkStatusUpdate()
    }

    override fun onDetachedFromWindow() {
        unregisterTimeReceiver()
        unregisterNetworkListener()
        super.onDetachedFromWindow()
    }

    /** 直接设置网络类型文本 */
    fun setNetworkType(networkType: CharSequence?) {
        // A custom value lasts only until the next network update, which each attach and each
        // connectivity change posts.
        networkView.text = networkType
    }

    /** 直接设置时间文本（如需自定义格式） */
    fun setTime(time: CharSequence?) {
        // Replaced by updateTime at the next minute tick or time change while attached.
        timeView.text = time
    }

    private fun registerTimeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }
        // A failed registration is swallowed, leaving the clock static until the next attach.
        runCatching { context.registerReceiver(timeReceiver, filter) }
    }

    private fun unregisterTimeReceiver() {
        // runCatching absorbs the IllegalArgumentException thrown when the receiver was never
        // registered, for example after a failed registration.
        runCatching { context.unregisterReceiver(timeReceiver) }
    }

    private fun registerNetworkListener() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return

        // registerDefaultNetworkCallback exists from API 24, hence the split; older versions
        // listen for the connectivity broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cb = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    postNetworkStatusUpdate()
                }

                override fun onLost(network: Network) {
                    postNetworkStatusUpdate()
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    // These callbacks run off the main thread, which is why they post the update
                    // instead of touching the view.
                    postNetworkStatusUpdate()
                }
            }
            // Stored before registering so onFailure can clear it, which keeps
            // unregisterNetworkListener from unregistering a callback that was never accepted.
            networkCallback = cb
            runCatching { cm.registerDefaultNetworkCallback(cb) }
                .onFailure { networkCallback = null }
        } else {
            networkReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                    postNetworkStatusUpdate()
                }
            }
            runCatching {
                @Suppress("DEPRECATION")
                context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }.onFailure { networkReceiver = null }
        }
    }

    private fun unregisterNetworkListener() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        networkCallback?.let { cb ->
            cm?.let { runCatching { it.unregisterNetworkCallback(cb) } }
        }
        // Clearing both fields lets the next attach register fresh listeners.
        networkCallback = null

        networkReceiver?.let { r ->
            runCatching { context.unregisterReceiver(r) }
        }
        networkReceiver = null
    }

    private fun postNetworkStatusUpdate() {
        // Posting to networkView runs updateNetworkType on the UI thread even when called from a
        // network callback.
        networkView.post { updateNetworkType() }
    }

    private fun updateNetworkType() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: run {
            networkView.text = ""
            return
        }

        // Stays empty when there is no active network, no capabilities, an exception, or a
        // transport other than Wi-Fi or cellular.
        var text = ""
        runCatching {
            val active = cm.activeNetwork ?: return@runCatching
            val caps = cm.getNetworkCapabilities(active) ?: return@runCatching

            when {
                // Wi-Fi is tested first, so a network reporting both transports shows "wifi".
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    text = "wifi"
                }

                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    // 蜂窝网络统一显示 5G
                    text = "5G"
                }
            }
        }

        networkView.text = text
    }

    private fun updateTime() {
        // Uses the configuration's primary locale, falling back to the default locale when that is
        // null.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            resources.configuration.locale
        } ?: Locale.getDefault()

        val is24h = DateFormat.is24HourFormat(context)
        // The 12-hour pattern has no AM/PM marker: at 14:05 it gives "2:05", while the 24-hour
        // pattern gives "14:05".
        val pattern = if (is24h) "HH:mm" else "h:mm"
        val formatter = SimpleDateFormat(pattern, locale)
        timeView.text = formatter.format(Date())
    }
}
