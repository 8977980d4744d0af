/*
 * Shows a rank list screen reachable at the route /app/rank. The four string extras from the
 * launching intent are forwarded as arguments to a RankFragment in fragment_container, together
 * with an activity flag set to true. Dark theme and a toolbar-coloured status bar come through the
 * base activity hooks.
 */
package com.bralalix.newstudios.test

import android.os.Bundle
import android.view.LayoutInflater

import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityRankCardListBinding
import com.bralalix.newstudios.R
import com.bralalix.newstudios.rank.RankFragment

@Route(path = "/app/rank")
class RankListActivity : BaseMagicActivity() {
    /**
     * Read lazily on first use in onCreate. A missing extra or intent yields null.
     */
    private val codeArg by lazy { readCodeExtra() }
    private val yearArg by lazy { readYearExtra() }
    private val indexArg by lazy { readIndexExtra() }
    private val fromArg by lazy { readFromExtra() }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isLight: Boolean) {
        super.setStatusBarTheme(isLight)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRankCardListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        val title = titleText
        title.text = "榜单"
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = RankFragment()
        fragment.arguments = Bundle().apply {
            putString("code", codeArg)
            putString("year", yearArg)
            putString("index", indexArg)
            putBoolean("activity", true)
            putString("from", fromArg)
        }
        // On recreation the FragmentManager restores the earlier fragment, so adding only on a
        // fresh start avoids a duplicate, and the commit then carries no operation.
        if (savedInstanceState == null) transaction.add(R.id.fragment_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun readCodeExtra(): String? = intent?.getStringExtra("code")

    private fun readYearExtra(): String? = intent?.getStringExtra("year")

    private fun readIndexExtra(): String? = intent?.getStringExtra("index")

    private fun readFromExtra(): String? = intent?.getStringExtra("from")
}
