/*
 * Tracks one acquired flag. tryAcquire fails only when the caller reports abandoned and the flag
 * is already set, and release clears the flag.
 */
package com.ns.module.card.holder.item.banner;

/**
 * 播放门
 */
public final class BannerPlaybackGate {
	private boolean acquired;
	
	/**
	 * 尝试获取播放权限
	 * @return 是否成功获取
	 */
	public final boolean tryAcquire(boolean abandoned) {
		// For example, abandoned false always succeeds and sets the flag, while abandoned true
		// after an earlier acquire returns false.
		boolean canAcquire = !(abandoned && acquired);
		if (canAcquire) {
			acquired = true;
		}
		return canAcquire;
	}
	
	/**
	 * 标记已获取
	 */
	public final void markAcquired() {
		acquired = true;
	}
	
	/**
	 * 释放播放权限
	 */
	public final void release() {
		acquired = false;
	}
}
