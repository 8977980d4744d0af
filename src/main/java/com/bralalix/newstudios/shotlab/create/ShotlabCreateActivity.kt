/*
 * Hosts the creation screen: a ViewPager of image, video and music pages, switched by three mode
 * icons whose highlight follows the pager. On create it parses an optional task detail JSON from
 * the intent into a ShotlabCreatePrefillViewModel, then builds the pager. The initial page comes
 * from that detail, a generate type extra or an initial page extra. The view model must be filled
 * before setupPager runs, because getInitialPage reads it. Status and navigation bars take the
 * page background on create and whenever the base class sets the bar theme.
 */
package com.bralalix.newstudios.shotlab.create

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabCreateBinding
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter

@Route(path = "/app/shotlab/create")
class ShotlabCreateActivity : BaseMagicActivity() {

    companion object {
        const val KEY_INITIAL_PAGE = "initial_page"
        const val KEY_TARGET_GENERATE_TYPE = "target_generate_type"
        const val KEY_TARGET_MODEL = "target_model"
        const val KEY_PREFILL_TASK_DETAIL_JSON = "prefill_task_detail_json"
        const val PAGE_IMAGE = 0
        const val PAGE_VIDEO = 1
        const val PAGE_MUSIC = 2
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        // Base styling runs first, so the repaint after it sets the final bar colors and icons.
        super.setStatusBarTheme(isDark)
        applyStatusBarStyle()
    }

    private lateinit var binding: ActivityShotlabCreateBinding
    private lateinit var prefillViewModel: ShotlabCreatePrefillViewModel
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles = listOf("图片", "视频", "音乐")

    private fun getInitialPage(): Int {
        // The code resolved from the prefill data wins. Otherwise the initial page extra is
        // clamped to 0..2, so an extra of 5 opens the music page, and a missing intent opens the
        // image page.
        val generateTypeCode = resolveGenerateType()
        if (generateTypeCode != null) {
            return generateTypeCode
        }
        return intent?.getIntExtra(KEY_INITIAL_PAGE, PAGE_IMAGE)?.coerceIn(PAGE_IMAGE, PAGE_MUSIC)
            ?: PAGE_IMAGE
    }

    private fun prefillFromIntent() {
        // The view model survives configuration changes, so a detail kept from before is not
        // parsed again from the intent.
        if (prefillViewModel.taskDetail != null) {
            return
        }
        val taskDetailJson = intent
            ?.getStringExtra(KEY_PREFILL_TASK_DETAIL_JSON)
            ?.takeIf { it.isNotBlank() }
            ?: return

        // Malformed JSON is caught and leaves taskDetail null instead of failing the screen.
        prefillViewModel.taskDetail = runCatching {
            Gson().fromJson(taskDetailJson, ShotlabTaskDetailBean::class.java)
        }.getOrNull()
    }

    private fun resolveGenerateType(): Int? {
        // Besides returning a code, this stores the generate type and target model extras in the
        // view model, with blank ones stored as null.
        prefillViewModel.generateType = intent?.getStringExtra(KEY_TARGET_GENERATE_TYPE)
            ?.takeIf { it.isNotBlank() }
        prefillViewModel.targetModel = intent?.getStringExtra(KEY_TARGET_MODEL)
            ?.takeIf { it.isNotBlank() }
        val taskDetail = prefillViewModel.taskDetail
        // A task detail outranks the separate extras: both are cleared, so consumeTargetModel
        // returns nothing and the detail alone drives the pages.
        if (taskDetail != null) {
            prefillViewModel.generateType = null
            prefillViewModel.targetModel = null
        }
        // The detail's type is tried first, then the generate type extra; the result is null when
        // neither maps to a code.
        return GenerationTypes.getGenerationTypeCode(taskDetail?.generate_type)
            ?: GenerationTypes.getGenerationTypeCode(prefillViewModel.generateType)
    }

    private fun setModeSelected(view: ImageView, selected: Boolean) {
        view.isSelected = selected
        view.setBackgroundResource(
            if (selected) R.drawable.shotlab_create_mode_selected_bg else android.R.color.transparent
        )
    }

    private fun updateModeSelection(selectedPage: Int) {
        setModeSelected(binding.imageMode, selectedPage == PAGE_IMAGE)
        setModeSelected(binding.videoMode, selectedPage == PAGE_VIDEO)
        setModeSelected(binding.musicMode, selectedPage == PAGE_MUSIC)
    }

    private fun applyStatusBarStyle() {
        // Icons are dark in day mode and light in night mode, over the page background color
        // either way.
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ui.setStatusBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setNavigationBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setStatusBarDarkIcon(!isNight)
        ui.setNavigationBarDarkIcon(!isNight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model config cache is invalidated only on a fresh start, not when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            ShotlabModelConfigRepository.invalidate()
        }

        binding = ActivityShotlabCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefillViewModel = ViewModelProvider(this)[ShotlabCreatePrefillViewModel::class.java]
        prefillFromIntent()

        toolbar.setVisibility(View.GONE)
        applyStatusBarStyle()
        bindClickListeners()
        setupPager()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.imageMode.setOnClickListener {
            binding.createViewpager.setCurrentItem(PAGE_IMAGE, true)
        }
        binding.videoMode.setOnClickListener {
            binding.createViewpager.setCurrentItem(PAGE_VIDEO, true)
        }
        binding.musicMode.setOnClickListener {
            binding.createViewpager.setCurrentItem(PAGE_MUSIC, true)
        }
    }

    private fun setupPager() {
        // Clearing first keeps the list at exactly three pages, in the order of the PAGE_
        // constants.
        fragments.clear()
        fragments.add(ShotlabImageCreateFragment.newInstance())
        fragments.add(ShotlabVideoCreateFragment.newInstance())
        fragments.add(ShotlabAudioCreateFragment.createInstance())

        // lastIndex is 2, so all three pages stay created while any one is shown.
        binding.createViewpager.offscreenPageLimit = fragments.lastIndex
        binding.createViewpager.adapter = UserInfoPagerAdapter(
            supportFragmentManager,
            fragments,
            tabTitles
        )
        binding.createViewpager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateModeSelection(position)
                }
            }
        )
        binding.createViewpager.setCurrentItem(getInitialPage(), false)
        // This explicit update is needed because no page change callback fires when the initial
        // page is already current, as with page 0.
        updateModeSelection(binding.createViewpager.currentItem)
    }
}
