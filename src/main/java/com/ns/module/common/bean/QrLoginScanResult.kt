/*
 * Immutable holder of five nullable strings describing a QR login scan, each defaulting to null.
 */
package com.ns.module.common.bean

data class QrLoginScanResult(
    val status: String? = null,
    val web_client_name: String? = null,
    val web_ip_location: String? = null,
    val verify_code: String? = null,
    val tip: String? = null,
)
