/*
 * Binds the footer at the end of the history list and styles its button by the bean's vipFlag. The
 * bound bean is kept in vipTip, and a tap passes it to the HistoryVipTipClickListener that
 * HistoryAdapter supplies when it creates the footer.
 */
package com.bralalix.newstudios.history

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipTipBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemHistoryFooterLayoutBinding

class HistoryFooterHolder(val binding: ItemHistoryFooterLayoutBinding) : BaseViewBindingViewHolder<ItemHistoryFooterLayoutBinding>(binding), OnHolderBindDataListener<VipTipBean> {

    private var vipTip: VipTipBean? = null
    /**
     * Stays null if the adapter had no listener when this holder was created, in which case taps
     * are ignored.
     */
    private var vipTipClickListener: HistoryVipTipClickListener? = null

    init {
        binding.root.setOnClickListener {
            onFooterClick(this,it)
        }
    }

    companion object {
        @JvmStatic
        private fun onFooterClick(holder: HistoryFooterHolder, view: View) {
            // Nothing happens when no bean is bound or no listener is set.
            holder.vipTip?.let {
                holder.vipTipClickListener?.onVipTipClick(it)
            }
        }
    }

    @Override
    override fun onBindData(position: Int, data: VipTipBean?) {
        binding.footerButton.text = "查看更早播放历史"
        // Assigned before the null check, so binding null clears the bean and disables the tap.
        vipTip = data
        data?.apply {
            vipTip = this
            var backgroundRes: Int? = null
            var textColorRes: Int? = null
            var drawableRes: Int? = null
            // Flags 15, 33 and 67 reuse the styling of flag 3. Any other value leaves all three
            // resources null, so the button keeps whatever background, color and icon it already
            // had, including ones left by an earlier bind of this recycled holder.
            when (vipFlag?: 0) {
                1-> {
                    backgroundRes = R.drawable.vip2_dialog_vip_ok_bg
                    textColorRes = R.color.white
                    drawableRes = R.mipmap.history_vip_icon
                }

                3-> {
                    backgroundRes = R.drawable.vip2_dialog_svip_ok_bg
                    textColorRes = R.color.yellow900
                    drawableRes = R.mipmap.history_svip_icon
                }
                7 -> {
                    backgroundRes = R.drawable.vip2_dialog_carbonado_vip_ok_bg
                    textColorRes = R.color.red200
                    drawableRes = R.mipmap.history_carbonado_vip_icon
                }
                15,
                33,
                67 -> {
                    backgroundRes = R.drawable.vip2_dialog_svip_ok_bg
                    textColorRes = R.color.yellow900
                    drawableRes = R.mipmap.history_svip_icon
                }
            }
            backgroundRes?.let {
                binding.footerButton.setBackgroundResource(it)
            }
            textColorRes?.let {
                binding.footerButton.setTextColor(binding.footerButton.resources.getColor(it))
            }

            drawableRes?.let {
                binding.vipTag.setImageResource(it)
            }
        }
    }

    fun setVipTipClickListener(vipTipClickListener: HistoryVipTipClickListener) {
        this.vipTipClickListener = vipTipClickListener
    }
}
