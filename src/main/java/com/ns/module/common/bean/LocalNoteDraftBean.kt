package com.ns.module.common.bean

import com.ns.module.note.image.pick.PickImageData

//草稿箱本地缓存数据
data class LocalNoteDraftBean(
    var id: Long = System.currentTimeMillis() / 1000,
    var videoData: Note2PickVideoData? = null,
    var videoCoverPath: String? = null,
    var imageList: List<PickImageData>? = null,
    var title: String? = null,
    var content: String? = null,
    var relateArticleId: Long? = null,//关联文章的id
    var relateArticleName: String? = null,//文章的标题
    var relateArticleCoverUrl: String? = null,//文章的封面
    var relateBookmarkId: Long? = null,
    var relateBookmarkName: String? = null,
    var relateBookmarkCoverUrl: String? = null,
)
