/*
 * Shows the Me tab content and a floating upload button, both depending on login state. After the
 * view exists it registers with MagicSession for login and logout events. Each event reruns
 * refreshUserContent, which swaps the child between a user detail page and a not-logged-in page
 * and rebuilds the upload button. Scroll states from the mine-tab LiveEvents stream go to the
 * upload helper. Activity and permission results go to the media picker before the base class.
 */
package com.bralalix.newstudios.main.me

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.TouchScaleHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentMe3Binding
import com.bralalix.newstudios.main.UploadButtonHelper
import com.bralalix.newstudios.main.home.Note2HomeActionPublishFragment
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.userinfo.UserDetailFragment
import com.bralalix.newstudios.util.AppRouter
import app.events.LiveEvents
import app.events.ScrollStateData
import app.stats.LoginNavigator
import clickaspect.ViewClickTracker

class MeFragment3 : BaseMagicFragment(), MagicSession.UserEventLogin, MagicSession.UserEventLogout {

    private lateinit var binding: FragmentMe3Binding

    /**
     * Rebuilt on each refresh and released first, so only one helper drives the button at a time;
     * it is null while logged out.
     */
    private var homeUploadPresenter: UploadButtonHelper? = null
    private var pickVideoHelper: MediaPickerImpl? = null

    /**
     * Kept in a field so the same observer instance is passed on every refresh.
     */
    private val mineTabScrollObserver = Observer<ScrollStateData> { onMineTabScroll(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMe3Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // This registration pairs with the removal in onDestroyView.
        MagicSession.getInstance().addEventListener(this)

        refreshUserContent()
    }

    private fun refreshUserContent() {
        val transaction = childFragmentManager.beginTransaction()
        // When logged in, the detail page gets the current user id and the source tag "我的" as
        // arguments.
        val target = if (MagicSession.getInstance().isLoggedIn) {
            val u = UserDetailFragment()
            val b = Bundle()
            b.putLong("userId", MagicSession.getInstance().userId)
            b.putString("from", "我的")
            u.arguments = b
            u
        } else {
            MeNotLoginFragment()
        }
        // No tag is given, so replace clears whatever the container held, including a page from
        // the previous login state.
        transaction.replace(R.id.fragment_container, target)
        transaction.commitAllowingStateLoss()

        refreshHomeUploadView()
    }

    fun refreshHomeUploadView() {
        val layout = binding.homeUploadPublicView
        // Releasing first keeps a refresh from leaving an old helper attached to the same layout.
        homeUploadPresenter?.release()
        homeUploadPresenter = null
        // When logged out, the button is hidden and pickVideoHelper is left as it was.
        if (!MagicSession.getInstance().isLoggedIn) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        homeUploadPresenter = UploadButtonHelper(layout)
        pickVideoHelper = MediaPickerImpl.fromBaseFragment(this)
        TouchScaleHelper.setScaleOnTouch(layout, true)
        layout.setOnClickListener { v -> onHomeUploadClick(v) }
        // A picked video opens the new video form through AppRouter.
        pickVideoHelper?.setListener(object : EmptyMediaPickFetchListener() {
            override fun onFetchPickVideo(pickVideoData: PickVideoData) {
                AppRouter.openNewVideoForm(activity, pickVideoData)
            }
        })
        // 订阅 "我的" Tab 列表滚动状态，转给上传按钮
        LiveEvents.mineTabListScroll.observe(
            this,
            mineTabScrollObserver
        )
    }

    @SensorsDataInstrumented
    private fun onHomeUploadClick(v: View) {
        // Each exit path calls trackViewOnClick before returning, so the click is reported to the
        // analytics tracker however it ends.
        ViewClickTracker.onViewClick(v)
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Without storage write permission, a permission screen is started for a result instead of
        // opening the publish sheet.
        if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(requireContext(), NSPermissionCheckActivity::class.java).apply {
                putExtra("permission_type", android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            startActivityForResult(intent, 12)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Once all checks pass, the publish fragment is shown for a result with its own request
        // code.
        Note2HomeActionPublishFragment().showForResult(this, 100002243, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 将 "我的" Tab 列表的滚动状态转给上传按钮。
     */
    private fun onMineTabScroll(data: ScrollStateData) {
        if (data.getScrollStateValue() == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            homeUploadPresenter?.onScrollStateChanged(data)
        } else {
            homeUploadPresenter?.onScrollStateChanged(data)
        }
    }

    private fun scrollToTop() {
        homeUploadPresenter?.onScrollStateChanged(ScrollStateData(1))
    }

    private fun onEmptyAction() {
    }

    private fun scrollToMiddle() {
        homeUploadPresenter?.onScrollStateChanged(ScrollStateData(0))
    }

    private fun scrollToBottom() {
        homeUploadPresenter?.onScrollStateChanged(ScrollStateData(2))
    }

    /**
     * Both events rebuild the page the same way, so it follows the current session on every
     * change.
     */
    override fun onUserLogin() = refreshUserContent()

    override fun onUserLogout() = refreshUserContent()

    override fun onDestroyView() {
        // The helper is released and the session listener removed before the base teardown, so
        // neither outlives the view.
        homeUploadPresenter?.release()
        homeUploadPresenter = null
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker sees each result before the base class does.
        pickVideoHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        pickVideoHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger2.debug("xxc", "MeFragment3 onHiddenChanged: $hidden")
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug("xxc", "MeFragment3 onResume")
    }
}
