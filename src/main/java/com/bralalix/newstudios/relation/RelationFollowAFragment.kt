package com.bralalix.newstudios.relation

import clickaspect.ViewClickTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.FilterBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowABinding
import com.bralalix.newstudios.follow2.FollowNoteTopicListFragment
import com.bralalix.newstudios.list.filter.creator.CreatorFilterContract

/**
 * The signed-in user's followee page. It hosts four child tabs (all, creators, enterprises,
 * topics) the way RelationFollowAOtherFragment hosts its two: each child is added once and then
 * shown or hidden, so it keeps its own state. The internal list fragments move the top tabs
 * with setTabTranslationY as they scroll.
 */
class RelationFollowAFragment : BaseMagicFragment(), CreatorFilterContract.View {

    private lateinit var binding: FragmentRelationFollowABinding
    private val tabFragments = HashMap<String, Fragment>()

    /** The creator type the advanced filter is built for (see FilterResultResolver). */
    private var filterKey: String = FILTER_KEY_CREATORS
    private var filterBean: FilterBean? = null
    private var filterModule: RelationFilterModule2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationFollowABinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        // Restored children are looked up by tag so a second copy is not added over them.
        for (tag in TAGS) {
            childFragmentManager.findFragmentByTag(tag)?.let { tabFragments[tag] = it }
        }
        setupTabListeners()
        binding.btnAll.performClick()
    }

    /**
     * The creators' and enterprises' tabs each get a filter module over the dropdown views; its
     * advanced button loads the relation filter, which FilterResultResolver hands to the module
     * (setFilterBean) before it opens or closes the panel.
     */
    private fun createFilterModule() {
        filterModule = RelationFilterModule2(null, this).apply { setOnFilterBtnClickListener { it.run() } }
        binding.filterAdvancedButton.setOnClickListener {
            ViewClickTracker.trackClick(it)
            RelationFilterRepository.loadFilter().then(FilterResultResolver(this))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onPathChanged(path: String) {
        when (val shown = tabFragments.values.firstOrNull { it.isAdded && !it.isHidden }) {
            is RelationFollowInternalCreatorFragment -> if (path.isEmpty()) shown.refresh() else shown.searchCreators(path)
            is RelationFollowInternalEnterpriseFragment -> if (path.isEmpty()) shown.refresh() else shown.search(path)
        }
    }

    override fun onPathChanged(path: String, isSelectedFirst: Boolean) = onPathChanged(path)

    override fun onFilterDismiss() {}

    private fun setupTabListeners() {
        binding.btnAll.setOnClickListener {
            ViewClickTracker.trackClick(it)
            showTab(TAG_ALL)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnCreator.setOnClickListener {
            ViewClickTracker.trackClick(it)
            filterKey = FILTER_KEY_CREATORS
            showTab(TAG_CREATOR)
            createFilterModule()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnEnterprise.setOnClickListener {
            ViewClickTracker.trackClick(it)
            filterKey = FILTER_KEY_ENTERPRISES
            showTab(TAG_ENTERPRISE)
            createFilterModule()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnTopic.setOnClickListener {
            ViewClickTracker.trackClick(it)
            showTab(TAG_TOPIC)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun createTab(tag: String): Fragment = when (tag) {
        TAG_CREATOR -> RelationFollowInternalCreatorFragment()
        TAG_ENTERPRISE -> RelationFollowInternalEnterpriseFragment()
        TAG_TOPIC -> FollowNoteTopicListFragment().apply {
            arguments = Bundle().apply {
                putLong("user_id", (this@RelationFollowAFragment.activity as? RelationContainerActivity)?.targetId ?: -1L)
                putBoolean("is_mine", true)
            }
        }
        else -> RelationFollowInternalAllFragment()
    }

    private fun showTab(tag: String) {
        val target = tabFragments.getOrPut(tag) { createTab(tag) }
        val transaction = childFragmentManager.beginTransaction()
        if (!target.isAdded) {
            transaction.add(R.id.childContainer, target, tag)
        }
        for (other in tabFragments.values) {
            if (other !== target && other.isAdded && !other.isHidden) {
                transaction.hide(other)
            }
        }
        transaction.show(target)
        transaction.commitAllowingStateLoss()
        // The tab being shown is disabled, the others can be tapped.
        binding.btnAll.isEnabled = tag != TAG_ALL
        binding.btnCreator.isEnabled = tag != TAG_CREATOR
        binding.btnEnterprise.isEnabled = tag != TAG_ENTERPRISE
        binding.btnTopic.isEnabled = tag != TAG_TOPIC
        // A newly shown tab starts with the top tabs in place.
        setTabTranslationY(0f)
    }

    /**
     * Moves the top tabs with the list below; the internal list fragments pass the negated,
     * clamped scroll offset (0 when at rest), as they do to RelationFollowAOtherFragment.
     */
    fun setTabTranslationY(offset: Float) {
        binding.topTranslationContainer.translationY = offset
    }

    companion object {
        private const val TAG_ALL = "relation_follow_a_all"
        private const val TAG_CREATOR = "relation_follow_a_creator"
        private const val TAG_ENTERPRISE = "relation_follow_a_enterprise"
        private const val TAG_TOPIC = "relation_follow_a_topic"
        private val TAGS = arrayOf(TAG_ALL, TAG_CREATOR, TAG_ENTERPRISE, TAG_TOPIC)

        private const val FILTER_KEY_CREATORS = "creators"
        private const val FILTER_KEY_ENTERPRISES = "enterprise"

        @JvmStatic
        fun getFilterKey(fragment: RelationFollowAFragment): String = fragment.filterKey

        @JvmStatic
        fun setFilterBean(fragment: RelationFollowAFragment, filterBean: FilterBean?) {
            fragment.filterBean = filterBean
            filterBean?.let { fragment.filterModule?.onNotifyFilterData(it, null, fragment.filterKey) }
        }

        @JvmStatic
        fun getFilterModule(fragment: RelationFollowAFragment): RelationFilterModule2? = fragment.filterModule
    }
}
