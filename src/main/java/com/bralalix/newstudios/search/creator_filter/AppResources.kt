/*
 * Keeps a process-wide cache of the search creator filter config and serves it as a cold flow that
 * fetches only while the cache is empty; prefetchConfig can fill it early in the background.
 */
package com.bralalix.newstudios.search.creator_filter

import com.ns.module.common.bean.SearchCreatorFilterConfigBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object AppResources {
    const val TYPE_CATE = 1
    const val TYPE_CREATOR = 2
    const val TYPE_LOCATION = 3

    const val TYPE_SECTION = "section"
    const val TYPE_CHILD = "child"


    /**
     * Null until a fetch succeeds.
     */
    var config: SearchCreatorFilterConfigBean? = null
    /**
     * 记录打开页面时的 selectedMap 快照
     */
    val originalSelected: MutableMap<Int, SelectionState> = mutableMapOf()


    /**
     * 临时保存 selectedMap 的副本
     */
    val tempSelected: MutableMap<Int, SelectionState> = mutableMapOf()

    fun getConfigFlow(): Flow<SearchCreatorFilterConfigBean> {
        // Checked when the flow is built, not when it is collected, so a flow built before a
        // prefetch finishes still fetches.
        if (config == null) {
            return flow {
                // If the fetch fails, the error is printed and then passed on to the collector.
                fetchSearchCreatorFilterConfig()
                    .catch { e -> e.printStackTrace(); throw e }
                    .collect {
                        config = it
                        emit(config!!)
                    }
            }
        }
        return flow {
            emit(config!!)
        }
    }

    fun prefetchConfig() {
        // Failures are only printed, leaving config null so a later getConfigFlow call fetches
        // again.
        GlobalScope.launch {
            fetchSearchCreatorFilterConfig()
                .catch { e -> e.printStackTrace() }
                .collect {
                    config = it
                }
        }
    }

}
