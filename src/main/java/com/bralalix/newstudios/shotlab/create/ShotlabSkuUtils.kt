/*
 * Checks, normalizes and converts string parameter values against a ShotlabSkuConfigBean's type,
 * bounds and option list. buildOptions feeds isValidValue and normalizeValue, and convertValue
 * turns a checked string into an Int, Boolean, Double or String. putValuesInto writes converted
 * values into a JSONObject, while applyConfigDefaults repairs a value map in place. The
 * "__shotlab_disabled__" marker never validates, and both of those functions skip it for
 * non-required configs.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuOptionBean
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

internal fun ShotlabSkuConfigBean.isValidValue(value: String): Boolean {
    if (value.isBlank() || value == "__shotlab_disabled__" || value == "custom_size") {
        return false
    }
    // These branches only reject text that does not parse for the type, and any other type skips
    // this step. A duration of type int accepts "5s" here as 5.
    when (type) {
        "int", "integer" -> {
            val intText = if (key == "duration") value.removeSuffix("s") else value
            intText.toIntOrNull() ?: return false
        }

        "bool", "boolean" -> {
            value.toBooleanStrictOrNull() ?: return false
        }

        "number", "float" -> {
            value.toDoubleOrNull()?.takeIf { it.isFinite() } ?: return false
        }
    }
    // When either bound is set, the bounds alone decide and the option list is not checked.
    if (gte != null || lte != null) {
        val numeric = value.toDoubleOrNull() ?: return false
        val min = gte
        if (min != null && numeric < min) return false
        val max = lte
        if (max != null && numeric > max) return false
        return true
    }
    val options = buildOptions()
    // Without any configured options every value is accepted.
    return options.any { it.value == value } || this.options.isNullOrEmpty()
}

internal fun ShotlabSkuConfigBean.normalizeValue(value: String): String {
    if (key != "duration") return value
    val options = buildOptions()
    // Given "5.0" with an option "5s", both parse to 5.0, so "5s" is returned. When nothing
    // matches, the input comes back unchanged.
    if (options.any { it.value == value }) return value
    val numeric = value.removeSuffix("s").toDoubleOrNull() ?: return value
    return options.firstOrNull { option ->
        option.value?.removeSuffix("s")?.toDoubleOrNull() == numeric
    }?.value ?: value
}

internal fun ShotlabSkuConfigBean.buildOptions(): List<ShotlabSkuOptionBean> {
    var options = (options ?: emptyList()).filterNotNull().filterNot { it.value == "custom_size" }
    if (key == "aspect_ratio") {
        options = options.map { option ->
            if (option.value == "adaptive") option.copy(label = "自适应") else option
        }
    }
    // An "auto" or "adaptive" default is only appended when at least one other option exists.
    val default = defaultValue?.takeUnless { it.isBlank() || it == "custom_size" } ?: return options
    if (options.isEmpty() || default !in listOf("auto", "adaptive")) return options
    // An "auto"/"adaptive" default that is not among the options is appended as an extra option.
    return options.takeIf { item -> item.any { it.value == default } }
        ?: options + ShotlabSkuOptionBean(label = if (default == "auto") "自动" else "自适应", value = default)
}

@Throws(JSONException::class)
internal fun JSONObject.putValuesInto(configs: List<ShotlabSkuConfigBean>, values: Map<String, String>) {
    for (config in configs) {
        val key = config.key ?: continue
        // For a required key the marker fails validation, so the default is written instead.
        if (values[key] == "__shotlab_disabled__" && config.isRequired != true) continue
        val value = values[key]
            ?.let(config::normalizeValue)
            ?.takeIf(config::isValidValue)
            ?: config.defaultValue?.takeIf(config::isValidValue)
            ?: continue
        // convertValue normalizes and validates again, and a null result also leaves the key out.
        put(key, config.convertValue(value) ?: continue)
    }
}

internal fun ShotlabSkuConfigBean.convertValue(value: String): Any? {
    val normalized = normalizeValue(value)
    if (!isValidValue(normalized)) return null
    return when (type) {
        "int", "integer" -> (if (key == "duration") normalized.removeSuffix("s") else normalized).toIntOrNull()
        "bool", "boolean" -> normalized.toBooleanStrictOrNull()
        "number", "float" -> normalized.toDoubleOrNull()?.takeIf { it.isFinite() }
        else -> normalized
    }
}

internal fun MutableMap<String, String>.applyConfigDefaults(configs: List<ShotlabSkuConfigBean>) {
    val configKeys = configs.mapNotNull(ShotlabSkuConfigBean::key)
    // Entries whose key matches no config are dropped first.
    keys.retainAll(configKeys.toSet())
    configs.forEach { config ->
        val key = config.key ?: return@forEach
        // Optional vendor parameters without a value or default start out disabled.
        if (config.vendor != null && config.isRequired != true && !containsKey(key) &&
            config.defaultValue == null
        ) {
            put(key, "__shotlab_disabled__")
            return@forEach
        }
        if (get(key) == "__shotlab_disabled__" && config.isRequired != true) {
            return@forEach
        }
        get(key)?.let { put(key, config.normalizeValue(it)) }
        // A missing value reads as "", which never validates, so it is filled from the default or
        // from the first valid option.
        val current = get(key).orEmpty()
        if (!config.isValidValue(current)) {
            val defaultValue = config.defaultValue
            val fallback = if (defaultValue != null && config.isValidValue(defaultValue)) {
                defaultValue
            } else {
                config.buildOptions().firstOrNull { config.isValidValue(it.value.orEmpty()) }?.value
            }
            if (fallback == null) remove(key) else put(key, fallback)
        }
    }
}

internal fun ShotlabSkuConfigBean.withDefaultQuality(): ShotlabSkuConfigBean {
    // Because && binds tighter than ||, an optional vendor quality config with no default is
    // returned unchanged. This is the same case that applyConfigDefaults starts out disabled.
    if (key != "quality" || vendor != null && isRequired != true && defaultValue == null) {
        return this
    }
    val quality = (options ?: emptyList()).filterNotNull()
    // A default that is not among the options is replaced by the first option's value, or by null
    // when there are no options.
    val selected = defaultValue?.takeIf { value -> quality.any { it.value == value } }
        ?: quality.firstOrNull()?.value
    return copy(defaultValue = selected)
}
