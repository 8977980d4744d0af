/*
 * Renders a page of the recent visit or like list. Incoming creator cards are appended to
 * CreatorCardQueue, and a batch is taken back out with takeCards(8). Each card becomes a clickable
 * avatar inside horizontal rows that are added to the layout. The dialog's recentVisitToken is
 * updated for later paging, and an add button follows the avatars. If there are no cards, the
 * empty-state text is shown instead, worded for visits or likes.
 */
package com.bralalix.newstudios.videodetail.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ns.module.common.bean.ArticleRecentVisitResult
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.FlowCollector

/**
 * “最近访问/喜欢”列表收集器：把返回的创作者卡片入队，取出 8 个渲染成头像行；没有数据时显示空状态文案。
 */
internal class RecentVisitListCollector(
    private val dialog: ArticleDetailV2DescriptionDialog,
    private val isVisitList: Boolean,
    private val layout: LinearLayout
) : FlowCollector<ArticleRecentVisitResult> {
    override suspend fun emit(value: ArticleRecentVisitResult) {
        CreatorCardQueue.append(value.list?.filterNotNull()?.mapNotNull { it.user_info }?.let { ArrayList(it) })
        val creatorCards = CreatorCardQueue.takeCards(8)
        dialog.recentVisitToken = value.next_page_url
        // A null or empty batch from the queue takes the empty-state branch.
        if (!creatorCards.isNullOrEmpty()) {
            dialog.binding.recentSectionEmpty.visibility = View.GONE
            var currentLayout: LinearLayout? = null
            val layoutToUse = layout
            creatorCards.forEachIndexed { index, item ->
                if (index % 9 == 0) {
                    currentLayout = LinearLayout(dialog.requireContext()).apply {
                        setOrientation(LinearLayout.HORIZONTAL)
                        setPadding(0, 0, 0, dialog.columnWidth)
                    }
                    layoutToUse.addView(currentLayout)
                }
                val linearLayout: LinearLayout = currentLayout!!
                val itemView = LayoutInflater.from(dialog.requireContext())
                    .inflate(
                        R.layout.item_article_detail_v2_visit_creator_item,
                        linearLayout,
                        false
                    )
                val dip34 = DensityUtil2.dpToPx(dialog.requireContext(), 34f)
                // Each cell is columnWidth plus 34dp wide. For example, a columnWidth of 100px at
                // density 2 gives 100 + 68 = 168px.
                itemView.layoutParams =
                    ViewGroup.LayoutParams(dialog.columnWidth + dip34, ViewGroup.LayoutParams.WRAP_CONTENT)
                linearLayout.addView(itemView)
                val avatarWithVView = itemView.findViewById<AvatarWithVView>(R.id.avatar)
                val divider = itemView.findViewById<View>(R.id.divider)
                val layoutParams = divider.layoutParams
                // The divider inside the cell is exactly columnWidth wide, so only the cell
                // carries the extra 34dp.
                layoutParams.width = dialog.columnWidth
                divider.layoutParams = layoutParams
                avatarWithVView.setMode(
                    AvatarWithVView.withMode(AvatarWithVView.AVATAR_32_V_10, UserInfoFormatter.getFlagsForLevel(item.vuiType))
                )
                ImageLoader2.loadAvatar(dialog.requireContext(), item.avatar, avatarWithVView.avatar)
                // Tapping an avatar opens the user list route for that creator's id.
                itemView.setOnClickListener {
                    AppRouter.openUserList(dialog.requireActivity(), item.id, null)
                }
            }
            dialog.addCreatorAddButton()
        } else {
            Logger2.log("article_detail", "没有数据")
            dialog.binding.recentSectionEmpty.visibility = View.VISIBLE
            dialog.binding.recentSectionEmpty.text =
                if (isVisitList) "还没有看过本片的创作人" else "还没有喜欢本片的创作人"
        }
    }
}
