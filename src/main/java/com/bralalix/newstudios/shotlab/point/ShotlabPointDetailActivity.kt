package com.bralalix.newstudios.shotlab.point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.ProgressBaseActivity
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabPointDetailBinding
import com.bralalix.newstudios.shotlab.formatPlainFloat

/**
 * The signed-in user's creation coins (ShotlabPointDetailViewModel): the balance, what the
 * membership granted and what was bought, the coins about to expire, and below them the coin log
 * (ShotlabPointLogsFragment) for each mode of the mode bar: all, earned, used, recharged.
 */
@Route(path = "/app/shotlab/point_detail")
class ShotlabPointDetailActivity : ProgressBaseActivity() {

    private val modes = listOf(
        ShotlabPointLogsFragment.OP_TYPE_ALL,
        ShotlabPointLogsFragment.OP_TYPE_GET,
        ShotlabPointLogsFragment.OP_TYPE_USE,
        ShotlabPointLogsFragment.OP_TYPE_RECHARGE
    )

    private lateinit var binding: ActivityShotlabPointDetailBinding
    private lateinit var viewModel: ShotlabPointDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabPointDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ShotlabPointDetailViewModel::class.java)
        binding.pointViewpager.offscreenPageLimit = modes.size
        binding.pointViewpager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = modes.size
            override fun getItem(position: Int): Fragment = ShotlabPointLogsFragment.newInstance(modes[position])
        }
        for (i in 0 until binding.modeContainer.childCount) {
            binding.modeContainer.getChildAt(i).setOnClickListener { binding.pointViewpager.currentItem = i }
        }
        binding.pointViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectMode(position)
            }
        })
        selectMode(0)
        val detailObserver = Observer<ShotlabPointSummary?> { bindSummary(it) }
        viewModel.detail.observeForever(detailObserver)
        destroyDisposableList.add(Disposables.create { viewModel.detail.removeObserver(detailObserver) })
        val errorObserver = Observer<String?> { msg -> if (!msg.isNullOrEmpty()) showToast(msg) }
        viewModel.errorMsg.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.create { viewModel.errorMsg.removeObserver(errorObserver) })
        viewModel.load()
    }

    private fun selectMode(position: Int) {
        for (i in 0 until binding.modeContainer.childCount) {
            binding.modeContainer.getChildAt(i).isSelected = i == position
        }
    }

    private fun bindSummary(summary: ShotlabPointSummary?) {
        summary ?: return
        binding.remainPoint.text = formatPlainFloat(summary.remainPoint ?: 0f)
        binding.memberGiftPoint.text =
            getString(R.string.shotlab_point_member_gift, formatPlainFloat(summary.membershipGrantCreationCoin ?: 0f))
        binding.purchasedPoint.text =
            getString(R.string.shotlab_point_purchased, formatPlainFloat(summary.purchaseCreationCoin ?: 0f))
        if (summary.hasThirtyDaysExpired == true) {
            binding.expireTipContainer.visibility = View.VISIBLE
            binding.expireTip.text =
                getString(R.string.shotlab_point_expire_tip, summary.lastExpiredCreationCoin ?: "", summary.lastExpiredAt ?: "")
        } else {
            binding.expireTipContainer.visibility = View.GONE
        }
    }
}
