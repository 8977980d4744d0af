package com.bralalix.newstudios.search.creator_filter

import com.ns.module.common.bean.SearchCreatorFilterConfigBean
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The creator search filter's state, shared by SearchFragment and SearchCreatorFilterView: the
 * choices committed per filter type (1 category, 2 creator type, 3 location) and the ones being
 * edited in the open panel, plus the filter config (SEARCH_CREATOR_FILTER_CONFIG), fetched once
 * and kept.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object SearchCreatorFilterCache {

    /** Committed choices by filter type. */
    val originalSelected: MutableMap<Int, SelectionState> = mutableMapOf()

    /** Choices in the open panel by filter type; committed into originalSelected on OK. */
    val tempSelected: MutableMap<Int, SelectionState> = mutableMapOf()

    @Volatile
    private var config: SearchCreatorFilterConfigBean? = null

    /** The kept config when there is one, else a fresh fetch (kept once it arrives). */
    val configFlow: Flow<SearchCreatorFilterConfigBean?>
        get() {
            val cached = config
            if (cached != null) {
                return flow { emit(cached) }
            }
            return fetchSearchCreatorFilterConfig().onEach { bean ->
                if (bean != null) config = bean
            }
        }

    /** Loads the config in the background so the first panel opens without waiting. */
    @OptIn(DelicateCoroutinesApi::class)
    fun prefetchConfig() {
        if (config != null) return
        GlobalScope.launch {
            configFlow.catch { it.printStackTrace() }.collect()
        }
    }
}
