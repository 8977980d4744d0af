/*
 * Singleton that treats only the state values 1 and 2 as active; every other integer, including 0
 * and negatives, is inactive.
 */
package com.ns.module.card.holder.item.banner;

import org.jetbrains.annotations.NotNull;

public final class BannerTypeChecker {
	@NotNull
	public static final BannerTypeChecker INSTANCE = new BannerTypeChecker();

	private BannerTypeChecker() {}
	public final boolean isActiveState(int state) {
		return state == 1 || state == 2;
	}
}
