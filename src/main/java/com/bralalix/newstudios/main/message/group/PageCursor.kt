/*
 * Tracks paging by the last item loaded, plus flags that gate new loads. Callers pair tryBeginLoad
 * with endLoad and feed each page to appendPage. A page that is empty or ends on an identity
 * already seen marks the end.
 */
package com.bralalix.newstudios.main.message.group

internal class PageCursor<T>(
	initial: T,
	private val identity: (T) -> String,
) {
	var lastItem: T = initial
		private set
	var isEndReached: Boolean = false
		private set
	var isRefreshing: Boolean = false
		private set
	var isInFlight: Boolean = false
		private set

	private val seenIds: MutableSet<String> = mutableSetOf(identity(initial))

	fun appendPage(rawPage: List<T>) {
		val last = rawPage.lastOrNull()
		if (last != null && seenIds.add(identity(last))) {
			lastItem = last
		} else {
			isEndReached = true
		}
	}

	fun tryBeginLoad(): Boolean {
		if (isInFlight || isEndReached || isRefreshing) return false
		isInFlight = true
		return true
	}

	fun endLoad(refresh: Boolean = false) {
		isInFlight = false
		// Called with no argument it also clears isRefreshing; tryBeginLoad refuses while that
		// flag is true.
		isRefreshing = refresh
	}

	fun clearRefreshing() {
		isRefreshing = false
	}
}
