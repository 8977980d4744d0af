/*
 * A tabbed screen builds one text tab for each UserInfoTabBean stored in the arguments and shows a
 * ShotlabContentFragment for the chosen tab. Callers store the tabs with putSubTabs, and the
 * user_id and is_mine arguments are also read when content is created. onViewCreated does one of
 * two things: with no tabs it shows the config-empty view and sends an error log, and otherwise it
 * builds the tab row and selects either the saved tab or the first one. selectTab recolours the
 * tabs, then showContent swaps the child fragments; selectedTab is saved across recreation.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.UserInfoTabBean
import com.ns.module.common.utils.ErrorLogUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabBinding
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils
import org.json.JSONObject

class ShotlabFragment : BaseMagicFragment() {

    companion object {
        private const val STATE_SELECTED_TAB = "shotlab_selected_tab"
        const val ARG_SUB_TABS = "shotlab_sub_tabs"

        @JvmStatic
        fun putSubTabs(bundle: Bundle, tabs: List<UserInfoTabBean>?) {
            // An ArrayList is stored because it is Serializable, and a null list is stored as
            // empty.
            bundle.putSerializable(ARG_SUB_TABS, ArrayList(tabs.orEmpty()))
        }

        /**
         * A missing key or a value of another type gives an empty list, which onViewCreated treats
         * as the no-tabs case. The element type is not checked by the cast.
         */
        private fun loadSubTabs(fragment: ShotlabFragment): List<UserInfoTabBean> {
            @Suppress("UNCHECKED_CAST")
            return fragment.arguments?.getSerializable(ARG_SUB_TABS) as? List<UserInfoTabBean>
                ?: emptyList()
        }
    }

    /**
     * The list is read lazily, so the arguments are only read on first use.
     */
    private val tabs by lazy { loadSubTabs(this) }
    /**
     * Maps each tab code to its view in insertion order, and selectTab walks this map to style
     * every tab. If a code repeats, only the last view for it is kept.
     */
    private val tabViews = linkedMapOf<String, TextView>()
    private lateinit var binding: FragmentShotlabBinding
    private var selectedTab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null on a first start, and onViewCreated then falls back to the first tab.
        selectedTab = savedInstanceState?.getString(STATE_SELECTED_TAB)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_SELECTED_TAB, selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (tabs.isEmpty()) {
            Logger2.d("ShotlabFragment", "tab_shotlab has no supported visible sub tabs")
            // The report is wrapped so that a failure while building or sending the log cannot
            // stop the empty view from showing.
            try {
                val errorMsg = "tab_shotlab has no supported visible sub tabs"
                // user_id is -1 when the key is absent and null when there are no arguments at
                // all.
                ErrorLogUtils.sendLog(
                    "Android-ShotlabTabConfig",
                    JSONObject()
                        .put("message", errorMsg)
                        .put("user_id", arguments?.getLong("user_id", -1L))
                )
            } catch (e: Exception) {
                Logger2.error("ShotlabFragment", "report invalid sub tabs failed", e)
            }
            binding.tabLayout.visibility = View.GONE
            binding.content.visibility = View.GONE
            binding.configEmpty.visibility = View.VISIBLE
            return
        }

        binding.configEmpty.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        rebuildTabViews()

        // Restore the saved tab if it is still visible, otherwise use the first one
        val visibleCodes = tabs.map { it.code }
        // For example, with tabs a and b, a saved "b" stays selected. A saved "c" that is no
        // longer listed falls back to getFirstTabCode, and if that returns null, no tab is
        // selected.
        val initialTab = selectedTab?.takeIf(visibleCodes::contains)
            ?: ShotlabUtils.getFirstTabCode(tabs)
        initialTab?.let(::selectTab)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume; a null bridge skips the call.
        UserDetailBridgeUtils.getUserDetailBridge(this)?.hideAllBtn()
    }

    private fun rebuildTabViews() {
        // Both the container and the map are cleared, so a rebuild does not duplicate tabs.
        binding.tabContainer.removeAllViews()
        tabViews.clear()
        tabs.forEachIndexed { index, tab ->
            if (index > 0) {
                binding.tabContainer.addView(createDivider())
            }
            val tabView = createTabView(tab)
            tabViews[tab.code] = tabView
            binding.tabContainer.addView(tabView)
        }
    }

    private fun createTabView(tab: UserInfoTabBean): TextView {
        return AppCompatTextView(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            )
            gravity = android.view.Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            setText(tab.name)
            textSize = 12f
            TextViewCompat.setLineHeight(this@apply, dpToPx(18))
            isClickable = true
            isFocusable = true
            setOnClickListener { selectTab(tab.code) }
        }
    }

    private fun createDivider(): View {
        return View(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                dpToPx(1),
                dpToPx(10),
            ).apply {
                marginStart = dpToPx(10)
                marginEnd = dpToPx(10)
            }
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.grey7))
        }
    }

    private fun selectTab(code: String) {
        // A code that matches a tab turns exactly that tab red. An unknown code leaves every tab
        // grey, but its content is still shown.
        tabViews.forEach { (tabCode, textView) ->
            val selected = tabCode == code
            textView.isSelected = selected
            textView.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    textView.context,
                    if (selected) R.color.red6 else R.color.grey3
                )
            )
        }
        showContent(code)
    }

    private fun showContent(code: String) {
        selectedTab = code
        val tag = contentTag(code)
        // A fragment already added under this tab's tag is reused, including one restored by the
        // fragment manager after recreation, so each code has at most one content fragment.
        // requireArguments throws if there are no arguments, and missing keys read as 0 and false.
        val contentFragment = childFragmentManager.findFragmentByTag(tag)
            ?: ShotlabContentFragment.newInstance(
                requireArguments().getLong("user_id"),
                requireArguments().getBoolean("is_mine"),
                code,
            )
        // Other content fragments stay added but hidden and capped at STARTED
        childFragmentManager.commitNow(allowStateLoss = true) {
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment !== contentFragment && fragment.isAdded) {
                    hide(fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            if (contentFragment.isAdded) {
                show(contentFragment)
            } else {
                add(binding.content.id, contentFragment, tag)
            }
            // This lifts the STARTED cap from a tab that was hidden earlier, so the visible tab is
            // the only one that reaches RESUMED.
            setMaxLifecycle(contentFragment, Lifecycle.State.RESUMED)
        }
    }

    private fun contentTag(code: String): String = "shotlab_content_$code"

    /**
     * Converts dp to pixels for the current context, as the tab line height and the divider sizes
     * need.
     */
    private fun dpToPx(dp: Int): Int = DensityUtil2.dpToPx(requireContext(), dp.toFloat())
}
