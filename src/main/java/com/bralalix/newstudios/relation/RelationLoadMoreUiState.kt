package com.bralalix.newstudios.relation

/**
 * 顶部加载更多条目的状态模型。
 */
data class RelationLoadMoreUiState(
    val state: LoadMoreState
) {
    /**
     * VIEW_ALL and RETRY forward clicks; LOADING ignores them.
     */
    enum class LoadMoreState {
        VIEW_ALL,
        LOADING,
        RETRY
    }
}
