package com.zalnenex.module.webview

import androidx.fragment.app.FragmentActivity
import com.ns.module.common.utils.SingleLiveData

/**
 * 课程下载事件总线
 */
object DownloadEvents {
    /**
     * 开始下载事件
     */
    data class StartDownloadEvent(
        val activity: FragmentActivity,
        val url: String? = null
    )

    /**
     * 开始下载事件 LiveData
     */
    @JvmField
    val startDownload = SingleLiveData<StartDownloadEvent>()

    /**
     * 取消下载事件 LiveData
     */
    @JvmField
    val cancelDownload = SingleLiveData<String>()

    /**
     * 课程购买成功事件 LiveData
     */
    @JvmField
    val coursePaySuccess = SingleLiveData<Boolean>()
}
