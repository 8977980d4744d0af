/*
 * Replaces the default toolbar of a BaseMagicActivity with a custom toolbar inflated from a
 * layout, and gives subclasses helpers to drive it. After each content change, ensureToolbar
 * inflates the custom view once into the default toolbar's options area, hides the default widgets
 * and caches the result in toolbarView. Every getter goes through getToolbarView, so calling a
 * helper before content is set inflates the toolbar early. The custom toolbar has a back slot, a
 * title shown as text or as an icon, a right container holding one view, and an overlay bar shown
 * at once or animated. toolbarColor keeps the last tint so right icons added later match it.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ns.module.common.base.BaseMagicActivity

import com.bralalix.newstudios.R

abstract class BaseDndShareActivity : BaseMagicActivity() {

    private companion object {
        /**
         * Tag on the right-side text so tintToolbar can find it among the right container's
         * children.
         */
        const val DND_RIGHT_TEXT_TAG = "dnd_toolbar_right_text"
    }

    private var toolbarView: View? = null
    /**
     * Last color passed to tintToolbar; while null, night-mode right icons fall back to the
     * dnd_text color.
     */
    private var toolbarColor: Int? = null

    private fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The platform status bar dimension is looked up by name; if no id is found the height is
        // 0 and the padding drops out.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 44 dp at density 2.625 is 115.5
     * px, giving 116.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    override fun onContentChanged() {
        super.onContentChanged()
        // Runs after every setContentView; repeat calls get the cached view, so the toolbar and
        // its title watcher are added only once.
        ensureToolbar()
    }

    override fun setStatusBarTheme(isLight: Boolean) {
        super.setStatusBarTheme(isLight)
        // Does nothing until the toolbar exists; a light status bar tints the back and overlay
        // close icons with dnd_text, a dark one removes the tint.
        toolbarView?.let { toolbar ->
            listOf(R.id.dndToolbarBack, R.id.dndToolbarOverlayClose).forEach { id ->
                toolbar.findViewById<ImageView>(id)?.let {
                    if (isLight) it.setColorFilter(getColor(R.color.dnd_text)) else it.clearColorFilter()
                }
            }
        }
    }

    // Inflates the custom toolbar once and hides the default toolbar widgets.
    private fun ensureToolbar(): View {
        toolbarView?.let { return it }

        val right = mToolbar.findViewById<RelativeLayout>(R.id.toolbar_title_options)
        // Inflated against the options layout without attaching, so the root gets RelativeLayout
        // params; it is then added with a fixed 44 dp height.
        val view = LayoutInflater.from(this).inflate(R.layout.dnd_share_toolbar, right, false)
        view.findViewById<View>(R.id.dndToolbarBack).setOnClickListener { finish() }
        right.addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(44)))

        mToolbarTitle.visibility = View.GONE
        mToolbarLeftIcon.visibility = View.GONE
        mToolbarLeftTextView.visibility = View.GONE
        mToolbarRightIcon.visibility = View.GONE
        mToolbarSecondRightIcon.visibility = View.GONE
        mToolbarThirdRightIcon.visibility = View.GONE
        mToolbarRightTextView.visibility = View.GONE

        mToolbar.layoutParams = mToolbar.layoutParams.apply { height = dpToPx(44) }
        mToolbar.elevation = 0f
        // Cached before the watcher is registered, because setTitleText reaches the toolbar
        // through getToolbarView and would otherwise re-enter ensureToolbar and inflate a second
        // copy.
        toolbarView = view
        if (DndShareUi.isNightMode(this)) {
            view.findViewById<ImageView>(R.id.dndToolbarBack).setColorFilter(getColor(R.color.dnd_text))
            view.findViewById<ImageView>(R.id.dndToolbarOverlayClose).setColorFilter(getColor(R.color.dnd_text))
        }

        // Mirror titles set on the default toolbar into the custom one.
        mToolbarTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text is ignored, so clearing the default title does not hide a title
                // already shown in the custom toolbar.
                if (!s.isNullOrBlank()) setTitleText(s)
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        return view
    }

    private fun getToolbarView(): View = toolbarView ?: ensureToolbar()
    protected fun getBackIcon(): ImageView = getToolbarView().findViewById(R.id.dndToolbarBack)
    protected fun getTitleIcon(): ImageView = getToolbarView().findViewById(R.id.dndToolbarTitleIcon)
    protected fun getTitleView(): TextView = getToolbarView().findViewById(R.id.dndToolbarTitle)
    protected fun getRightContainer(): FrameLayout = getToolbarView().findViewById(R.id.dndToolbarRight)
    private fun getOverlayView(): View = getToolbarView().findViewById(R.id.dndToolbarOverlay)
    private fun getOverlayCloseIcon(): ImageView = getToolbarView().findViewById(R.id.dndToolbarOverlayClose)
    private fun getOverlayRightText(): TextView = getToolbarView().findViewById(R.id.dndToolbarOverlayRight)
    private fun getOverlayTitle(): TextView = getToolbarView().findViewById(R.id.dndToolbarOverlayTitle)

    protected fun animateDndToolbarOverlay(show: Boolean, onEnd: (() -> Unit)? = null) {
        val overlay = getOverlayView()
        // Stops any running show or hide, so the new animation starts from the values set here.
        overlay.animate().cancel()
        // The slide distance is the overlay's measured height; before its first layout that height
        // is 0, and the 44 dp toolbar height is used instead.
        val startOffset = overlay.height.takeIf { it > 0 }?.toFloat() ?: dpToPx(44).toFloat()
        if (show) {
            overlay.visibility = View.VISIBLE
            overlay.alpha = 0f
            overlay.translationY = -startOffset
            overlay.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(320)
                .setInterpolator(DecelerateInterpolator(1.5f))
                .withEndAction { onEnd?.invoke() }
                .start()
        } else {
            overlay.animate()
                .alpha(0f)
                .translationY(-startOffset)
                .setDuration(280)
                .setInterpolator(DecelerateInterpolator(1.5f))
                .withEndAction {
                    // After sliding up, the overlay is hidden and its alpha and offset are
                    // restored, so a later instant show puts it in place.
                    overlay.visibility = View.GONE
                    overlay.alpha = 1f
                    overlay.translationY = 0f
                    onEnd?.invoke()
                }
                .start()
        }
    }

    /**
     * Back and close share the single back icon slot; the last call sets its image, description
     * and click action.
     */
    private fun setToolbarIcon(resId: Int, description: CharSequence, action: () -> Unit) {
        getBackIcon().visibility = View.VISIBLE
        getBackIcon().setImageResource(resId)
        getBackIcon().contentDescription = description
        getBackIcon().setOnClickListener { action() }
    }

    protected fun setTitleText(text: CharSequence?) {
        // Showing text hides the title icon; null becomes empty, and blank text hides the title
        // view too.
        getTitleView().text = text ?: ""
        getTitleView().visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        getTitleIcon().visibility = View.GONE
    }

    protected fun setTitleIcon(drawable: Drawable?) {
        getTitleIcon().setImageDrawable(drawable)
        // A null drawable hides the icon; either way the title text is hidden, so each title
        // setter hides the other view.
        getTitleIcon().visibility = if (drawable == null) View.GONE else View.VISIBLE
        getTitleView().visibility = View.GONE
    }

    protected fun setToolbarVisible(visible: Boolean) {
        mToolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun setBackIconVisible(visible: Boolean) {
        getBackIcon().visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun setToolbarBackground(drawable: Drawable?) {
        // Applies only to the custom view, whereas setToolbarBackgroundColor colors the default
        // toolbar and the overlay.
        getToolbarView().background = drawable
    }

    protected fun setToolbarBackgroundColor(color: Int) {
        mToolbar.setBackgroundColor(color)
        getOverlayView().setBackgroundColor(color)
    }

    protected fun applyDefaultElevation() = setToolbarElevation(mToolbar.resources.getDimension(R.dimen.tool_bar_elevation))
    protected fun clearElevation() = setToolbarElevation(0f)

    protected fun setToolbarElevation(elevation: Float) {
        mToolbar.elevation = elevation
        // Zeroing translationZ leaves elevation as the only source of shadow depth.
        mToolbar.translationZ = 0f
    }

    protected fun setToolbarHeight(heightDp: Int) {
        mToolbar.layoutParams = mToolbar.layoutParams.apply { height = dpToPx(heightDp) }
        // Also removes any top padding added by setStatusBarPadding.
        mToolbar.setPadding(0, 0, 0, 0)
    }

    protected fun setStatusBarPadding(enabled: Boolean) {
        mToolbar.layoutParams = mToolbar.layoutParams.apply {
            // At density 3 with a 72 px status bar, enabling gives 132 + 72 = 204 px of height and
            // 72 px of top padding, keeping the bar at 44 dp.
            height = dpToPx(44) + if (enabled) getStatusBarHeight() else 0
        }
        mToolbar.setPadding(0, if (enabled) getStatusBarHeight() else 0, 0, 0)
        // Reassigning the same params requests a new layout of the custom toolbar after its parent
        // changed size.
        getToolbarView().layoutParams = getToolbarView().layoutParams
    }

    protected fun setDndToolbarBackButton(onBack: (() -> Unit)? = null) {
        // A null callback finishes the activity; a given callback replaces that default rather
        // than running before it.
        setToolbarIcon(R.mipmap.back, "返回") { onBack?.invoke() ?: finish() }
    }

    protected fun setDndToolbarCloseButton(onClose: (() -> Unit)? = null) {
        setToolbarIcon(R.mipmap.close, "关闭") { onClose?.invoke() ?: finish() }
    }

    protected fun setDndToolbarRightIcon(
        drawable: Drawable?,
        onClick: (() -> Unit)? = null
    ) {
        // The right container holds one view at a time, so any earlier icon or text is removed
        // first.
        getRightContainer().removeAllViews()
        val iconView = ImageView(this).apply {
            setImageDrawable(drawable)
            if (DndShareUi.isNightMode(context)) {
                // In night mode the icon takes the last tint from tintToolbar, or dnd_text if
                // none; otherwise it keeps its own colors.
                setColorFilter(toolbarColor ?: getColor(R.color.dnd_text))
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { onClick?.invoke() }
        }
        getRightContainer().addView(
            iconView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        getRightContainer().visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    protected fun setDndToolbarRightText(
        text: CharSequence?,
        onClick: (() -> Unit)? = null
    ) {
        getRightContainer().removeAllViews()
        val view = TextView(this).apply {
            this.text = text ?: ""
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.dnd_title_text))
            textSize = 14f
            tag = DND_RIGHT_TEXT_TAG
            setOnClickListener { onClick?.invoke() }
        }
        getRightContainer().addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Blank or null text hides the container, though the empty TextView stays inside it.
        getRightContainer().visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    protected fun setRightContainerVisible(visible: Boolean) {
        getRightContainer().visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun showDndToolbarOverlay(
        title: CharSequence?,
        rightText: CharSequence?,
        onLeftClick: (() -> Unit)? = null,
        onRightClick: (() -> Unit)? = null
    ) {
        // These listeners replace earlier ones; a null callback leaves the control clickable but
        // doing nothing.
        getOverlayCloseIcon().setOnClickListener { onLeftClick?.invoke() }
        getOverlayRightText().setOnClickListener { onRightClick?.invoke() }
        getOverlayTitle().text = title ?: ""
        getOverlayRightText().text = rightText ?: ""
        getOverlayRightText().visibility = if (rightText.isNullOrBlank()) View.GONE else View.VISIBLE
        // Shows the overlay at once: any running animation is cancelled and the resting alpha and
        // position are forced.
        getOverlayView().animate().cancel()
        getOverlayView().visibility = View.VISIBLE
        getOverlayView().alpha = 1f
        getOverlayView().translationY = 0f
    }

    protected fun hideOverlay() {
        // Instant form of animateDndToolbarOverlay(false), restoring alpha and offset so a later
        // show starts from the resting state.
        getOverlayView().animate().cancel()
        getOverlayView().visibility = View.GONE
        getOverlayView().alpha = 1f
        getOverlayView().translationY = 0f
    }

    protected fun tintToolbar(color: Int) {
        toolbarColor = color
        for (i in 0 until getRightContainer().childCount) {
            (getRightContainer().getChildAt(i) as? ImageView)?.let {
                // Right icons are tinted only in night mode and untinted otherwise; the title,
                // back icon, overlay and tagged right text are always tinted.
                if (DndShareUi.isNightMode(this)) it.setColorFilter(color) else it.clearColorFilter()
            }
        }
        getTitleView().setTextColor(color)
        getTitleIcon().setColorFilter(color)
        getBackIcon().setColorFilter(color)
        getRightContainer().findViewWithTag<TextView>(DND_RIGHT_TEXT_TAG)?.setTextColor(color)
        getOverlayCloseIcon().setColorFilter(color)
        getOverlayTitle().setTextColor(color)
        getOverlayRightText().setTextColor(color)
    }
}
