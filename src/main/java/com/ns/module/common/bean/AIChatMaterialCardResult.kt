package com.ns.module.common.bean

/**
 * A non-null but empty list still wins over cards in later fields.
 */
data class AIChatMaterialCardResult(
    val list: List<AIChatMaterialCardBean>? = null,
    val items: List<AIChatMaterialCardBean>? = null,
    val cards: List<AIChatMaterialCardBean>? = null,
    val materialCards: List<AIChatMaterialCardBean>? = null,
) {
    // The first non-null list wins; the others are alternative field names.
    fun allCards(): List<AIChatMaterialCardBean> =
        (list ?: items ?: cards ?: materialCards)?.toList().orEmpty()
}
