/*
 * Carries two mutable lists of Long ids, each empty unless passed in.
 */
package app.events

class CollectChange(
    val collectIds: MutableList<Long> = mutableListOf(),
    val unCollectIds: MutableList<Long> = mutableListOf()
)
