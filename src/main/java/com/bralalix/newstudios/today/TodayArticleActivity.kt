/*
 * Hosts the fragment for the daily selected article list behind the route "/app/todayArticle". It
 * sets a fixed title with a trailing icon, and tapping the title shows a toast with the update
 * time. It adds a new fragment to the container only on first creation.
 */
package com.bralalix.newstudios.today

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityTodayArticleBinding

@Route(path = "/app/todayArticle")
class TodayArticleActivity : BaseMagicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTodayArticleBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        titleText.text = "光影站每日精选片单"
        titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.mipmap.today_article_title_tip,
            0
        )

        titleText.setOnClickListener {
            showToast("每天上午10:00更新")
        }

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = TodayArticleFragment()
        // The fragment gets an empty argument bundle.
        val arguments = Bundle()
        fragment.arguments = arguments
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second copy in the container.
        if (savedInstanceState == null) transaction.add(R.id.fragment_container, fragment)
        // The transaction is committed even when nothing was added, and it does not throw if state
        // has already been saved.
        transaction.commitAllowingStateLoss()
    }

}
