/*
 * Caches one model config per environment and runs loads one at a time under a mutex. Each
 * environment remembers the generation of its last attempt. Within that generation, later calls
 * reuse the stored config or rethrow the stored failure. A newer generation starts a fresh load.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabModelConfigBean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

internal class ShotlabModelConfigCache {
    private val mutex = Mutex()
    private val modelConfigs = mutableMapOf<String, ShotlabModelConfigBean>()
    /**
     * Maps an environment to the generation of its last attempt and that attempt's error, which is
     * null on success.
     */
    private val generationErrors = mutableMapOf<String, Pair<Long, Exception?>>()

    fun hasConfig(environment: String): Boolean = modelConfigs.containsKey(environment)

    suspend fun loadConfig(
        environment: String,
        generation: Long,
        loader: suspend () -> ShotlabModelConfigBean,
    ): ShotlabModelConfigBean = mutex.withLock {
        // Within the same generation, reuse the cached config or rethrow the last failure.
        generationErrors[environment]
            ?.takeIf { it.first == generation }
            ?.let { cached ->
                modelConfigs[environment]?.let { return it }
                // Example: a load at generation 2 failed and no config was stored, so further
                // calls at generation 2 rethrow that error without running the loader.
                cached.second?.let { throw it }
            }

        try {
            val config = loader()
            modelConfigs[environment] = config
            generationErrors[environment] = generation to null
            config
        } catch (e: CancellationException) {
            // Cancellation is rethrown without being recorded, so the next call in the same
            // generation loads again.
            throw e
        } catch (error: Exception) {
            generationErrors[environment] = generation to error
            // A failed refresh returns the earlier config if one exists. The error is still
            // recorded, so later same-generation calls get that stale config.
            modelConfigs[environment] ?: throw error
        }
    }
}
