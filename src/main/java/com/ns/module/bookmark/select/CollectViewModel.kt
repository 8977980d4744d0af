/*
 * Submits collect and uncollect changes for a video and publishes the outcome through two LiveData
 * fields. It always reports first. When both id lists are empty it marks success at once;
 * otherwise it collects the request flow in viewModelScope. Errors set message, and each emitted
 * response sets success and shows a toast.
 */
package com.ns.module.bookmark.select

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.bookmark.BookmarkCollectRequests
import com.ns.module.bookmark.BookmarkReporter
import com.ns.module.common.NSApplication as CommonConfig
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CollectViewModel : ViewModel() {

  val message = MutableLiveData<String>()   // ✅ 报错信息
  val success = MutableLiveData<Boolean>()  // ✅ 是否成功

  fun submitCollection(browseId: String?, favList: Long, bean: VideoCardBean?, collectIds: List<Long>, unCollectIds: List<Long>) {
    BookmarkReporter.report(bean, browseId)
    // With nothing to add or remove, success is posted without sending the request.
    if (collectIds.isEmpty() && unCollectIds.isEmpty()) {
      success.value = true
      return
    }
    // A null bean, attr or id falls back to the empty-string default.
    val rrid: String = bean?.attr?.recommended_request_id ?: ""

    val userFlow = BookmarkCollectRequests.submit(browseId, favList, collectIds, unCollectIds, rrid)

    viewModelScope.launch {
      // Setting LiveData.value directly here works because viewModelScope runs on the main
      // dispatcher.
      userFlow.catch { error ->
        message.value = HttpErrors.getErrorMessage(error)
        error.printStackTrace()
      }.collect { response ->
        success.value = true
        Toast.makeText(CommonConfig.context, "操作成功", Toast.LENGTH_SHORT).show()
      }
    }
  }
}
