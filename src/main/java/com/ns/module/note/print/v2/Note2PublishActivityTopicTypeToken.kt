package com.ns.module.note.print.v2

import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.Note2TopicBean

/**
 * 话题列表类型令牌
 * 用于 Gson 反序列化话题列表
 */
class Note2PublishActivityTopicTypeToken : TypeToken<List<Note2TopicBean>>()
