/*
 * Describes one benefit by a fixed id, name and type, with a selected flag that alone can change.
 */
package app.vip

@Suppress("unused")
data class VipBenefitItem(
    private val id: String,
    private val name: String,
    private val type: String,
    private var isSelected: Boolean = false
) {
    fun getId(): String = id

    fun getName(): String = name

    fun getType(): String = type

    fun isSelected(): Boolean = isSelected

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

}
