/*
 * Receives taps on parent or child topic rows, each with its list position and a possibly null
 * bean.
 */
package com.ns.module.note.topic

import com.ns.module.common.bean.TopicBean
import com.ns.module.common.bean.TopicOptionBean

/**
 * 传递选择的父级、子级板块信息
 */
interface OnTopicSelectListener {

    fun onTopicParentSelect(position: Int, bean: TopicBean?)


    fun onTopicChildSelect(position: Int, option: TopicOptionBean?)

}
