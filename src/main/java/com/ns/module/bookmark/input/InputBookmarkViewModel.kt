/*
 * Holds a bookmark form's name, URL, folder and bookmark id as LiveData and sends them to
 * BookmarkCollectRequests to add or update a bookmark. Each of save() and update() builds a
 * request flow and collects it in viewModelScope, so collection stops when the ViewModel is
 * cleared. A failure puts a message on errorMessage, a successful add publishes the new id on
 * savedId, and a successful update sets saveSuccess.
 */
package com.ns.module.bookmark.input

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.bookmark.BookmarkCollectRequests
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class InputBookmarkViewModel : ViewModel() {
    private val nameData = MutableLiveData<String>()
    private val bookmarkIdData = MutableLiveData<Long>()
    private val urlData = MutableLiveData<String>()
    private val folderIdData = MutableLiveData<Int>()
    private val errorMessageData = MutableLiveData<String>()
    private val savedIdData = MutableLiveData<Long>()
    /**
     * The outputs are exposed as MutableLiveData, so observers can write them too.
     */
    val savedId: MutableLiveData<Long> get() = savedIdData
    val errorMessage: MutableLiveData<String> get() = errorMessageData
    val bookmarkId: MutableLiveData<Long> get() = bookmarkIdData
    val name: MutableLiveData<String> get() = nameData
    val url: MutableLiveData<String> get() = urlData
    val folderId: MutableLiveData<Int> get() = folderIdData
    private val saveSuccessData = MutableLiveData<Boolean>()
    val saveSuccess: MutableLiveData<Boolean> get() = saveSuccessData

    /**
     * 新增书签
     */
    fun save() {
        // Field values are read at call time, and any field never set is passed as null.
        val bookmarkFlow = BookmarkCollectRequests.addBookmark(
            name.value, url.value, folderId.value
        )
        viewModelScope.launch {
            // The error is reported as a message instead of reaching the launch.
            bookmarkFlow.catch { cause: Throwable ->
                // 请求失败
                errorMessage.value = HttpErrors.getErrorMessage(cause)
                cause.printStackTrace()
            }.collect { value ->
                savedId.value = value.id!!
            }
        }
    }

    /**
     * 更新书签
     */
    fun update() {
        val bookmarkFlow = BookmarkCollectRequests.updateBookmark(
            name.value, bookmarkId.value, url.value, folderId.value
        )
        viewModelScope.launch {
            bookmarkFlow.catch { cause: Throwable ->
                // 请求失败
                errorMessage.value = HttpErrors.getErrorMessage(cause)
                cause.printStackTrace()
            }.collect {
                // Each emitted value sets saveSuccess to true, whatever it holds.
                saveSuccess.value = true
            }
        }
    }
}
