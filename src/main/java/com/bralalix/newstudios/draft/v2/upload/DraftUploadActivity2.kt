/*
 * Hosts a two-tab pager that pairs the upload drafts fragment with the note drafts fragment, and
 * serves as their ITransportAction host. Edit-mode calls from the upload fragment move the launch
 * state between 203 and 204, and each launch-state change rewrites the toolbar title with the
 * combined draft count. The video picker is created in onCreate and must be fed activity and
 * permission results. A picked video is routed with whatever _formId holds at that moment.
 */
package com.bralalix.newstudios.draft.v2.upload

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.DraftData
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.SimpleProgressDialog
import com.ns.module.note.print.v2.NoteDraftStore
import com.ns.module.note.print.v2.topic.Note2TopicDetailPagerAdapter
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDraftUploadBinding
import com.bralalix.newstudios.draft.note.Note2DraftFragment
import com.bralalix.newstudios.draft.v2.DraftDataUtil
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.transport.ITransportAction
import com.bralalix.newstudios.util.AppRouter

import me.galterix.utils.async.resolver.SimpleResolver

class DraftUploadActivity2 : ProgressBaseActivity(), ITransportAction {

    companion object {
        const val KEY_SELECT_NOTE = "select_note"
    }

    /**
     * Read once from the launching intent. When it is absent it is false, and the pager stays on
     * the first tab.
     */
    private val selectNote by lazy {
        intent.getBooleanExtra(KEY_SELECT_NOTE, false)
    }

    private var editMode = false
    private var selectAll = false

    private var videoPicker: MediaPickerImpl? = null
    private var _formId: String? = null

    /**
     * The picker listener reads _formId when a picked video is delivered, so it must be set before
     * that result arrives.
     */
    fun setFormId(formId: String) {
        videoPicker?.pickVideo(null)
        this._formId = formId
    }

    private lateinit var binding: ActivityDraftUploadBinding
    private lateinit var uploadFragment: DraftUploadFragment
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()

    /**
     * The adapter is given the same fragments and tabTitles lists, so setupTabs fills both lists
     * before first touching pagerAdapter.
     */
    private val pagerAdapterLazy = lazy {
        Note2TopicDetailPagerAdapter(
            supportFragmentManager,
            fragments,
            tabTitles,
        )
    }

    private val pagerAdapter: Note2TopicDetailPagerAdapter by pagerAdapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDraftUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The infix and binds tighter than ==, so only the night bits of uiMode are compared.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            binding.tabLayout.setBackgroundResource(R.drawable.draft_transport_tab_surface)
        }
        ui.bindView(true)
        // 203 is the state used outside edit mode. toggleEditMode switches it to 204 and back.
        setLaunchState(203)

        videoPicker = MediaPickerImpl.fromActivity(this)
        videoPicker!!.setListener(object : EmptyMediaPickFetchListener() {
            override fun onFetchPickVideo(data: PickVideoData) {
                AppRouter.openVideoFormFromIdWithVideo(this@DraftUploadActivity2, _formId, data)
            }
        })

        setupTabs()
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.draft_transport_toolbar_surface))
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    private fun setupTabs() {
        // Kept in a field because every edit-mode call is forwarded to this fragment.
        uploadFragment = DraftUploadFragment()
        fragments.add(uploadFragment)
        tabTitles.add("作品")

        val fragment = Note2DraftFragment()
        fragments.add(fragment)
        tabTitles.add("手记")
        binding.viewpager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.viewpager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only returning to the first tab resets the launch state. Moving to the note tab
                // leaves it as it was.
                if (position == 0) {
                    setLaunchState(203)
                }
            }
        })
        // The code assumes the tab layout's first child is a strip with one view per tab. A failed
        // cast is caught and printed, and any tabs not yet adjusted keep their margins.
        try {
            val marginCompat = DensityUtil.dp2px(this, 8f)
            for (i in 0 until binding.tabLayout.tabCount) {
                // the tab strip holds one child view per tab
                val strip = binding.tabLayout.getChildAt(0) as? ViewGroup
                val tabView = strip?.getChildAt(i)
                tabView?.let {
                    val margin = it.layoutParams as ViewGroup.MarginLayoutParams
                    // Both sides get the margin, so neighbouring tabs end up two margins apart.
                    margin.marginStart = marginCompat
                    margin.marginEnd = marginCompat
                    it.layoutParams = margin
                }
                tabView?.requestLayout()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Index 1 is the note fragment because it was added second. Passing false jumps to it
        // without animating.
        if (selectNote) {
            binding.viewpager.setCurrentItem(1, false)
        }
    }

    override fun dismissProgressBar() {
        dismissProgress2()
    }

    override fun showProgressBar(): SimpleProgressDialog {
        return showProgress2()
    }

    /**
     * Entering edit mode sets selectAll to true, and leaving edit mode does not reset it. The
     * fragment is toggled after the state is updated.
     */
    override fun toggleEditMode() {
        editMode = !editMode
        setLaunchState(if (editMode) 204 else 203)
        if (editMode) {
            selectAll = true
        }
        uploadFragment.toggleEditMode()
    }

    override fun selectAll() {
        uploadFragment.selectAll()
    }

    override fun isEditMode(): Boolean {
        return editMode
    }

    override fun isSelectAll(): Boolean {
        return selectAll
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker sees results before super, so results for its own requests reach its
        // listener.
        videoPicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        videoPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onEditButtonVisible(visible: Boolean) {
        rightText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The count fills the format placeholder in the selected_items string.
     */
    override fun onEditModeTitleChanged(count: Int) {
        titleText.text = getString(R.string.selected_items).format(
            count
        )
    }

    override fun onSelectAllStateChanged(checked: Boolean) {
        // An unchanged state returns early, so the left label is rewritten only when the state
        // flips.
        if (selectAll == checked) return
        selectAll = checked
        leftText.text = getString(
            if (checked) {
                R.string.cancel_select_all
            } else {
                R.string.select_all
            },
        )
    }

    /**
     * The state argument is not used: every change resets the toolbar and reloads the title.
     */
    override fun onLaunchStateChanged(state: Int) {
        toolbar.setBackgroundColor(resources.getColor(R.color.draft_transport_toolbar_surface))
        toolbar.elevation = 0f
        titleText.visibility = View.VISIBLE
        // For a signed-in user the drafts load asynchronously and the title is set when they
        // resolve. Without a user, the plain draft-box title is set at once.
        if (MagicSession.getInstance().user != null) DraftDataUtil.loadAllDrafts().then(object : SimpleResolver<List<DraftData>, Boolean>() {
            override fun resolve(draftList: List<DraftData>): Boolean {
                // A result that arrives after the activity has started finishing is ignored.
                if (isFinishing) return false
                // The count is upload drafts plus note drafts. For example, 2 plus 1 gives 3,
                // which shows the numbered title, while 0 falls back to the plain title.
                val size: Long = draftList.size + NoteDraftStore.getInstance(this@DraftUploadActivity2).getDraftCount().toLong()
                if (size > 0) titleText.text = getString(R.string.me_upload_draft_box_num).format(size)
                else titleText.text = getText(R.string.video_detail_draft_box)
                return false
            }
        }) else titleText.text = getText(R.string.video_detail_draft_box)
    }

}
