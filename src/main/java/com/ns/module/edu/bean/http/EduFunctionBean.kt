/*
 * Describes a function entry by nullable title, icon and link. sectionBean sits outside the
 * constructor, so equals and copy ignore it.
 */
package com.ns.module.edu.bean.http

import edu.SectionBean

data class EduFunctionBean(
    /*
        功能名称
     */
    val title: String? = null,
    /*
        标准图标
     */
    val icon: String? = null,
    /*
        点击跳转的原生链接
     */
    val link: String? = null,
) {
    /*
        当前bean 对应的 SectionBean
     */
    var sectionBean: SectionBean = SectionBean();
}
