/*
 * Requests a page of storyboard scripts from the URL, appends any non-empty result to scripts,
 * redraws the adapter with it and stores next_page_url as the next cursor.
 */
package com.bralalix.newstudios.videodetail.description

import com.ns.module.common.bean.StoryboardScriptsPageBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

// package-level: 脚本列表刷新
internal suspend fun StoryboardDetailDialog.refreshScripts(url: String) {
    ApiRequests.create2(StoryboardScriptsPageBean::class.java)
        .withGetUrl(url)
        .asFlow()
        .onCompletion { resetLoadingFlag() }
        .catch { thr ->
            dataValid = false
            thr.printStackTrace()
            // When tryShowVipMessage handles the error, no toast appears; unlike loadScripts, a
            // failure here never re-shows the load-more footer.
            if (tryShowVipMessage(thr)) return@catch
            toast(HttpErrors.getErrorMsg(thr))
        }
        .collect { bean ->
            dataValid = true
            loadMoreCursor = resolveImageUrl(bean.next_page_url)
            val list = bean.scripts.orEmpty()
            if (list.isNotEmpty()) {
                val oldCount = scripts.size
                scripts.addAll(list)
                adapter.setScripts(scripts, scriptsLength, false)
            }
            scheduleFooterUpdate()
        }
}
