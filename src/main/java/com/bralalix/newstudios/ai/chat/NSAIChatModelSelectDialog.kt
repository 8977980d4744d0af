/*
 * A PopupWindow that lists model options in a RecyclerView and reports a tapped option through
 * onModelSelected before dismissing itself. showModelMenu loads the options into the adapter and
 * caps the list at five rows with nested scrolling when there are more. It also recomputes the
 * width and places the popup centred horizontally under the anchor view, using window coordinates.
 * Each row's click listener reads the option last bound to its holder, so a recycled row reports
 * its current item.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAiChatModelSelectBinding
import com.bralalix.newstudios.databinding.ItemAiChatModelSelectBinding
import com.bralalix.newstudios.ai.chat.ModelRegistry.ModelUiOption as ModelOption

/**
 * AI 聊天模型选择弹层。
 *
 * 只负责把候选模型列表渲染出来，并通过回调把点击结果传出，点击后关闭弹层。
 */
@StabilityInferred(parameters = 0)
class NSAIChatModelSelectDialog(context: Context) : PopupWindow(context) {

    /** 用户点击某个模型后的回调。 */
    var onModelSelected: ((ModelOption) -> Unit)? = null

    /**
     * The layout is inflated without a parent so its root can serve as the popup's content view.
     */
    private val binding = DialogAiChatModelSelectBinding.inflate(LayoutInflater.from(context))
    /**
     * The callback runs before dismiss, so the receiver gets the choice while the popup is still
     * showing.
     */
    private val adapter = ModelAdapter { option ->
        onModelSelected?.invoke(option)
        dismiss()
    }

    init {
        contentView = binding.root
        // 弹层宽度为屏幕宽度减去两侧边距。
        width = calculatePopupWidth(context)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Being focusable, together with touch outside being allowed, lets a tap outside the popup
        // or the back key close it.
        isFocusable = true
        // With clipping disabled the popup may extend past the screen edges, which its centred
        // position can need.
        isClippingEnabled = false
        setAnimationStyle(R.style.ai_chat_model_popupWindow_anim_style)
        // 弹窗背景透明。
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = ContextDpKt.dpToPx(POPUP_ELEVATION_DP, context).toFloat()
        binding.modelList.layoutManager = LinearLayoutManager(context)
        binding.modelList.adapter = adapter
        // With no item animator, a full refresh redraws rows without animation.
        binding.modelList.itemAnimator = null
    }

    private fun calculatePopupWidth(context: Context): Int {
        val pageHorizontalMarginPx = ContextDpKt.dpToPx(POPUP_VISUAL_HORIZONTAL_MARGIN_DP, context) * 2
        val bgShadowInsetPx = ContextDpKt.dpToPx(POPUP_BG_HORIZONTAL_SHADOW_INSET_DP, context) * 2
        // For example, if dpToPx(12) gives 36px, a 1080px screen gives 1080 - 72 + 0 = 1008px.
        return DensityUtil2.getScreenWidth(context) - pageHorizontalMarginPx + bgShadowInsetPx
    }

    /**
     * 以 toolbar 为锚点，水平居中展开在其下方。
     *
     * 超过 [MAX_VISIBLE_ITEM_COUNT] 项时限制列表高度并允许嵌套滚动。
     */
    fun showModelMenu(toolbar: View, options: List<ModelOption>) {
        // Nothing is shown for an empty list or for an anchor that is not attached to a window.
        if (options.isEmpty()) return
        if (!toolbar.isAttachedToWindow) return

        adapter.setData(options)
        binding.modelList.layoutParams = binding.modelList.layoutParams.apply {
            // For example, 7 options give a fixed height of five 48dp rows plus scrolling, while 5
            // or fewer options wrap their content.
            height = if (options.size > MAX_VISIBLE_ITEM_COUNT) {
                ContextDpKt.dpToPx(MODEL_ITEM_HEIGHT_DP, toolbar.context) * MAX_VISIBLE_ITEM_COUNT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        binding.modelList.isNestedScrollingEnabled = options.size > MAX_VISIBLE_ITEM_COUNT
        width = calculatePopupWidth(toolbar.context)

        val anchorLocation = IntArray(2)
        toolbar.getLocationInWindow(anchorLocation)
        // x = anchor left + (anchor width - popup width) / 2; an anchor at 0 with width 900 and a
        // popup 1008 wide gives x = -54.
        val x = anchorLocation[0] + (toolbar.width - width) / 2
        // The popup's top sits at the toolbar's bottom, raised by the top shadow inset.
        val y = anchorLocation[1] + toolbar.height - ContextDpKt.dpToPx(POPUP_TOP_SHADOW_INSET_DP, toolbar.context)
        // With NO_GRAVITY, x and y are offsets from the window's top-left corner.
        showAtLocation(toolbar, Gravity.NO_GRAVITY, x, y)
    }

    /**
     * 弹层内部列表适配器。
     *
     * 只负责 item 展示与点击回传。
     */
    private class ModelAdapter(
        private val onModelClick: (ModelOption) -> Unit
    ) : RecyclerView.Adapter<ModelAdapter.ModelHolder>() {
        /**
         * The adapter keeps its own list, so later changes to the caller's list do not reach the
         * rows until setData is called.
         */
        private val models = mutableListOf<ModelOption>()

        fun setData(options: List<ModelOption>) {
            models.clear()
            models.addAll(options)
            // A full refresh is sent because the whole list is replaced.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelHolder {
            val binding = ItemAiChatModelSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ModelHolder(binding, onModelClick)
        }

        override fun onBindViewHolder(holder: ModelHolder, position: Int) {
            // isLast hides the divider under the final row.
            holder.bind(models[position], isLast = position == models.lastIndex)
        }

        override fun getItemCount(): Int {
            return models.size
        }

        /**
         * 单个模型项的展示容器。
         *
         * 显示模型名称、VIP 角标和选中态，最后一项隐藏分割线。
         */
        @StabilityInferred(parameters = 0)
        class ModelHolder(
            private val binding: ItemAiChatModelSelectBinding,
            private val onModelClick: (ModelOption) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Holds the option bound last, so the listener set once in init follows recycling.
             * Before the first bind it is null, and clicks do nothing.
             */
            private var selectedOption: ModelOption? = null

            init {
                binding.root.setOnClickListener {
                    selectedOption?.let(onModelClick)
                }
            }

            fun bind(option: ModelOption, isLast: Boolean) {
                selectedOption = option
                binding.modelName.text = option.name
                // The selected state drives both the name view's selected flag and the check icon.
                binding.modelName.isSelected = option.isSelected
                binding.vipIcon.visibility = if (option.vipRequired) View.VISIBLE else View.GONE
                binding.selectedIcon.visibility = if (option.isSelected) View.VISIBLE else View.GONE
                binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Both shadow insets are 0, so they do not change the popup's width or y.
     */
    private companion object {
        private const val MAX_VISIBLE_ITEM_COUNT = 5
        private const val MODEL_ITEM_HEIGHT_DP = 48
        private const val POPUP_TOP_SHADOW_INSET_DP = 0
        private const val POPUP_BG_HORIZONTAL_SHADOW_INSET_DP = 0
        private const val POPUP_VISUAL_HORIZONTAL_MARGIN_DP = 12
        private const val POPUP_ELEVATION_DP = 6
    }
}
