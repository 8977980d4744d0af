/*
 * Singleton that reports whether a banner position or item differs, comparing items by reference
 * rather than with equals.
 */
package com.ns.module.card.holder.item.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerChangeChecker {
	@NotNull
	public static final BannerChangeChecker INSTANCE = new BannerChangeChecker();

	private BannerChangeChecker() {}
	public final boolean isChanged(int leftIndex, int rightIndex, @Nullable Object leftItem, @Nullable Object rightItem) {
		// This is also true when the left item is null, even if both indices and both items match;
		// for example, (0, 0, null, null) gives true.
		return leftIndex != rightIndex || leftItem == null || leftItem != rightItem;
	}

	public final boolean isDifferentItem(@Nullable Object leftItem, @Nullable Object rightItem) {
		return leftItem != null && leftItem != rightItem;
	}
}
