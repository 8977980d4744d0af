package tagword

/**
 * 标签联想词行的数据：用户输入、需在 word 中高亮的关键字 keyword，以及联想出的词 word。
 */
data class AssociativeWordItem(
    val keyword: String?,
    val word: String?
)
