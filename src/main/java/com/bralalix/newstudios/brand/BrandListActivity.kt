/*
 * Loads the brand list from ApiConfig.BRAND_LIST and hands it to binding.mainContent; picking an
 * entry opens that entry's brand detail route. onCreate must inflate the binding before loadBrands
 * runs, because the collector writes into binding.mainContent. The loading view is shown before
 * the request starts. A failure shows the error view, and tapping that view calls loadBrands
 * again.
 */
package com.bralalix.newstudios.brand

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.route.ActionRouter
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BrandListResult
import com.ns.module.common.http.ApiRequests
import com.bralalix.newstudios.databinding.ActivityBrandListBinding
import com.bralalix.newstudios.views.select.CityInfoModel
import com.bralalix.newstudios.views.select.OnCitySelectListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class BrandListActivity : BaseMagicActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityBrandListBinding
    override fun onErrorViewClicked() {
        loadBrands()
    }

    private fun loadBrands() {
        setErrorVisible(false, null)
        setLoadingVisible(true)
        lifecycleScope.launch {
            val url = ApiConfig.BRAND_LIST
            ApiRequests.create(BrandListResult::class.java).withGetUrl(url)
                .asFlow()
                .onCompletion {
                    setLoadingVisible(false)
                }.catch {
                    setErrorVisible(true, Exception(it))
                }.collect {
                    binding.mainContent.setData(it.list, null)
                    // The listener is set again on every emission, so the latest one replaces any
                    // earlier one.
                    binding.mainContent.setOnCitySelectListener(object : OnCitySelectListener {
                        override fun onSelectCancel() {}
                        override fun onCitySelect(index: Int, item: CityInfoModel?) {
                            // A null selection is ignored; nothing is opened.
                            if (item != null) {
                                ActionRouter.openBrandDetail(item.itemId)
                            }
                        }
                    })
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "品牌目录"
        loadBrands()
    }
}
