/*
 * Groups one upload's identifiers, bucket, request method, slicing flag, a list of
 * ShotlabUploadPartBean parts and a ShotlabUploadCompleteConfigBean, with every field nullable and
 * defaulting to null.
 */
package com.ns.module.common.bean

data class ShotlabUploadPrepareData(
    val upload_no: String? = null,
    val vendor: String? = null,
    val bucket_name: String? = null,
    val request_meths: String? = null,
    val request_method: String? = null, // 上传请求方式
    val file_key: String? = null,
    val is_slice: Boolean? = null,
    val upload_id: String? = null, // 本次上传的 id
    val upload_params: List<ShotlabUploadPartBean>? = null, // 分片数组
    val complete: ShotlabUploadCompleteConfigBean? = null
)
