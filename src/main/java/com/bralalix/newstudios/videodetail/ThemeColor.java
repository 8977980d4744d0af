/*
 * Pairs a hex color string with its parsed int color, passed through ColorUtils2.darkenColor with
 * factor 0.05.
 */
package com.bralalix.newstudios.videodetail;

import android.graphics.Color;

import com.ns.module.common.utils.ColorUtils2;

public class ThemeColor {
	public String hexColor;
	public int shadedColor;

	public ThemeColor(String hexColor) {
		 this.hexColor = hexColor;
		 this.shadedColor = ColorUtils2.darkenColor(Color.parseColor(hexColor), 0.05f);
	 }
}
