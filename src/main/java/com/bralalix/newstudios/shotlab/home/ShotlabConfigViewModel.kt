/*
 * Loads the app configuration each time fetchConfig() is called. It raises loading, then launches
 * a coroutine that collects the repository flow for the config URL and publishes the result to
 * configData. Failures set errorState and a message, and loading is cleared when the flow ends
 * either way. There is no request id, so overlapping calls each publish their own result.
 */
package com.bralalix.newstudios.shotlab.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabAppConfigData
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ShotlabConfigViewModel : ViewModel() {
    val loadingState = SingleLiveData<Boolean?>(false)
    val errorState = SingleLiveData<Boolean?>(false)
    val errorMsg = SingleLiveData<String>()
    val configData = SingleLiveData<ShotlabAppConfigData?>()

    private val configDataSource = ShotlabAppConfigRepository()

    fun fetchConfig() {
        loadingState.setValue(true)
        errorState.setValue(false)
        viewModelScope.launch {
            configDataSource.fetchAppConfig(buildConfigUrl())
                .onCompletion { loadingState.value = false }
                .catch { throwable ->
                    errorState.setValue(true)
                    // The message is derived from the throwable, so the view can show it alongside
                    // errorState.
                    errorMsg.setValue(HttpErrors.getErrorMessage(throwable))
                }
                .collect { data ->
                    errorState.setValue(false)
                    configData.setValue(data)
                }
        }
    }

    private fun buildConfigUrl(): String {
        return ApiConfig.HTTP_BASE_URL + "/v2/shotlab/config/shotlab_app"
    }
}
