/*
 * Links a failed asset's id to its error text, read from asset_id and error_message.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabAssetOperationFailure(
        @SerializedName("asset_id") val assetId: Long? = null,
        @SerializedName("error_message") val message: String? = null
)
