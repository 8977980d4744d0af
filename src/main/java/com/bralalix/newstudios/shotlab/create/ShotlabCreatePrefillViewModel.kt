/*
 * Keeps prefill data for the creation pages across configuration changes. Setters normalize
 * generation types, and the consume methods hand a detail or model to a page only once for each
 * type.
 */
package com.bralalix.newstudios.shotlab.create

import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.ShotlabTaskDetailBean

class ShotlabCreatePrefillViewModel : ViewModel() {

    var taskDetail: ShotlabTaskDetailBean? = null
        set(value) {
            val normalizedType = GenerationTypes.normalizeGenerationType(value?.generate_type)
            // A copy is made only when normalization changes the type; a null or unchanged result
            // keeps the value as given.
            field = if (value != null && normalizedType != null && normalizedType != value.generate_type) {
                value.copy(generate_type = normalizedType)
            } else {
                value
            }
        }

    var generateType: String? = null
        set(value) {
            // An unrecognized type is kept raw rather than dropped.
            field = GenerationTypes.normalizeGenerationType(value) ?: value
        }

    var targetModel: String? = null

    private val consumedTypes = mutableSetOf<String>()
    private val consumedModels = mutableSetOf<String>()

    fun consumeTaskDetail(type: String): ShotlabTaskDetailBean? {
        val detail = taskDetail ?: return null
        // The type is compared before add, so a call with a different type does not mark that type
        // as consumed.
        return if (detail.generate_type == type && consumedTypes.add(type)) {
            detail
        } else {
            null
        }
    }

    fun consumeTargetModel(type: String): String? {
        if (generateType != type || !consumedModels.add(type)) {
            return null
        }
        // The type is marked consumed even when the model is blank and null is returned.
        return targetModel?.takeIf { it.isNotBlank() }
    }
}
