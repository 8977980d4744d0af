/*
 * Hosts the education home screen: it adds one EduFragment under a dark status bar and wires its
 * own header buttons for back, search and my courses. While the screen is in the foreground, a
 * task on the main thread changes the search bar hint every three seconds to a random entry from
 * SearchShadingCache. The entry on show is kept, so a tap on the search bar opens search with the
 * same shading the user sees. onResume starts the loop and onPause stops it, so the hint only
 * changes while the screen is visible.
 */
package com.bralalix.newstudios.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.stats.LoginNavigator
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.SearchShadingBean
import com.ns.module.common.databinding.ActivityEduBinding
import com.ns.module.common.http.MagicSession
import com.ns.module.edu.index.EduFragment
import com.ns.module.edu.me.MyCourseActivity
import com.ns.module.edu.search.SearchShadingCache
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter

@Route(path = "/app/edu")
class EduActivity : BaseMagicActivity() {
    /**
     * Set in onCreate, which runs before onResume starts refreshTask, so the task never reads it
     * uninitialised.
     */
    private lateinit var binding: ActivityEduBinding

    /**
     * Main-looper handler, so refreshTask updates views on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Last shading shown in the hint; it is null when the cache had none, and then search opens
     * without a shading.
     */
    private var searchShading: SearchShadingBean? = null

    override fun shouldUseDarkTheme() = true

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        // Set after super, so this toolbar colour is the last status bar colour this method
        // applies.
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEduBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())
        ui.bindView(true)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        // The base toolbar is hidden because the layout's own header buttons take its place.
        toolbar.visibility = View.GONE

        val manager: FragmentManager = getSupportFragmentManager()
        val transaction = manager.beginTransaction()
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing EduFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) transaction.add(R.id.fragment_container, EduFragment())
        transaction.commitAllowingStateLoss()

        binding.titleLeftImageView2.setOnClickListener { onBackClick(it) }
        binding.eduSearchNotEdit2.setOnClickListener { onShareClick(it) }
        binding.eduMe2.setOnClickListener { onCourseButtonClick(it) }
    }

    /**
     * 顶部「我的课程」：已登录则打开 [MyCourseActivity]，否则唤起登录
     */
    private fun onCourseButtonClick(v: View?) {
        if (MagicSession.getInstance().isLoggedIn) {
            startActivity(Intent(this@EduActivity, MyCourseActivity::class.java))
        } else {
            LoginNavigator.startLogin(this@EduActivity)
        }
    }

    override fun onPause() {
        // Stops the loop, so the hint is not refreshed while the screen is not visible.
        handler.removeCallbacks(refreshTask)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clears any pending run before posting, so the handler never drives two loops that would
        // double the rate.
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onShareClick(v: View?) {
        AppRouter.openEduSearch(this@EduActivity, null, searchShading)
    }

    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            updateSearchHint()
            // Reposts itself after 3 × 1000 = 3000 ms; the loop runs until removeCallbacks stops
            // it.
            handler.postDelayed(this, 3 * 1000L)
        }
    }

    private fun updateSearchHint() {
        // A null result falls back to the default hint string resource.
        val bean: SearchShadingBean? = SearchShadingCache.getRandomShading()
        if (bean == null) {
            binding.eduSearchbarNotEditText2.setText(R.string.edu_search_hint)
        } else {
            binding.eduSearchbarNotEditText2.setText(bean.title)
        }
        this.searchShading = bean
    }
}
