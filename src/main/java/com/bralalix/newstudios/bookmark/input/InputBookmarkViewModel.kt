/*
 * Holds a bookmark form's fields as LiveData and sends them to BookmarkApi to create or update a
 * favorite. Each call reads the field values when it is made, then collects the returned flow in
 * viewModelScope. Results come back through errorMessage, savedId or saveSuccess.
 */
package com.bralalix.newstudios.bookmark.input

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.getErrorMessage
import com.bralalix.newstudios.bookmark.BookmarkApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class InputBookmarkViewModel  : ViewModel(){
    val title =MutableLiveData<String>()
     val bookmarkId =MutableLiveData<Long>()
     val content =MutableLiveData<String>()
     val type =MutableLiveData<Int>()
     val selected =MutableLiveData<Boolean>()
     val folder =MutableLiveData<String>()
     val tag =MutableLiveData<String>()
    //接口失败的错误信息
    val errorMessage = MutableLiveData<String>()
    //新建成功后返回的id
    val savedId = MutableLiveData<Long>()
    //更新成功
    val saveSuccess = MutableLiveData<Boolean>()

    /**
     * Fields that were never set are passed as null, and bookmarkId is not sent.
     */
    fun createBookmark() {
        val flow = BookmarkApi.createFavorites(
            title.value,
            content.value,
            type.value,
            folder.value,
            tag.value,
            selected.value
            )

        viewModelScope.launch {
            flow
                .catch {
                    errorMessage.value = it.getErrorMessage()
                    it.printStackTrace()
                }.catch {
                    it.printStackTrace()
                }.collect {
                    // The catch operators above do not cover exceptions thrown in this block,
                    // including one from a null id.
                    savedId.value = it.id!!;
                }
        }
    }

    /**
     * bookmarkId picks which record is changed.
     */
    fun updateBookmark() {
        val flow = BookmarkApi.updateFavorites(
            title.value,
            bookmarkId.value,
            content.value,
            type.value,
            folder.value,
            tag.value,
            selected.value
        )
        viewModelScope.launch {
            flow.catch {
                errorMessage.value = it.getErrorMessage()
                it.printStackTrace()
            }.collect {
                saveSuccess.value=true;
            }
        }
    }

}
