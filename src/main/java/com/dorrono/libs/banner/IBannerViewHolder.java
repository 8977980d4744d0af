package com.dorrono.libs.banner;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes the page's view, onBind fills it with the item at a data
 * position.
 */
public interface IBannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
