/*
 * Singleton whose one check is true only when the position is valid and playback is on, not
 * paused, with a local file present and ready.
 */
package com.ns.module.card.holder.item.banner;

import org.jetbrains.annotations.NotNull;

public final class BannerConditionChecker {
	@NotNull
	public static final BannerConditionChecker INSTANCE = new BannerConditionChecker();

	private BannerConditionChecker() {}
	public final boolean evaluateCondition(boolean isPlaying, boolean isPaused, boolean hasLocalFile, boolean isReady, boolean isValidPosition) {
		return isValidPosition && isPlaying && !isPaused && hasLocalFile && isReady;
	}
}
