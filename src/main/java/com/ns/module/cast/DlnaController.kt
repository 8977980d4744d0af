/*
 * Controls playback on one DLNA renderer by posting UPnP AVTransport actions (SetAVTransportURI,
 * Play, Pause, Stop, Seek and the Get*Info queries). Public commands return at once and run the
 * network call on the disk IO executor, reporting a failed action by posting true to
 * actionFailedObserver. While playing, a Timer polls the renderer and pushes transport state,
 * duration and position strings to their observers, falling back to 00:00:00 whenever a query
 * fails. setUriAndAutoPlay is the entry point for new media: it stops polling, resets the
 * displayed times, loads the URI, plays, optionally seeks, then restarts polling.
 */
package com.ns.module.cast

import android.os.Handler
import android.os.Looper
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.task.AppTaskExecutor
import java.util.Timer
import java.util.TimerTask
import org.cybergarage.upnp.Action
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.xml.ArgumentData

class DlnaController(id: String, private val currentDevice: Device) : INSDLNAController {
    private var currentId: String = id
    private val actionFailedObserver = SingleLiveData<Boolean>()
    private val stateObserver = SingleLiveData<String>()
    private val durationObserver = SingleLiveData("00:00:00")
    private val positionObserver = SingleLiveData("00:00:00")
    private val qualityObserver = SingleLiveData<String>()
    private val urlObserver = SingleLiveData<String>()
    override fun getCurrentId(): String = currentId
    override fun getActionFailedObserver(): SingleLiveData<Boolean> = actionFailedObserver
    override fun getStateObserver(): SingleLiveData<String> = stateObserver
    override fun getDurationObserver(): SingleLiveData<String> = durationObserver
    override fun getPositionObserver(): SingleLiveData<String> = positionObserver
    override fun getQualityObserver(): SingleLiveData<String> = qualityObserver
    override fun getUrlObserver(): SingleLiveData<String> = urlObserver
    private var positionTimer: Timer? = null
    /**
     * Makes trackTVResult run once per id; changeId and destroy reset it so the next
     * setUriAndAutoPlay reports again.
     */
    private var statisticsReported = false

    // 缓存Runnable实例以避免重复创建
    private val refreshTaskLazy = lazy { createRefreshTask() }
    /**
     * One Runnable is shared by every timer created in startPositionPolling.
     */
    private val refreshTask: Runnable by refreshTaskLazy

    @Synchronized
    override fun pause() {
        AppTaskExecutor.getInstance().executeOnDiskIO {
            // After a successful Pause the state is fetched and posted once; polling is left
            // running.
            if (!sendPause()) {
                actionFailedObserver.postValue(true)
            } else {
                // 同步一次状态
                stateObserver.postValue(fetchTransportState())
            }
        }
    }

    @Synchronized
    override fun play() {
        // Polling starts before Play is sent, so the first sample comes 1000 ms later whether or
        // not Play succeeds.
        startPositionPolling()
        AppTaskExecutor.getInstance().executeOnDiskIO {
            if (!sendPlay()) {
                actionFailedObserver.postValue(true)
            }
        }
    }

    override fun replay() {
        // Needs both the URL and quality already delivered by an earlier setUriAndAutoPlay;
        // otherwise it does nothing.
        val url = urlObserver.value ?: return
        val quality = qualityObserver.value ?: return
        positionObserver.postValue("00:00:00")
        setUriAndAutoPlay(url, quality, "00:00:00")
    }

    @Synchronized
    override fun seek(targetPosition: String) {
        AppTaskExecutor.getInstance().executeOnDiskIO {
            if (!seekTo(targetPosition)) {
                actionFailedObserver.postValue(true)
            }
        }
    }

    /**
     * Returns true as soon as one of the two attempts is accepted, and false when the device has
     * no AVTransport service or Seek action.
     */
    private fun seekTo(position: String): Boolean {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return false
        val seekAction = avTransport.getAction("Seek") ?: return false
        seekAction.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        seekAction.setArgumentValue("Unit", "ABS_TIME")
        seekAction.setArgumentValue("Target", position)
        var result = postAction(seekAction)
        if (!result) {
            // ABS_TIME 失败时改用 REL_TIME 重试
            seekAction.setArgumentValue("Unit", "REL_TIME")
            seekAction.setArgumentValue("Target", position)
            result = postAction(seekAction)
        }
        return result
    }

    @Synchronized
    override fun setUriAndAutoPlay(uri: String, quality: String, targetPosition: String) {
        if (!statisticsReported) {
            statisticsReported = true
            StatisticsManager.trackTVResult(currentId)
        }
        // Stopping polling first keeps an earlier timer from overwriting the reset times with
        // values from the previous media.
        stopPositionPolling()
        // 立即清空时间显示
        positionObserver.postValue("00:00:00")
        durationObserver.postValue("00:00:00")
        // URL and quality are stored so replay() can resend them.
        urlObserver.postValue(uri)
        qualityObserver.postValue(quality)

        AppTaskExecutor.getInstance().executeOnDiskIO {
            if (!setAvTransportUri(uri)) {
                actionFailedObserver.postValue(true)
                return@executeOnDiskIO
            }

            if (!sendPlay()) {
                actionFailedObserver.postValue(true)
                return@executeOnDiskIO
            }

            // A target of exactly 00:00:00 skips the seek and starts polling at once; any other
            // string, such as 00:05:00, is sought 2000 ms later on the main looper, and seek()
            // sends it back to the IO executor.
            if (targetPosition == "00:00:00") {
                startPositionPolling()
                return@executeOnDiskIO
            }

            // 延迟后跳转到目标位置
            Handler(Looper.getMainLooper()).postDelayed({
                seek(targetPosition)
                startPositionPolling()
            }, 2000L)
        }
    }

    /**
     * Sends the URI together with DIDL-Lite metadata built for it; false when the service or
     * action is missing or the post fails.
     */
    private fun setAvTransportUri(uri: String): Boolean {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return false
        val setUriAction = avTransport.getAction("SetAVTransportURI") ?: return false
        setUriAction.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        setUriAction.setArgumentValue("CurrentURI", uri)
        setUriAction.setArgumentValue("CurrentURIMetaData", buildDidlMetadata(uri))
        return postAction(setUriAction)
    }

    @Synchronized
    override fun stop() {
        // Polling stops before Stop is sent, so the displayed times keep their last values even if
        // Stop fails.
        stopPositionPolling()
        AppTaskExecutor.getInstance().executeOnDiskIO {
            if (!sendStop()) {
                actionFailedObserver.postValue(true)
            }
        }
    }

    /**
     * The new id is also used as the item id in later DIDL metadata.
     */
    override fun changeId(id: String) {
        currentId = id
        statisticsReported = false
    }

    override fun destroy() {
        // stop() already stops polling and sends Stop asynchronously; the second
        // stopPositionPolling call has no further effect.
        stop()
        stopPositionPolling()
        statisticsReported = false
    }

    @Synchronized
    private fun startPositionPolling() {
        stopPositionPolling()
        // Timer(false) runs on a non-daemon thread; schedule(task, 1000, 450) first fires after
        // 1000 ms and then with fixed 450 ms delays between runs until cancelled.
        positionTimer = Timer(false).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    refreshTask.run()
                }
            }, 1000L, 450)
        }
    }

    @Synchronized
    private fun stopPositionPolling() {
        positionTimer?.cancel()
        positionTimer = null
    }

    /**
     * Each tick only hands the work to the disk IO executor; the runnable itself makes no network
     * call.
     */
    private fun createRefreshTask(): Runnable = Runnable {
        AppTaskExecutor.getInstance().executeOnDiskIO {
            val stateText = fetchTransportState()
            if (stateText != null) {
                stateObserver.postValue(stateText)
                // On seeing the stopped state, polling is cancelled on the main looper, so a
                // finished item stops generating queries.
                Handler(Looper.getMainLooper()).post {
                    if (stateText == PlaybackStates.getStopped()) {
                        stopPositionPolling()
                    }
                }
            }

            var duration = fetchDuration()
            // fetchDuration already falls back to 00:00:00 on failure, so this only catches an
            // empty MediaDuration from the renderer.
            if (duration.isEmpty()) {
                duration = "00:00:00"
            }
            durationObserver.postValue(duration)
            val position = fetchPosition()
            if (position.isEmpty()) {
                positionObserver.postValue("00:00:00")
            } else {
                var displayPosition = position
                // Position shows 00:00:00 while the last delivered state is the stopped one, even
                // if the renderer still reports a time.
                if(stateObserver.value == PlaybackStates.getStopped()) {
                    displayPosition = "00:00:00"
                }
                positionObserver.postValue(displayPosition)
            }
        }
    }


    private fun buildDidlMetadata(uri: String): String {
        val escapedUri = escapeXml(uri)
        val title = escapeXml("Example Media")
        val mime = when {
            uri.substringAfterLast('.', "").endsWith("mp4", ignoreCase = true) -> "video/mp4"
            else -> "video/*"
        }
        return """
            <DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/"
                xmlns:dc="http://purl.org/dc/elements/1.1/"
                xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/">
                <item id="$currentId" parentID="-1" restricted="1">
                    <dc:title>${title}</dc:title>
                    <upnp:class>object.item.videoItem</upnp:class>
                    <res protocolInfo="http-get:*:$mime:*">$escapedUri</res>
                </item>
            </DIDL-Lite>
        """.trimIndent()
    }

    /**
     * & is replaced first so the entities added afterwards are not escaped again; a&b<c becomes
     * a&amp;b&lt;c.
     */
    private fun escapeXml(value: String): String {
        return value
            .replace("&", "&amp;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
    }

    private fun sendPlay(): Boolean {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return false
        val playAction = avTransport.getAction("Play") ?: return false
        playAction.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        playAction.setArgumentValue("Speed", "1")
        return postAction(playAction)
    }

    private fun sendPause(): Boolean {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return false
        val pauseAction = avTransport.getAction("Pause") ?: return false
        pauseAction.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        return postAction(pauseAction)
    }

    private fun sendStop(): Boolean {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return false
        val stopAction = avTransport.getAction("Stop") ?: return false
        stopAction.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        return postAction(stopAction)
    }

    /**
     * Reads CurrentTransportState from the action's output arguments after the post; null when the
     * service is missing, the post fails or no such argument carries ArgumentData.
     */
    private fun fetchTransportState(): String? {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return null
        val action = avTransport.getAction("GetTransportInfo")
        action.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        if (!postAction(action)) {
            return null
        }
        val outputList = action.outputArgumentList
        for (i in 0 until outputList.size) {
            val argument = outputList.getArgument(i)
            if ("CurrentTransportState" == argument.name) {
                return (argument.argumentNode?.userData as? ArgumentData)?.value
            }
        }
        return null
    }

    private fun fetchDuration(): String {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return "00:00:00"
        val action = avTransport.getAction("GetMediaInfo")?:return "00:00:00"
        action.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        if (!postAction(action)) return "00:00:00"
        return action.getArgumentValue("MediaDuration") ?: "00:00:00"
    }

    private fun fetchPosition(): String {
        val avTransport = currentDevice.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: return "00:00:00"
        val action = avTransport.getAction("GetPositionInfo") ?: return "00:00:00"
        action.setArgumentValue("InstanceID", DLNA_INSTANCE_ID)
        if (!postAction(action)) {
            return "00:00:00"
        }
        // Returns the AbsTime output, or 00:00:00 for a missing service or action, a failed post
        // or a null value.
        return action.getArgumentValue("AbsTime") ?: "00:00:00"
    }

    private fun postAction(action: Action): Boolean {
        return action.postControlAction()
    }

    companion object {
        /**
         * UPnP AVTransport uses instance 0 for a renderer's default transport.
         */
        private const val DLNA_INSTANCE_ID = "0"
    }
}
