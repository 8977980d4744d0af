/*
 * Loads the topic list from TopicRepository and exposes the result, loading, empty and error
 * states, and a message as SingleLiveData. Views read them through ITopicViewModel getters that
 * return the private backing fields. getTopicResult resets the flags and starts loading, then
 * collects the repository flow in viewModelScope. On success it publishes the result, on no data
 * it sets the empty state, and on failure it sets the error state. Loading is cleared when the
 * flow ends in any way.
 */
package com.ns.module.note.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.TopicResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.note.TopicRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class TopicViewModel : ViewModel(), ITopicViewModel {
    private val _topic: SingleLiveData<TopicResult> = SingleLiveData()
    private val _loadingState = SingleLiveData(false)
    private val _emptyState = SingleLiveData(false)
    private val _errorState = SingleLiveData(false)
    private val _errorMsg = SingleLiveData<String>()

    private val repository = TopicRepository()

    override val topic: SingleLiveData<TopicResult>
        get() = _topic
    override val loadingState: SingleLiveData<Boolean>
        get() = _loadingState
    override val emptyState: SingleLiveData<Boolean>
        get() = _emptyState
    override val errorState: SingleLiveData<Boolean>
        get() = _errorState
    override val errorMsg: SingleLiveData<String>
        get() = _errorMsg

    /**
     * Empty and error are reset before loading starts, so a retry does not show the previous
     * attempt's state.
     */
    override fun getTopicResult() {
        _emptyState.value = false
        _errorState.value = false
        _loadingState.value = true
        viewModelScope.launch {
            repository.fetchTopics()
                .onCompletion {
                    _loadingState.value = false
                }
                .catch {
                    _errorState.value = true
                    // The old topic is cleared so observers do not keep showing stale data after a
                    // failure.
                    _topic.value = null
                    _errorMsg.value = HttpErrors.getErrorMessage(it)
                }
                .collect {
                    // A null result and an empty list are handled the same way; topic is set to the
                    // result only when the list has entries, and cleared otherwise.
                    if (it == null) {
                        _emptyState.value = true
                        _topic.value = null
                        _errorMsg.value = "暂无板块"
                    } else {
                        val list = it.list
                        // A result whose list is null counts as empty, the same as a list of size
                        // zero.
                        if (!list.isNullOrEmpty()) {
                            _topic.value = it
                        } else {
                            _emptyState.value = true
                            _topic.value = null
                            _errorMsg.value = "暂无板块"
                        }
                    }
                }
        }
    }
}
