/*
 * Keeps selected string ids, by default in insertion order; the getter exposes the live set.
 */
package app.vip

@Suppress("unused")
data class VipBenefitSelected(
    private val selectedIds: MutableSet<String> = LinkedHashSet()
) {
    fun getSelectedIds(): MutableSet<String> = selectedIds

}
