/*
 * Holds the current banner index, which is 0 until set. An out-of-range update keeps the previous
 * value, so with maxSize 0 the index never changes.
 */
package com.ns.module.card.holder.item.banner;

/**
 * 位置状态持有者
 */
public final class BannerPositionHolder {
	private int index;
	
	public final int getIndex() {
		return index;
	}
	
	/**
	 * 更新位置，仅当新位置在 [0, maxSize) 范围内时生效
	 */
	public final void setIndexInRange(int newIndex, int maxSize) {
		if (newIndex >= 0 && newIndex < maxSize) {
			index = newIndex;
		}
	}
}
