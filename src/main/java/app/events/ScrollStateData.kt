/*
 * Mutable holder for one Int scroll state, read and written through accessor methods, starting at
 * SCROLL_STATE_IDLE.
 */
package app.events

data class ScrollStateData(
    private  var state: Int = SCROLL_STATE_IDLE
) {
    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_UP = 1
        const val SCROLL_STATE_DOWN = 2
    }

    fun getScrollStateValue(): Int = state

    fun setScrollStateValue(value: Int) {
        state = value
    }

}
