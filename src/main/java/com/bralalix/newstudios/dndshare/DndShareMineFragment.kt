/*
 * Renders the account page: a hero header with avatar, name, plan line, storage and space usage
 * bars, and a toolbar that fades in as the page scrolls. onViewCreated sizes the header and
 * toolbar, wires the scroll and click handlers, binds the cached session user, then starts a
 * sign-in refresh whose result rebinds the same views. Scroll offsets become a 0..1 progress kept
 * in headerProgress, which drives the toolbar colors and is also passed to the hosting activity.
 * Late callbacks check the requestId counter or compare _binding with a captured binding, so
 * results that arrive after the view is destroyed or recreated are dropped.
 */
package com.bralalix.newstudios.dndshare

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.DndShareLoginData
import com.ns.module.common.bean.DndShareUser
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NsUserMemory
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentDndMineBinding
import com.bralalix.newstudios.util.AppRouter
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 片场盘「我的」Fragment
 *
 * 头部折叠进度通过 [updateHeaderScroll] 通知 [DndShareSessionActivity]。
 *
 * ## 请求防过期
 * [requestId] 防止旧请求回调覆盖最新 UI。
 */
class DndShareMineFragment : BaseMagicFragment() {

    private var _binding: FragmentDndMineBinding? = null
    /**
     * Non-null accessor, usable only between onViewCreated and onDestroyView; callbacks that can
     * run later test _binding instead of calling this.
     */
    private val binding: FragmentDndMineBinding
        get() = _binding!!
    /**
     * Incremented by each refresh and in onDestroyView; a callback whose captured value no longer
     * equals this field is stale and ignored.
     */
    private var requestId = 0

    /** 头部滚动进度 [0, 1]，用于工具栏透明度插值 */
    private var headerProgress = 0f
    /**
     * One evaluator is reused for every toolbar tint; evaluate returns Object, hence the cast to
     * Int in updateToolbarAlpha.
     */
    private val argbEvaluator = ArgbEvaluator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_dnd_mine)
    }

    override fun onDestroyView() {
        // Bumping the counter here makes any in-flight refresh callback fail its requestId check.
        requestId++
        binding.scrollView.release()
        // The scroll listener is detached before the binding is cleared, so updateHeaderScroll
        // cannot run against a null binding.
        binding.scrollView.pullRootView.setOnScrollChangeListener(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume can run when no view exists, so the badge is refreshed only while bound.
        if (_binding != null) {
            updateVipBadge()
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (_binding != null) {
            // Re-applying the stored progress and rebinding the user re-resolve the theme colors
            // after the mode switch.
            updateToolbarAlpha(headerProgress)
            bindUser(DndShareSession.getUser())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize binding here as onDestroyView sets it to null
        _binding = FragmentDndMineBinding.bind(view)

        super.onViewCreated(view, savedInstanceState)

        // 顶部栏高度 = 状态栏高度（最少 44dp）+ 内容区高度
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(view.context).coerceAtLeast(DndShareUi.dpToPx(view.context, 44))
        // Example: a status bar shorter than 44dp is raised to 44dp in pixels, so the toolbar is
        // 44dp plus the content-height dimension.
        val toolbarHeight =
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.user_detail_toolbar_content_height)
        // Header 高度
        binding.header.layoutParams = binding.header.layoutParams.apply {
            height = resources.getDimensionPixelSize(R.dimen.dnd_mine_header_height)
        }
        // 顶部栏高度，并为状态栏留出顶部内边距
        binding.toolbar.layoutParams = binding.toolbar.layoutParams.apply {
            height = toolbarHeight
        }
        // The top padding keeps the toolbar's children below the status bar while its background
        // still extends under it.
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)

        binding.toolbarBack.setOnClickListener { onBackClick() }

        // 设置Hero背景
        binding.heroImage.background = GradientSheenDrawable(
            ContextCompat.getColor(view.context, R.color.dnd_hero_background),
        )

        setupClickListeners()

        // 监听滚动以更新头部折叠进度
        binding.scrollView.pullRootView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            updateHeaderScroll(scrollY)
        }

        // 首次计算位置
        binding.scrollView.post {
            // The posted runnable can run after onDestroyView, hence the null check; it seeds the
            // progress from the current scroll offset.
            if (_binding != null) {
                updateHeaderScroll(binding.scrollView.pullRootView.scrollY)
            }
        }

        // Applies the stored progress before any scroll event, so the toolbar starts matching
        // headerProgress, which is 0 on first creation.
        updateToolbarAlpha(headerProgress)
        // The cached user fills the page at once; the refresh below rebinds it when the network
        // call succeeds.
        bindUser(DndShareSession.getUser())
        refreshSession()
    }

    // ===== 刷新 =====

    private fun refreshSession() {
        // The local copy shadows the field; comparing the two in the callback shows whether a
        // newer refresh or view destruction has happened since.
        val requestId = ++requestId
        DndShareSession.signIn(object : DndShareSession.RefreshCallback {
            override fun onSuccess(data: DndShareLoginData) {
                // If the fragment is detached, activity is null and the result is dropped.
                activity?.runOnUiThread {
                    if (requestId != this@DndShareMineFragment.requestId || _binding == null) return@runOnUiThread

                    bindUser(data.user)
                }
            }

            override fun onFailure(error: Throwable) {
                // 保持现有数据显示
            }
        })
    }

    // ===== 绑定 =====

    private fun bindUser(user: DndShareUser?) {
        binding.name.setUser(user)
        binding.toolbarTitle.setUser(user)

        // Null or unparseable expiry strings give null, which makes isVip false.
        val expireDate = parseExpireDate(user?.planExpireAt)
        val level = user?.currentPlan?.benefit?.level

        // VIP needs a current plan, a level of 0 or 1, and an expiry later than now; a level 1
        // plan that expired yesterday shows the "open membership" text.
        val isVip = (user?.currentPlan != null && (level == 0 || level == 1) && expireDate != null && expireDate.time > System.currentTimeMillis())

        // Level 1 gets the first name and every other value the second; since the name is shown
        // only when isVip, only level 0 reaches the else branch in practice.
        val planName = when (level) {
            1 -> "精英版"
            else -> "Pro版"
        }

        // 会员计划文案（合并显示：等级 + 有效期）
        val planDisplayText = if (isVip) {
            "${planName}会员有效期：${SimpleDateFormat("yyyy/MM/dd", Locale.US).format(requireNotNull(expireDate))}"
        } else {
            "开通会员立享20项权益"
        }
        binding.plan.setText(planDisplayText)
        binding.membershipAction.setText(if (isVip) "立即续费" else "立即开通")
        // The plan line opens the same tip as the membership card.
        binding.plan.setOnClickListener { showPcUpgradeTip() }

        // 重置透明度
        binding.heroImage.alpha = 1f

        // 加载头像并获取主色调以更新背景
        val heroGroup = binding
        // The color callback may arrive later and off the main thread; comparing with the captured
        // binding skips it if the view was destroyed or recreated meanwhile.
        DndShareUi.loadImageWithColorCallback(binding.avatar, user?.headerImg) { color ->
            activity?.runOnUiThread {
                if (_binding == heroGroup) {
                    val background = heroGroup.heroImage.background
                    if (background is GradientSheenDrawable) {
                        background.setColor(color)
                    }
                }
            }
        }

        // 更新创作者等级标识
        updateVipBadge()

        // 存储
        val usage = user?.usage
        val maxStorage = usage?.maxStorage ?: 0L
        val usedStorage = usage?.usedStorage ?: 0L
        // Used over max as a percentage, clamped to 0..100; a missing or non-positive max gives 0,
        // which also avoids dividing by zero.
        val storageProgress = if (maxStorage > 0) {
            ((usedStorage.toDouble() / maxStorage.toDouble()) * 100.0).coerceIn(0.0, 100.0)
        } else {
            0.0
        }
        binding.usageText.text = "${formatSize(usedStorage)}/${formatSize(maxStorage)}"
        // Rounds up to two decimals with a 0.1 floor: 1 byte used of 10000 gives 0.01, ceil keeps
        // 0.01, the floor lifts it to 0.1, shown as 0.10%.
        val displayPercent = if (storageProgress > 0) {
            (Math.ceil(storageProgress * 100.0) / 100.0).coerceAtLeast(0.1)
        } else {
            0.0
        }
        binding.usagePercent.text = String.format(Locale.US, "%.2f%%", displayPercent)
        // The bar rounds up to a whole number, so any nonzero use fills at least 1.
        binding.usage.setProgress(Math.ceil(storageProgress).toInt())
        // The indicator switches to the danger color only when use exceeds 80% of a positive max.
        binding.usage.setIndicatorColor(
            ContextCompat.getColor(
                requireContext(),
                if (maxStorage > 0 && usedStorage.toDouble() / maxStorage > 0.8) R.color.dnd_danger else R.color.dnd_green,
            ),
        )

        // 空间权益
        val spaceLimit = usage?.maxSpaceNum ?: 0
        val spaceBenefitIcon = binding.benefitIcon
        // The space benefit icon is hidden on every bind.
        spaceBenefitIcon.visibility = View.GONE

        // A limit of -1 shows the unlimited label and, below, a full bar.
        binding.benefit.text =
            if (spaceLimit == -1) "不限" else "${usage?.currentSpaceNum ?: 0}/$spaceLimit"
        // Example: 3 of 10 spaces gives 30; a limit of 0 or a missing usage gives 0.
        val spacePercent =
            if (spaceLimit == -1) 100 else if (spaceLimit > 0) ((usage?.currentSpaceNum?.toDouble()
                ?: 0.0) / spaceLimit * 100).toInt()
                .coerceIn(0, 100) else 0
        binding.benefitProgress.setProgress(spacePercent)
        val valueColor = ContextCompat.getColor(
            requireContext(),
            R.color.dnd_mine_primary_text
        )

        binding.benefit.setTextColor(valueColor)
    }

    /**
     * 更新创作者等级标识，贴靠头像右下角
     */
    private fun updateVipBadge() {
        val session = MagicSession.getInstance()
        val sessionUser = session.user
        val memoryUser = NsUserMemory.getNsUserMemoryOnly()

        // 仅当 memory 与当前 session 为同一用户时，才沿用 memory 的 VIP/SVIP 等级信息
        val validMemoryUser = if (memoryUser != null && sessionUser != null && memoryUser.id == sessionUser.id) {
            memoryUser
        } else {
            null
        }

        // 优先使用 memory 的 VUIType；memory 不存在时再回退到 session
        val vuiType = validMemoryUser?.vuiType ?: sessionUser?.vuiType ?: 0
        val level = UserInfoFormatter.getFlagsForLevel(vuiType)

        // The level flag is matched exactly; any value other than these four hides the badge.
        val badgeRes = when (level) {
            0x10000000 -> R.mipmap.avatar_blue_v
            0x20000000 -> R.mipmap.avatar_yellow_v
            0x40000000 ->
                R.mipmap.avatar_blue_v_s_vip
            // Int.MIN_VALUE is the bit pattern 0x80000000, the next single-bit flag after
            // 0x40000000.
            Int.MIN_VALUE ->
                R.mipmap.avatar_yellow_v_s_vip
            else -> null
        }

        binding.avatarBadge.visibility = if (badgeRes != null) View.VISIBLE else View.GONE
        if (badgeRes != null) {
            binding.avatarBadge.setImageResource(badgeRes)
        }

        // 头像尚未完成布局时，延迟到布局完成后定位，确保头像尺寸已知
        val avatar = binding.avatar
        val avatarGroup = binding
        if (avatar.isLaidOut && !avatar.isLayoutRequested) {
            if (_binding == avatarGroup) {
                positionBadgeAtAvatarCorner(avatarGroup)
            }
        } else {
            // The listener removes itself on its first call, so each registration positions the
            // badge only once.
            avatar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    avatar.removeOnLayoutChangeListener(this)
                    // Layout may complete after the view was replaced or destroyed; comparing with
                    // the captured binding prevents touching a stale or null binding.
                    if (_binding == avatarGroup) {
                        positionBadgeAtAvatarCorner(avatarGroup)
                    }
                }
            })
        }
    }

    /**
     * 将 badge 中心定位到圆形头像右下角 45° 处。
     *
     * 计算方式：
     * - 有效直径 D' = 头像宽度 - 4dp
     * - 角点相对圆心的偏移 = D' / 2 / √2
     * - margin 单位为 px:
     *   marginEnd    = W/2 - D'/(2√2) - badgeW/2
     *   bottomMargin = H/2 - D'/(2√2) - badgeH/2
     *
     * @param group 提前捕获的 binding 引用，避免 Lambda 中强制解包
     */
    private fun positionBadgeAtAvatarCorner(group: FragmentDndMineBinding) {
        val avatar = group.avatar
        val avatarD = avatar.width.toFloat()
        val avatarInset = DndShareUi.dpToPx(avatar.context, 4)
        // Example: a 64px avatar with a 4px inset gives half 30 and halfSq about 21.2; a 20px
        // badge then gets marginEnd 32 - 21.2 - 10, about 1px.
        val half = (avatarD - avatarInset) / 2f
        // 1/√2 ≈ 0.707，内接正方形半边长系数
        val halfSq = half / sqrt(2f)

        val params = group.avatarBadge.layoutParams as FrameLayout.LayoutParams
        // Reads the declared layout size, so the badge needs fixed pixel dimensions; MATCH_PARENT
        // or WRAP_CONTENT are negative constants and would skew the margins.
        val badgeW = params.width.toFloat()
        val badgeH = params.height.toFloat()

        params.marginEnd = (avatarD / 2f - halfSq - badgeW / 2f).roundToInt()
        // Uses the avatar's height for the vertical margin, so a non-square avatar is still
        // centered on its own axis.
        params.bottomMargin = (avatar.height / 2f - halfSq - badgeH / 2f).roundToInt()
        group.avatarBadge.layoutParams = params
    }

    /**
     * 更新工具栏透明度：从完全透明渐变到不透明
     */
    private fun updateToolbarAlpha(progress: Float) {
        val clampedProgress = progress.coerceIn(0f, 1f)

        // The back icon tint moves from the on-media color at progress 0 to the title color at 1.
        val currentColor = argbEvaluator.evaluate(
            clampedProgress,
            ContextCompat.getColor(requireContext(), R.color.dnd_on_media),
            ContextCompat.getColor(requireContext(), R.color.dnd_title_text),
        ) as Int
        val baseColor = ContextCompat.getColor(requireContext(), R.color.dnd_toolbar_background)
        // Example: progress 0.5 gives alpha 127 on the toolbar background.
        val alphaValue = (255 * clampedProgress).toInt()
        binding.toolbar.setBackgroundColor(
            ColorUtils.setAlphaComponent(baseColor, alphaValue),
        )

        // 标题显示逻辑：progress > 0 时显示，透明度随进度变化
        val showTitle = clampedProgress > 0f
        // The title group is gone only at exactly 0, so any scroll past the top shows it, faded by
        // the same progress.
        binding.toolbarTitleGroup.visibility = if (showTitle) View.VISIBLE else View.GONE
        binding.toolbarTitleGroup.alpha = clampedProgress

        binding.toolbarBack.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN)
    }

    private fun showPcUpgradeTip() {
        val activity = activity ?: return
        DndShareUi.showVipDialog(activity, "开通或续费片场盘会员，请前往电脑网页端操作")
    }

    // ===== 工具 =====

    /**
     * 根据 scrollY 计算 header 折叠进度，通知 Activity 进行协调
     */
    private fun updateHeaderScroll(scrollY: Int) {
        val collapseDistance =
            resources.getDimensionPixelSize(R.dimen.dnd_mine_header_height) - binding.toolbar.height
        // A floor of 1 avoids dividing by zero or a negative value when the toolbar is as tall as
        // the header or taller; with a 300px header and 100px toolbar, scrollY 100 gives 0.5.
        val safeDist = collapseDistance.coerceAtLeast(1)
        
        headerProgress = (scrollY.toFloat() / safeDist).coerceIn(0f, 1f)
        updateToolbarAlpha(headerProgress)

        // 通知 Activity 折叠进度
        (activity as? DndShareSessionActivity)?.setMineCollapse(headerProgress)
    }

    private fun onBackClick() {
        activity?.finish()
    }

    private fun setupClickListeners() {
        binding.settings.setOnClickListener { onAccountClick() }
        binding.membership.setOnClickListener { showPcUpgradeTip() }
        binding.transfer.setOnClickListener {
            // A detached fragment skips the click through the labelled return; 0 is passed to
            // newIntent unchanged.
            startActivity(DndShareTransferActivity.newIntent(activity ?: return@setOnClickListener, 0))
        }
        binding.tasks.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    DndShareTasksActivity::class.java
                )
            )
        }
        binding.help.setOnClickListener { startDndShareFeedback() }
        // Press effects are applied across the whole root after the listeners are set.
        DndShareUi.bindPressEffects(binding.root)
    }

    private fun onAccountClick() {
        activity?.let {
            AppRouter.openSettings(it)
        }
    }

    private fun startDndShareFeedback() {
        // The article id depends only on the configured base URL's host; an unparseable URL yields
        // a null host and selects the second id.
        AppRouter.openArticle(
            this,
            if (Uri.parse(ApiConfig.DND_SHARE_BASE_URL).host == "storage.example") {
                "13986030" // 正式环境
            } else {
                "11491448" // 测试环境、预发布环境
            },
            "片场盘帮助与反馈",
            -1,
        )
    }

    private fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "K", "M", "G", "T")
        // Zero and negative sizes, including a missing max, print as 0.0K rather than in bytes.
        if (bytes <= 0) return "0.0K"
        var value = bytes.toDouble()
        var index = 0
        // Divides by 1024 until the value is under 1024 or the last unit is reached; 1536 bytes
        // gives 1.5K, and very large values stay in T.
        while (value >= 1024 && index < units.size - 1) {
            value /= 1024
            index++
        }
        return "${String.format(Locale.US, "%.1f", value)}${units[index]}"
    }

    /**
     * 解析过期时间字符串
     */
    private fun parseExpireDate(str: String?): Date? {
        if (str.isNullOrBlank()) return null
        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        for (pattern in patterns) {
            val position = ParsePosition(0)
            // Each pattern parses strictly, from most to least specific, and the first full match
            // wins; a date-only string stops partway in the three longer patterns and matches only
            // the last.
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.isLenient = false
            val date = sdf.parse(str, position)
            // 必须完整匹配：如果 position 索引没有走到字符串末尾，结果不可信
            if (date != null && position.index == str.length) {
                return date
            }
        }
        return null
    }

    private companion object {
        @Deprecated("Use toolbar background alpha dynamic progress")
        const val TOOLBAR_BACKGROUND_ALPHA = 0xFF
    }

}
