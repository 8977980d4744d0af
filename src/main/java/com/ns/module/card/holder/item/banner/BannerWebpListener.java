package com.ns.module.card.holder.item.banner;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * WebP 显示监听器
 */
public final class BannerWebpListener implements Function0 {
	/**
	 * Holds the four arguments so the handling can run later as a no-argument function.
	 */
	public final BannerMediaCoordinator coordinator;
	public final long id;
	public final View view;
	public final Drawable drawable;
	
	/**
	 * @param coordinator 媒体协调器
	 * @param id 轮播项的 ID
	 * @param view WebP 容器视图
	 * @param drawable WebP Drawable
	 */
	public BannerWebpListener(BannerMediaCoordinator coordinator, long id, View view, Drawable drawable) {
		this.coordinator = coordinator;
		this.id = id;
		this.view = view;
		this.drawable = drawable;
	}
	
	@Override
	public final Object invoke() {
		// Passes all four values unchanged and returns whatever handleWebp returns.
		return coordinator.isCurrent(id, view, drawable);
	}
}
