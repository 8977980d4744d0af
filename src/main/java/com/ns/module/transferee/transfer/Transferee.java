package com.ns.module.transferee.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ns.module.transferee.loader.ImageLoader;
import com.ns.module.transferee.view.image.PhotoView;
import com.ns.module.transferee.view.image.TransferImage;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The full-screen image viewer: {@link #apply(TransferConfig)} gives it what to show,
 * {@link #show()} opens it over the current screen (the image flies out of its thumbnail when the
 * thumbnail is on screen), with a pager of zoomable images fetched through the config's
 * {@link ImageLoader}. A tap, a drag (when enabled) or Back closes it, flying the image back into
 * its thumbnail. One Transferee can be shown again with other configs; {@link #destroy()} closes it
 * for good.
 */
public class Transferee {

    private final Context context;
    @Nullable
    private TransferConfig config;
    @Nullable
    private Dialog dialog;
    @Nullable
    private ViewPager viewPager;
    @Nullable
    private View background;
    @Nullable
    private TransferImage transferImage;
    private final Set<Integer> loadedPages = new HashSet<>();
    private boolean closing;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    /** Sets what the next {@link #show()} shows; returns this. */
    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /** Opens the viewer. Does nothing while it is open, or without a config or images. */
    public void show() {
        final TransferConfig config = this.config;
        if (config == null || config.sourceUrls.isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        int start = Math.min(Math.max(config.nowThumbnailIndex, 0), config.sourceUrls.size() - 1);
        closing = false;
        loadedPages.clear();

        DragCloseLayout root = new DragCloseLayout(context);
        View background = new View(context);
        background.setBackgroundColor(config.backgroundColor);
        root.addView(background, matchParent());

        ViewPager viewPager = new ViewPager(context);
        viewPager.setOffscreenPageLimit(Math.max(config.offscreenPageLimit, 1));
        viewPager.setAdapter(new ImagePagerAdapter(config));
        viewPager.setCurrentItem(start, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPage(position);
            }
        });
        root.addView(viewPager, matchParent());

        TransferImage transferImage = new TransferImage(context);
        transferImage.setVisibility(View.INVISIBLE);
        transferImage.setDuration(config.duration);
        root.addView(transferImage, matchParent());

        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }

        this.background = background;
        this.viewPager = viewPager;
        this.transferImage = transferImage;

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDialogDismissed(config);
            }
        });
        this.dialog = dialog;
        dialog.show();
        root.post(new Runnable() {
            @Override
            public void run() {
                startOpen(config);
            }
        });
    }

    /** Closes the viewer, flying the current image back into its thumbnail when it is on screen. */
    public void dismiss() {
        final TransferConfig config = this.config;
        final Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing() || closing || config == null || viewPager == null) {
            return;
        }
        closing = true;
        if (config.indexIndicator != null) {
            config.indexIndicator.onHide();
        }
        int position = viewPager.getCurrentItem();
        ImageView page = findPageImage(position);
        Drawable drawable = page == null ? null : page.getDrawable();
        ImageView thumbnail = config.findThumbnail(position);
        if (drawable != null && isOnScreen(thumbnail) && transferImage != null) {
            final float startAlpha = background == null ? 1f : background.getAlpha();
            transferImage.setImageDrawable(drawable);
            setOriginal(transferImage, thumbnail);
            transferImage.setOnTransferListener(new TransferImage.OnTransferListener() {
                @Override
                public void onTransferStart(int transId, int state, int percentage) {
                }

                @Override
                public void onTransferUpdate(int transId, float progress) {
                    if (background != null) {
                        background.setAlpha(startAlpha * progress);
                    }
                }

                @Override
                public void onTransferComplete(int transId, int state, int percentage) {
                    dialog.dismiss();
                }
            });
            transferImage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            transferImage.startEnterAnimation();
        } else if (dialog.getWindow() == null) {
            dialog.dismiss();
        } else {
            dialog.getWindow().getDecorView().animate().alpha(0f).setDuration(config.duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dialog.dismiss();
                        }
                    }).start();
        }
    }

    /** Closes the viewer at once, without animation, and forgets its config. */
    public void destroy() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
        this.config = null;
    }

    private void startOpen(TransferConfig config) {
        if (dialog == null || viewPager == null || transferImage == null || background == null) {
            return;
        }
        final ViewPager viewPager = this.viewPager;
        final View background = this.background;
        final TransferImage transferImage = this.transferImage;
        final int position = viewPager.getCurrentItem();
        loadPage(position);
        ImageView thumbnail = config.findThumbnail(position);
        Drawable drawable = thumbnail == null ? null : thumbnail.getDrawable();
        if (drawable != null && isOnScreen(thumbnail)) {
            Drawable.ConstantState state = drawable.getConstantState();
            transferImage.setImageDrawable(state == null ? drawable : state.newDrawable(context.getResources()).mutate());
            setOriginal(transferImage, thumbnail);
            viewPager.setVisibility(View.INVISIBLE);
            background.setAlpha(0f);
            transferImage.setOnTransferListener(new TransferImage.OnTransferListener() {
                @Override
                public void onTransferStart(int transId, int state, int percentage) {
                }

                @Override
                public void onTransferUpdate(int transId, float progress) {
                    background.setAlpha(progress);
                }

                @Override
                public void onTransferComplete(int transId, int state, int percentage) {
                    transferImage.setOnTransferListener(null);
                    transferImage.setVisibility(View.INVISIBLE);
                    transferImage.setImageDrawable(null);
                    viewPager.setVisibility(View.VISIBLE);
                    onOpened();
                }
            });
            transferImage.setVisibility(View.VISIBLE);
            transferImage.startTransferIn();
        } else {
            background.setAlpha(0f);
            viewPager.setAlpha(0f);
            background.animate().alpha(1f).setDuration(config.duration).start();
            viewPager.animate().alpha(1f).setDuration(config.duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    onOpened();
                }
            }).start();
        }
    }

    private void onOpened() {
        TransferConfig config = this.config;
        if (config != null && config.indexIndicator != null && viewPager != null && !closing) {
            config.indexIndicator.onShow(viewPager);
        }
    }

    private void onDialogDismissed(TransferConfig config) {
        if (config.indexIndicator != null) {
            config.indexIndicator.onRemove();
        }
        if (transferImage != null) {
            transferImage.setOnTransferListener(null);
        }
        dialog = null;
        viewPager = null;
        background = null;
        transferImage = null;
        loadedPages.clear();
        closing = false;
    }

    @Nullable
    private ImageView findPageImage(int position) {
        if (viewPager == null) {
            return null;
        }
        View page = viewPager.findViewWithTag(position);
        return page instanceof ViewGroup ? (ImageView) ((ViewGroup) page).getChildAt(0) : null;
    }

    /** Fetches the image of page {@code position} once, if the page is built. */
    private void loadPage(final int position) {
        final TransferConfig config = this.config;
        final ImageView image = findPageImage(position);
        if (config == null || image == null || loadedPages.contains(position)) {
            return;
        }
        loadedPages.add(position);
        final String url = config.sourceUrls.get(position);
        ImageLoader loader = config.imageLoader;
        if (loader == null) {
            image.setImageURI(Uri.parse(url));
            return;
        }
        File cached = loader.getCache(url);
        if (cached != null) {
            image.setImageURI(Uri.fromFile(cached));
            return;
        }
        if (config.missPlaceHolder != 0) {
            image.setImageResource(config.missPlaceHolder);
        }
        loader.loadSource(url, new ImageLoader.SourceCallback() {
            @Override
            public void onStart() {
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        if (config.progressIndicator != null) {
                            config.progressIndicator.onStart(position);
                        }
                    }
                });
            }

            @Override
            public void onDelivered(final int status, @Nullable final File source) {
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        if (config.progressIndicator != null) {
                            config.progressIndicator.onFinish(position);
                        }
                        if (status == 1 && source != null) {
                            image.setImageURI(Uri.fromFile(source));
                        } else if (config.errorPlaceHolder != 0) {
                            image.setImageResource(config.errorPlaceHolder);
                        }
                    }
                });
            }
        });
    }

    private static boolean isOnScreen(@Nullable View view) {
        return view != null && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0
                && view.isShown();
    }

    private static void setOriginal(TransferImage transferImage, View thumbnail) {
        int[] location = new int[2];
        thumbnail.getLocationOnScreen(location);
        transferImage.setOriginalInfo(location[0], location[1], thumbnail.getWidth(), thumbnail.getHeight());
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** One page per image: a frame tagged with its position, holding the zoomable image. */
    private class ImagePagerAdapter extends PagerAdapter {

        private final TransferConfig config;

        ImagePagerAdapter(TransferConfig config) {
            this.config = config;
        }

        @Override
        public int getCount() {
            return config.sourceUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            page.setTag(position);
            final PhotoView image = new PhotoView(container.getContext());
            image.enableZoom();
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, matchParent());
            if (config.progressIndicator != null) {
                config.progressIndicator.attach(position, page);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.enableClickDismiss) {
                        dismiss();
                    }
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (config.longClickListener == null) {
                        return false;
                    }
                    config.longClickListener.onLongClick(image, config.sourceUrls.get(position), position);
                    return true;
                }
            });
            container.addView(page);
            loadedPages.remove(position);
            if (!config.justLoadHitPage || (viewPager != null && viewPager.getCurrentItem() == position)) {
                loadPage(position);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            loadedPages.remove(position);
        }
    }

    /**
     * The viewer's frame: when the config enables it, a vertical drag on an unzoomed image moves the
     * pager and fades the background; let go past a sixth of the height, it closes the viewer.
     */
    private class DragCloseLayout extends FrameLayout {

        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean dragging;

        DragCloseLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean canDrag() {
            TransferConfig config = Transferee.this.config;
            if (config == null || !config.enableDragClose || closing || viewPager == null
                    || viewPager.getVisibility() != View.VISIBLE) {
                return false;
            }
            ImageView image = findPageImage(viewPager.getCurrentItem());
            return !(image instanceof PhotoView) || ((PhotoView) image).getCurrentScaleFactor() <= 1.01f;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    if (ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 2
                            && canDrag()) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging || viewPager == null) {
                return super.onTouchEvent(ev);
            }
            float dy = ev.getRawY() - downY;
            float fraction = getHeight() == 0 ? 0f : Math.min(Math.abs(dy) / getHeight(), 1f);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    viewPager.setTranslationY(dy);
                    if (background != null) {
                        background.setAlpha(1f - fraction);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && fraction > 1f / 6f) {
                        viewPager.setTranslationY(0f);
                        dismiss();
                    } else {
                        viewPager.animate().translationY(0f).setDuration(200L).start();
                        if (background != null) {
                            background.animate().alpha(1f).setDuration(200L).start();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /** Hears long presses on the viewer's images. */
    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int pos);
    }
}
