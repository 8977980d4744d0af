/*
 * Fetches one page of storyboard scripts from the given URL, appends it to the dialog's scripts
 * list and pushes that list to the adapter. onCompletion sits above catch, so resetLoadingFlag
 * runs after both success and failure.
 */
package com.bralalix.newstudios.videodetail.description

import com.ns.module.common.bean.StoryboardScriptsPageBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

// package-level: 脚本列表加载
internal suspend fun StoryboardDetailDialog.loadScripts(url: String) {
    ApiRequests.create2(StoryboardScriptsPageBean::class.java)
        .withGetUrl(url)
        .asFlow()
        .onCompletion { resetLoadingFlag() }
        .catch { thr ->
            dataValid = false
            thr.printStackTrace()
            // A true result means the VIP message was shown, so the generic toast and the footer
            // change are skipped.
            if (tryShowVipMessage(thr)) return@catch
            toast(HttpErrors.getErrorMsg(thr))
            if (view != null) adapter.setLoadMoreVisible(true)
        }
        .collect { bean ->
            dataValid = true
            loadMoreCursor = resolveImageUrl(bean.next_page_url)
            val list = bean.scripts.orEmpty()
            // An empty page still advances the cursor and schedules the footer update.
            if (list.isNotEmpty()) {
                scripts.addAll(list)
                adapter.setScripts(scripts, scriptsLength, false)
            }
            scheduleFooterUpdate()
        }
}
