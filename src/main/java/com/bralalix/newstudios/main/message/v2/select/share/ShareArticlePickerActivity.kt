/*
 * Lets the user pick articles across swipeable tabs and hands the chosen list back to the caller
 * as JSON. A ViewPager2 and a TabLayoutMediator build the tabs, and every page change is passed to
 * the view model's selectTab. The view model's count LiveData sets the send button text and dims
 * the buttons. The selected label opens ShareArticleSelectedActivity with the current selection,
 * and the list it returns replaces that selection. Send finishes with RESULT_OK and the JSON list
 * under SELECT_TAG, and onDestroy undoes the onCreate setup.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.LogUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShareArticlePickerBinding

class ShareArticlePickerActivity : ProgressBaseActivity() {
    companion object{
        /**
         * Result extra key; its value is the Gson JSON array of the selected VideoCardBean
         * objects.
         */
        const val SELECT_TAG = "select_video"
        /**
         * Alpha used for the send button and the selected label while they count as inactive.
         */
        private const val DISABLED_ALPHA = 0.4f
        private const val SHARE_ARTICLE_SEND_LOG_TAG = "ShareArticleSend"
    }

    private lateinit var binding: ActivityShareArticlePickerBinding
    /**
     * viewModels() scopes this to the activity, so the selection survives configuration changes.
     */
    private val viewModel: ShareArticlePickerViewModel by viewModels()
    /**
     * Held so onDestroy can detach the mediator from the pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun shouldUseDarkTheme(): Boolean =true


    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(
            ContextCompat.getColor(
                this,
                R.color.colorToolbar
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareArticlePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE
        binding.back.setOnClickListener {
            finish()
        }
        binding.pager.adapter = ShareArticlePagerAdapter(this)
        // Forwards each page selection to the view model; it is unregistered in onDestroy.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        ShareArticleLogger.logEvent(
            event = "picker_pager_ready",
            details = "currentItem=${binding.pager.currentItem}"
        )
        // Tab titles come from TabType.entries by index, so the entry order must match the page
        // order of ShareArticlePagerAdapter.
        tabMediator = TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab, position ->
            tab.text = TabType.entries[position].label
        }.also {
            it.attach()
        }

        // LiveData gives the observer the current value once the activity starts, so the buttons
        // are set from the starting count of 0 before any toggle.
        viewModel.selectedCountLiveData.observe(this) {
            updateCountAndButtons(it)
        }
        binding.selectedLabel.setOnClickListener {
            val selectedVideos = viewModel.getSelectedArticles()

            // Guards the click itself; the label is only dimmed by alpha, so this return is what
            // stops an empty list from being opened.
            if (selectedVideos.isEmpty()) return@setOnClickListener

            val intent = Intent(this, ShareArticleSelectedActivity::class.java)
            // The list travels as JSON under this key, and the edited list comes back under
            // share_article_selected_result in resultLauncher.
            intent.putExtra(
                "share_article_selected_input",
                Gson().toJson(selectedVideos)
            )
            resultLauncher.launch(intent)

        }

        binding.send.setOnClickListener {
            val selectedVideos = viewModel.getSelectedArticles()
            if (selectedVideos.isEmpty()) {
                return@setOnClickListener
            }
            LogUtils.b(SHARE_ARTICLE_SEND_LOG_TAG, "picker send count=${selectedVideos.size}")
            selectedVideos.forEachIndexed { index, article ->
                LogUtils.b(
                    SHARE_ARTICLE_SEND_LOG_TAG,
                    "picker send index=${index + 1}/${selectedVideos.size} id=${article.id} url=${article.web_url.orEmpty()}"
                )
            }
            // The same JSON form as the selected-screen input, returned under SELECT_TAG.
            setResult(RESULT_OK, Intent().putExtra(SELECT_TAG,Gson().toJson(selectedVideos)))
            finish()
        }
    }

    override fun onDestroy() {
        // Teardown in reverse of setup; clearing the adapter drops the pager's reference to it
        // before super.onDestroy.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        tabMediator?.detach()
        tabMediator = null
        binding.pager.adapter = null
        ui.unBindView()
        super.onDestroy()
    }

    /**
     * Created as a property initializer, so it is registered before the activity reaches STARTED,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        // A cancel, a missing extra or unparseable JSON leaves the current selection untouched.
        if (it.resultCode == RESULT_OK) {
            val selectedJson = it.data?.getStringExtra("share_article_selected_result")
            selectedJson?.let { json ->
                parseSelectedArticles(json)?.let { articles -> viewModel.setSelectedArticles(articles) }
            }
        }

    }

    /**
     * Returns null on malformed JSON through runCatching, and drops entries whose id is not
     * positive. For example, ids [5, 0] become [5], while [0] becomes an empty list that still
     * replaces the selection.
     */
    private fun parseSelectedArticles(json: String): List<VideoCardBean>? {
        return runCatching {
            val type = object : TypeToken<List<VideoCardBean>>() {}.type
            Gson().fromJson<List<VideoCardBean>>(json, type)?.filter { article -> article.id > 0L }
        }.getOrNull()
    }

    /**
     * Called with every count the view model posts, for example 3 with the cap of 9.
     */
    private fun updateCountAndButtons(count: Int) {
        binding.send.text = ShareUtils.formatSendButton(
            count,
            ShareArticlePickerViewModel.MAX_SELECTION_COUNT
        )
        binding.send.alpha = if (ShareUtils.hasSelected(count)) 1f else DISABLED_ALPHA
        binding.selectedLabel.isEnabled = ShareUtils.hasResults(count)
        binding.selectedLabel.alpha = if (binding.selectedLabel.isEnabled) 1f else DISABLED_ALPHA
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // getOrNull keeps a position outside TabType.entries from throwing; that page is
            // logged but not selected.
            val tabType = TabType.entries.getOrNull(position)
            ShareArticleLogger.logEvent(
                event = "pager_page_selected",
                tabType = tabType,
                details = "position=$position scrollState=${binding.pager.scrollState}"
            )
            if (tabType != null) {
                viewModel.selectTab(tabType)
            }
        }

        // Logs the scroll state only; it changes no state.
        override fun onPageScrollStateChanged(state: Int) {
            ShareArticleLogger.logEvent(
                event = "pager_scroll_state",
                tabType = TabType.entries.getOrNull(binding.pager.currentItem),
                details = "state=$state currentItem=${binding.pager.currentItem}"
            )
        }
    }
}
