/*
 * Shows the logged-in user's QR card as two pages, light and dark, in a ViewPager, and lets the
 * user save a snapshot of the visible card to the gallery or share it. onCreate restores any saved
 * StateWrapper and passes it to applyState, then loadUserData fetches the user and their first
 * masterpiece article and calls applyState again. applyState stores the data in state/userInfo,
 * builds the pager and keeps currentView pointing at the selected page's card container. Saving
 * and sharing both go through the storage permission check, then saveCard, which captures
 * currentView, writes it to a file and inserts it into the gallery, reporting back on the UI
 * thread.
 */
package com.bralalix.newstudios.qrcard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.ns.module.common.ApiConfig
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.UserMasterpieceResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.ActivityQrCard2Binding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.share.WebViewShareDialog
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.task.AppTaskExecutor
import com.bralalix.newstudios.R

import app.route.ActionRouter

import java.io.File
import java.net.URLEncoder

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

class QRCardV2Activity : ProgressBaseActivity() {
    // 二维码名片页面的所有数据
    class StateWrapper(val user: FetchUserInfo, val article: VideoCardBean? = null)

    /**
     * Throws when neither applyState nor restoreState has set state yet, so it can only be read
     * after the data has arrived.
     */
    val requiredState: StateWrapper
        get() = state ?: throw IllegalArgumentException("Required value was null.")

    private lateinit var binding: ActivityQrCard2Binding

    /**
     * Same object as state.user; the share button uses it as its "data is ready" check.
     */
    private var userInfo: FetchUserInfo? = null
    private var state: StateWrapper? = null
    private var pagerAdapter: QRCardPagerAdapter? = null
    /**
     * Card container of the page that is currently selected; saveCard snapshots this view and does
     * nothing while it is still null.
     */
    private var currentView: View? = null
    /**
     * Kept so that a later applyState can remove the listener it added earlier.
     */
    private var pageChangeListener: ViewPager.SimpleOnPageChangeListener? = null

    private val storagePermissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(lightTheme: Boolean) {
        super.setStatusBarTheme(lightTheme)
        // Runs after the base setup so the toolbar colour replaces the status bar colour the base
        // class set.
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * Cleared and refilled by every applyState with the light fragment first and the dark one
     * second, so pager position 0 always means light.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Links requestPermissions in checkStoragePermission to the branch in
     * onRequestPermissionsResult.
     */
    private val permissionRequestCode = 1


    /**
     * Reuses fragments the fragment manager already holds, for example after recreation, and
     * creates new ones only when none are attached. Each read may therefore create new instances,
     * so applyState reads it once and keeps the pair.
     */
    private val fragmentPair: Pair<QRCardLightFragment, QRCardDarkFragment>
        get() {
            val lightFragment = supportFragmentManager.fragments.filterIsInstance<QRCardLightFragment>().firstOrNull()
                ?: QRCardLightFragment()
            val darkFragment = supportFragmentManager.fragments.filterIsInstance<QRCardDarkFragment>().firstOrNull()
                ?: QRCardDarkFragment()
            return lightFragment to darkFragment
        }

    /**
     * Inserts the URL-encoded web_url of the current user into the MY_QR_CARD format.
     */
    val shareUrl: String
        get() = String.format(
            ApiConfig.MY_QR_CARD,
            URLEncoder.encode(state?.user?.web_url, "utf-8")
        )

    /**
     * Returns true only when the permission is already granted. Otherwise it either shows a dialog
     * that leads to the app settings (when a rationale should be shown) or starts the system
     * request. Both paths return false, and saving resumes only through onRequestPermissionsResult
     * or onActivityResult.
     */
    private fun checkStoragePermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        // 检查是否需要展示权限请求的提示。
        val showRequestPermissions = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // When this branch runs no system request is made; the user has to grant the permission
        // manually in settings.
        if (showRequestPermissions) {
            val activity = this
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.request_permission))
                .setMessage(getString(R.string.request_permission_message))
                .setPositiveButton(
                    R.string.ok,
                    { dialogInterface, _ ->
                        try {
                            val intent =
                                Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The "package:" URI opens the details page of this app rather than
                            // the general settings list.
                            intent.data = Uri.parse("package:" + activity.packageName)
                            activity.startActivity(intent)
                            dialogInterface.cancel()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    })
                .setNegativeButton(
                    R.string.cancel,
                    { dialogInterface, _ -> dialogInterface.cancel() }
                )
                .setCancelable(false)
                .create()
            dialog.show()
            return false
        }

        ActivityCompat.requestPermissions(
            this,
            storagePermissions,
            permissionRequestCode
        )
        return false
    }


    /**
     * Draws the view at its current laid-out size, so it must already have been measured;
     * Bitmap.createBitmap rejects a width or height of 0.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // 获取圆角半径
        val radius = when (view) {
            is CardView -> view.radius
            else -> 0f
        }

        // For a CardView with radius 24 on a 600x900 view, the canvas is clipped to a 600x900
        // rounded rect with 24px corners, so the pixels outside the corners stay transparent in
        // the ARGB_8888 bitmap.
        if (radius > 0) {
            // 创建圆角路径
            val path = Path().apply {
                addRoundRect(
                    RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
                    radius,
                    radius,
                    Path.Direction.CW
                )
            }

            // 裁剪画布为圆角区域
            canvas.save()
            canvas.clipPath(path)
            view.draw(canvas)
            canvas.restore()
        } else {
            // 无圆角直接绘制
            view.draw(canvas)
        }

        return bitmap
    }


    /**
     * 加载用户数据并渲染二维码卡片
     *
     * 该函数负责：
     * 1. 从后台获取用户详细信息和代表作品
     * 2. 将结果交给 applyState 更新界面
     * 3. 处理网络请求错误和加载状态
     */
    @SuppressLint("SetTextI18n")
    private fun loadUserData() {
        // Resets the loading and error views before every fetch, because this also runs after a
        // restored state has already been shown.
        setLoadingVisible(true)
        setErrorVisible(false, null)

        // Without a session user id no request is sent.
        val uid = MagicSession.getInstance().user?.id ?: return

        // lifecycleScope cancels the collection when the activity is destroyed.
        lifecycleScope.launch {
            // 结合两个请求以处理单个错误流
            combine(
                ApiRequests.create(FetchUserInfo::class.java).withGetUrl(String.format(ApiConfig.OTHER_USER, uid)).asFlow(),
                ApiRequests.create(UserMasterpieceResult::class.java).withGetUrl(String.format(ApiConfig.USER_ARTICLE_MASTERPIECE, uid))
                    .asFlow()
            ) { userInfo, articleResult ->
                val article = articleResult.list?.firstOrNull()?.article
                StateWrapper(userInfo, article)
            }.catch { error ->
                // 集中式错误处理
                setLoadingVisible(false)
                // On error applyState is not called, so any state restored earlier stays on
                // screen.
                setErrorVisible(true, null)
            }.collect { stateWrapper ->
                applyState(stateWrapper)
            }
        }
    }

    /**
     * Both callbacks run on the UI thread and are skipped once the activity is finishing.
     */
    private interface SaveCallback {
        fun onSuccess(path: String)
        fun onFailed()
    }

    private fun saveBitmapToFile(file: File, bitmap: Bitmap): Promise<String?>? {
        // Passes a mutable ARGB_8888 copy of the captured bitmap to FileUtil. A null promise means
        // the following then chain never runs.
        return FileUtil.saveBitmap(this, file, bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

    /**
     * Chain: capture, create a target file, write the bitmap, then insert the file into the
     * gallery on a background thread, and finally call the callback on the UI thread. If file
     * creation or the bitmap write fails, a toast is shown and progress is dismissed directly
     * instead of calling the callback.
     */
    private fun saveCard(callback: SaveCallback) {
        currentView?.let { view ->
            val bitmap = captureView(view)
            val targetFile = FileUtil.createImageFile(this)
            if (targetFile == null) {
                dismissProgress2()
                showToast("保存失败")
                return
            }
            saveBitmapToFile(targetFile, bitmap)?.then(object : DirectResolver<String?, Void> {
                override fun reject(e: Exception): Void? {
                    // Avoids toasts and dialog changes on an activity that is closing.
                    if (isFinishing) return null
                    dismissProgress2()
                    showToast("保存失败")
                    return null
                }

                override fun resolve(path: String?): Void? {
                    if (path != null) {
                        // The gallery insert runs on AppTaskExecutor, so every result goes back
                        // through runOnUiThread before the UI is touched.
                        AppTaskExecutor.getInstance().execute {
                            FileUtil.saveImageToGallery(path).then(object : DirectResolver<String, Void> {

                                override fun resolve(result: String?): Void? {
                                    runOnUiThread {
                                        if (isFinishing) return@runOnUiThread
                                        // A gallery result of null counts as a failure even though
                                        // the promise resolved.
                                        if (result == null) {
                                            callback.onFailed()
                                        } else {
                                            callback.onSuccess(result)
                                        }
                                    }
                                    return null
                                }

                                override fun reject(e: Exception): Void? {
                                    runOnUiThread {
                                        if (isFinishing) return@runOnUiThread
                                        callback.onFailed()
                                    }
                                    return null
                                }

                            })
                        }
                    } else if (!isFinishing) {
                        callback.onFailed()
                    }
                    return null
                }
            })
        }
    }

    private fun saveCardImage() {
        showProgress2()
        saveCard(object : SaveCallback {

            override fun onSuccess(path: String) {
                // Scans the new file so media apps can see it right away.
                FileUtil.scanFiles(this@QRCardV2Activity, path)
                showToast("保存成功")
                dismissProgress2()
            }

            override fun onFailed() {
                showToast("保存失败")
                dismissProgress2()
            }
        })
    }


    /**
     * 将用户数据应用到界面上并初始化ViewPager
     *
     * 该函数负责：
     * 1. 隐藏加载状态并显示分享按钮
     * 2. 获取已有的或新建的Fragment实例（亮色和暗色主题）
     * 3. 设置ViewPager适配器和切换监听器
     * 4. 更新圆点指示器状态并记录当前卡片视图
     */
    private fun applyState(stateWrapper: StateWrapper) {
        setLoadingVisible(false)
        rightImageView.visibility = View.VISIBLE
        // state is set before the fragments are attached so fragments that read requiredState find
        // data.
        state = stateWrapper
        userInfo = stateWrapper.user
        val fragmentsInfo = this.fragmentPair
        val qRCardLightFragment = fragmentsInfo.first
        val qRCardDarkFragment = fragmentsInfo.second
        fragments.clear()
        fragments.add(qRCardLightFragment)
        fragments.add(qRCardDarkFragment)
        // With a limit of 2 both pages stay created, so both card containers exist and stay laid
        // out, ready to be captured after a swipe.
        binding.qrContainer.offscreenPageLimit = 2
        pagerAdapter = QRCardPagerAdapter(
            supportFragmentManager, fragments
        )
        binding.qrContainer.adapter = pagerAdapter
        // applyState can run twice (once with restored state, once after the network call).
        // Removing the old listener stops it from updating currentView with fragments from the
        // earlier pass.
        pageChangeListener?.let {
            binding.qrContainer.removeOnPageChangeListener(it)
        }
        pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Position 0 is the light fragment, matching the order in fragments.
                val isLight = position == 0
                currentView = if (isLight) {
                    binding.indicatorLight.setBackgroundResource(R.drawable.xpc_badge_dot)
                    binding.indicatorDark.setBackgroundResource(R.drawable.xpc_unselect_dot)
                    qRCardLightFragment.getCardContainer()
                } else {
                    binding.indicatorLight.setBackgroundResource(R.drawable.xpc_unselect_dot)
                    binding.indicatorDark.setBackgroundResource(R.drawable.xpc_badge_dot)
                    qRCardDarkFragment.cardContainer
                }
            }
        }

        binding.qrContainer.addOnPageChangeListener(this.pageChangeListener!!)
        // onPageSelected does not fire for the initial page, so this posted block sets the
        // indicators and currentView after layout. For example, after recreation with currentItem
        // 1 it picks the dark card.
        binding.qrContainer.post {
            currentView = if (binding.qrContainer.currentItem == 0) {
                binding.indicatorLight.setBackgroundResource(R.drawable.xpc_badge_dot)
                binding.indicatorDark.setBackgroundResource(R.drawable.xpc_unselect_dot)
                qRCardLightFragment.getCardContainer()
            } else {
                binding.indicatorLight.setBackgroundResource(R.drawable.xpc_unselect_dot)
                binding.indicatorDark.setBackgroundResource(R.drawable.xpc_badge_dot)
                qRCardDarkFragment.cardContainer
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Code 12 is the permission screen started by the save button. Even on RESULT_OK the
        // permission is checked again, and the save starts only if it is granted.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            if (checkStoragePermission()) {
                saveCardImage()
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCard2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.setText(R.string.my_qr_card_title)
        rightImageView.setImageResource(R.mipmap.navigationbar_share_normal)
        rightImageView.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.grey900))
        // Finishes before anything loads; the return skips binding the click listeners.
        if (!MagicSession.getInstance().isLoggedIn) {
            finish()
            return
        }
        // Shows restored data at once while loadUserData refreshes it in the background.
        restoreState(savedInstanceState)?.let {
            applyState(it)
        }
        loadUserData()
        val activity = this
        rightImageView.setOnClickListener(
            View.OnClickListener {
                // Ignores share taps until user data is available.
                if (userInfo == null) {
                    return@OnClickListener
                }
                // Sharing first saves the card image, then opens the share dialog with the gallery
                // path as description and the user's web_url as content id.
                if (checkStoragePermission()) {
                    saveCard(object : SaveCallback {
                        override fun onSuccess(path: String) {
                            WebViewShareDialog.builder(activity)
                                .setContentId(this@QRCardV2Activity.userInfo?.web_url)
                                .setDescription(path)
                                .setShareStyle(2)
                                .show2()
                        }

                        override fun onFailed() {
                            activity.showToast("分享失败")
                        }
                    })
                }
            }
        )
        // When the permission is missing, the request goes through NSPermissionCheckActivity with
        // code 12 and continues in onActivityResult. When it is granted, checkStoragePermission
        // returns true immediately and the save starts.
        binding.qrCardSave.setOnClickListener(View.OnClickListener {
            StatisticsManager.trackCardSaveClick()
            val result = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (result != PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this, NSPermissionCheckActivity::class.java)
                intent.putExtra(
                    "permission_type",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                startActivityForResult(intent, 12)
            } else if (checkStoragePermission()) {
                saveCardImage()
            }
        })
        // Opens the contact-friends page if contacts access is already granted, otherwise the
        // route that asks for it.
        binding.contactFriends.setOnClickListener(View.OnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ActionRouter.openContactFriends()
            } else {
                ActionRouter.openContactFriendsPermission()
            }
        })
        // Opens the scanner when camera access is granted, otherwise asks through the permission
        // screen with code 13.
        binding.qr.setOnClickListener(View.OnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                val intent = Intent(this, CustomScanActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, NSPermissionCheckActivity::class.java)
                intent.putExtra(
                    "permission_type",
                    Manifest.permission.CAMERA
                )
                startActivityForResult(intent, 13)
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // grantResults is empty when the request was interrupted; the save starts only when the
        // single requested permission was granted. Code 1 is handled here and not passed to super.
        if (requestCode == permissionRequestCode) {
            if (!(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                saveCardImage()
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are null when no state was ever set; restoreState then finds no user and
        // returns null.
        outState.putParcelable(STATE_WRAPPER_USER, state?.user)
        outState.putParcelable(STATE_WRAPPER_ARTICLE, state?.article)
    }

    /**
     * Needs a saved user, while the article may be missing. As a side effect it sets state and
     * userInfo, so the share button works before applyState has finished.
     */
    private fun restoreState(savedInstance: Bundle?): StateWrapper? {
        val user = savedInstance?.getParcelable<FetchUserInfo?>(STATE_WRAPPER_USER)
        val article = savedInstance?.getParcelable<VideoCardBean?>(STATE_WRAPPER_ARTICLE)
        if (user == null) return null
        return StateWrapper(user, article).also {
            state = it
            userInfo = it.user
        }
    }

    companion object {
        private const val STATE_WRAPPER_ARTICLE = "state_wrapper_article"
        private const val STATE_WRAPPER_USER = "state_wrapper_user"
    }

}
