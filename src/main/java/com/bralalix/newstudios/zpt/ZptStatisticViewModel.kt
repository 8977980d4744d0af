/*
 * Loads a ZptBean through ZptRepository and exposes the bean, error or empty-data messages, a
 * loading flag and a generated QR bitmap as LiveData for a UI to observe. loadZpt sets loading to
 * true and collects the repository flow in viewModelScope. It stores each bean and, when the bean
 * has an article, builds a QR code from that article's web_url. The loading flag returns to false
 * after each emission or on error, and qrReady says whether the last QR attempt produced a bitmap.
 */
package com.bralalix.newstudios.zpt

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.ZptBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.QrCodeGenerator
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ZptStatisticViewModel : ViewModel() {
    val bean = MutableLiveData<ZptBean>()
    val message = MutableLiveData<String>()
    val qrCode = MutableLiveData<Bitmap>()
    val loading = MutableLiveData(false)
    val qrReady = MutableLiveData(false)

    fun loadZpt(zptId: Long?) {
        loading.value = true

        val flow = ZptRepository().fetchZpt(zptId)
        viewModelScope.launch {
            flow
                .catch {  e: Throwable ->
                    message.postValue(HttpErrors.getErrorMessage(e))
                    // Errors end loading here too, since collect never reaches its own reset once
                    // the flow fails.
                    loading.value = false
                    e.printStackTrace()
                }
                .collect {
                    if (it != null) {
                        bean.value = it

                        // A bean without an article is still published to bean, but no QR code is
                        // made and the empty-data message is posted instead.
                        if (it.article != null) {
                            it.article?.let {
                                createQrBitmap(it.web_url)
                            }
                        } else {
                            message.postValue("数据为空")
                        }
                    } else {
                        message.postValue("数据为空")
                    }

                    loading.value = false
                }
        }
    }

    private fun createQrBitmap(url: String?) {
        // 89 dp, converted to pixels for the current screen density, is passed as the size
        // argument.
        val iconSize = DensityUtil2.dp2px(NSApplication.context, 89F)

        val icon = NSApplication
            .context.resources
            .getDrawable(R.drawable.zpt_qr_code_icon, null)
            .toBitmap()

        val qr = QrCodeGenerator.createQrCodeWithLogoScale(
            StatisticsManager.appendFromParam(url, "zptRichScan"), iconSize, icon, 0.3F
        )

        // A null result leaves qrCode at its previous value and only flips qrReady to false.
        if (qr == null) {
            qrReady.value = false
        } else {
            qrReady.value = true
            qrCode.value = qr
        }
    }
}
