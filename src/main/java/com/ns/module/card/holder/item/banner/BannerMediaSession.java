/*
 * Contract for a banner media player that can be started, paused and released.
 */
package com.ns.module.card.holder.item.banner;

public interface BannerMediaSession {
	void pause();
	void release();
	void start();
}
