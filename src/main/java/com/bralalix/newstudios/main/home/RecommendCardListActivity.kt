/*
 * Activity reached through the "/app/recommend" route that shows a title bar and hosts a
 * HomeListFragment for a given link, with title and link filled in through ARouter's Autowired
 * fields.
 */
package com.bralalix.newstudios.main.home

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.home.HomeListFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityRecommendCardListBinding

@Route(path = "/app/recommend")
class RecommendCardListActivity : BaseMagicActivity() {

    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Autowired(name = "title")
    lateinit var title: String

    @Autowired(name = "link")
    lateinit var link: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRecommendCardListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = title
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so no duplicate is stacked.
        if (savedInstanceState == null) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, HomeListFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("link", link)
                    // Tells the list fragment it was opened from this screen, alongside the same
                    // title and link.
                    putBoolean("from_recommend", true)
                }
            })
            .commitAllowingStateLoss()
        }
    }
}
