/*
 * Shows a swipeable banner of images with a "current/total" badge at top left and a collect toggle
 * at top right. setImages filters the sources, rebuilds the per-sourceId collect states and
 * empties the pager. It then waits for postMeasure to size the banner from the first image's
 * dimensions before giving the URL list and target size to the inner ImageAdapter. Page changes
 * refresh the badge and the collect icon for the current item. ImageAdapter loads each page with
 * Glide and passes on a tap only once that page's URL has loaded and the view still shows it.
 */
package com.bralalix.newstudios.shotlab.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.image.GlideUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabTaskResultImageBinding
import kotlin.math.ceil

class ShotlabImageBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewPager = ViewPager(context)
    private val pageCounter = TextView(context)
    private val collectButton = ImageView(context)
    private val adapter = ImageAdapter()
    private val items = mutableListOf<ShotlabImageSource>()
    /**
     * Keyed by sourceId; once an entry exists it overrides the item's own isCollected flag,
     * whether it was set by setImages, setCollectState or a tap.
     */
    private val collectStates = mutableMapOf<Long, Boolean>()
    private var collectChangeListener: ((ShotlabImageSource, Int, Boolean) -> Unit)? = null
    /**
     * Reapplied to the button on every refreshCollectButton; setImages resets it to true.
     */
    private var collectEnabled = true

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.img_place_holder))
        setupViewPager()
        setupPageCounter()
        setupCollectButton()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePageCounter(position, adapter.count)
                refreshCollectButton()
            }
        })
    }

    /**
     * onImageClick gets the full URL list, the tapped page index and its ImageView. onSuccess runs
     * one post after the pages are handed to the adapter, and not at all if postMeasure finds no
     * usable width.
     */
    fun setImages(
        result: List<ShotlabImageSource>,
        onCollectChange: ((ShotlabImageSource, Int, Boolean) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onImageClick: (List<String>, Int, ImageView) -> Unit
    ) {
        items.clear()
        // Same test as the urls mapping below, so items[i] and urls[i] describe the same image;
        // getItem and the collect button depend on that alignment.
        items.addAll(result.filter { item -> !item.originUrl.isNullOrBlank() || !item.previewUrl.isNullOrBlank() })
        collectStates.clear()
        // Built from the unfiltered list, so a dropped entry with a sourceId still gets a state;
        // entries with no sourceId get none.
        result.forEach { image ->
            image.sourceId?.let { sourceId ->
                collectStates[sourceId] = image.isCollected == true
            }
        }
        collectChangeListener = onCollectChange
        // Prefers originUrl and falls back to previewUrl when origin is null or blank.
        val urls = result.mapNotNull { item ->
            item.originUrl?.takeIf { it.isNotBlank() }
                ?: item.previewUrl?.takeIf { it.isNotBlank() }
        }
        // Empties the pager at once so old pages are not shown at the old size while the new
        // height is computed.
        adapter.setUrls(emptyList(), null)
        // Hidden for zero or one image; with 3 images the badge reads "1/3".
        pageCounter.isGone = urls.size <= 1
        updatePageCounter(0, urls.size)
        collectEnabled = true
        refreshCollectButton()
        // The block runs only after the banner height has been set, so the adapter's target size
        // matches the final page size.
        postMeasure(result) { width, height ->
            adapter.setTargetSize(width, height)
            adapter.setUrls(urls) { index, imageView ->
                onImageClick(urls, index, imageView)
            }
            // Jumps back to the first page without animation when the pager kept an earlier
            // position.
            if (viewPager.currentItem != 0) {
                viewPager.setCurrentItem(0, false)
            }
            post { onSuccess?.invoke() }
        }
    }

    /**
     * Changes only the enabled state; visibility is decided in refreshCollectButton.
     */
    fun setCollectEnabled(enabled: Boolean) {
        collectEnabled = enabled
        collectButton.isEnabled = enabled
    }

    /**
     * Lets the caller confirm or roll back a toggle; the icon changes only if the current page
     * carries this sourceId.
     */
    fun setCollectState(sourceId: Long, collected: Boolean) {
        collectStates[sourceId] = collected
        refreshCollectButton()
    }

    /**
     * Position is a pager index into the filtered list.
     */
    fun getItem(position: Int): ShotlabImageSource? = items.getOrNull(position)

    // Sizes the banner from the first image's aspect ratio, kept between 16:9 and
    // MAX_HEIGHT_RATIO of the available height.
    private fun postMeasure(result: List<ShotlabImageSource>, block: (Int, Int) -> Unit) {
        post {
            // Falls back to the root view's width when this view has not been laid out yet.
            val width = width.takeIf { it > 0 } ?: rootView.width
            if (width <= 0) {
                return@post
            }

            // Example: width 1080 gives minHeight 607 (integer division), and a scroll height of
            // 2000 gives maxHeight 1400. A 1920x1080 image gives ceil(607.5) = 608. A 1000x1500
            // image gives 1620, which is clamped to 1400.
            val minHeight = width * 9 / 16
            val maxHeight = ((getScrollHeight().takeIf { it > 0 } ?: resources.displayMetrics.heightPixels) * MAX_HEIGHT_RATIO).toInt()
                .coerceAtLeast(minHeight)
            val (originWidth, originHeight) = getAspectRatio(result)
            val calculatedHeight = if (originWidth > 0 && originHeight > 0) {
                ceil(width * originHeight.toDouble() / originWidth.toDouble()).toInt()
            } else {
                minHeight
            }.coerceIn(minHeight, maxHeight)

            // Reassigning layoutParams requests a new layout with the computed height.
            layoutParams = layoutParams.apply { height = calculatedHeight }
            // Posted once more so that pages are created after the height change has been
            // requested.
            post { block(width, calculatedHeight) }
        }
    }

    private fun getAspectRatio(result: List<ShotlabImageSource>): Pair<Int, Int> {
        // Uses the first source with both dimensions positive; with none it falls back to 16:9,
        // which yields minHeight.
        val sourceWithSize = result.firstOrNull {
            (it.width ?: 0) > 0 && (it.height ?: 0) > 0
        }
        return (sourceWithSize?.width ?: 16) to (sourceWithSize?.height ?: 9)
    }

    private fun updatePageCounter(position: Int, count: Int) {
        // Zero-based position shown one-based; an empty list shows no text.
        pageCounter.text = if (count > 0) "${position + 1}/$count" else ""
    }

    private fun setupViewPager() {
        viewPager.id = generateViewId()
        viewPager.overScrollMode = OVER_SCROLL_NEVER
        viewPager.adapter = adapter
        addView(
            viewPager,
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        )
    }

    private fun setupPageCounter() {
        pageCounter.id = generateViewId()
        pageCounter.setBackgroundResource(R.drawable.shotlab_result_page_badge_bg)
        pageCounter.includeFontPadding = false
        pageCounter.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        pageCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text12))
        pageCounter.isGone = true
        addView(
            pageCounter,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                leftMargin = DensityUtil2.dp(context, 16f)
                topMargin = DensityUtil2.dp(context, 10f)
            }
        )
    }

    private fun setupCollectButton() {
        collectButton.id = generateViewId()
        collectButton.contentDescription = resources.getString(R.string.imageDescription)
        collectButton.setPadding(
            DensityUtil2.dp(context, 8f),
            DensityUtil2.dp(context, 8f),
            DensityUtil2.dp(context, 8f),
            DensityUtil2.dp(context, 8f)
        )
        collectButton.scaleType = ImageView.ScaleType.CENTER
        collectButton.setImageResource(R.drawable.shotlab_audio_collect_outline)
        collectButton.isGone = true
        // Optimistic toggle: the state and icon change before the listener is told, and the caller
        // can undo it through setCollectState.
        collectButton.setOnClickListener {
            val index = viewPager.currentItem
            val image = items.getOrNull(index) ?: return@setOnClickListener
            val sourceId = image.sourceId ?: return@setOnClickListener
            // Uses the stored state, or the item's isCollected when no entry exists, and flips it.
            val target = !(collectStates[sourceId] ?: (image.isCollected == true))
            collectStates[sourceId] = target
            refreshCollectButton()
            collectChangeListener?.invoke(image, index, target)
        }
        // A 44dp square with 8dp padding around a centred icon.
        addView(
            collectButton,
            LayoutParams(
                DensityUtil2.dp(context, 44f),
                DensityUtil2.dp(context, 44f)
            ).apply {
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                topMargin = DensityUtil2.dp(context, 2f)
                rightMargin = DensityUtil2.dp(context, 4f)
            }
        )
    }

    private fun refreshCollectButton() {
        val index = viewPager.currentItem
        val image = items.getOrNull(index)
        val sourceId = image?.sourceId
        // Also hidden for an empty list, since getOrNull then yields no item.
        collectButton.isGone = collectChangeListener == null || sourceId == null
        collectButton.isEnabled = collectEnabled
        if (sourceId == null || collectChangeListener == null) {
            return
        }
        // Same fallback as the click handler, so the icon always shows the state a tap would flip.
        val collected = collectStates[sourceId] ?: (image?.isCollected == true)
        collectButton.setImageResource(
            if (collected) R.drawable.shotlab_audio_collect_filled else R.drawable.shotlab_audio_collect_outline
        )
    }

    // Height of the nearest enclosing ScrollView, or of the root view when there is none.
    private fun getScrollHeight(): Int {
        var parent: ViewParent? = parent
        while (parent is View) {
            if (parent is ScrollView) {
                return parent.height
            }
            parent = parent.parent
        }
        return rootView.height
    }

    private class ImageAdapter : PagerAdapter() {
        private var urls = mutableListOf<String>()
        /**
         * URLs whose load succeeded; cleared on setUrls and used to gate clicks. Because it is a
         * set, a URL that appears twice is marked loaded by either page's success.
         */
        private val loadedUrls = linkedSetOf<String>()
        private var targetWidth = 0
        private var targetHeight = 0
        private var onImageClickListener: ((Int, ImageView) -> Unit)? = null

        fun setTargetSize(width: Int, height: Int) {
            targetWidth = width
            targetHeight = height
        }

        /**
         * Combined with POSITION_NONE, notifyDataSetChanged destroys and rebuilds every page.
         */
        fun setUrls(result: List<String>, onClick: ((Int, ImageView) -> Unit)?) {
            urls.clear()
            urls.addAll(result)
            loadedUrls.clear()
            onImageClickListener = onClick
            notifyDataSetChanged()
        }

        override fun getCount(): Int = urls.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        // Pages are always rebuilt after notifyDataSetChanged.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        /**
         * Clearing the tag first means a late load callback for this view finds a mismatch and
         * leaves its views alone; clear also cancels the Glide request.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            val imageView = view.findViewById<ImageView>(R.id.result_image)
            imageView.setTag(R.id.shotlab_result_image_url_tag, null)
            GlideUtils.withView(imageView).clear(imageView)
            container.removeView(view)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = ItemShotlabTaskResultImageBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false
            )
            binding.resultImage.scaleType = ImageView.ScaleType.FIT_CENTER
            val url = urls[position]
            // The tag records which URL this view shows; both the load listener and the click
            // handler compare against it.
            binding.resultImage.setTag(R.id.shotlab_result_image_url_tag, url)
            // Stays unclickable until onResourceReady succeeds.
            binding.resultImage.isClickable = false
            val request = GlideUtils.withView(binding.resultImage)
                .load(url)
                .fitCenter()
                .also { builder ->
                    if (targetWidth > 0 && targetHeight > 0) {
                        builder.override(targetWidth, targetHeight)
                    }
                }
            // The listener returns false, so Glide still applies the drawable or its error
            // handling to the target.
            request.listener(ImageLoadListener(binding, url, this)).into(binding.resultImage)
            binding.resultImage.setOnClickListener {
                // Requires both a finished load and a view that still shows this URL.
                if (url in loadedUrls && binding.resultImage.getTag(R.id.shotlab_result_image_url_tag) == url) {
                    onImageClickListener?.invoke(position, binding.resultImage)
                }
            }
            container.addView(binding.root)
            return binding.root
        }

        private class ImageLoadListener(
            private val binding: ItemShotlabTaskResultImageBinding,
            private val url: String,
            private val adapter: ImageAdapter
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The views are updated only if this view still shows the failed URL.
                if (binding.resultImage.getTag(R.id.shotlab_result_image_url_tag) == url) {
                    binding.imageLoading.isGone = true
                    binding.imageLoadError.isVisible = true
                    binding.resultImage.isClickable = false
                }
                // A failed URL is removed so taps stay ignored for it.
                adapter.loadedUrls.remove(url)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Added before the tag check, so a success still counts after the view has been
                // rebound.
                adapter.loadedUrls.add(url)
                if (binding.resultImage.getTag(R.id.shotlab_result_image_url_tag) == url) {
                    binding.imageLoading.isGone = true
                    binding.imageLoadError.isGone = true
                    binding.resultImage.isClickable = true
                }
                return false
            }
        }
    }

    companion object {
        /**
         * Caps the banner at 70% of the enclosing scroll height, or of the screen height when that
         * is unknown.
         */
        private const val MAX_HEIGHT_RATIO = 0.7f
    }
}
