/*
 * Holds counts and per-asset failures from an asset delete response, read by Gson from snake_case
 * JSON keys.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a key missing from the response comes through as null.
 */
data class ShotlabAssetDeleteData(
    @SerializedName("matched_count") val matchedCount: Int? = null,
    @SerializedName("updated_count") val updatedCount: Int? = null,
    @SerializedName("skipped_count") val skippedCount: Int? = null,
    @SerializedName("failed") val failed: List<ShotlabAssetOperationFailure>? = null
)
