/*
 * Extension functions turn a task detail's audio, image and video URL lists into source lists.
 * They drop null entries and entries whose s3_url is null or blank, then rebuild each kept entry
 * from its s3_url, preview_url, width and height.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.bean.ShotlabTaskSourceImageBean

fun ShotlabTaskDetailBean.toAudioSources(): List<ShotlabTaskSourceImageBean> =
    audio_url_list.filterWithS3Url()

fun ShotlabTaskDetailBean.toImageSources(): List<ShotlabTaskSourceImageBean> =
    image_url_list.filterWithS3Url()

// 只保留带有非空白 S3 地址的来源
private fun List<ShotlabTaskSourceImageBean?>?.filterWithS3Url(): List<ShotlabTaskSourceImageBean> =
    this.orEmpty().filterNotNull().mapNotNull { src ->
        val s3Url = src.s3_url
        // Input [valid, null, blank-url] yields one item.
        if (s3Url.isNullOrBlank()) null
        else ShotlabTaskSourceImageBean(s3_url = s3Url, preview_url = src.preview_url, width = src.width, height = src.height)
    }

fun ShotlabTaskDetailBean.toVideoSources(): List<ShotlabTaskSourceImageBean> =
    video_url_list.filterWithS3Url()
