/*
 * Shows a bottom sheet that searches for cast devices, lists them and sends the current video to
 * the one the user picks. When the view is created it wires up the buttons and triggers the
 * refresh click, which starts a search and arms a main-thread timeout. It then observes the device
 * list from CastManager: a non-empty list cancels the timeout and rebuilds the rows. Three helpers
 * switch the loading, error and result panels together, so only one panel shows at a time. Picking
 * a device selects it, starts playback, reports RESULT_OK and closes the sheet; an OK result from
 * the usage dialog also closes it.
 */
package com.bralalix.newstudios.cast

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ns.module.cast.CastManager
import com.ns.module.common.databinding.CastSettingDialogLayoutBinding
import com.ns.module.common.utils.ConnectionUtils
import com.ns.module.common.views.dialog.DialogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import org.cybergarage.upnp.Device

class CastSettingDialogFragment : NSNormalDialogFragment(), IFragmentResultListener {
    private lateinit var binding: CastSettingDialogLayoutBinding
    /**
     * Each argument is read lazily on first access, so arguments must be set before the fragment
     * is shown; each is null when there is no arguments bundle.
     */
    private val idArg by lazy {
        arguments?.getString(KEY_ID)
    }
    private val urlArg by lazy {
        arguments?.getString(KEY_URL)
    }
    private val qualityArg by lazy {
        arguments?.getString(KEY_QUALITY)
    }
    private val heightArg by lazy {
        // getInt returns 0 when the key is missing from an existing bundle, but a missing bundle
        // gives null, which the !! in onStart turns into an exception.
        arguments?.getInt(KEY_HEIGHT)
    }
    private val positionArg by lazy {
        arguments?.getString(KEY_POSITION)
    }

    // Shows the error state if no device has been found within this time after a search
    private val timeoutMs = 20000L
    /**
     * Held while the device rows are rebuilt, so one rebuild finishes before another starts.
     */
    private val lock = Object()
    private val timeoutRunnable = Runnable {
        onTimeout()
    }
    /**
     * Bound to the main looper, so the timeout runs on the UI thread and can safely update views.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val KEY_ID = "id"
        const val KEY_URL = "url"
        const val KEY_QUALITY = "quality"
        const val KEY_HEIGHT = "height"
        const val KEY_POSITION = "position"
        // Request code for the usage dialog; onFragmentResult matches on it.
        const val CAST_USAGE = 103033
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CastSettingDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    /**
     * Only an OK result from the usage dialog closes this sheet; any other result leaves it open.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == CAST_USAGE && resultCode == Activity.RESULT_OK) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height argument is required; the sheet spans the full screen width and sits at the
        // bottom.
        val heightArg = heightArg!!
        val attr = baseProxy
        attr.setDialogAttr(DensityUtil2.getScreenWidth(context), heightArg, Gravity.BOTTOM)
        attr.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.refreshButton.setOnClickListener {
            if (ConnectionUtils.isNetworkConnected()) {
                showLoading()
                CastManager.search()
                // Removing the callback before posting keeps at most one timeout pending, so
                // repeated taps restart the 20-second window instead of stacking timeouts.
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeoutMs)
            } else {
                // With no network, no search is started and no timeout is armed.
                showError()
            }
        }
        binding.titleText.setOnClickListener {
            val intent = CastUsageDialogFragment()
            val args = Bundle()
            // Passes this sheet's height so the usage dialog opens at the same size.
            args.putInt(CastUsageDialogFragment.KEY_HEIGHT, heightArg!!)
            intent.arguments = args
            intent.showForResult(this, CAST_USAGE, false)
        }
        // Starts the first search as if the user had tapped refresh.
        binding.refreshButton.performClick()
        val observer = CastManager.getDevicesObserver()
        // An empty list is ignored, which leaves the loading or error panel as it is; a non-empty
        // list replaces all rows.
        observer.observe(this) {
            synchronized(lock) {
                val array = ArrayList<Device>()
                // The !! means a null emission throws.
                array.addAll(it!!)
                if (array.isNotEmpty()) {
                    showResult()
                    handler.removeCallbacks(timeoutRunnable)
                    // Cleared first so rows from an earlier emission are not duplicated.
                    binding.resultDevicesLayout.removeAllViews()
                    var index = 0
                    for (item in array) {
                        val resultItem = View.inflate(context, R.layout.cast_setting_result_item_layout, null)
                        binding.resultDevicesLayout.addView(resultItem)
                        val nameText = resultItem.findViewById<TextView>(R.id.name)
                        nameText.text = item.friendlyName
                        // Dividers go only between rows: with 3 devices, indexes 0 and 1 each get
                        // a divider and index 2 does not, giving 2 dividers.
                        if (index != array.lastIndex) {
                            val divider = View.inflate(context, R.layout.cast_setting_result_item_divider_layout, null)
                            binding.resultDevicesLayout.addView(divider)
                        }
                        resultItem.setOnClickListener {
                            // Without an id, url and quality, a tap does nothing, not even
                            // dismiss.
                            if (idArg == null || urlArg == null || qualityArg == null) {
                                return@setOnClickListener
                            }
                            // Playback starts only if selection succeeds and a controller exists;
                            // the position falls back to "00:00:00" when absent.
                            if (CastManager.selectDevice(idArg!!, item)) {
                                val controller = CastManager.getSelect()?.controller
                                if (controller != null) {
                                    controller.setUriAndAutoPlay(urlArg!!, qualityArg!!, positionArg ?: "00:00:00")
                                }
                            }
                            // The OK result is sent even when selection failed or no controller
                            // was found.
                            DialogUtils.setFragmentResult(this, this, Activity.RESULT_OK, null)
                            dismiss()
                        }
                        index++
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops any pending timeout so it cannot run after the binding's views are gone.
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroyView()
    }

    /**
     * Only switches to the error panel; the search itself is not stopped here.
     */
    private fun onTimeout() {
        showError()
    }

    private fun showLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.GONE
    }

    private fun showError() {
        binding.loadingLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        binding.resultLayout.visibility = View.GONE
    }

    private fun showResult() {
        binding.loadingLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
    }
}
