package com.dorrono.libs.banner;

/**
 * Makes a fresh view holder for each banner page.
 */
public interface BannerViewHolderCreator<VH extends IBannerViewHolder> {
    VH createBannerViewHolder();
}
