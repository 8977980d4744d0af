package com.bralalix.newstudios.userinfo.bookmark.search

import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.utils.SingleLiveData

/**
 * Screen state is exposed as SingleLiveData streams. refresh results arrive on getRefreshData and
 * loadMore results on getLoadMoreData. Both refresh arguments may be null.
 */
interface IBookmarkArticleSearchViewModel {

    val errorState: SingleLiveData<Boolean>

    val errorMsg: SingleLiveData<String>

    val emptyState: SingleLiveData<Boolean>

    val loadingState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<List<BookmarkArticleBean>?>

    val loadMoreData: SingleLiveData<List<BookmarkArticleBean>?>

    fun refresh(keyword: String?, sortType: Long?)

    fun hasMore(): Boolean

    fun loadMore()

    fun isDataValidSinceLastCalled(): Boolean

}
