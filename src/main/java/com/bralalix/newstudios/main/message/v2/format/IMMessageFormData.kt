package com.bralalix.newstudios.main.message.v2.format

import android.text.SpannableStringBuilder
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.StockBean
import com.ns.module.common.bean.VideoCardBean

/**
 * 消息的 format_result 结构数据
 *
 * @param origin 原 topic_content 纯文本内容
 * @param format 根据 start、end 等参数替换所需要的文本
 * @param article 文章信息，可空
 * @param creator 博主信息，可空
 * @param stock 万得股票信息，可空
 * @param creatorScheme 博主跳转 scheme
 */
data class IMMessageFormData @JvmOverloads constructor(
    val origin: String,
    var format: SpannableStringBuilder? = null,
    var article: VideoCardBean? = null,
    var creator: CreatorCardBean? = null,
    var stock: StockBean? = null,
    var creatorScheme: String? = null,
    var aiChatShareUrl: String? = null
)
