/*
 * Builds the top row of the note list from up to three tappable sections (hot, week and column),
 * laid out in a ConstraintLayout according to how many of them have data. onBindData inflates a
 * view per section and adds only those whose data exists, always in the order hot, week, column.
 * It then picks a ConstraintSet layout by the child count and fills each added view through
 * bindSection. Taps go to the NoteTopListener given at construction, with the section's id and a
 * fixed tag.
 */
package com.ns.module.note.list.v2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2FeedTopResult
import com.ns.module.note.AppResources
import com.ns.module.note.databinding.ItemNote2TopBinding
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * binding.content is rebuilt on each bind; a null topListener makes taps do nothing.
 */
class NoteTopViewHolder2(val binding: ItemNote2TopBinding, val topListener: NoteListAdapter2.NoteTopListener?) : BaseViewBindingViewHolder<ItemNote2TopBinding>(binding), OnHolderBindDataListener<Note2FeedTopResult> {


    /**
     * 热点/本周/专栏使用的权重
     */
    companion object {
        /**
         * The weights sum to 1 and split a two-view row about 62 to 38: of 300 px, roughly 185 px
         * and 115 px.
         */
        private val WEIGHTS = floatArrayOf(0.61666667f, 0.38333333f)

        fun getWeights(): FloatArray {
            return WEIGHTS
        }
    }

    /**
     * bg and icon are nullable so bindSection can fall back to 0, which clears the background and
     * image.
     */
    private data class UIData(
        var title: String? = null,
        var description: String? = null,
        var icon: Int? = null,
        var bg: Int? = null,
        var startId: Long? = null
    )

    /**
     * Looks views up inside the given root, so it works on freshly inflated section views; each
     * call replaces the root's click listener.
     */
    private fun bindSection(root: View, uiData: UIData, tag: String) {
        val title = root.findViewById<TextView>(AppResources.id.section_title)
        val description = root.findViewById<TextView>(AppResources.id.section_description)
        val icon = root.findViewById<ImageView>(AppResources.id.section_icon)

        title.text = uiData.title
        description.text = uiData.description
        root.setBackgroundResource(uiData.bg ?: 0)
        icon.setImageResource(uiData.icon ?: 0)

        /**
         * Captures this bind's startId and tag, but reads the topListener field at tap time.
         */
        root.setOnClickListener {
            topListener?.onTopClick(uiData.startId, tag)
        }
    }

    override fun onBindData(position: Int, data: Note2FeedTopResult) {
        val context = itemView.context
        val hot = data.uiHot
        // Only the first entry of week and special_column is shown; an empty or null list counts
        // as absent, the same as a null uiHot.
        val week = data.week?.firstOrNull()

        val collect = data.special_column?.firstOrNull()

        // All three views are inflated even when their section is missing; views that are not
        // needed are never added. Width 0 lets MATCH_CONSTRAINT decide the width.
        val hotView = View.inflate(context, AppResources.Layout2.item_note2_top_item, null).apply {
            this.layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        val weekView = View.inflate(context, AppResources.Layout2.item_note2_top_item, null).apply {
            this.layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        val collectView = View.inflate(context, AppResources.Layout2.item_note2_top_item, null).apply {
            this.layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }

        val container = binding.content
        // Clearing first drops the views of an earlier bind, whose constraints would otherwise
        // stay in the layout.
        container.removeAllViews()

        // Adding in the order hot, week, column fixes the child indexes: with week missing, column
        // becomes child 1.
        if (hot != null) {
            container.addView(hotView)
        }

        if (week != null) {
            container.addView(weekView)
        }

        if (collect != null) {
            container.addView(collectView)
        }

        val count = container.childCount

        // This 5 dp value serves both as the start gap between side-by-side views and as the top
        // gap below the first row.
        val horizontalMargin = DensityUtil2.dp2px(context, 5.0f)

        // A count of 0 matches no branch and leaves the container empty.
        when (count) {
            1 -> {
                val view0 = container.getChildAt(0)

                // ConstraintSet refers to views only by id, so each child gets a fresh id before
                // its constraints are set.
                val view0Id = View.generateViewId().also { view0.id = it }

                val constraintSet = ConstraintSet()
                // clone copies the container's current constraints, the connections below are
                // added to them, and applyTo writes the result back.
                constraintSet.clone(container)
                with(constraintSet) {
                    connect(view0Id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(view0Id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(view0Id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                    constrainWidth(view0Id, ConstraintSet.MATCH_CONSTRAINT)
                }
                constraintSet.applyTo(container)
            }

            2 -> {
                val view0 = container.getChildAt(0)

                val view0Id = View.generateViewId().also { view0.id = it }
                val view1 = container.getChildAt(1)
                val view1Id = View.generateViewId().also { view1.id = it }

                val view1LayoutParams = view1.layoutParams as ConstraintLayout.LayoutParams
                view1LayoutParams.marginStart = horizontalMargin
                view1.layoutParams = view1LayoutParams


                val constraintSet = ConstraintSet()
                constraintSet.clone(container)

                with(constraintSet) {
                    // Spreads the pair across the parent by WEIGHTS, so the first child takes the
                    // wider share and the second the narrower one.
                    createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                        intArrayOf(view0Id, view1Id),
                        WEIGHTS,
                        ConstraintSet.CHAIN_SPREAD)

                    connect(view0Id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(view0Id, ConstraintSet.END, view1Id, ConstraintSet.START)
                    connect(view0Id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constrainWidth(view0Id, ConstraintSet.MATCH_CONSTRAINT)

                    connect(view1Id, ConstraintSet.START, view0Id, ConstraintSet.END)
                    connect(view1Id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(view1Id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constrainWidth(view1Id, ConstraintSet.MATCH_CONSTRAINT)

                }
                constraintSet.applyTo(container)

            }
            // With three sections, the first spans the full width on its own row, and the other
            // two share a weighted row below it.
            3 -> {
                val view0 = container.getChildAt(0)
                val view0Id = View.generateViewId().also { view0.id = it }
                val view1 = container.getChildAt(1)

                val view1Id = View.generateViewId().also { view1.id = it }

                // Both lower views get the top gap; only the rightmost one also gets the start gap
                // between them.
                val view1LayoutParams = view1.layoutParams as ConstraintLayout.LayoutParams
                view1LayoutParams.topMargin = horizontalMargin
                view1.layoutParams = view1LayoutParams


                val view2 = container.getChildAt(2)
                val view2Id = View.generateViewId().also { view2.id = it }
                val view2LayoutParams = view2.layoutParams as ConstraintLayout.LayoutParams
                view2LayoutParams.marginStart = horizontalMargin
                view2LayoutParams.topMargin = horizontalMargin
                view2.layoutParams = view2LayoutParams


                val constraintSet = ConstraintSet()
                constraintSet.clone(container)

                with(constraintSet) {
                    connect(view0Id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(view0Id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(view0Id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constrainWidth(view0Id, ConstraintSet.MATCH_CONSTRAINT)


                    createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                        intArrayOf(view1Id, view2Id),
                        WEIGHTS,
                        ConstraintSet.CHAIN_SPREAD)

                    connect(view1Id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(view1Id, ConstraintSet.END, view2Id, ConstraintSet.START)
                    // Both lower views hang from the first view's bottom, which puts them on a
                    // second row.
                    connect(view1Id, ConstraintSet.TOP, view0Id, ConstraintSet.BOTTOM)
                    constrainWidth(view1Id, ConstraintSet.MATCH_CONSTRAINT)

                    connect(view2Id, ConstraintSet.START, view1Id, ConstraintSet.END)
                    connect(view2Id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(view2Id, ConstraintSet.TOP, view0Id, ConstraintSet.BOTTOM)
                    constrainWidth(view2Id, ConstraintSet.MATCH_CONSTRAINT)

                }
                constraintSet.applyTo(container)
            }
        }

        // Membership in the container, not the data, decides which sections are filled, so a view
        // not added in this bind is never bound.
        if (container.indexOfChild(hotView) != -1) {
            val uiData = UIData(
                "热点话题",
                hot?.name ?: "",
                AppResources.DrawableRes.item_note_top_item_hot_icon,
                AppResources.DrawableRes2.item_note2_top_item_hot_bg,
                hot?.id
            )
            bindSection(hotView, uiData, "手记-热点话题")
        }

        if (container.indexOfChild(weekView) != -1) {
            val uiData = UIData(
                "本周话题",
                week?.name ?: "",
                AppResources.DrawableRes.item_note_top_item_week_icon,
                AppResources.DrawableRes2.item_note2_top_item_week_bg,
               week?.id
            )
            bindSection(weekView, uiData, "手记-本周话题")
        }

        if (container.indexOfChild(collectView) != -1) {
            val uiData = UIData(
                "专栏",
                collect?.name ?: "",
                AppResources.DrawableRes.item_note_top_item_pick_icon,
                AppResources.DrawableRes2.item_note2_top_item_pick_bg,
                collect?.id
            )
            bindSection(collectView, uiData, "手记-专栏")
        }
    }
}
