/*
 * Exposes a topic request's loading, result, error message, error and empty states as
 * SingleLiveData streams, with getTopicResult to trigger it.
 */
package com.ns.module.note.topic

import com.ns.module.common.bean.TopicResult
import com.ns.module.common.utils.SingleLiveData

interface ITopicViewModel {
    val loadingState: SingleLiveData<Boolean>
    val topic: SingleLiveData<TopicResult>
    val errorMsg: SingleLiveData<String>
    val errorState: SingleLiveData<Boolean>
    val emptyState: SingleLiveData<Boolean>
    fun getTopicResult()
}
