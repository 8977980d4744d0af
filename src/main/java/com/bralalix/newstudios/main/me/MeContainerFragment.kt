/*
 * Hosts the Me tab. On creation it inflates its layout, syncs the tab index and sets the page
 * name. Once the view exists it puts either MeFragment3 or MeNewFragment into the container,
 * chosen by AppConfigManager.isMineTabEligible().
 */
package com.bralalix.newstudios.main.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.BaseMagicFragment
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentMeContainerBinding
import com.ns.module.common.utils.RequestCodes

class MeContainerFragment : BaseMagicFragment() {

    /**
     * Holds the child placed by onViewCreated.
     */
    private var currentFragment: BaseMagicFragment? = null
    private lateinit var binding: FragmentMeContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMeContainerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        syncTabIndex(RequestCodes.MAIN_ME_MODE)

        setPageName("我的")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        val transaction = childFragmentManager.beginTransaction()
        val content: BaseMagicFragment = if (AppConfigManager.isMineTabEligible()) {
            MeFragment3()
        } else {
            MeNewFragment()
        }
        // Replacing under a fixed tag means a second onViewCreated swaps out the old child instead
        // of stacking another. commitAllowingStateLoss lets the commit run even after state is
        // saved, but the change can then be lost on restore.
        transaction.replace(R.id.fragment_container, content, "me_content_fragment")
        transaction.commitAllowingStateLoss()
        currentFragment = content
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger2.debug("xxc", "container onHiddenChanged: $hidden")
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug("xxc", "container onResume")
    }
}
