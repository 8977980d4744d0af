/*
 * Shows three toggles (downloadable, member, enterprise submission) and keeps each in step with a
 * temporary flag in SearchFilterState. The click listeners are set once in init. Each one flips
 * the view's selected state, shows or hides the matching marker, and writes the new value into its
 * flag. onBindData reads the three flags back, so a recycled or rebound holder shows what was last
 * chosen.
 */
package com.bralalix.newstudios.search.filter.viewholder

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.VideoListFilterDVItemLayoutBinding
import com.bralalix.newstudios.list.videolist.v2.SearchFilterState

/**
 * 筛选可下载，会员，参加投稿
 * 用于管理数据处理 和 点击事件处理
 */
class SearchDownloadVipItemHolder(val binding: VideoListFilterDVItemLayoutBinding) :
    BaseViewBindingViewHolder<VideoListFilterDVItemLayoutBinding>(binding),
    OnHolderBindDataListener<String> {

    init {
        // 是否可下载
        binding.videoListFilterDownload.setOnClickListener {
            // The view's own isSelected is the current state. This relies on onBindData having
            // loaded it from the stored flag; for example, false becomes true, the marker turns
            // VISIBLE and true is stored.
            val isSelected = !it.isSelected
            it.isSelected = isSelected
            binding.videoListFilterDownloadSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            SearchFilterState.selectDownloadTemp = isSelected
        }

        // 是否会员
        binding.videoListFilterVip.setOnClickListener {
            val isSelected = !it.isSelected
            it.isSelected = isSelected
            binding.videoListFilterVipSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            SearchFilterState.selectVipTemp = isSelected
        }

        // 是否参加企业投稿
        binding.videoListFilterEnterprise.setOnClickListener {
            val isSelected = !it.isSelected
            it.isSelected = isSelected
            binding.videoListFilterEnterpriseSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            SearchFilterState.selectEnterpriseTemp = isSelected
        }
    }

    /**
     * The bound string is not used. The display depends only on the three shared temp flags, so
     * every instance of this holder shows the same state.
     */
    override fun onBindData(position: Int, s: String?) {
        // 初始化默认布局
        val isSelectDownload = SearchFilterState.selectDownloadTemp
        binding.videoListFilterDownload.isSelected = isSelectDownload
        binding.videoListFilterDownloadSelected.visibility = if (isSelectDownload) View.VISIBLE else View.GONE

        val isSelectVip = SearchFilterState.selectVipTemp
        binding.videoListFilterVip.isSelected = isSelectVip
        binding.videoListFilterVipSelected.visibility = if (isSelectVip) View.VISIBLE else View.GONE

        val isSelectEnterprise = SearchFilterState.selectEnterpriseTemp
        binding.videoListFilterEnterprise.isSelected = isSelectEnterprise
        binding.videoListFilterEnterpriseSelected.visibility = if (isSelectEnterprise) View.VISIBLE else View.GONE
    }
}
