/*
 * Renders one filter row with three toggles (download, VIP works, enterprise works) whose state
 * lives in the shared HomeCityArticleFilterState temp fields. A click flips the view's selected
 * flag, shows or hides its marker view and writes the new value to the shared state. onBindData
 * reads the same fields back, so a recycled or re-bound row shows the stored choice.
 */
package com.bralalix.newstudios.main.home.city.article

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.HomeCityArticleListFilterDVItemLayoutBinding

/**
 * 渲染：下载、VIP作品、企业作品
 */
class HomeCityArticleDownloadVipItemHolder(val binding: HomeCityArticleListFilterDVItemLayoutBinding) :
    BaseViewBindingViewHolder<HomeCityArticleListFilterDVItemLayoutBinding>(binding), OnHolderBindDataListener<String> {

    /**
     * Listeners are set once per holder. Each toggle inverts the clicked view's current
     * isSelected; for example, false becomes true, which shows the marker and stores true in the
     * shared state.
     */
    init {
        binding.videoListFilterDownload.setOnClickListener {
            //下载
            val selected = !it.isSelected
            it.isSelected = selected
            binding.videoListFilterDownloadSelected.visibility = if (selected) View.VISIBLE else View.GONE
            HomeCityArticleFilterState.selectDownloadTemp = selected
        }
        binding.videoListFilterVip.setOnClickListener {
            //VIP作品
            val selected = !it.isSelected
            it.isSelected = selected
            binding.videoListFilterVipSelected.visibility = if (selected) View.VISIBLE else View.GONE
            HomeCityArticleFilterState.selectVipTemp = selected
        }
        binding.videoListFilterEnterprise.setOnClickListener {
            //企业作品
            val selected = !it.isSelected
            it.isSelected = selected
            binding.videoListFilterEnterpriseSelected.visibility = if (selected) View.VISIBLE else View.GONE
            HomeCityArticleFilterState.selectEnterpriseTemp = selected
        }
    }

    /**
     * Position and the string argument are ignored; the state comes only from
     * HomeCityArticleFilterState.
     */
    override fun onBindData(position: Int, t: String?) {
        //下载
        val selectDownload = HomeCityArticleFilterState.selectDownloadTemp
        binding.videoListFilterDownload.isSelected = selectDownload
        binding.videoListFilterDownloadSelected.visibility = if (selectDownload) View.VISIBLE else View.GONE
        //VIP作品
        val selectVip = HomeCityArticleFilterState.selectVipTemp
        binding.videoListFilterVip.isSelected = selectVip
        binding.videoListFilterVipSelected.visibility = if (selectVip) View.VISIBLE else View.GONE
        //企业作品
        val selectEnterprise = HomeCityArticleFilterState.selectEnterpriseTemp
        binding.videoListFilterEnterprise.isSelected = selectEnterprise
        binding.videoListFilterEnterpriseSelected.visibility = if (selectEnterprise) View.VISIBLE else View.GONE
    }
}
