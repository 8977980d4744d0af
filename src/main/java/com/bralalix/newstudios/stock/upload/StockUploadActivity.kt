/*
 * Hosts StockUploadFragment under a toolbar that switches between a normal and an edit mode, and
 * lets the user pick a video to upload as stock footage. After a pick, it posts a create request
 * for the logged-in user and opens StockFormActivity with the picked video and the stockNo the
 * server returns. It implements ITransportAction so the fragment can read and change the edit and
 * select-all state and show or hide the progress dialog. editMode and allSelected live here, and
 * toggleEditMode flips the toolbar before it tells the fragment.
 */
package com.bralalix.newstudios.stock.upload

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.SimpleProgressDialog
import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityStockUploadBinding
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.stock.form.StockFormActivity
import com.bralalix.newstudios.transport.ITransportAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Edit-mode toolbar actions start here and are forwarded to uploadFragment, which must already be
 * added, so onCreate has to run before any callback.
 */
class StockUploadActivity : ProgressBaseActivity(), ITransportAction {
    private lateinit var binding: ActivityStockUploadBinding
    private lateinit var uploadFragment: StockUploadFragment
    /**
     * Read by the fragment through isEditMode and changed only by toggleEditMode.
     */
    private var editMode = false
    /**
     * Cached select-all flag, which lets onSelectAllStateChanged skip repeated updates.
     */
    private var allSelected = false
    private var mediaPicker: MediaPickerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStockUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        // Starts in normal mode, so the toolbar shows the edit action rather than select-all.
        setLaunchState(203)
        StatisticsManager.trackUploadStockPageView()
        uploadFragment = StockUploadFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.container, uploadFragment)
            .commitAllowingStateLoss()
        // The picker depends on onActivityResult and onRequestPermissionsResult below passing
        // results to it.
        mediaPicker = MediaPickerImpl.fromActivity(this)
        mediaPicker?.setListener(object : EmptyMediaPickFetchListener() {
            override fun onFetchPickVideo(data: PickVideoData) {
                // With no logged-in user it returns before showProgress2, so no dialog is left
                // open.
                val user = MagicSession.getInstance().user ?: run {
                    showToast("请登录")
                    return
                }
                showProgress2()
                // A random creationId both tags the request item and serves as the key that finds
                // this item in the response.
                val id = UUID.randomUUID().toString()
                // Builds a body like
                // {"stockType":"footage","list":[{"title":<title>,"creationId":<uuid>}]}.
                val mBody = JSONObject().apply {
                    put("stockType", "footage")
                    JSONArray().apply {
                        put(JSONObject().apply {
                            put("title", data.title)
                            put("creationId", id)
                        })
                    }.also { put("list", it) }
                }
                // The progress dialog from showProgress2() is dismissed when the flow completes,
                // on success or failure. Request errors are printed and shown to the user as a
                // toast.
                lifecycleScope.launch {
                    // String.format fills the placeholders in order, first user.id and then
                    // "Android" for the appended platform parameter.
                    ApiRequests.create2(JsonElement::class.java)
                        .withPostUrl(String.format(ApiConfig.STOCK_FORM_CREATE + "&platform=%s", user.id, "Android"))
                        .withJsonString(mBody.toString())
                        .asFlow()
                        .onCompletion { dismissProgress2() }
                        .catch {
                            it.printStackTrace()
                            showToast("创建失败")
                        }
                        .collect {
                            // The response is read as an object keyed by creationId. If that key
                            // or a non-empty stockNo is missing, nothing is opened and no toast is
                            // shown.
                            JSONObject(it.toString()).optJSONObject(id)?.optString("stockNo")?.takeIf { s -> s.isNotEmpty() }
                                ?.also { stockNo ->
                                    startActivity(Intent(this@StockUploadActivity, StockFormActivity::class.java).apply {
                                        putExtra("pick_video", data)
                                        putExtra("stock_no", stockNo)
                                    })
                                }
                        }
                }
            }
        })
        // rightText shows edit or cancel depending on the mode, so one click handler toggles both
        // ways.
        rightText.setOnClickListener { toggleEditMode() }
        // leftText is only visible in edit mode (204), where it shows select-all or
        // cancel-select-all.
        leftText.setOnClickListener { selectAll() }
        binding.upload.setOnClickListener {
            mediaPicker?.pickVideo("发布公开作品")
        }
    }

    /**
     * The picker gets the result before super, so picks it started are handled even if super
     * consumes the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mediaPicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        mediaPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // 203: normal mode, 204: edit mode
    override fun onLaunchStateChanged(mode: Int) {
        toolbar.run {
            setBackgroundColor(Color.WHITE)
            elevation = resources.getDimension(R.dimen.tool_bar_elevation)
        }
        when (mode) {
            203 -> {
                titleText.visibility = View.VISIBLE
                titleText.text = "视频素材上传"
                leftImageView.visibility = View.VISIBLE
                leftText.visibility = View.GONE
                rightText.visibility = View.VISIBLE
                rightText.setText(R.string.edit)
                rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2))
            }

            204 -> {
                titleText.visibility = View.VISIBLE
                titleText.text = String.format(getString(R.string.selected_items), 0)
                leftImageView.visibility = View.GONE
                leftText.visibility = View.VISIBLE
                leftText.setText(R.string.select_all)
                leftText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2))
                rightText.visibility = View.VISIBLE
                rightText.setText(R.string.cancel)
                rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2))
            }
        }
    }

    /**
     * Used by the fragment to hide the edit or cancel action, for example when there is nothing to
     * edit.
     */
    override fun onEditButtonVisible(visible: Boolean) {
        rightText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun selectAll() {
        uploadFragment.selectAll()
    }

    override fun isEditMode(): Boolean = editMode

    override fun isSelectAll(): Boolean = allSelected

    /**
     * The early return keeps repeated reports of the same state from resetting leftText.
     */
    override fun onSelectAllStateChanged(allSelected: Boolean) {
        if (this.allSelected == allSelected) {
            return
        }
        this.allSelected = allSelected
        leftText.setText(if (allSelected) R.string.cancel_select_all else R.string.select_all)
    }

    /**
     * For example, itemCount 3 fills the selected_items format with 3.
     */
    override fun onEditModeTitleChanged(itemCount: Int) {
        titleText.setText(String.format(getString(R.string.selected_items), itemCount))
    }

    /**
     * Returns the dialog so the caller can work with it directly.
     */
    override fun showProgressBar(): SimpleProgressDialog? = showProgress2()

    override fun dismissProgressBar() {
        dismissProgress2()
    }

    /**
     * Entering edit mode marks allSelected true, and leaving it keeps the flag as it was. The
     * fragment is toggled last, so it sees the new editMode.
     */
    override fun toggleEditMode() {
        editMode = !editMode
        setLaunchState(if (editMode) 204 else 203)
        if (editMode) {
            allSelected = true
        }
        uploadFragment.toggleEditMode()
    }
}
