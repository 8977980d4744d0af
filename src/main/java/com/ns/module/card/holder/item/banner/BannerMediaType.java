/*
 * Lists the three banner media kinds and exposes them as an EnumEntries list that is built once
 * from values() and cached.
 */
package com.ns.module.card.holder.item.banner;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

/**
 * 媒体类型
 */
public enum BannerMediaType {
	IMAGE,
	WEBP,
	VIDEO;

	private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
	
	@NotNull
	public static EnumEntries<BannerMediaType> getEntries() {
		return ENTRIES;
	}
}
