/*
 * Shows a sprite thumbnail strip and time labels over a video progress bar while the position
 * changes. bind stores the media id, player and container, finds the child views and hides the
 * container. show, once the player reports its first rendered frame, makes the container visible
 * and feeds it sprite data read from PlaybackCache for the bound media id. updatePosition then
 * moves the frame and rewrites the labels. duration and lastPosition are shared by these calls and
 * start at -1; reset clears them and drops every reference, so bind must run again before further
 * use.
 */
package com.ns.module.common.utils

import android.view.View
import android.widget.TextView
import com.ns.module.common.ResourceIds
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.views.NSSpriteView
import com.ns.module.common.views.VerticalSpriteView
import com.dorrono.libs.player2.player.NSPlayer
import java.util.Formatter
import java.util.Locale
import kotlin.math.abs

/**
 * 雪碧图显示助手，用于管理视频进度条上的雪碧图显示及时间文本更新。
 * 支持延迟初始化优化。
 *
 * @property mediaId 媒体ID
 * @property player 播放器实例
 * @property version 视频版本ID
 * @property positionView 当前时间文本视图
 * @property durationView 总时长文本视图
 * @property spriteContainer 雪碧图容器
 * @property spriteView 雪碧图视图
 * @property duration 总时长（ms）
 * @property lastPosition 上一次进度（ms）
 */
class SpriteHelper {
    private var mediaId: String? = null
    private var player: NSPlayer? = null
    private var version: Long? = null
    private var positionView: TextView? = null
    private var durationView: TextView? = null
    private var spriteContainer: VerticalSpriteView? = null
    private var spriteView: NSSpriteView? = null

    /**
     * -1 means not yet read; updatePosition fetches it from the player lazily.
     */
    private var duration: Long = -1
    private var lastPosition: Long = -1

    /**
     * formatter writes into this shared builder, so each formatted result must be turned into a
     * String before the next formatTime call.
     */
    private val builder: StringBuilder by lazy { StringBuilder() }
    private val formatter: Formatter by lazy { Formatter(builder, Locale.getDefault()) }

    /**
     * 构建雪碧图数据
     *
     * @return 构建好的雪碧图数据对象，失败则返回null
     */
    private fun buildSpriteData(): NSSpriteView.SpriteData? {
        val workId = mediaId ?: return null
        val result = PlaybackCache.getLocalModResult(workId) ?: return null
        val resource = result.resource ?: return null
        val spriteData = resource.sprite

        // Missing sprite images yield null, which show passes straight to setData.
        if (spriteData == null || spriteData.images == null || spriteData.images.isEmpty()) {
            return null
        }

        val images = spriteData.images
        val interval = spriteData.interval
        val imageUnitWidth = spriteData.subImageWidth
        val imageUnitHeight = spriteData.subImageHeight
        val matrixWidth = spriteData.matrixWidth
        val matrixHeight = spriteData.matrixHeight

        return NSSpriteView.SpriteData().apply {
            frameUrls = ArrayList(images)
            frameDuration = interval
            cellWidth = imageUnitWidth
            cellHeight = imageUnitHeight
            columns = matrixWidth
            rows = matrixHeight
            articleId = version ?: 12345L
        }
    }

    /**
     * 格式化时长为时分秒字符串
     *
     * @param timeMs 毫秒时长
     * @return 格式化后的时间字符串
     */
    private fun formatTime(timeMs: Long): String {
        // Clears text left by the previous call, since formatter keeps appending to builder.
        builder.setLength(0)

        // Negative input, such as the initial -1 duration, renders as 00:00.
        if (timeMs < 0) {
            return formatter.format("%02d:%02d", 0, 0).toString()
        }

        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        // Hours appear only when non-zero, e.g. 3,725,000 ms gives 1:02:05 while 65,000 ms gives
        // 01:05.
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * 绑定雪碧图相关数据
     *
     * @param sprite 雪碧图容器
     * @param mediaId 媒体ID
     * @param player 播放器实例
     * @param version 视频版本ID
     */
    fun bind(sprite: VerticalSpriteView?, mediaId: String?, player: NSPlayer?, version: Long?) {
        this.mediaId = mediaId
        this.player = player
        this.version = version
        this.spriteContainer = sprite

        // The sprite view and both labels are looked up inside the container, so a null container
        // leaves all three null and later updates skip them.
        spriteView = sprite?.findViewById(ResourceIds.Id.player_sprite)
        positionView = spriteContainer?.findViewById(ResourceIds.Id.player_position)
        durationView = spriteContainer?.findViewById(ResourceIds.Id.player_duration)

        duration = -1
        lastPosition = -1

        // Frames from any earlier binding are released, and the container stays hidden until show
        // is called.
        spriteContainer?.releaseSprite()
        spriteContainer?.visibility = View.GONE
    }

    /**
     * 隐藏雪碧图容器
     */
    fun hide() {
        spriteContainer?.visibility = View.GONE
    }

    /**
     * 更新当前播放时间，并同步雪碧图帧与时间文本
     *
     * @param currentPosition 当前播放进度（ms）
     */
    fun updatePosition(currentPosition: Long) {
        // 更新总时长
        if (duration <= 0) {
            // Requires a bound player, otherwise this throws; duration is re-read on each call
            // while it is zero or less.
            player!!.duration.also { duration = it }
        }

        // 只在进度变化达到阈值时才更新雪碧图帧
        val positionDifference = abs(lastPosition - currentPosition)
        // The frame moves only on a jump of at least 10 ms; lastPosition is also set below on
        // every call, so the comparison is always against the immediately preceding position.
        if (positionDifference >= 10) {
            spriteView?.updateFrame(currentPosition, duration)
            lastPosition = currentPosition
        }

        // 更新时间文本
        positionView?.text = formatTime(currentPosition)
        // Both formatTime results are already Strings, so the second call reusing the shared
        // builder does not alter the first label.
        durationView?.text = String.format("/ %s", formatTime(duration))

        lastPosition = currentPosition
    }

    /**
     * 重置雪碧图助手状态，释放资源
     */
    fun reset() {
        // Release runs before the container reference is cleared, after which there would be
        // nothing left to release.
        hide()
        duration = -1
        lastPosition = -1

        spriteContainer?.releaseSprite()

        this.mediaId = null
        this.player = null
        this.version = null
        this.positionView = null
        this.durationView = null
        this.spriteView = null
        this.spriteContainer = null
    }

    /**
     * 显示雪碧图容器，并加载雪碧图数据
     */
    fun show() {
        // Does nothing before the first frame is rendered, so an earlier call has to be repeated.
        // Setting lastPosition to -1 makes the next updatePosition redraw the frame for any
        // position of 9 ms or more.
        if (player?.isFirstFrameRendered == true) {
            lastPosition = -1

            spriteContainer?.let { container ->
                container.visibility = View.VISIBLE
                container.setData(buildSpriteData())
            }
        }
    }
}
