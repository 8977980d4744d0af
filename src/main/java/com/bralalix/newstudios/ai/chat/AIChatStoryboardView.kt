/*
 * Shows a grid of storyboard images tiled by TileLayout, with one bottom button (expand, continue
 * or view all) picked by the display stage and a fade over the bottom edge. bind rebuilds child
 * views only when the items list or the URL cache map changes, and it rewrites each image URL
 * through the shared cache. refreshImageUrls then loads unexpired URLs at once and asks
 * PrivateImageUrlRefresher for fresh ones. A generation counter, bumped by bind, by each refresh
 * and by detach, makes late refresh callbacks drop their results. onMeasure stores each tile's
 * position in the image view's tag, and onLayout reads it back, so measure must run before layout.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bralalix.newstudios.R

import kotlin.math.roundToInt

import okhttp3.Call

class AIChatStoryboardView(context: Context) : FrameLayout(context) {
  /**
   * Image views in item order; index i here matches index i in items, displayItems and boundUrls.
   */
  private val imageViews = mutableListOf<ImageView>()
  private val expandButton = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER
    background = GradientDrawable().apply {
      setColor(resources.getColor(R.color.white_bg))
      cornerRadius = context.dpToPx(12).toFloat()
      // An alpha of 153 out of 255 gives the pill background about 60% opacity.
      alpha = 153
    }
    addView(TextView(context).apply {
      textSize = 12f
      text = "展开"
      setTextColor(resources.getColor(R.color.grey800))
    })
    addView(ImageView(context).apply {
      setImageResource(R.drawable.arrow_down_icon)
      imageTintList = resources.getColorStateList(R.color.grey800, context.theme)
      layoutParams = LinearLayout.LayoutParams(context.dpToPx(12), context.dpToPx(12)).apply {
        marginStart = context.dpToPx(2)
      }
      scaleType = ImageView.ScaleType.FIT_XY
    })
    elevation = context.dpToPx(2).toFloat()
  }
  private val continueButton = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER
    background = GradientDrawable().apply {
      setColor(resources.getColor(R.color.white_bg))
      cornerRadius = context.dpToPx(12).toFloat()
      alpha = 153
    }
    addView(TextView(context).apply {
      textSize = 12f
      text = "继续浏览"
      setTextColor(resources.getColor(R.color.grey800))
    })
    addView(ImageView(context).apply {
      setImageResource(R.drawable.arrow_down_icon)
      imageTintList = resources.getColorStateList(R.color.grey800, context.theme)
      layoutParams = LinearLayout.LayoutParams(context.dpToPx(12), context.dpToPx(12)).apply {
        marginStart = context.dpToPx(2)
      }
      scaleType = ImageView.ScaleType.FIT_XY
    })
    elevation = context.dpToPx(2).toFloat()
  }
  private val viewAllButton = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER
    background = GradientDrawable().apply {
      setColor(resources.getColor(R.color.white_bg))
      cornerRadius = context.dpToPx(12).toFloat()
      alpha = 153
    }
    addView(TextView(context).apply {
      textSize = 12f
      text = "查看全部"
      setTextColor(resources.getColor(R.color.grey800))
    })
    elevation = context.dpToPx(2).toFloat()
  }
  // Larger invisible touch target that forwards clicks to the visible button
  private val overlayView = View(context).apply {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    setOnClickListener {
      // Only the button for the current stage is visible, so the click goes to that one.
      when (displayStage) {
        ChatHistoryLimit.SIX -> expandButton.performClick()
        ChatHistoryLimit.TEN -> continueButton.performClick()
        ChatHistoryLimit.ALL -> viewAllButton.performClick()
      }
    }
  }
  private val fadeView = View(context).apply {
    // The gradient runs from the opaque background colour at the bottom to the same RGB at the top
    // with its alpha byte cleared by the 0xFFFFFF mask, so the images fade into the background.
    background = GradientDrawable(
      GradientDrawable.Orientation.BOTTOM_TOP,
      intArrayOf(
        resources.getColor(R.color.white_bg, context.theme),
        resources.getColor(R.color.white_bg, context.theme).and(0xFFFFFF)
      )
    )
  }

  private var items: List<AIChatStoryboardImage> = listOf()
  private var displayStage: ChatHistoryLimit = ChatHistoryLimit.SIX
  private var displayItems: List<AIChatStoryboardImage> = listOf()
  /**
   * Maps an original item URL to a refreshed URL. The caller owns it and passes it on every bind,
   * so refreshed URLs carry over between binds.
   */
  private var urlCache: MutableMap<String, String> = mutableMapOf()
  /**
   * A refresh callback compares its captured value with this one and does nothing if they differ.
   */
  private var generation: Int = 0
  private var activeCall: Call? = null
  /**
   * The last URL given to Glide for each image view, null until the first load; showImage uses it
   * to skip reloading the same URL.
   */
  private val boundUrls = mutableListOf<String?>()

  init {
    background = GradientDrawable().apply {
      setColor(Color.TRANSPARENT)
      cornerRadius = context.dpToPx(8).toFloat()
    }
    // Clips the children to the 8dp rounded outline of the background.
    clipToOutline = true
  }

  fun bind(
    items: List<AIChatStoryboardImage>,
    displayStage: ChatHistoryLimit,
    urlCache: MutableMap<String, String>,
    onExpand: () -> Unit,
    onViewAll: () -> Unit,
    onImageQuote: (View, AIChatStoryboardImage) -> Unit,
    onImageClick: (AIChatStoryboardImage) -> Unit
  ) {
    activeCall?.cancel()
    // The cache map is compared by reference and items by equality. When both match, the existing
    // image views are reused and only listeners and URLs change; rebinding the same list with
    // another stage keeps every view.
    val sameLayout = this.urlCache === urlCache && this.items == items
    generation++
    if (!sameLayout) {
      // Cancels Glide loads before the views are dropped, so old requests cannot fill them.
      imageViews.forEach { Glide.with(context).clear(it) }
      removeAllViews()
      imageViews.clear()
      boundUrls.clear()
    }
    this.items = items
    this.urlCache = urlCache
    // displayItems carries cached refreshed URLs, while items keeps the original URLs that serve
    // as cache keys.
    this.displayItems = items.map { image ->
      image.copy(url = urlCache[image.url] ?: image.url)
    }
    this.displayStage = displayStage
    items.forEachIndexed { index, _ ->
      val img = if (sameLayout) {
        imageViews[index]
      } else {
        ImageView(context).apply {
          scaleType = ImageView.ScaleType.CENTER_CROP
          setBackgroundColor(resources.getColor(R.color.grey50))
          contentDescription = "搜索画面"
          imageViews.add(this)
          boundUrls.add(null)
          addView(this)
        }
      }
      // The listeners read displayItems when clicked, so they see URLs refreshed after bind.
      img.setOnClickListener {
        onImageClick(displayItems[index])
      }
      img.setOnLongClickListener {
        onImageQuote(img, displayItems[index])
        true
      }
    }
    refreshImageUrls()
    // The overlay children are added after the images so they draw above them; overlayView goes
    // last so it is the first to receive touches.
    if (!sameLayout) {
      addView(fadeView)
      addView(expandButton)
      addView(continueButton)
      addView(viewAllButton)
      addView(overlayView)
    }
    expandButton.setOnClickListener { onExpand() }
    continueButton.setOnClickListener { onExpand() }
    viewAllButton.setOnClickListener { onViewAll() }
    requestLayout()
  }

  private fun refreshImageUrls() {
    activeCall?.cancel()
    activeCall = null
    // Captured so the callback can tell whether a later bind, refresh or detach has happened.
    val requestGeneration = ++generation
    val urls = displayItems.map { it.url }
    // Expired URLs are kept from Glide until they are refreshed.
    val expired = urls.filter { PrivateImageUrlRefresher.isUrlExpired(it) }.toList()
    urls.forEachIndexed { index, url ->
      if (url !in expired) showImage(index, displayItems[index].url)
    }
    if (expired.isEmpty()) return
    activeCall = PrivateImageUrlRefresher.refreshPrivateUrls(context, expired) { resolved ->
      // Drop results of a request that has been superseded
      if (requestGeneration != generation) return@refreshPrivateUrls
      displayItems = displayItems.mapIndexed { index, image ->
        if (image.url !in expired) return@mapIndexed image
        val resolvedUrl = resolved[image.url] ?: image.url
        // The cache key is the original item URL, not the display URL, so the next bind finds it.
        // With no resolved entry, the old URL is shown again.
        if (resolvedUrl != image.url) urlCache[items[index].url] = resolvedUrl
        showImage(index, resolvedUrl)
        image.copy(url = resolvedUrl)
      }
      activeCall = null
    }
  }

  private fun showImage(index: Int, url: String) {
    val view = imageViews[index]
    // A null drawable counts as a failed or cleared load, so the same URL is requested again.
    val sameUrl = boundUrls[index] == url
    val hasError = view.drawable == null
    if (sameUrl && !hasError) return
    boundUrls[index] = url
    Glide.with(context)
      .load(url)
      .into(view)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Detach cancels the call and bumps the generation, so reattaching starts a fresh refresh;
    // nothing happens when no images are bound.
    if (activeCall == null && imageViews.isNotEmpty()) refreshImageUrls()
  }

  override fun onDetachedFromWindow() {
    activeCall?.cancel()
    activeCall = null
    generation++
    super.onDetachedFromWindow()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    imageViews.forEach { img ->
      val pos = img.tag as IntArray
      img.layout(pos[0], pos[1], pos[0] + img.measuredWidth, pos[1] + img.measuredHeight)
    }
    listOf(expandButton, continueButton, viewAllButton).forEach { btn ->
      if (btn.isVisible) {
        // Centred horizontally, with the bottom edge 8dp above the bottom of this view.
        val left = (width - btn.measuredWidth) / 2
        val top = height - btn.measuredHeight - context.dpToPx(8)
        btn.layout(left, top, left + btn.measuredWidth, height - context.dpToPx(8))
        // Centres the 240x40dp overlay on the visible button. For a 58x24dp button it reaches
        // (240-58)/2 = 91dp past each side and (40-24)/2 = 8dp above and below.
        val overlayCenterX = (btn.left + btn.right - overlayView.measuredWidth) / 2
        val overlayCenterY = (btn.top + btn.bottom - overlayView.measuredHeight) / 2
        overlayView.layout(overlayCenterX, overlayCenterY, overlayCenterX + overlayView.measuredWidth, overlayCenterY + overlayView.measuredHeight)
      }
    }
    // The fade covers the bottom 48dp at full width.
    fadeView.layout(0, height - context.dpToPx(48), width, height)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val gap = context.dpToPx(4)
    // The stage limit goes in as maxTiles; tile i sets the size and position of image view i.
    val layout = TileLayout.layout(
      containerWidth = width,
      gap = gap,
      ratios = items.map { it.aspectRatio },
      maxTiles = displayStage.limit
    )

    imageViews.forEachIndexed { index, img ->
      val tile = layout.tiles[index]
      img.measure(
        MeasureSpec.makeMeasureSpec(tile.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(tile.height, MeasureSpec.EXACTLY)
      )
      img.tag = intArrayOf(tile.left, tile.top)
    }

    // Exactly one button is visible for each stage.
    expandButton.isVisible = displayStage == ChatHistoryLimit.SIX
    continueButton.isVisible = displayStage == ChatHistoryLimit.TEN
    viewAllButton.isVisible = displayStage == ChatHistoryLimit.ALL

    expandButton.measure(
      MeasureSpec.makeMeasureSpec(context.dpToPx(58), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(context.dpToPx(24), MeasureSpec.EXACTLY)
    )
    continueButton.measure(
      MeasureSpec.makeMeasureSpec(context.dpToPx(82), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(context.dpToPx(24), MeasureSpec.EXACTLY)
    )
    viewAllButton.measure(
      MeasureSpec.makeMeasureSpec(context.dpToPx(72), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(context.dpToPx(24), MeasureSpec.EXACTLY)
    )
    overlayView.measure(
      MeasureSpec.makeMeasureSpec(context.dpToPx(240), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(context.dpToPx(40), MeasureSpec.EXACTLY)
    )

    // Only the ALL stage takes the full height. Other stages are cut to collapsedHeight, with the
    // fade and button over the cut edge.
    setMeasuredDimension(
      width,
      if (displayStage == ChatHistoryLimit.ALL) layout.height else layout.collapsedHeight
    )
  }

  private fun Context.dpToPx(dp: Int): Int {
    // For example, 12dp at density 2.75 gives 33px.
    return (dp * resources.displayMetrics.density).roundToInt()
  }
}
