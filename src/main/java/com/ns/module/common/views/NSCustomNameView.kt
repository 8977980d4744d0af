/*
 * Shows a user name followed by optional icons: author type, badge, vip, level, stock vip, edu vip
 * and recommend. The bind methods turn a creator card or user into arguments for bindNameLabel,
 * which sets the text, each icon's size and start margin from the name's text size, click handlers
 * and an optional gradient text shader. The vip icon loads through Glide into a target tracked by
 * view tags, so stale results are dropped. Its last arguments are stored in fields so the icon can
 * be rebound when the view is attached or the icon config changes. onMeasure caps the name's max
 * width to the space the visible icons leave.
 */
package com.ns.module.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.ns.module.common.AppConfigManager
import com.ns.module.common.R
import com.ns.module.common.bean.ActivityBadgeBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.User
import com.ns.module.common.bean.UserLevelBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.VipIconConfigUtil
import com.ns.module.common.utils.VipIconNavigator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import clickaspect.ViewClickTracker
import app.route.WebRouter

/**
 * Registers itself as a VipIconConfigListener only while attached to a window, and removes itself
 * on detach.
 */
class NSCustomNameView : FrameLayout, VipIconConfigUtil.VipIconConfigListener {
    private lateinit var contentLayout: LinearLayout

    lateinit var authorTypeIcon: ImageView
    lateinit var badgeIcon: ImageView
    lateinit var vipIcon: ImageView
    lateinit var levelIcon: LinearLayout
    lateinit var stockVipIcon: ImageView
    lateinit var eduVipIcon: ImageView
    lateinit var recommendIcon: ImageView
    lateinit var nameView: TextView

    /**
     * Set only from the ns_textColor attribute. bindNameLabel restores it when the gradient shader
     * is turned off; it stays null when no such attribute was given.
     */
    private var nameTextColor: ColorStateList? = null
    /**
     * This field and the three below keep the last arguments passed to bindVipIcon, so
     * onAttachedToWindow and a config change can repeat the same load.
     */
    private var vipType: Int? = null
    private var vipIconCode: String? = null
    private var iconMarginStart: Int = 0
    private var userId: Long = -1
    /**
     * Upper bound for the name's width: the ns_maxWidth attribute when it is non-zero, otherwise
     * Int.MAX_VALUE, which means no cap.
     */
    private var maxNameWidth = Int.MAX_VALUE
    /**
     * Last value given to nameView.maxWidth. It starts at Int.MIN_VALUE so the first
     * setNameMaxWidth call always applies.
     */
    private var appliedMaxWidth = Int.MIN_VALUE

    /**
     * These are lazy because they need the context. textSize20 is compared with == against the
     * name's text size, so only an exact pixel match selects the larger margin.
     */
    private val margin2 by lazy { DensityUtil2.dp2px(context, 2f) }
    private val margin4 by lazy { DensityUtil2.dp2px(context, 4f) }
    private val margin8 by lazy { DensityUtil2.dp2px(context, 8f) }
    private val textSize20 by lazy { DensityUtil2.dp2px(context, 20f).toFloat() }
    private val textSize18 by lazy { DensityUtil2.dp2px(context, 18f).toFloat() }
    private val textSize14 by lazy { DensityUtil2.dp2px(context, 14f).toFloat() }
    private val textSize12 by lazy { DensityUtil2.dp2px(context, 12f).toFloat() }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        // Runs after initViews, because it writes into nameView, which initViews creates.
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        readAttributes(context, attrs)
    }

    /**
     * [type]：1 显示 username，2 显示 UI 用户名，其他显示搜索用户名。
     */
    private fun bindCreatorCardInternal(
        type: Int,
        bean: CreatorCardBean?,
        nlListener: NSNameViewUtil.OnNameLabelClickListener?,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener?,
        showEduVip: Boolean,
        showRecommendIcon: Boolean,
        userId: Long
    ) {
        // A null bean returns before touching any child, so the view keeps whatever the previous
        // bind showed.
        if (bean == null) return
        val displayName = when (type) {
            1 -> bean.username
            2 -> bean.uiUsername
            else -> bean.uiSearchUsername
        }
        val vipType = NSNameViewUtil.getCardVipType(bean)
        // Non-null only when shouldShowVipIcon accepts the code for this userId. A null result
        // makes bindVipIcon hide the vip icon.
        val showVipIcon = bean.vip_icon_code?.takeIf { NSNameViewUtil.shouldShowVipIcon(it, userId) }
        val vuiType = bean.vuiType
        val userLevelScore = bean.count?.level_score ?: 0
        // A score of 0 becomes -1 unless isUser accepts bean.id. bindLevelIcon treats any negative
        // score as "hide", so such users show no level icon, while a missing count still shows
        // level 0 when isUser accepts the id.
        val fixedLevelScore = if (userLevelScore == 0 && !MagicSession.getInstance().isUser(bean.id)) {
            -1
        } else {
            userLevelScore
        }
        bindNameLabel(
            name = displayName,
            vipType = vipType,
            vuiType = vuiType,
            badge = NSNameViewUtil.findCardGroupBadge(bean),
            nlListener = nlListener,
            nvListener = nvListener,
            showEduVip = showEduVip,
            userLevelScore = fixedLevelScore,
            showRecommendIcon = showRecommendIcon,
            vipWithVipColor = bean.isWithVipColor,
            vipIconCode = showVipIcon,
            userId = userId
        )
    }

    /**
     * Passes the bean's id as userId, or -1 for a null bean, whereas bindCreatorCard always passes
     * -1.
     */
    fun bindCreatorCardOfType(
        type: Int = 1,
        bean: CreatorCardBean?,
        nlListener: NSNameViewUtil.OnNameLabelClickListener? = null,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener? = null,
        showEduVip: Boolean = false,
        showRecommendIcon: Boolean = false
    ) {
        bindCreatorCardInternal(
            type,
            bean,
            nlListener,
            nvListener,
            showEduVip,
            showRecommendIcon,
            bean?.id ?: -1L
        )
    }

    fun bindCreatorCard(
        bean: CreatorCardBean?,
        nlListener: NSNameViewUtil.OnNameLabelClickListener? = null,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener? = null,
        showEduVip: Boolean = false,
        showRecommendIcon: Boolean = false
    ) {
        // Always uses display type 1 and userId -1 for the vip icon check.
        bindCreatorCardInternal(1, bean, nlListener, nvListener, showEduVip, showRecommendIcon, -1L)
    }

    fun bindCreatorCardWithType(
        bean: CreatorCardBean?,
        nlListener: NSNameViewUtil.OnNameLabelClickListener? = null,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener? = null,
        showEduVip: Boolean = false,
        showRecommendIcon: Boolean = false
    ) {
        // Has the same effect as bindCreatorCardOfType with type 1, so the bean's id is used as
        // userId here, unlike bindCreatorCard.
        bindCreatorCardOfType(
            type = 1,
            bean = bean,
            nlListener = nlListener,
            nvListener = nvListener,
            showEduVip = showEduVip,
            showRecommendIcon = showRecommendIcon
        )
    }

    /**
     * When visible, the icon becomes a square whose side is the name's text size in pixels; for
     * example, a 42px text gives a 42x42 icon. Hiding does not reset its size.
     */
    fun setStockVipVisible(visible: Boolean) {
        stockVipIcon.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            val textSizePx = nameView.textSize
            val lp = stockVipIcon.layoutParams
            lp.height = textSizePx.toInt()
            lp.width = textSizePx.toInt()
            // forceLayout before assigning the params, so the icon is measured again when
            // setLayoutParams requests a layout.
            stockVipIcon.forceLayout()
            stockVipIcon.layoutParams = lp
        }
    }

    /**
     * Same sizing as setStockVipVisible: a square whose side equals the name's text size in
     * pixels.
     */
    fun setEduVipVisible(visible: Boolean) {
        eduVipIcon.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            val textSizePx = nameView.textSize
            val lp = eduVipIcon.layoutParams
            lp.height = textSizePx.toInt()
            lp.width = textSizePx.toInt()
            eduVipIcon.forceLayout()
            eduVipIcon.layoutParams = lp
        }
    }

    /**
     * Null or negative scores hide the level icon. Otherwise the score is matched against the
     * configured levels, and that level's style (1 to 7) picks the image, the background and an
     * optional stroke.
     */
    fun bindLevelIcon(userLevelScore: Int?) {
        val textSizePx = nameView.textSize
        if (userLevelScore != null && userLevelScore >= 0) {
            levelIcon.visibility = View.VISIBLE
            val leftIcon = findViewById<ImageView>(R.id.level_icon_left)
            val leftText = findViewById<TextView>(R.id.level_icon_right)
            val levels = AppConfigManager.getUserLevels()
            var infoIndex = -1
            // Scans every level and keeps the last one whose [minScore, maxScore] contains the
            // score, together with its index. For example, with ranges 0..99 and 100..499, a score
            // of 150 gives index 1. If nothing matches, the style is -1 and the icon is hidden.
            val userLevelInfo = levels.foldIndexed(null as UserLevelBean?) { index, acc, element ->
                if (userLevelScore in element.minScore..element.maxScore) {
                    infoIndex = index
                    element
                } else {
                    acc
                }
            }
            val style = userLevelInfo?.style ?: -1
            val isUseLevelIconShow = style in 1..7
            if (isUseLevelIconShow) {
                val levelRes = getLevelImageRes(style)
                if (levelRes == -1) {
                    levelIcon.visibility = View.GONE
                    return
                } else {
                    levelIcon.visibility = View.VISIBLE
                }
                leftIcon.setImageResource(levelRes)
                val levelBackgroundRes = getLevelBackgroundRes(style)
                levelIcon.setBackgroundResource(levelBackgroundRes)
                // The stroke is only changed on API 24 and later, and only when the background set
                // just above is a GradientDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val strokeColor = getLevelStrokeColor(style)
                    // Only styles 5 to 7 have a stroke color; the others return -1 and keep the
                    // background as it is.
                    if (strokeColor != -1) {
                        (levelIcon.background as? GradientDrawable)?.setStroke(
                            getLevelStrokeWidth(textSizePx, this),
                            strokeColor
                        )
                    }
                }
                // The label shows the matched level's position in the config list, not the score
                // itself.
                leftText.text = infoIndex.toString()
                // Posted so it runs after layout: applyLevelIconLayout scales the inner margins by
                // levelIcon.width, which is 0 before the icon has been measured.
                levelIcon.post { applyLevelIconLayout(leftIcon, leftText, textSizePx, style, this) }


            } else {
                levelIcon.visibility = View.GONE
            }
        } else {
            levelIcon.visibility = View.GONE
        }


    }

    /**
     * Does nothing for a null user. No vuiType or level score is passed, so the author type icon
     * and the level icon are hidden for users bound this way.
     */
    fun bindUser(
        user: User?,
        nlListener: NSNameViewUtil.OnNameLabelClickListener? = null,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener? = null,
        showEduVip: Boolean = false,
        vipIconCode: String? = null
    ) {
        if (user == null) return
        bindNameLabel(
            name = user.nickname ?: "",
            vipType = NSNameViewUtil.getUserVipType(user),
            badge = NSNameViewUtil.findUserGroupBadge(user),
            nlListener = nlListener,
            nvListener = nvListener,
            showEduVip = showEduVip,
            vipIconCode = vipIconCode,
            userId = user.id
        )
    }

    /**
     * 满足显示条件时用 Glide 加载 vip 图标；
     * 加载中/失败/无数据时隐藏 [vipIcon] 并清除旧图。
     */
    private fun bindVipIcon(
        vipType: Int?,
        vipIconCode: String?,
        nameTextSizePx: Float,
        marginPx: Int,
        userId: Long
    ) {
        // Stored before any early return, so a later rebind repeats this exact request, even one
        // that hides the icon.
        this.vipType = vipType
        this.vipIconCode = vipIconCode
        this.iconMarginStart = marginPx
        this.userId = userId
        if (!NSNameViewUtil.shouldShowVipIcon(vipIconCode, userId)) {
            clearVipIcon()
            return
        }
        // The icon is loaded from a local path looked up by code. With no path, the icon is
        // cleared rather than loaded.
        val iconUrl = VipIconConfigUtil.getIconLocalPath(vipIconCode)
        if (iconUrl.isNullOrEmpty()) {
            clearVipIcon()
            return
        }
        // Cancels any earlier load first, so its callback cannot overwrite this one.
        cancelVipIconLoad()
        // While loading, the icon gets width 0 and is GONE, so it takes no room until a drawable
        // arrives.
        applyVipIconLayout(null, nameTextSizePx, marginPx)
        vipIcon.setImageDrawable(null)
        vipIcon.visibility = View.GONE
        // The expected URL is stored on the view. Each callback compares it, so a callback from an
        // older bind, or one after clearVipIcon, is ignored.
        vipIcon.setTag(R.id.vip_icon_url_tag, iconUrl)
        val target = object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            // Nothing to release here, because the drawable is detached from vipIcon by
            // clearVipIcon and hideVipIcon.
            override fun onLoadCleared(placeholder: Drawable?) = Unit

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (vipIcon.getTag(R.id.vip_icon_url_tag) != iconUrl) return
                // The width is computed from the loaded drawable and the name's text size before
                // it is shown, so the icon keeps the drawable's proportions.
                applyVipIconLayout(resource, nameTextSizePx, marginPx)
                vipIcon.setImageDrawable(resource)
                vipIcon.visibility = View.VISIBLE
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (vipIcon.getTag(R.id.vip_icon_url_tag) != iconUrl) return
                hideVipIcon()
            }
        }
        // The target is kept in a tag so cancelVipIconLoad can find and clear it later.
        vipIcon.setTag(R.id.vip_icon_target_tag, target)
        // Loads with the application context, so the request is not tied to an activity's
        // lifecycle. It is cancelled explicitly on detach and on every rebind.
        Glide.with(vipIcon.context.applicationContext).load(iconUrl).into(target)
    }

    /**
     * Removes the URL tag first, so a callback still in flight is ignored, then cancels the load
     * and hides the icon.
     */
    private fun clearVipIcon() {
        vipIcon.setTag(R.id.vip_icon_url_tag, null)
        cancelVipIconLoad()
        hideVipIcon()
    }

    /**
     * Clears the Glide target stored by bindVipIcon and forgets it, then also clears any request
     * Glide holds directly on vipIcon.
     */
    private fun cancelVipIconLoad() {
        (vipIcon.getTag(R.id.vip_icon_target_tag) as? com.bumptech.glide.request.target.CustomTarget<*>)?.let { oldTarget ->
            Glide.with(vipIcon.context.applicationContext).clear(oldTarget)
            vipIcon.setTag(R.id.vip_icon_target_tag, null)
        }
        Glide.with(vipIcon.context.applicationContext).clear(vipIcon)
    }

    private fun hideVipIcon() {
        vipIcon.setTag(R.id.vip_icon_url_tag, null)
        vipIcon.setImageDrawable(null)
        vipIcon.visibility = View.GONE
    }

    /**
     * A null drawable gives width 0, which reserves no space during a load. The height always
     * comes from the name's text size through normalizeScale. The start margin is only set when
     * the params support margins.
     */
    private fun applyVipIconLayout(drawable: Drawable?, nameTextSizePx: Float, marginPx: Int) {
        val lp = vipIcon.layoutParams
        lp.width = if (drawable == null) 0 else VipIconConfigUtil.computeIconWidth(drawable, nameTextSizePx)
        lp.height = VipIconConfigUtil.normalizeScale(nameTextSizePx).toInt()
        (lp as? ViewGroup.MarginLayoutParams)?.marginStart = marginPx
        vipIcon.layoutParams = lp
    }

    private fun initViews() {
        // Inflated without attaching, then added explicitly, so the inflated LinearLayout is kept
        // as contentLayout and all child lookups go through it.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.ns_custom_name_view, this, false) as LinearLayout
        addView(contentLayout)

        nameView = contentLayout.findViewById(R.id.name)
        authorTypeIcon=contentLayout.findViewById(R.id.author_type_icon)
        badgeIcon = contentLayout.findViewById(R.id.badge_icon)
        vipIcon = contentLayout.findViewById(R.id.vip_icon)
        levelIcon = contentLayout.findViewById(R.id.level_icon)
        stockVipIcon = contentLayout.findViewById(R.id.stock_vip_icon)
        eduVipIcon = contentLayout.findViewById(R.id.edu_vip_icon)
        recommendIcon = contentLayout.findViewById(R.id.recommend_icon)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // The ns_textSize attribute is read as a plain float and applied in sp below, with 14 when
        // it is missing.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NSCustomNameView)

        val text = typedArray.getText(R.styleable.NSCustomNameView_ns_text)
        val textColor = typedArray.getColorStateList(R.styleable.NSCustomNameView_ns_textColor)
        val textSize = typedArray.getFloat(R.styleable.NSCustomNameView_ns_textSize, 14f)
        val textStyle = typedArray.getInt(R.styleable.NSCustomNameView_ns_textStyle, Typeface.NORMAL)
        // A name is one line unless ns_maxLines says otherwise (a default of 0 lines showed no name).
        val maxLines = typedArray.getInt(R.styleable.NSCustomNameView_ns_maxLines, 1)
        val ellipsize = typedArray.getInt(R.styleable.NSCustomNameView_ns_ellipsize, 0)
        // 0 means no cap, so maxNameWidth stays Int.MAX_VALUE.
        val maxWidth = typedArray.getDimensionPixelSize(R.styleable.NSCustomNameView_ns_maxWidth, 0)

        text?.let { nameView.text = it }
        textColor?.let {
            nameView.setTextColor(it)
            nameTextColor = it
        }
        if (maxWidth != 0) {
            maxNameWidth = maxWidth
            setNameMaxWidth(maxWidth)
        }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Applies the style flags (for example bold) to the current typeface.
        nameView.setTypeface(nameView.typeface, textStyle)
        nameView.setMaxLines(maxLines)
        // 1 is START, 2 is MIDDLE and 3 is END; 0 and any other value also fall back to END.
        nameView.ellipsize = when (ellipsize) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            else -> TextUtils.TruncateAt.END
        }

        // Recycled after every read, since TypedArray instances are pooled.
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before the FrameLayout measures its children, so the name's max width is already
        // set when the name is measured.
        measureContent(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit from the parent, only the attribute cap (or Int.MAX_VALUE) applies.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setNameMaxWidth(maxNameWidth)
            return
        }

        // Space inside both this view's padding and contentLayout's padding, clamped to at least
        // 0.
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val contentAvailableWidth = (availableWidth - contentLayout.paddingLeft - contentLayout.paddingRight)
            .coerceAtLeast(0)
        // Measures every icon, with its margins, to find how much room the name has left. GONE
        // icons count as 0.
        val iconWidth = measureChildWidth(authorTypeIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(vipIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(stockVipIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(eduVipIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(badgeIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(recommendIcon, widthMeasureSpec, heightMeasureSpec) +
            measureChildWidth(levelIcon, widthMeasureSpec, heightMeasureSpec)
        val nameLayoutParams = nameView.layoutParams as? ViewGroup.MarginLayoutParams
        val nameHorizontalMargin = nameLayoutParams?.let {
            MarginLayoutParamsCompat.getMarginStart(it) + MarginLayoutParamsCompat.getMarginEnd(it)
        } ?: 0
        // For example, with a 300px width, no padding, 80px of icons, no name margins and an
        // ns_maxWidth of 200, the result is min(300 - 80, 200) = 200. Without ns_maxWidth it would
        // be 220.
        val nameMaxWidth = (contentAvailableWidth - iconWidth - nameHorizontalMargin)
            .coerceAtLeast(0)
            .coerceAtMost(maxNameWidth)

        setNameMaxWidth(nameMaxWidth)
    }

    /**
     * Skips the assignment when the value has not changed, because TextView.setMaxWidth requests a
     * layout, and this runs inside onMeasure on every pass.
     */
    private fun setNameMaxWidth(maxWidth: Int) {
        if (appliedMaxWidth == maxWidth) {
            return
        }
        nameView.maxWidth = maxWidth
        appliedMaxWidth = maxWidth
    }

    /**
     * Returns the space a child takes, including its horizontal margins. It returns 0 when the
     * child is GONE or its params have no margins.
     */
    private fun measureChildWidth(child: View, widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        if (child.visibility == View.GONE) {
            return 0
        }
        val lp = child.layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
        val horizontalMargin = MarginLayoutParamsCompat.getMarginStart(lp) + MarginLayoutParamsCompat.getMarginEnd(lp)
        val verticalMargin = lp.topMargin + lp.bottomMargin
        // The child is measured against this view's spec, minus this view's padding,
        // contentLayout's padding and the child's own margins.
        val childWidthSpec = getChildMeasureSpec(
            widthMeasureSpec,
            paddingLeft + paddingRight + contentLayout.paddingLeft + contentLayout.paddingRight + horizontalMargin,
            lp.width
        )
        val childHeightSpec = getChildMeasureSpec(
            heightMeasureSpec,
            paddingTop + paddingBottom + contentLayout.paddingTop + contentLayout.paddingBottom + verticalMargin,
            lp.height
        )
        child.measure(childWidthSpec, childHeightSpec)
        return horizontalMargin + child.measuredWidth
    }

    fun bindNameLabel(
        name: CharSequence?,
        vipType: Int? = null,
        vuiType: Int? = null,
        badge: ActivityBadgeBean? = null,
        nlListener: NSNameViewUtil.OnNameLabelClickListener? = null,
        nvListener: NSNameViewUtil.OnNameVipIconClickListener? = null,
        showEduVip: Boolean = false,
        userLevelScore: Int? = null,
        showRecommendIcon: Boolean = false,
        vipWithVipColor: Boolean = false,
        vipIconCode: String? = null,
        userId: Long = -1,
    ) {
        nameView.text = name
        // Marks the name as needing measurement again, since the new text can change its width.
        nameView.forceLayout()
        val textSizePx = nameView.textSize
        // For example, with a 14dp name (not exactly 20dp) and vipType 3, the start margin is 4dp
        // - 2dp = 2dp. With a 20dp name and vipType 2, it is 8dp. The same margin is used for the
        // author, vip and badge icons.
        val margin = if (textSizePx == textSize20) margin8 else margin4
        val marginAdd = if (vipType == 1 || vipType == 3) {
            margin2
        } else {
            0
        }
        val addMarginStart = margin - marginAdd

        // The author type icon needs both showEduVip and a vuiType of 1 to 4. Each of these four
        // values maps to its own image.
        if (showEduVip && vuiType != null && (vuiType == 1 || vuiType == 2 || vuiType == 4 || vuiType == 3)) {
            val iconResId = when (vuiType) {
                1 -> R.mipmap.avatar_blue_v
                2 -> R.mipmap.avatar_yellow_v
                3 -> R.mipmap.avatar_blue_v_s_vip
                else -> R.mipmap.avatar_yellow_v_s_vip
            }
            authorTypeIcon.visibility = VISIBLE
            authorTypeIcon.setImageResource(iconResId)
            // The icon is a square with the name's text size as its side.
            val localName = nameView.textSize.toInt()
            val lp=authorTypeIcon.layoutParams
            lp.width=localName
            lp.height=localName
            (lp as? ViewGroup.MarginLayoutParams)?.marginStart = addMarginStart
            authorTypeIcon.layoutParams=lp
        } else {
            authorTypeIcon.visibility = GONE
        }
        // This runs for every bind, so a null vipIconCode hides any vip icon left over from a
        // previous bind.
        bindVipIcon(vipType, vipIconCode, textSizePx, addMarginStart, userId)
        if (badge != null) {
            badgeIcon.visibility = VISIBLE
            // The badge image is loaded through ImageLoader2 into badgeIcon. A click opens
            // badge.link in a web page.
            ImageLoader2.loadIfNotFinishing(context, badge.icon, badgeIcon)
            val localName = nameView.textSize.toInt()
            val lp=badgeIcon.layoutParams
            lp.width=localName
            lp.height=localName
            (lp as? ViewGroup.MarginLayoutParams)?.marginStart = addMarginStart
            badgeIcon.layoutParams=lp
            badgeIcon.setOnClickListener { view ->
                ViewClickTracker.onViewClick(view)
                WebRouter.openNormalWeb(badge.link)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            badgeIcon.visibility = GONE
        }
        // Passing null here, the default, hides the level icon.
        bindLevelIcon(userLevelScore)
        // Only visibility is changed for the recommend icon; its size and margin come from the
        // layout.
        recommendIcon.visibility = if (showRecommendIcon) VISIBLE else GONE
        if (nlListener != null) {
            nameView.setOnClickListener { view ->
                ViewClickTracker.onViewClick(view)
                nlListener.onNameLabelClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            // setOnClickListener makes a view clickable even when the listener is null, so
            // clickable is reset here. Otherwise the name would keep taking touches.
            nameView.setOnClickListener(null)
            nameView.isClickable = false
        }
        if (nvListener != null) {
            // A click opens VipIconNavigator with the vipType captured in this bind, and does
            // nothing when that vipType is null.
            vipIcon.setOnClickListener {
                val v = it

                ViewClickTracker.onViewClick(v)
                vipType?.let { VipIconNavigator.openVipIcon(vipIcon.context, it) }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
        } else {
            vipIcon.setOnClickListener(null)
        }
        // The shader is set on the name's paint and stays there across binds. That is why the else
        // branch must set it back to null.
        val textPaint = nameView.paint
        // 这些 vip 类型在开启 vip 颜色时使用渐变文字
        val vipColorTypeList = listOf(1, 2, 13, 15, 11, 5)
        // The gradient needs vipWithVipColor and a vipType from the list above. It runs
        // horizontally over the measured text width and vertically over one text size, and is
        // clamped beyond those bounds.
        if (vipWithVipColor && vipType in vipColorTypeList) {
            val textWidth = textPaint.measureText(nameView.text.toString())
            val shader = LinearGradient(
                0f, 0f, textWidth, nameView.textSize, Color.parseColor("#ED786C"), Color.parseColor("#E74B3B"), Shader.TileMode.CLAMP
            )
            textPaint.shader = shader
        } else {
            // Restores the attribute color only when one was given. Otherwise the TextView keeps
            // its current color.
            nameTextColor?.let { nameView.setTextColor(it) }
            textPaint.shader = null
        }
    }

    /**
     * Same margin rule and click handling as the badge branch of bindNameLabel, but it loads the
     * image into the given view.
     */
    private fun bindBadgeIcon(view: ImageView, badge: ActivityBadgeBean?, vipType: Int? = null) {
        if (badge != null) {
            val textSizePx = nameView.textSize
            val margin = if (textSizePx == textSize20) margin8 else margin4
            val marginAdd = if (vipType == 1 || vipType == 3) {
                margin2
            } else {
                0
            }
            val addMarginStart = margin - marginAdd
            view.visibility = VISIBLE
            ImageLoader2.loadIfNotFinishing(context, badge.icon, view)
            val localName = nameView.textSize.toInt()
            val lp=badgeIcon.layoutParams
            lp.width=localName
            lp.height=localName
            (lp as? ViewGroup.MarginLayoutParams)?.marginStart = addMarginStart
            badgeIcon.layoutParams=lp
            view.setOnClickListener { clickedView ->
                ViewClickTracker.onViewClick(clickedView)
                WebRouter.openNormalWeb(badge.link)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        } else {
            view.visibility = GONE
        }
    }

    /**
     * Changes only the text; icons and listeners stay as last bound. Each child and this view
     * request a new layout, so the name's max width is measured again.
     */
    fun setNameText(text: CharSequence?) {
        nameView.text = text
        nameView.requestLayout()
        authorTypeIcon.requestLayout()
        badgeIcon.requestLayout()
        vipIcon.requestLayout()
        levelIcon.requestLayout()
        stockVipIcon.requestLayout()
        eduVipIcon.requestLayout()
        recommendIcon.requestLayout()
        requestLayout()
    }

    /**
     * Repeats the last vip icon bind, since onDetachedFromWindow cancelled its load. Before any
     * bind, the stored code is null, so this just hides the icon.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        VipIconConfigUtil.addListener(this)
        bindVipIcon(vipType, vipIconCode, nameView.textSize, iconMarginStart, userId)
    }

    override fun onVipIconConfigChanged() {
        // Posted to the view's message queue. rebindIfAttached checks attachment again, because
        // the view may detach before the post runs.
        post { rebindIfAttached(this) }
    }

    /**
     * Unregisters and cancels the pending load before the framework detach, so no callback reaches
     * a detached view.
     */
    override fun onDetachedFromWindow() {
        VipIconConfigUtil.removeListener(this)
        cancelVipIconLoad()
        super.onDetachedFromWindow()
    }

    companion object {

        /**
         * Only styles 1 to 7 have an image; -1 means none.
         */
        private fun getLevelImageRes(style: Int): Int = when (style) {
            1 -> R.mipmap.user_level_1
            2 -> R.mipmap.user_level_2
            3 -> R.mipmap.user_level_3
            4 -> R.mipmap.user_level_4
            5 -> R.mipmap.user_level_5
            6 -> R.mipmap.user_level_6
            7 -> R.mipmap.user_level_7
            else -> -1
        }

        private fun getLevelBackgroundRes(style: Int): Int = when (style) {
            1 -> R.drawable.xpc_user_level_1_bg
            2 -> R.drawable.xpc_user_level_2_bg
            3 -> R.drawable.xpc_user_level_3_bg
            4 -> R.drawable.xpc_user_level_4_bg
            5 -> R.drawable.xpc_user_level_5_bg
            6 -> R.drawable.xpc_user_level_6_bg
            7 -> R.drawable.xpc_user_level_7_bg
            else -> -1
        }

        /**
         * These hex strings are parsed on every call.
         */
        private fun getLevelStrokeColor(style: Int): Int = when (style) {
            5 -> strokeColor("#C9DCFA")  // 五级
            6 -> strokeColor("#D9C9FA")  // 六级
            7 -> strokeColor("#E8B85A")  // 七级
            else -> -1
        }

        /**
         * The stroke widens with the name size: 1.5dp at 20dp and above, 1dp at 18dp, 0.5dp at
         * 14dp, and otherwise a raw 1px.
         */
        private fun getLevelStrokeWidth(textSizePx: Float, view: NSCustomNameView): Int = when {
            textSizePx >= view.textSize20-> DensityUtil2.dp2px(view.context, 1.5f)
            textSizePx >= view.textSize18-> DensityUtil2.dp2px(view.context, 1f)
            textSizePx >= view.textSize14 -> DensityUtil2.dp2px(view.context, 0.5f)
            else -> 1
        }
        // 1-7 级图标宽高比
        private fun getLevelIconScale(style: Int): Float = when (style) {
            1 -> 72f/36f
            2 -> 49f/24f
            3 -> 38f/16f
            4 -> 38f/16f
            5 -> 30f/12f
            6 -> 31f/12f
            7 -> 23f/ 8f
            else -> 0f
        }
        /**
         * The inner level icon is sized from the name text: height = textSize / 1.2 and width =
         * 1.2 * height, so its width equals the text size.
         */
        private fun getIconWidthRatio()=1.2f
        private fun getIconHeightRatio()=1/1.2f

        // 等级文字右边距与等级图标宽度之比
        private fun getLevelTextMarginEndRatio(style: Int): Float = when (style) {
            1 -> 6f/36f
            2 -> 0.1632653f
            3 -> 0.14035088f
            4 -> 0.14035088f
            5 -> 0.13333334f
            6 -> 0.12903225f
            7 -> 0.11594203f
            else -> 0f
        }

        // 等级文字左边距与等级图标宽度之比
        private fun getLevelTextMarginStartRatio(style: Int): Float = when (style) {
            1 -> 0.041666668f
            2 -> 0.040816326f
            3 -> 0.03508772f
            4 -> 0.03508772f
            5 -> 0.033333335f
            6 -> 0.032258064f
            7 -> 0.028985508f
            else -> 0f
        }
        // 等级小图标左边距与等级图标宽度之比
        private fun getLevelIconMarginStartRatio(style: Int): Float = when (style) {
            1 -> 9f/72f
            2 -> 4f/49f
            3 -> 0.07017544f
            4 -> 0.07017544f
            5 -> 2f/30f
            6 -> 3f/31f
            7 -> 2f/23f
            else -> 0f
        }

        /**
         * The top and bottom margin of the inner icon are each 2/24 of the name's text size.
         */
        private fun getLevelVerticalMarginRatio(): Float = 2f/24f
        /**
         * Returns a size in dp for the level label, used with COMPLEX_UNIT_DIP. For example, an
         * 18dp name gives a 12dp label.
         */
        private fun getLevelTextSize(textSizePx: Float, view: NSCustomNameView): Float = when {
            textSizePx >= view.textSize20-> 13f
            textSizePx >= view.textSize18-> 12f
            textSizePx >= view.textSize14 -> 10f
            textSizePx >= view.textSize12 -> 8f
            else -> 7f
        }

        /**
         * For example, with a 36px name, style 1 and a measured level icon 72px wide: the inner
         * icon is 30px high and 36px wide, its start margin is 9/72 * 72 = 9px, its top and bottom
         * margins are 3px, and the label margins are 3px at the start and 12px at the end.
         */
        private fun applyLevelIconLayout(
            leftIcon: ImageView,
            leftText: TextView,
            nameTextSizePx: Float,
            style: Int,
            view: NSCustomNameView
        ) {
            // 计算等级图标内部尺寸
            val textSize = nameTextSizePx
            val leftIconLp = leftIcon.layoutParams
            leftIconLp.height = (getIconHeightRatio() * textSize).toInt()
            leftIconLp.width = (getIconWidthRatio() * leftIconLp.height).toInt()
            val leftIconMarginStart=(getLevelIconMarginStartRatio(style)* view.levelIcon.width).toInt()
            (leftIconLp as? ViewGroup.MarginLayoutParams)?.marginStart = leftIconMarginStart
            val verticalMargin = (getLevelVerticalMarginRatio() * textSize).toInt()
            (leftIconLp as? ViewGroup.MarginLayoutParams)?.topMargin = verticalMargin
            (leftIconLp as? ViewGroup.MarginLayoutParams)?.bottomMargin = verticalMargin

            // 应用图标布局
            leftIcon.forceLayout()
            leftIcon.layoutParams = leftIconLp

            val leftTextLp = leftText.layoutParams
            val leftTextMarginStart=(getLevelTextMarginStartRatio(style)* view.levelIcon.width).toInt()
            (leftTextLp as? ViewGroup.MarginLayoutParams)?.marginStart = leftTextMarginStart
            val leftTextMarginEnd=(getLevelTextMarginEndRatio(style)* view.levelIcon.width).toInt()
            (leftTextLp as? ViewGroup.MarginLayoutParams)?.marginEnd = leftTextMarginEnd
            leftText.forceLayout()
            leftText.layoutParams = leftTextLp
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getLevelTextSize(textSize,view) )
        }

        private fun strokeColor(hex: String): Int = Color.parseColor(hex)

        /**
         * Repeats bindVipIcon with the stored fields only while the view is attached. After
         * detach, onAttachedToWindow performs the rebind instead.
         */
        private fun rebindIfAttached(view: NSCustomNameView) {
            if (ViewCompat.isAttachedToWindow(view)) {
                view.bindVipIcon(
                    vipType = view.vipType,
                    vipIconCode = view.vipIconCode,
                    nameTextSizePx = view.nameView.textSize,
                    marginPx = view.iconMarginStart,
                    userId = view.userId
                )
            }
        }
    }
}
