/*
 * Fills the brand list view with the brand list and course data taken from the parent
 * Discovery2Fragment's topData. It also wires click handlers that add tracking query parameters to
 * links before opening them, and it opens a brand's detail page when a city entry is selected. A
 * scroll listener fades the fast index in or out and publishes the scroll direction to
 * LiveEvents.discoveryListScroll. On a fresh start the parent data is read immediately; after a
 * state restore it is read 1500 ms later, and the scroll listener is removed when the view's
 * disposables are released.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.LiveEvents
import app.events.ScrollStateData
import app.route.ActionRouter
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.ViewAnimUtils
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.edu.bean.http.EduCardBean
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentDiscoveryBrandBinding
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import com.bralalix.newstudios.views.select.CityInfoModel
import com.bralalix.newstudios.views.select.OnCitySelectListener
import edu.TitleItemBean

class Discovery2BrandFragment : BaseMagicFragment() {

    private lateinit var binding: FragmentDiscoveryBrandBinding

    /**
     * Stays null when the parent is not a Discovery2Fragment or has no topData, and in that case
     * nothing is bound.
     */
    private var cityCallback: Discovery2Fragment.TopData? = null

    /**
     * Records whether the fast index is shown, so the fade runs only when the state flips;
     * starting at true means the first scroll onto a non-type-0 item fades it out.
     */
    private var filterVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentDiscoveryBrandBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            cityCallback = (parentFragment as? Discovery2Fragment)?.topData
            bindCallback(cityCallback)
        } else {
            // After a restore the parent data is read later, queued on the view rather than read
            // straight away.
            view.postDelayed({
                attachCityCallback()
            }, 1500L)
        }
    }

    private fun attachCityCallback() {
        // The delayed post can run after the view is destroyed; returning here keeps the binding
        // from being touched then.
        if (view == null) return
        cityCallback = (parentFragment as? Discovery2Fragment)?.topData
        cityCallback?.let { bindCallback(it) }
    }

    /**
     * Does nothing for null. Each other call sets the listeners, loads the data and registers its
     * own scroll listener together with its own removal.
     */
    fun bindCallback(cityCallback: Discovery2Fragment.TopData?) {
        if (cityCallback == null) return
        binding.mainContent.setOnCitySelectListener(CitySelectTracker())
        
        binding.mainContent.setOnHolderItemClickListener(object : DefaultHolderItemClickListener() {
            // Adds fixed utm and from values to the section's "more" link, with the title as
            // campaign and position "more", then opens the result as a scheme URL. A null result
            // opens nothing.
            override fun onTitleItemClick(titleItem: TitleItemBean?) {
                val origin = titleItem?.moreBean?.link
                val params = mutableMapOf<String, String?>()
                params["utm_source"] = "eduApp"
                params["utm_medium"] = "homeShowcase"
                params["utm_campaign"] = titleItem?.title
                params["from"] = "eduIndex"
                params["position"] = "more"
                val url = StatisticsManager.replaceNestedUrlParams(origin, params)
                if (url != null) {
                    SchemeUtil.handleSchemeUrl(activity, url)
                }
            }

            // Same tagging as a title click, but it sends the section index as a string instead of
            // a position; a missing index gives "".
            override fun onCardItemClick(bean: EduCardBean?) {
                val origin = bean?.link
                val params = mutableMapOf<String, String?>()
                params["utm_source"] = "eduApp"
                params["utm_medium"] = "homeShowcase"
                params["utm_campaign"] = bean?.sectionBean?.title
                params["from"] = "eduIndex"
                params["index"] = bean?.sectionBean?.index?.toString() ?: ""
                val url = StatisticsManager.replaceNestedUrlParams(origin, params)
                if (url != null) {
                    SchemeUtil.handleSchemeUrl(activity, url)
                }
            }

            override fun onCourseAllClick() {
                ActionRouter.openEdu()
            }
        })
        
        binding.mainContent.setData(cityCallback.brandResult?.list, cityCallback.courseList)
        
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Idle posts state 0, while onScrolled posts 1 when dy < 0 (upward), 2 when dy >
                // 0, and nothing when dy is 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LiveEvents.discoveryListScroll.value = ScrollStateData(0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requires the list to use a LinearLayoutManager; any other manager makes this
                // cast throw.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // On an empty list this returns -1 (RecyclerView.NO_POSITION), so getOrNull gives
                // null and the fast index is treated as hidden.
                val visible = manager.findFirstVisibleItemPosition()

                // The fast index is shown only while the first visible item is of type 0
                val visibility = binding.mainContent.cityInfoList?.getOrNull(visible)?.type == 0
                if (filterVisible != visibility) {
                    if (visibility) {
                        ViewAnimUtils.fadeIn(binding.mainContent.fastIndexContainer, 150)
                    } else {
                        ViewAnimUtils.fadeOut(binding.mainContent.fastIndexContainer, 150)
                    }
                    filterVisible = visibility
                }
                
                when {
                    dy < 0 -> {
                        LiveEvents.discoveryListScroll.value = ScrollStateData(1)
                    }
                    dy > 0 -> {
                        LiveEvents.discoveryListScroll.value = ScrollStateData(2)
                    }
                }
            }
        }
        binding.mainContent.recyclerView.addOnScrollListener(scrollListener)

        // Ties the listener's removal to the view's disposables, so it does not outlive the view
        // binding.
        viewDisposables.add(Disposables.onDispose {
            binding.mainContent.recyclerView.removeOnScrollListener(scrollListener)
        })
    }

    /**
     * Cancel is ignored. A selection with non-null data opens that brand's detail page by itemId,
     * and the id argument is unused.
     */
    class CitySelectTracker : OnCitySelectListener {
        override fun onSelectCancel() {
        }

        override fun onCitySelect(id: Int, data: CityInfoModel?) {
            data?.let {
                ActionRouter.openBrandDetail(it.itemId)
            }
        }
    }
}
