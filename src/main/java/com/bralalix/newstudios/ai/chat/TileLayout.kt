/*
 * Lays out images in two columns of equal width. Tiles alternate columns by index, and each tile's
 * height follows from its width-to-height ratio. The last tile of the shorter column is then
 * stretched so both columns end level.
 */
package com.bralalix.newstudios.ai.chat

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

object TileLayout {
    data class Tile(val left: Int, val top: Int, val width: Int, val height: Int)
    data class Result(val tiles: List<Tile>, val height: Int, val collapsedHeight: Int)

    fun layout(containerWidth: Int, gap: Int, ratios: List<Float>, maxTiles: Int = 6): Result {
        val tileWidth = ((containerWidth - gap) / 2).coerceAtLeast(1)
        val tops = intArrayOf(0, 0)
        val lastIndices = intArrayOf(-1, -1)
        val tiles = ratios.mapIndexed { index, ratio ->
            val col = index % 2
            val top = tops[col] + if (lastIndices[col] >= 0) gap else 0
            // For example, containerWidth 1000 and gap 20 give a tileWidth of 490, so a ratio of
            // 1.78 gives a height of 275.
            val height = (tileWidth / ratio).roundToInt().coerceAtLeast(1)
            lastIndices[col] = index
            tops[col] = top + height
            Tile(col * (tileWidth + gap), top, tileWidth, height)
        }.toMutableList()
        /**
         * collapsedHeight is measured on the first maxTiles tiles, before the stretch below.
         */
        val collapsed = tiles.take(maxTiles)
        val collapsedHeight = collapsed.maxOfOrNull { it.top + it.height } ?: 0
        val totalHeight = tops.maxOrNull() ?: 0
        // Stretch the last tile of the shorter column so both columns end at the same height.
        if (lastIndices.all { it >= 0 }) {
            val lastIndex = lastIndices[if (tops[0] < tops[1]) 0 else 1]
            tiles[lastIndex].let { tile -> tiles[lastIndex] = tile.copy(height = tile.height + totalHeight - tops[if (tops[0] < tops[1]) 0 else 1]) }
        }
        return Result(tiles, totalHeight, collapsedHeight)
    }
}
