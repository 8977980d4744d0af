/*
 * Singleton that tells whether two banner slots hold the same index and the very same non-null
 * item by reference. A null left item always yields false.
 */
package com.ns.module.card.holder.item.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerIdentityChecker {
	@NotNull
	public static final BannerIdentityChecker INSTANCE = new BannerIdentityChecker();

	private BannerIdentityChecker() {}
	public final boolean isSameIndexAndItem(int leftIndex, int rightIndex, @Nullable Object leftItem, @Nullable Object rightItem) {
		return leftIndex == rightIndex && leftItem != null && leftItem == rightItem;
	}
}
