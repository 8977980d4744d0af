/*
 * Reads a color string and an image path from the launching intent and uses them to build the
 * toolbar title, then hosts a SearchPictureWithParamFragment that gets the same values. A
 * non-empty color gives an uppercased color label with a 30dp rounded color square beside it.
 * Otherwise a local image file is decoded, scaled to 30dp, given 4dp rounded corners and shown as
 * the title icon. A URL image or a file that fails to decode gives a title with no icon.
 */
package com.bralalix.newstudios.search.picture.col

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ns.module.common.base.BaseMagicActivity
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivitySearchPictureWithParamBinding
import app.theme.ThemeSettings

@StabilityInferred(parameters = 0)
class SearchPictureWithParamActivity : BaseMagicActivity() {

    /**
     * Read lazily on first use in onCreate, once the intent exists; a missing extra becomes "",
     * and that empty value selects the image branch below.
     */
    private val searchColor: String by lazy { readSearchColor(this) }
    private val searchImage: String by lazy { readSearchImage(this) }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Toolbar color for the dark theme and white otherwise; onCreate makes the same choice again
     * from ThemeSettings.
     */
    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(
            if (isDarkTheme) {
                ContextCompat.getColor(this, R.color.colorToolbar)
            } else {
                Color.WHITE
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySearchPictureWithParamBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        toolbar.elevation = 0f
        titleText.visibility = View.GONE
        // Only a value of exactly true picks the toolbar color; null or false gives white.
        ui.setStatusBarColor(
            if (ThemeSettings.isDarkTheme.value == true) {
                ContextCompat.getColor(this, R.color.colorToolbar)
            } else {
                Color.WHITE
            }
        )

        if (searchColor.isEmpty()) {
            val iconSize = DensityUtil2.dp2px(this, 30f)
            val radius = DensityUtil2.dp2px(this, 4f).toFloat()
            val isUrl = searchImage.startsWith("https://") || searchImage.startsWith("http://")
            if (isUrl) {
                binding.centerTitle.text = "图片搜索结果"
            }
            // Only local image files are decoded for the title icon
            val bitmap = if (isUrl) null else BitmapFactory.decodeFile(searchImage)
            // decodeFile returns null for a missing or undecodable file, and the title then shows
            // no icon.
            if (bitmap != null) {
                // createScaledBitmap can return its input when the size already matches; the
                // identity check keeps a bitmap that is still in use from being recycled.
                val scaled = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true)
                if (scaled != bitmap && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                // makeRoundedBitmap always allocates a new bitmap, so scaled is recycled here once
                // it has been drawn.
                val rounded = makeRoundedBitmap(scaled, radius)
                if (rounded != scaled && !scaled.isRecycled) {
                    scaled.recycle()
                }
                val drawable = BitmapDrawable(resources, rounded)
                // setCompoundDrawablesRelative uses the bounds as set, so they must be given
                // explicitly here, unlike the WithIntrinsicBounds call below.
                drawable.setBounds(0, 0, iconSize, iconSize)
                binding.centerTitle.setCompoundDrawablesRelative(drawable, null, null, null)
                binding.centerTitle.compoundDrawablePadding = DensityUtil2.dp2px(this, 8f)
                binding.centerTitle.text = "的搜索结果"
            } else {
                binding.centerTitle.setCompoundDrawablesRelative(null, null, null, null)
            }
        } else {
            // searchColor must be a string Color.parseColor accepts, such as "#ff8800", which is
            // shown as "#FF8800".
            binding.centerTitle.text = searchColor.uppercase()
            binding.centerTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                createColorDot(this, Color.parseColor(searchColor)),
                null,
                null,
                null
            )
            binding.centerTitle.compoundDrawablePadding = DensityUtil2.dp2px(this, 8f)
        }

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = SearchPictureWithParamFragment()
        fragment.arguments = Bundle().apply {
            putString(SEARCH_COLOR, searchColor)
            putString(SEARCH_IMAGE, searchImage)
            // Forwards the extra as-is and stores null when it is absent.
            putSerializable("picture_initial_params", intent.getSerializableExtra("picture_initial_params"))
        }
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate; the empty transaction is still committed.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.fragment_container, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Matches the image icon's size: at density 3 it is 90px square with a 12px corner radius.
     */
    fun createColorDot(context: Context, color: Int): GradientDrawable {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = 4 * context.resources.displayMetrics.density
            val size = (30 * context.resources.displayMetrics.density).toInt()
            setSize(size, size)
        }
        return drawable
    }

    companion object {
        const val SEARCH_COLOR = "search_color"
        const val SEARCH_IMAGE = "search_image"

        private fun readSearchColor(activity: SearchPictureWithParamActivity): String {
            // A null intent and an absent extra both yield "".
            return activity.intent?.getStringExtra(SEARCH_COLOR).orEmpty()
        }

        private fun readSearchImage(activity: SearchPictureWithParamActivity): String {
            return activity.intent?.getStringExtra(SEARCH_IMAGE).orEmpty()
        }
    }

    /**
     * Paints the source through a clamped BitmapShader into a same-size rounded rect, leaving the
     * corners transparent in the ARGB_8888 output; the input bitmap is left unrecycled for the
     * caller.
     */
    private fun makeRoundedBitmap(bitmap: Bitmap, radius: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        return output
    }
}
