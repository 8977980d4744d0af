/*
 * Holds the creator filter config in a process-wide singleton. It reuses
 * CreatorFilterResultHolder's copy when there is one and fetches over the network otherwise. It
 * also keeps two Int-keyed selection maps.
 */
package com.bralalix.newstudios.list.filter.creator.v2.cate

import com.ns.module.common.bean.CreatorFilterResultV2
import com.bralalix.newstudios.main.discovery.v2.CreatorFilterResultHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

object CreatorFilterCache2 {

    const val TYPE_SECTION = "section"

    const val TYPE_CHILD = "child"

    const val TYPE_OCCUPATION = 1

    var config: CreatorFilterResultV2? = null

    // 原始的选择
    val originalSelected: MutableMap<Int, CreatorFilterSelection> = mutableMapOf()

    // 临时的选择
    val tempSelected: MutableMap<Int, CreatorFilterSelection> = mutableMapOf()

    fun loadConfigFlow(): Flow<CreatorFilterResultV2> {
        // Re-reads the holder on every call, so a null there clears config and triggers a fetch
        // even if an earlier fetch succeeded.
        config = CreatorFilterResultHolder.sCreatorFilterResult

        return if (config == null) {
            flow {
                fetch()
                    .catch {
                        // Errors are only printed, so after a failure the flow completes without
                        // emitting and config stays null.
                        it.printStackTrace()
                    }.collect {
                        config = it
                        emit(it)
                    }
            }
        } else {
            flow { emit(config!!) }
        }
    }
}
