package com.ns.module.transferee.transfer;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.transferee.loader.ImageLoader;
import com.ns.module.transferee.style.IIndexIndicator;
import com.ns.module.transferee.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * What the image viewer shows: the image sources, the page to start on, the look (placeholders,
 * background, indicators), the loader, and the thumbnails the images fly out of and back into
 * (the items of a RecyclerView, or one ImageView). Built with {@link #builder()}.
 */
public class TransferConfig {

    final List<String> sourceUrls = new ArrayList<>();
    int nowThumbnailIndex;
    int offscreenPageLimit = 1;
    /** Drawable shown while an image loads; 0 for none. */
    int missPlaceHolder;
    /** Drawable shown when an image could not be loaded; 0 for none. */
    int errorPlaceHolder;
    int backgroundColor = Color.BLACK;
    long duration = 300L;
    /** When set, a page's image is fetched only once the page is the current one. */
    boolean justLoadHitPage;
    /** When set, dragging the image up or down closes the viewer. */
    boolean enableDragClose;
    /** When set, a tap on the image closes the viewer. */
    boolean enableClickDismiss = true;
    @Nullable
    IProgressIndicator progressIndicator;
    @Nullable
    IIndexIndicator indexIndicator;
    @Nullable
    ImageLoader imageLoader;
    @Nullable
    Transferee.OnTransfereeLongClickListener longClickListener;
    /** The list whose items hold the thumbnails, one per image, in the view {@link #imageId}. */
    @Nullable
    RecyclerView recyclerView;
    int imageId;
    /** The single thumbnail the current image flies out of, when no list is bound. */
    @Nullable
    ImageView imageView;

    TransferConfig() {
    }

    public static TransfereeBuilder builder() {
        return new TransfereeBuilder();
    }

    /** The thumbnail of image {@code position}, or null when it isn't on screen. */
    @Nullable
    ImageView findThumbnail(int position) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            android.view.View item = layoutManager == null ? null : layoutManager.findViewByPosition(position);
            android.view.View image = item == null || imageId == 0 ? null : item.findViewById(imageId);
            return image instanceof ImageView ? (ImageView) image : null;
        }
        return position == nowThumbnailIndex ? imageView : null;
    }
}
