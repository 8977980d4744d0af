package com.dorrono.libs.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * The banner pager's scroller: every page scroll takes the banner's configured duration instead
 * of the distance-based default, so auto-play pages glide at a steady pace.
 */
public class BannerScroller extends Scroller {
    private int duration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
