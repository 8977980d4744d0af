package com.bralalix.newstudios.form.data

/**
 * 标签联想词行的数据：联想出的词 word，以及用户输入、需在 word 中高亮的关键字 keyword。
 */
data class AssociativeWordData(
    val word: String?,
    val keyword: String?
)
