/*
 * Hosts an EduFragment inside a view-bound layout and immediately launches MyCourseActivity on
 * top. onCreate inflates the binding, sets it as content, adds the fragment into the container
 * once, hides the inherited toolbar, then starts the second activity.
 */
package com.ns.module.edu.demo

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.edu.EduResources
import com.ns.module.edu.databinding.ActivityTestEduBinding
import com.ns.module.edu.index.EduFragment
import com.ns.module.edu.me.MyCourseActivity

class TestHomeActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityTestEduBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestEduBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Adds the EduFragment only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            var fragment = supportFragmentManager.beginTransaction()
            fragment.add(EduResources.Id.container, EduFragment())
            fragment.commit()
        }
        mToolbar.visibility = View.GONE
        // Runs on every onCreate, including recreation, so MyCourseActivity is started again each
        // time this activity is rebuilt.
        startActivity(Intent(this, MyCourseActivity::class.java))
    }
}
