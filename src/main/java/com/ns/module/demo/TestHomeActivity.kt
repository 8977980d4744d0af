/*
 * Hosts a HomeListFragment inside a BaseMagicActivity screen that has a fixed title and a hidden
 * left toolbar icon.
 */
package com.ns.module.demo

import android.os.Bundle
import android.view.View

import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.home.HomeListFragment
import com.ns.module.home.R
import com.ns.module.home.databinding.ActivityTestHomeBinding

class TestHomeActivity : BaseMagicActivity() {
    private lateinit var binding: ActivityTestHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val beginTransaction = supportFragmentManager
            .beginTransaction()
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would place a second copy in the container.
        // The transaction is committed either way.
        if (savedInstanceState == null) beginTransaction.add(R.id.container, HomeListFragment())
        beginTransaction.commit()

        mToolbarLeftIcon.visibility = View.GONE
        titleText.text = "首页测试"
    }
}
