/*
 * Shows brands grouped by category, lets the user mark which ones to add as cooperating brands,
 * and posts the chosen ids. onCreate sets up the title bar and submit button, then calls
 * loadBrandList. loadBrandList fetches the list, sets each brand's itemState from its
 * cooperate_flag, and installs a tap listener that toggles that state. The itemState on each model
 * is the only record of the selection. onSubmitClick reads it back to build the request, and on
 * success finishes the screen.
 */
package com.bralalix.newstudios.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BrandListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityBrandAddBinding
import com.bralalix.newstudios.views.select.CityInfoModel
import com.bralalix.newstudios.views.select.OnCitySelectListener
import helper.AudioPermissionHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONArray

@StabilityInferred(parameters = 0)
class BrandAddActivity : ProgressBaseActivity() {
    private lateinit var binding: ActivityBrandAddBinding

    /**
     * Clears any earlier error before showing the spinner, so a retry from the error view starts
     * clean. onCompletion runs on both success and failure, so the spinner is always hidden. catch
     * only sees errors raised before it in the flow, not those thrown inside collect.
     */
    private fun loadBrandList() {
        setErrorVisible(false, null)
        setLoadingVisible(true)
        lifecycleScope.launch {
            ApiRequests.create2(BrandListResult::class.java)
                .withGetUrl(ApiConfig.BRAND_LIST)
                .asFlow()
                .onCompletion { cause -> setLoadingVisible(false) }
                .catch { cause -> setErrorVisible(true, Exception(cause)) }
                .collect { result ->
                    if (!result.list.isNullOrEmpty()) {
                        // The non-empty check above makes the !! hold. Null categories and null
                        // brand lists are skipped by the safe calls.
                        result.list!!.forEach { category ->
                            category?.brands?.forEach { brand ->
                                // 3: already cooperating, 1: not selected
                                val itemState = if (brand.cooperate_flag == true) {
                                    3
                                } else {
                                    1
                                }
                                // For example, cooperate_flag true gives 3, while false or null
                                // gives 1.
                                brand.itemState = itemState
                            }
                        }
                    }
                    // setData runs even for a null or empty list, and the listener is installed
                    // again on every load.
                    binding.mainContent.setData(result.list, null)
                    binding.mainContent.setOnCitySelectListener(object : OnCitySelectListener {
                        override fun onCitySelect(position: Int, model: CityInfoModel?) {
                            val itemState = model?.itemState
                            // Brands that already cooperate cannot be toggled
                            if (itemState != 3) {
                                // 1 becomes 2 and 2 becomes 1; any other value, including a null
                                // itemState, becomes 2.
                                val nextState = when (itemState) {
                                    1 -> 2
                                    2 -> 1
                                    else -> 2
                                }
                                model?.setItemState(nextState)
                                // Only the tapped row is redrawn, so its new state shows at once.
                                binding.mainContent.recyclerView.adapter?.notifyItemChanged(position)
                            }
                        }

                        override fun onSelectCancel() {
                        }
                    })
                }
        }
    }

    @SensorsDataInstrumented
    private fun onSubmitClick(v: View) {
        AudioPermissionHelper.onClick(v)
        // Submit the ids of the selected brands (state 2)
        val listCityId = binding.mainContent.cityInfoList.filter { it.itemState == 2 }
            .map { it.itemId }
        lifecycleScope.launch {
            ApiRequests.create2(JsonElement::class.java)
                .withPostUrl(ApiConfig.COOPERATE_BRAND_ADD)
                .withJsonField("brand_ids", JSONArray(listCityId))
                .asFlow()
                .onCompletion { cause ->
                }
                .catch { cause -> showToast(HttpErrors.getErrorMessage(cause)) }
                .collect {
                    // The flag is set only on success, before the screen closes. On failure a
                    // toast is shown and the screen stays open.
                    BrandAddState.setIsAdd(true)
                    finish()
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onErrorViewClicked() {
        loadBrandList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandAddBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "添加合作品牌"
        rightText.visibility = View.VISIBLE
        rightText.text = "确认添加"
        rightText.setTextColor(
            AppCompatResources.getColorStateList(
                this,
                R.color.grey800
            )
        )
        rightText.setOnClickListener(::onSubmitClick)
        // Called last because loadBrandList uses binding, which must already be assigned.
        loadBrandList()
    }
}
